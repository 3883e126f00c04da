// Stands in for the maker's SDK model Promotion (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

public class Promotion {
    private Attributes attributes;

    public Attributes getAttributes() { return attributes; }

    public static class Attributes {
        /** "item" for a free-item promotion. */
        private String type;

        public String getType() { return type; }
    }
}
