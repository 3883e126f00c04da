// Stands in for Cloud Firestore's EventListener (not served here): receives each snapshot.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
