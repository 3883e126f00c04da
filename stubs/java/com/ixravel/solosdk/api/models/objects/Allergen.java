// Stands in for the maker's SDK model Allergen (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

public class Allergen {
    private Attributes attributes;

    public Attributes getAttributes() { return attributes; }

    public static class Attributes {
        private int displayOrder;

        public int getDisplayOrder() { return displayOrder; }
    }
}
