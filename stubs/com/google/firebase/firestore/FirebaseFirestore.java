package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.concurrent.Callable;

/**
 * Stand-in for Cloud Firestore, which no registry here serves: only the members that the app
 * calls. The documents come from one local JSON file, whose path the "firestore.data" system
 * property gives, shaped {"collection": {"documentId": {"field": value, ...}, ...}, ...}, with
 * dates as "yyyy-MM-dd HH:mm:ss" text. A file that can't be read fails the Task, as a failed fetch
 * would.
 */
public class FirebaseFirestore {

    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /** The documents of one collection by id, empty when the file has no such collection. */
    static JsonObject readCollection(String collectionPath) throws IOException {
        String path = System.getProperty("firestore.data");
        if (path == null) {
            throw new IOException("The system property firestore.data is not set");
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            JsonElement collection = JsonParser.parseReader(reader).getAsJsonObject().get(collectionPath);
            return collection == null ? new JsonObject() : collection.getAsJsonObject();
        }
    }

    /** A completed Task holding what read gives, or failed with what it throws. */
    static <T> Task<T> fetch(Callable<T> read) {
        try {
            return Tasks.forResult(read.call());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
