package viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a menu page; the menu screen keeps the adapters of these rows to refresh them. */
public class MenuItemViewHolder extends RecyclerView.ViewHolder {
    public MenuItemViewHolder(View itemView) {
        super(itemView);
    }
}
