package kg

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuView
import com.ixravel.menu.viewholders.ModifierGroupViewHolder
import com.twelvehungrymen.android.R

/** The item's modifier groups, each open (its options shown) until its title is tapped. */
class CheckableAdapter(private val presenter: MenuView) : RecyclerView.Adapter<ModifierGroupViewHolder>() {

    /** Whether the group at a position is open; a group not in it is open. */
    val checkedItems = SparseBooleanArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModifierGroupViewHolder {
        val holder = ModifierGroupViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_modifier_group, parent, false))
        holder.options.layoutManager = LinearLayoutManager(parent.context)
        holder.title.setOnClickListener {
            val position = holder.bindingAdapterPosition
            presenter.setModifierGroupExpanded(!checkedItems.get(position, true), position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ModifierGroupViewHolder, position: Int) {
        holder.options.adapter = OptionAdapter(presenter, presenter.menuItem.modifierGroups[position], position)
        presenter.bindModifierGroup(position, holder, checkedItems.get(position, true))
    }

    override fun getItemCount(): Int = presenter.menuItem.modifierGroups?.size ?: 0
}
