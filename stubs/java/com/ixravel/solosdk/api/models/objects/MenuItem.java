// Stands in for the maker's SDK model MenuItem (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

import java.util.List;

public class MenuItem {
    private String id;
    private int displayOrder;
    private List<String> excludedLocations;
    private Attributes attributes;
    private ModifierGroup sizes;
    private ModifierGroup drinks;
    private ModifierGroup fries;
    private List<ModifierGroup> modifierGroups;
    private List<ModifierItem> modifierItems;
    public boolean isCombo;
    public List<Combo> combo;
    public boolean isSandwichOnly;

    public String getId() { return id; }

    /** The translated name for the language code, or the plain name when the item has no translations. */
    public String getName(String language) {
        return attributes.translatedName != null ? attributes.translatedName.getValue(language) : attributes.name;
    }

    public int getDisplayOrder() { return displayOrder; }
    public List<String> getExcludedLocations() { return excludedLocations; }
    public Attributes getAttributes() { return attributes; }
    public ModifierGroup getSizes() { return sizes; }
    public ModifierGroup getDrinks() { return drinks; }
    public ModifierGroup getFries() { return fries; }
    public List<ModifierGroup> getModifierGroups() { return modifierGroups; }
    public List<ModifierItem> getModifierItems() { return modifierItems; }

    // menu screen: the row's description
    public String getDescription(String language) {
        return attributes.translatedDescription != null ? attributes.translatedDescription.getValue(language) : attributes.description;
    }

    public static class Attributes {
        private String name;
        private Translated translatedName;
        private String image;
        private double price;
        private List<LocationPrice> locationPrices;
        private int quantity;
        private String notes;
        private String description;
        private Translated translatedDescription;

        public String getName() { return name; }
        public String getImage() { return image; }
        public double getPrice() { return price; }

        /** The price at the given location when the item has one there, else the base price. */
        public double getPrice(String locationId) {
            if (locationPrices != null) {
                for (LocationPrice locationPrice : locationPrices) {
                    if (locationPrice.locationId.equals(locationId)) return locationPrice.price;
                }
            }
            return price;
        }

        public int getQuantity() { return quantity; }
        public String getNotes() { return notes; }
        public void setNotes(String notes) { this.notes = notes; }

        // menu screen: the cache's columns, and a cart line's unit price and quantity
        public Translated getTranslatedName() { return translatedName; }
        public List<LocationPrice> getLocationPrices() { return locationPrices; }
        public void setPrice(double price) { this.price = price; }
        public void setQuantity(int quantity) { this.quantity = quantity; }

        // item screen: the sandwich-only variant of a meal deal
        private String sandwichItemId;

        public String getSandwichItemId() { return sandwichItemId; }

        // home screen: the menu marks its popular items
        private boolean popular;

        public boolean isPopular() { return popular; }
    }

    /** One combo choice (per size): its component groups. */
    public static class Combo {
        public List<MenuItemComponents> components;
    }
}
