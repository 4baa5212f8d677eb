// Stand-in for a Firestore query over one collection: orderBy (several), whereEqualTo,
// whereGreaterThan, limit and startAfter, run by get() over the documents stored now.
// As in Firestore, a document lacking an ordered or filtered field is left out, and ties are
// ordered by document id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Firestore's Query is immutable and each clause returns a new Query; here every clause changes
 * and returns this one, so a reused query keeps its earlier clauses.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String collection;
    private final List<String> orderFields = new ArrayList<>();
    private final List<Direction> directions = new ArrayList<>();
    private final List<Predicate<Map<String, Object>>> filters = new ArrayList<>();
    private long limit = Long.MAX_VALUE;
    private DocumentSnapshot startAfter;

    Query(FirebaseFirestore db, String collection) {
        this.db = db;
        this.collection = collection;
    }

    public Query orderBy(String field, Direction direction) {
        orderFields.add(field);
        directions.add(direction);
        return this;
    }

    public Query whereEqualTo(String field, Object value) {
        Object wanted = FirebaseFirestore.stored(value);
        filters.add(fields -> fields.get(field) != null && compare(fields.get(field), wanted) == 0);
        return this;
    }

    public Query whereGreaterThan(String field, Object value) {
        Object bound = FirebaseFirestore.stored(value);
        // Firestore matches a range filter only against values of the bound's type; here a text
        // value passes any number bound.
        filters.add(fields -> fields.get(field) != null && compare(fields.get(field), bound) > 0);
        return this;
    }

    public Query limit(long limit) {
        this.limit = limit;
        return this;
    }

    public Query startAfter(DocumentSnapshot document) {
        this.startAfter = document;
        return this;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        synchronized (db) {
            db.documents(collection).forEach((id, fields) -> {
                if (filters.stream().allMatch(filter -> filter.test(fields))
                        && orderFields.stream().allMatch(fields::containsKey))
                    result.add(new QueryDocumentSnapshot(id, new HashMap<>(fields)));
            });
        }
        Comparator<DocumentSnapshot> order = this::compareDocuments;
        result.sort(order);
        if (startAfter != null)
            result.removeIf(document -> order.compare(document, startAfter) <= 0);
        return Tasks.forResult(new QuerySnapshot(new ArrayList<>(result.subList(0, (int) Math.min(limit, result.size())))));
    }

    private int compareDocuments(DocumentSnapshot a, DocumentSnapshot b) {
        for (int i = 0; i < orderFields.size(); i++) {
            int c = compare(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
            if (c != 0)
                return directions.get(i) == Direction.DESCENDING ? -c : c;
        }
        int c = a.getId().compareTo(b.getId());
        return !directions.isEmpty() && directions.get(directions.size() - 1) == Direction.DESCENDING ? -c : c;
    }

    // Numbers before text, each in its natural order.
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Number || b instanceof Number)
            return a instanceof Number ? -1 : 1;
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
