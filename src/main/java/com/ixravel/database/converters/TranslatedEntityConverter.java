/*
 * Room type converter that stores a whole TranslatedEntity as a JSON string in one column and
 * rebuilds it with Gson when the row is read.
 */
package com.ixravel.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.ixravel.database.entities.TranslatedEntity;

import org.jetbrains.annotations.NotNull;

public final class TranslatedEntityConverter {

    @TypeConverter
    @NotNull
    public final String fromTranslated(@NotNull TranslatedEntity value) {
        String json = new Gson().toJson(value);
        return json;
    }

    @TypeConverter
    @NotNull
    public final TranslatedEntity toTranslated(@NotNull String value) {
        // The target class is concrete, so no TypeToken is needed here, unlike the two list
        // converters.
        TranslatedEntity entity = new Gson().fromJson(value, TranslatedEntity.class);
        return entity;
    }
}
