package kg

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuView
import com.ixravel.menu.viewholders.ModifierItemViewHolder
import com.ixravel.solosdk.api.models.objects.ModifierGroup
import com.twelvehungrymen.android.R

/** The options of one modifier group; a tap chooses or drops one, within the group's limit. */
class OptionAdapter(
    private val presenter: MenuView,
    private val group: ModifierGroup,
    private val groupPosition: Int
) : RecyclerView.Adapter<ModifierItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModifierItemViewHolder {
        val holder = ModifierItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_modifier_option, parent, false))
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            val option = group.modifierItems[position]
            presenter.toggleModifierItem(!option.attributes.isSelected, groupPosition, group, position, option)
            // A one-choice group moves its choice, and a refused choice is unticked: every row is bound again.
            notifyItemRangeChanged(0, itemCount)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ModifierItemViewHolder, position: Int) {
        presenter.bindModifierItem(groupPosition, group, position, holder)
    }

    override fun getItemCount(): Int = presenter.getModifierItemCount(group)
}
