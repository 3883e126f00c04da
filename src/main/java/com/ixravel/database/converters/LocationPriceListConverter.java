/*
 * Room type converter that stores a list of LocationPrice objects as one JSON text column and
 * reads it back with Gson, so an entity can keep the list in a single column.
 */
package com.ixravel.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.LocationPrice;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class LocationPriceListConverter {

    @TypeConverter
    @NotNull
    public final String fromLocationPriceList(@NotNull List<LocationPrice> value) {
        String json = new Gson().toJson(value);
        return json;
    }

    @TypeConverter
    @NotNull
    public final List<LocationPrice> toLocationPriceList(@NotNull String value) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds LocationPrice
        // elements rather than generic maps.
        List<LocationPrice> list = new Gson().fromJson(value, new TypeToken<List<LocationPrice>>() {}.getType());
        return list;
    }
}
