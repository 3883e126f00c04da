/*
 * On every chronometer tick, copies the chronometer's displayed text into the fragment's
 * refundAmountText view, so that view mirrors the running clock. The binding is read from the
 * fragment on each tick, and the listener throws if the binding was never assigned.
 */
package app.order;

import android.widget.Chronometer;

import com.ixravel.history.views.OrderFragment;

import app.binding.OrderStatusBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ElapsedTickListener implements Chronometer.OnChronometerTickListener {
    public final OrderFragment fragment;

    public ElapsedTickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        OrderStatusBinding binding = this.fragment.binding;
        CharSequence text = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A null chronometer leaves the text null, and String.valueOf then turns it into the
        // string "null".
        binding.refundAmountText.setText(String.valueOf(chronometer != null ? chronometer.getText() : text));
    }
}
