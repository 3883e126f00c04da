/*
 * Room type converter that turns a list of strings into a JSON array string for one column, and
 * parses that string back into a list with Gson.
 */
package com.ixravel.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class StringListConverter {

    @TypeConverter
    @NotNull
    public final String fromStringList(@NotNull List<String> value) {
        String json = new Gson().toJson(value);
        return json;
    }

    @TypeConverter
    @NotNull
    public final List<String> toStringList(@NotNull String value) {
        // The TypeToken carries List<String> as the target type; a new Gson is created on each
        // call, so the two methods share no state.
        List<String> list = new Gson().fromJson(value, new TypeToken<List<String>>() {}.getType());
        return list;
    }
}
