package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

/** Stand-in for Firestore's document reference: see FirebaseFirestore. */
public class DocumentReference {

    private final String collectionPath;
    private final String id;

    DocumentReference(String collectionPath, String id) {
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        // The file is read at once and the Task returned already complete, unlike Firestore's get,
        // which completes later.
        return FirebaseFirestore.fetch(new Callable<DocumentSnapshot>() {
            @Override
            public DocumentSnapshot call() throws Exception {
                JsonElement data = FirebaseFirestore.readCollection(collectionPath).get(id);
                return new DocumentSnapshot(id, data == null ? null : data.getAsJsonObject());
            }
        });
    }
}
