// Stands in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): one database per FirebaseApp,
// kept in memory. Writes apply at once and snapshot listeners hear of them through their executor, as Firestore's
// local events do; there is no server.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    /** Document path ("channels/ID") to its fields. */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();
    final List<Query.Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseFirestore());
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Writes a document (replacing it, or merging its fields into it) and tells the listeners. */
    synchronized void write(String path, Map<String, Object> data, boolean merge) {
        Map<String, Object> fields = new HashMap<>();
        if (merge && documents.containsKey(path)) {
            fields.putAll(documents.get(path));
        }
        fields.putAll(data);
        documents.put(path, fields);
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            registration.update();
        }
    }

    synchronized void listen(Query.Registration registration) {
        registrations.add(registration);
        registration.update();
    }

    synchronized void unlisten(Query.Registration registration) {
        registrations.remove(registration);
    }
}
