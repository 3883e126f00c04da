// Stands in for the maker's SDK model Campaign (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

public class Campaign {
    private String id;
    private Attributes attributes;
    private Promotion promotion;

    public String getId() { return id; }
    public Attributes getAttributes() { return attributes; }
    public Promotion getPromotion() { return promotion; }

    public static class Attributes {
        private String name;
        private String imageUri;
        private String description;

        public String getName() { return name; }
        public String getImageUri() { return imageUri; }
        public String getDescription() { return description; }
    }
}
