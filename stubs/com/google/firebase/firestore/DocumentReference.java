// Stand-in for a Firestore document reference: set, update of one field (fails when the document
// is missing), get and delete, each answered by a finished Task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public Task<Void> set(Map<String, Object> data) {
        Map<String, Object> fields = new HashMap<>();
        data.forEach((field, value) -> fields.put(field, FirebaseFirestore.stored(value)));
        synchronized (db) {
            db.documents(collection).put(id, fields);
        }
        return Tasks.forResult(null);
    }

    /**
     * The field is one flat key here; Firestore reads dots as nested paths.
     */
    public Task<Void> update(String field, Object value) {
        synchronized (db) {
            Map<String, Object> fields = db.documents(collection).get(id);
            // Here a missing document gives IllegalStateException; Firestore gives
            // FirebaseFirestoreException NOT_FOUND.
            if (fields == null)
                return Tasks.forException(new IllegalStateException("No document to update: " + collection + "/" + id));
            fields.put(field, FirebaseFirestore.stored(value));
        }
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (db) {
            Map<String, Object> fields = db.documents(collection).get(id);
            return Tasks.forResult(new DocumentSnapshot(id, fields == null ? null : new HashMap<>(fields)));
        }
    }

    public Task<Void> delete() {
        synchronized (db) {
            db.documents(collection).remove(id);
        }
        return Tasks.forResult(null);
    }
}
