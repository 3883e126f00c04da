// Stands in for the maker's SDK model VisibilityConfig (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

public class VisibilityConfig {
    /** "hidden" when the group starts hidden. */
    private String initialValue;

    public String getInitialValue() { return initialValue; }
}
