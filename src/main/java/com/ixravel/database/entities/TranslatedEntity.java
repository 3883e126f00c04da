package com.ixravel.database.entities;

import com.ixravel.solosdk.api.models.objects.Translated;

/** A text in the app's three languages as the database keeps it (one JSON column). */
public class TranslatedEntity {
    public String english;
    public String french;
    public String arabic;

    public static TranslatedEntity of(Translated translated) {
        if (translated == null) return null;
        TranslatedEntity entity = new TranslatedEntity();
        entity.english = translated.getEnglish();
        entity.french = translated.getFrench();
        entity.arabic = translated.getArabic();
        return entity;
    }
}
