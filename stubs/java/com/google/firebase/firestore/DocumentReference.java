// Stands in for Cloud Firestore's DocumentReference (not served here): a document of the in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Writes land at once in the in-memory store and return an already finished task, whereas
 * Firestore's task finishes only when the server confirms the write.
 */
public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<Void> set(Object data) {
        firestore.write(path, CustomClassMapper.toMap(data), false);
        return Tasks.forResult(null);
    }

    public Task<Void> set(Object data, SetOptions options) {
        firestore.write(path, CustomClassMapper.toMap(data), options.merge);
        return Tasks.forResult(null);
    }
}
