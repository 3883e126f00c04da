/*
 * Shows the hosting activity's filter options in a list without copying them, so every toggle
 * changes the host's own objects. The activity must implement Host, because onCreateView casts it
 * without a check. The DONE button gets a SwitchingClickListener with this fragment and 19.
 * However the dialog closes, onDismiss tells the host to apply its options. On the pre-made screen
 * that refreshes the filter count and the delivery slots.
 */
package com.ixravel.subscription.subhome.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ixravel.subscription.subhome.adapter.FilterOptionsAdapter;
import com.twelvehungrymen.android.R;

import java.util.List;

import app.filters.FilterOption;
import app.listeners.SwitchingClickListener;
import dialogs.BaseDialogFragment;
import session.AppSession;

/**
 * The host's filter options, turned on and off in place; closing the dialog (its DONE button or dismissing it)
 * hands them back to the host.
 */
public class FilterOptionsDialogFragment extends BaseDialogFragment {

    /** The screen that owns the options and applies them. */
    public interface Host {
        List<FilterOption> getFilterOptions();

        void onFiltersApplied();
    }

    public List<FilterOption> options;
    public FilterOptionsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_filter_options, container, false);
        // requireActivity throws if the fragment is not attached, and the cast throws
        // ClassCastException if the activity is not a Host.
        options = ((Host) requireActivity()).getFilterOptions();
        adapter = new FilterOptionsAdapter(options, this);
        RecyclerView list = root.findViewById(R.id.filter_options_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        AppSession.setText("filter_by_delivery_time", "Filter by delivery time", (TextView) root.findViewById(R.id.filter_options_title));
        MaterialButton done = root.findViewById(R.id.filter_options_done);
        done.setText(AppSession.getInstance().translate("done_caps", "DONE"));
        done.setOnClickListener(new SwitchingClickListener(this, 19));
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity can be null at this point, and instanceof is false for null, so the call is
        // skipped instead of failing.
        if (getActivity() instanceof Host) {
            ((Host) getActivity()).onFiltersApplied();
        }
    }
}
