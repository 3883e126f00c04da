// Stands in for the maker's SDK model Store (the SDK can't be had): a brand's store or one branch; written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

import java.util.List;

public class Store {
    private String id;
    private Attributes attributes;

    public String getId() { return id; }
    public Attributes getAttributes() { return attributes; }
    public boolean isCartNotesEnabled() { return attributes.cartNotesEnabled; }
    public boolean isCartItemsNotesEnabled() { return attributes.cartItemsNotesEnabled; }
    public String getCurrencyCode() { return attributes.currencyCode; }
    public int getMaxDaysAllowedInAdvanceOrder() { return attributes.maxDaysAllowedInAdvanceOrder; }

    public static class Attributes {
        private String name;
        private String lat;
        private String lng;
        /** 1 when dine-in asks for a table number. */
        private int hasPromptForTableNumber;
        /** 1 when the branch offers curbside pickup. */
        private int curbsideEnabled;
        private List<OrderType> orderTypes;
        private String menuRef;
        private Settings settings;
        private boolean menuOnly;
        private boolean cartNotesEnabled;
        private boolean cartItemsNotesEnabled;
        private String currencyCode;
        private int maxDaysAllowedInAdvanceOrder;

        public String getName() { return name; }
        public String getLat() { return lat; }
        public String getLng() { return lng; }
        public int getHasPromptForTableNumber() { return hasPromptForTableNumber; }
        public int getCurbsideEnabled() { return curbsideEnabled; }
        public List<OrderType> getOrderTypes() { return orderTypes; }
        public String getMenuRef() { return menuRef; }
        public Settings getSettings() { return settings; }
        public boolean getMenuOnly() { return menuOnly; }
    }

    public static class Settings {
        private String categoryDisplay;

        public String getCategoryDisplay() { return categoryDisplay; }
    }
}
