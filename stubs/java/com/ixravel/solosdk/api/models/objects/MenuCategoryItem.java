// Stands in for the maker's SDK model MenuCategoryItem (the SDK can't be had): a category with its items.
package com.ixravel.solosdk.api.models.objects;

import java.util.ArrayList;

public class MenuCategoryItem {
    private Attributes attributes = new Attributes();

    public Attributes getAttributes() { return attributes; }

    public static class Attributes {
        private MenuCategory menuCategory;
        private ArrayList<MenuItem> menuItems;

        public MenuCategory getMenuCategory() { return menuCategory; }
        public void setMenuCategory(MenuCategory menuCategory) { this.menuCategory = menuCategory; }
        public ArrayList<MenuItem> getMenuItems() { return menuItems; }
        public void setMenuItems(ArrayList<MenuItem> menuItems) { this.menuItems = menuItems; }
    }
}
