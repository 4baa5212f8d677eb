// Stand-in for a Firestore collection: a query over all its documents, and its documents by id.
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, collection, id);
    }
}
