// Stands in for Cloud Firestore's FirebaseFirestoreException (not served here); the in-memory database raises none.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
