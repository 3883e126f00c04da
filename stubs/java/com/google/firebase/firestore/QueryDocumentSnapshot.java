// Stands in for Cloud Firestore's QueryDocumentSnapshot (not served here): a document's id and fields as they were.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = new HashMap<>(data);
    }

    public String getId() {
        return id;
    }

    /** The fields as an object of the class (no-argument constructor and setters). */
    public <T> T toObject(Class<T> valueType) {
        return CustomClassMapper.toObject(data, valueType);
    }

    Map<String, Object> getData() {
        return data;
    }
}
