// Stand-in for Cloud Firestore: an in-process database for each database id, kept for the process.
// Collections hold documents of fields; whole numbers are stored as Long, as Firestore does.
// Each database starts as the game's server database does: the document GAME/TOP holds the fields
// TOP100 ... TOP1000 (the wins of places 100 ... 1000), 1 win each until the rating's writes
// update them.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> databases = new HashMap<>();
    final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance(String databaseId) {
        return databases.computeIfAbsent(databaseId, id -> new FirebaseFirestore());
    }

    private FirebaseFirestore() {
        Map<String, Object> top = new HashMap<>();
        for (int place = 100; place <= 1000; place += 100)
            top.put("TOP" + place, 1L);
        documents("GAME").put("TOP", top);
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized Map<String, Map<String, Object>> documents(String collection) {
        return collections.computeIfAbsent(collection, name -> new LinkedHashMap<>());
    }

    static Object stored(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Float)
            return ((Float) value).doubleValue();
        return value;
    }
}
