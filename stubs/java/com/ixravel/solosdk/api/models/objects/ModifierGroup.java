// Stands in for the maker's SDK model ModifierGroup (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

import java.util.List;

public class ModifierGroup {
    private Attributes attributes;
    private List<ModifierItem> modifierItems;
    /** Locations where this group is not offered. */
    private List<String> locationIds;

    public Attributes getAttributes() { return attributes; }
    public List<ModifierItem> getModifierItems() { return modifierItems; }
    public List<String> getLocationIds() { return locationIds; }

    public static class Attributes {
        private VisibilityConfig visibilityConfig;
        private String type;
        private int displayOrder;

        public VisibilityConfig getVisibilityConfig() { return visibilityConfig; }
        public String getType() { return type; }
        public int getDisplayOrder() { return displayOrder; }

        // item screen: the group's title and how many options must and may be chosen (max 0: any number)
        private Translated translatedName;
        private int min;
        private int max;

        public Translated getTranslatedName() { return translatedName; }
        public int getMin() { return min; }
        public int getMax() { return max; }
    }
}
