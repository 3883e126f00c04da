/*
 * Lists the item's sizes as rows: the presenter supplies the row count and fills each holder, and
 * the adapter only forwards row taps to its listener.
 */
package kg

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuView
import com.ixravel.menu.viewholders.SizeViewHolder
import com.twelvehungrymen.android.R
import mg.SizeClickListener

/** The item's sizes as a list, when it has more than three; a tapped row goes to the listener. */
class ModifierAdapter(private val context: Context, private val presenter: MenuView) :
    RecyclerView.Adapter<SizeViewHolder>() {

    var listener: SizeClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {
        val holder = SizeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_size_option, parent, false))
        // The position is read at tap time, not when the holder is created, so a recycled holder
        // reports its current row; with no listener set, a tap does nothing.
        holder.itemView.setOnClickListener { listener?.onSizeClicked(holder.bindingAdapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {
        presenter.bindSize(position, holder)
    }

    override fun getItemCount(): Int = presenter.getModifierItemCount(presenter.menuItem.sizes)
}
