/*
 * Binds one menu item to its row views. Name and description use the current language, the price
 * is for the session's location, and the favourite mark is shown when the item's id is among the
 * session's favourites. Taps go to the MenuView presenter.
 */
package app.viewholder;

import android.content.Context;

import app.binding.MenuItemBinding;
import app.menu.MenuView;

import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import session.AppSession;
import session.LanguageManager;
import session.PriceFormatter;
import viewholders.MenuItemViewHolder;

/** One menu item row: name, description, price at the selected branch, favourite mark; a tap opens the item, "+" adds it. */
public class MenuItemViewHolder2 extends MenuItemViewHolder {
    public final Context context;
    public final MenuView presenter;
    public final MenuItemBinding binding;

    public MenuItemViewHolder2(Context context, MenuView presenter, MenuItemBinding binding) {
        super(binding.root);
        this.context = context;
        this.presenter = presenter;
        this.binding = binding;
    }

    public void bind(MenuCategory category, MenuItem item) {
        // The language is read on each bind, so a rebound row follows a language change.
        String language = LanguageManager.getInstance().getLanguageCode();
        binding.itemName.setText(item.getName(language));
        binding.itemDescription.setText(item.getDescription(language));
        binding.itemPrice.setText(PriceFormatter.getFormattedPrice(item.getAttributes().getPrice(AppSession.getLocationId())));
        // setActivated lets the icon's state drawable show the favourite state without swapping
        // images.
        binding.favoriteIcon.setActivated(AppSession.getInstance().getFavoriteIds().contains(item.getId()));
        // Listeners are set again on every bind and capture the current category and item, so a
        // recycled row acts on the item it now shows.
        binding.root.setOnClickListener(v -> presenter.selectItem(category, item));
        binding.addToBag.setOnClickListener(v -> presenter.addToBag(category, item, binding.imageItem));
    }
}
