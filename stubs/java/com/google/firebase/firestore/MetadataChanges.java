// Stands in for Cloud Firestore's MetadataChanges (not served here); the in-memory database has no metadata-only changes.
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE
}
