// Stands in for Cloud Firestore's Query (not served here): equality filters and one ascending ordering over a
// collection of the in-memory database, and snapshot listeners that get the first result and then each change.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Filters and orders the in-memory documents directly. Each write re-runs every registered query
 * and compares the result with the last one to build the changes, which carry no change type as
 * Firestore's do.
 */
public class Query {
    public enum Direction {
        ASCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;
    private final String orderField;

    Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, String orderField) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderField = orderField;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[] {field, value});
        return new Query(firestore, collectionPath, more, orderField);
    }

    public Query orderBy(String field, Direction direction) {
        // The direction is not used and the order is always ascending. A second orderBy replaces
        // the first, whereas Firestore adds it as a further ordering.
        return new Query(firestore, collectionPath, filters, field);
    }

    /**
     * metadataChanges is not used, because no metadata-only snapshot is ever sent here.
     */
    public ListenerRegistration addSnapshotListener(Executor executor, MetadataChanges metadataChanges,
            EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(executor, listener);
        firestore.listen(registration);
        return registration;
    }

    /**
     * The collection's documents that pass the filters, by the ordering field (documents without it are left out, as
     * in Firestore), then by id.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : firestore.documents.entrySet()) {
            String id = entry.getKey().startsWith(prefix) ? entry.getKey().substring(prefix.length()) : null;
            Map<String, Object> data = entry.getValue();
            boolean matches = id != null && !id.contains("/") && (orderField == null || data.get(orderField) != null);
            for (Object[] filter : filters) {
                matches = matches && Objects.equals(data.get((String) filter[0]), filter[1]);
            }
            if (matches) {
                result.add(new QueryDocumentSnapshot(id, data));
            }
        }
        if (orderField != null) {
            // Values of different types make this cast or compareTo throw, whereas Firestore
            // orders mixed types by a fixed type order.
            result.sort((a, b) -> ((Comparable) a.getData().get(orderField)).compareTo(b.getData().get(orderField)));
        }
        return result;
    }

    /** One snapshot listener: remembers the last result to tell what changed. */
    final class Registration implements ListenerRegistration {
        private final Executor executor;
        private final EventListener<QuerySnapshot> listener;
        private List<QueryDocumentSnapshot> last;
        private volatile boolean active = true;

        Registration(Executor executor, EventListener<QuerySnapshot> listener) {
            this.executor = executor;
            this.listener = listener;
        }

        /** Runs the query again; raises the first snapshot, and later ones only when a document changed. */
        void update() {
            List<QueryDocumentSnapshot> now = run();
            Map<String, QueryDocumentSnapshot> before = new HashMap<>();
            if (last != null) {
                for (QueryDocumentSnapshot document : last) {
                    before.put(document.getId(), document);
                }
            }
            List<DocumentChange> changes = new ArrayList<>();
            for (QueryDocumentSnapshot document : now) {
                QueryDocumentSnapshot old = before.remove(document.getId());
                if (old == null) {
                    changes.add(new DocumentChange(document));
                } else if (!old.getData().equals(document.getData())) {
                    changes.add(new DocumentChange(document));
                }
            }
            for (QueryDocumentSnapshot removed : before.values()) {
                changes.add(0, new DocumentChange(removed));
            }
            boolean first = last == null;
            last = now;
            if (first || !changes.isEmpty()) {
                QuerySnapshot snapshot = new QuerySnapshot(now, changes);
                executor.execute(() -> {
                    if (active) {
                        listener.onEvent(snapshot, null);
                    }
                });
            }
        }

        @Override
        public void remove() {
            active = false;
            firestore.unlisten(this);
        }
    }
}
