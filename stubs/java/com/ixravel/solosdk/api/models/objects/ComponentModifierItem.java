// Stands in for the maker's SDK model ComponentModifierItem (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects;

import java.util.List;

public class ComponentModifierItem {
    public boolean selected;
    public Translated name;
    public List<ModifierGroup> modifierGroups;
}
