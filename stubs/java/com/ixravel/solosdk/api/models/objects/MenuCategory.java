// Stands in for the maker's SDK model MenuCategory (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

import java.util.List;

public class MenuCategory {
    private String id;
    private int displayOrder;
    private Attributes attributes;
    private List<MenuItem> menuItems;

    public String getId() { return id; }
    public int getDisplayOrder() { return displayOrder; }
    public Attributes getAttributes() { return attributes; }
    public List<MenuItem> getMenuItems() { return menuItems; }

    // menu screen: tab titles, and the cache joins a category with its stored items
    public String getName(String language) {
        return attributes.translatedName != null ? attributes.translatedName.getValue(language) : attributes.name;
    }

    public void setMenuItems(List<MenuItem> menuItems) { this.menuItems = menuItems; }

    public static class Attributes {
        private int displayOrder;
        private String name;
        private Translated translatedName;

        public int getDisplayOrder() { return displayOrder; }
        public Translated getTranslatedName() { return translatedName; }
    }
}
