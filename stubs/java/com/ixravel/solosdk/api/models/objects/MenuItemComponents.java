// Stands in for the maker's SDK model MenuItemComponents (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

import java.util.List;

public class MenuItemComponents {
    public List<ComponentModifierItem> items;
}
