/*
 * Shows each cart line of the presenter's list and turns row taps into presenter calls. Binding
 * reads the item, builds its options text from the selected modifiers of its groups and of the
 * item itself, and formats the quantity and line price. Each holder owns one NotesWatcher that is
 * pointed at the bound item, so typing in the notes field writes straight into that cart line.
 * Edit and delete clicks pass the row's current adapter position back to the presenter.
 */
package cartlist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;
import java.util.List;

import cartmvp.CartPresenter;
import session.AppSession;
import session.LanguageManager;
import session.PriceFormatter;

/** The cart lines: name, chosen options, quantity, line price, item notes; a tap edits, the bin removes. */
public final class CartAdapter extends RecyclerView.Adapter<CartAdapter.Holder> {
  private final FragmentActivity activity;
  private final CartPresenter presenter;

  public CartAdapter(FragmentActivity activity, CartPresenter presenter) {
    this.activity = activity;
    this.presenter = presenter;
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_cart, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    // Rows map one to one to the presenter's list, whose size getItemCount reports.
    MenuItem item = presenter.getMenuItemsList().get(position);
    String language = LanguageManager.getInstance().getLanguageCode();
    holder.name.setText(item.getName(language));
    List<String> options = new ArrayList<>();
    // Options from modifier groups come first, then the modifiers set on the item itself.
    if (item.getModifierGroups() != null) {
      for (ModifierGroup group : item.getModifierGroups()) {
        addSelected(options, group.getModifierItems(), language);
      }
    }
    addSelected(options, item.getModifierItems(), language);
    // For example, two selected modifiers give "Cheese(1), Sauce(2)". With none selected the text
    // is empty and the view is hidden.
    holder.options.setText(String.join(", ", options));
    holder.options.setVisibility(options.isEmpty() ? View.GONE : View.VISIBLE);
    holder.quantity.setText(PriceFormatter.localizeDigits(String.valueOf(item.getAttributes().getQuantity())));
    holder.price.setText(PriceFormatter.getFormattedPrice(presenter.getLinePrice(item)));
    // The watcher is detached before the text is replaced and attached again after. This stops a
    // recycled row from piling up watchers, and keeps setText from running the watcher for the old
    // text.
    holder.notes.removeTextChangedListener(holder.notesWatcher);
    // The shared watcher is pointed at this row's item before it is attached again, so later
    // typing updates this item and not the row's previous one.
    holder.notesWatcher.item = item;
    boolean notesEnabled = AppSession.getInstance().getStore().isCartItemsNotesEnabled();
    holder.notes.setVisibility(notesEnabled ? View.VISIBLE : View.GONE);
    holder.notes.setHint(AppSession.getInstance().translate("add_note", "Add note"));
    holder.notes.setText(item.getAttributes().getNotes());
    holder.notes.addTextChangedListener(holder.notesWatcher);
    // The position is read when the tap happens, not when the row was bound, so it stays right
    // after other rows were removed.
    holder.itemView.setOnClickListener(v -> presenter.editItem(holder.getBindingAdapterPosition()));
    holder.delete.setOnClickListener(v -> presenter.askRemoveItem(holder.getBindingAdapterPosition()));
  }

  /**
   * Adds "name(quantity)" for each selected modifier, with the name in the current language and
   * localized digits. A null list adds nothing.
   */
  private static void addSelected(List<String> options, List<ModifierItem> items, String language) {
    if (items == null) {
      return;
    }
    for (ModifierItem modifier : items) {
      if (modifier.getAttributes().isSelected()) {
        options.add(modifier.getAttributes().getTranslatedName().getValue(language) + "("
            + PriceFormatter.localizeDigits(String.valueOf(modifier.getAttributes().getQuantity())) + ")");
      }
    }
  }

  @Override
  public int getItemCount() {
    // The count comes from the presenter, which reports the size of the same list that
    // onBindViewHolder reads.
    return presenter.getCartItemCount();
  }

  static final class Holder extends RecyclerView.ViewHolder {
    final TextView name;
    final TextView options;
    final TextView quantity;
    final TextView price;
    final EditText notes;
    final View delete;
    /**
     * There is one watcher per holder, reused across binds. Only its item changes.
     */
    final NotesWatcher notesWatcher = new NotesWatcher();

    Holder(View itemView) {
      super(itemView);
      name = itemView.findViewById(R.id.cart_item_name);
      options = itemView.findViewById(R.id.cart_item_options);
      quantity = itemView.findViewById(R.id.cart_item_quantity);
      price = itemView.findViewById(R.id.cart_item_price);
      notes = itemView.findViewById(R.id.cart_item_notes);
      delete = itemView.findViewById(R.id.cart_item_delete);
    }
  }

  /** Writes the row's notes into its cart line. */
  static final class NotesWatcher implements TextWatcher {
    /**
     * This is set on every bind before the watcher is attached, so afterTextChanged always has the
     * current row's item.
     */
    MenuItem item;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // The note goes into the item object itself, which is the one the presenter's cart list
      // holds.
      item.getAttributes().setNotes(s.toString());
    }
  }
}
