// Stands in for the maker's SDK model ModifierItem (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

import java.util.List;

public class ModifierItem {
    private String id;
    private Attributes attributes;
    /** Locations where this item is not offered. */
    private List<String> locationIds;

    public String getId() { return id; }
    public Attributes getAttributes() { return attributes; }
    public List<String> getLocationIds() { return locationIds; }

    public static class Attributes {
        private boolean selected;
        private Translated translatedName;
        private int quantity;
        private int displayOrder;

        public boolean isSelected() { return selected; }
        public Translated getTranslatedName() { return translatedName; }
        public int getQuantity() { return quantity; }
        public int getDisplayOrder() { return displayOrder; }

        // item screen: the option's price and the customer's choice
        private double price;

        public double getPrice() { return price; }
        public void setSelected(boolean selected) { this.selected = selected; }
        public void setQuantity(int quantity) { this.quantity = quantity; }
    }
}
