// TEMPORARY stand-in for the first-commit src/main/java/app/listeners2/AdapterClickListener.java while
// that file is out of the build (its other kinds need adapters of other issues that are not written
// yet). It carries only kind 0, the curbside colour list, with the same body. Delete this file when
// the real one leaves the pom's exclude list.
package app.listeners2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.curbside.adapter.ColorListAdapter;
import com.ixravel.curbside.dialog.ColorPickerDialog;

public final class AdapterClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int position;

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                ColorListAdapter colorListAdapter = (ColorListAdapter) this.adapter;
                String color = (String) this.item;
                ((ColorPickerDialog) colorListAdapter.listener).colorListener.onColorSelected(color);
                return;
            default:
                throw new UnsupportedOperationException("type " + type + " is in the real AdapterClickListener only");
        }
    }

    public AdapterClickListener(RecyclerView.Adapter adapter, Object item, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
