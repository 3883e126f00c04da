// Stands in for the maker's SDK model Address (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

public class Address {
    private Attributes attributes;

    public Attributes getAttributes() { return attributes; }

    // The backend's id of a saved address.
    private String id;

    public String getId() { return id; }

    public static class Attributes {
        private String line1;
        private String instructions = "";

        public String getLine1() { return line1; }
        public String getInstructions() { return instructions; }
    }
}
