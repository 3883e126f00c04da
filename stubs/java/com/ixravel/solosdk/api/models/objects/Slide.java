// Stands in for the maker's SDK model Slide (the SDK can't be had): one promotion slide of the menu's slider.
package com.ixravel.solosdk.api.models.objects;

public class Slide {
    private String id;
    private Attributes attributes;

    public String getId() { return id; }
    public Attributes getAttributes() { return attributes; }

    public static class Attributes {
        private String title;
        private String image;
        /** Where a tap on the slide leads, or empty. */
        private String link;

        public String getTitle() { return title; }
        public String getImage() { return image; }
        public String getLink() { return link; }
    }
}
