/*
 * Parses one menu item carrying English, French and Arabic names plus a price for location b2. It
 * then checks which name getName picks for a language code and when getPrice falls back to the
 * base price.
 */
package com.ixravel.solosdk.api.models.objects;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** The menu item's name by language and price by location, read from JSON as the app parses it. */
public class MenuItemRulesTest {
    private final MenuItem item = new Gson().fromJson("{\"id\":\"7\",\"attributes\":{\"name\":\"Burger\","
            + "\"translatedName\":{\"english\":\"Burger\",\"french\":\"Hamburger\",\"arabic\":\"برجر\"},\"price\":20.0,"
            + "\"locationPrices\":[{\"locationId\":\"b2\",\"price\":22.5}]}}", MenuItem.class);

    @Test
    public void nameFollowsLanguageCodeWithArabicForOthers() {
        // The region suffix in "en-US" still selects the English name.
        assertEquals("Burger", item.getName("en-US"));
        assertEquals("Hamburger", item.getName("fr"));
        assertEquals("برجر", item.getName("ar"));
    }

    @Test
    public void priceAtLocationElseBasePrice() {
        assertEquals(22.5, item.getAttributes().getPrice("b2"), 0.0);
        // An unknown location and a null location both give the base price of 20.0.
        assertEquals(20.0, item.getAttributes().getPrice("b9"), 0.0);
        assertEquals(20.0, item.getAttributes().getPrice(null), 0.0);
    }
}
