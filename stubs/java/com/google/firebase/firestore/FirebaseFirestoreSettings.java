// Stands in for Cloud Firestore's FirebaseFirestoreSettings (not served here): the in-memory database keeps nothing on disk either way.
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    final boolean persistenceEnabled;

    private FirebaseFirestoreSettings(Builder builder) {
        persistenceEnabled = builder.persistenceEnabled;
    }

    public static final class Builder {
        private boolean persistenceEnabled = true;

        public Builder setPersistenceEnabled(boolean value) {
            persistenceEnabled = value;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
