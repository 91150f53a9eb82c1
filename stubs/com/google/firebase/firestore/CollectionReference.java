package com.google.firebase.firestore;

/** Stand-in for Firestore's collection reference: see FirebaseFirestore. */
public class CollectionReference extends Query {

    CollectionReference(String collectionPath) {
        super(collectionPath, null, null);
    }

    public DocumentReference document(String documentPath) {
        // Unchecked here; Firestore rejects a null path.
        return new DocumentReference(collectionPath, documentPath);
    }
}
