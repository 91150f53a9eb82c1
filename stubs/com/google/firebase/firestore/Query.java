package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stand-in for a Firestore query over one collection, ordered by at most one field: see
 * FirebaseFirestore. As in Firestore, a document that lacks the ordering field is left out.
 */
public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final String collectionPath;
    private final String orderField;
    private final Direction direction;

    Query(String collectionPath, String orderField, Direction direction) {
        this.collectionPath = collectionPath;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query orderBy(String field, Direction direction) {
        // Replaces any earlier ordering, unlike Firestore, where each orderBy call adds another.
        return new Query(collectionPath, field, direction);
    }

    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.fetch(new Callable<QuerySnapshot>() {
            @Override
            public QuerySnapshot call() throws Exception {
                // Without orderBy the file's order is kept, unlike Firestore, which orders by
                // document id.
                List<DocumentSnapshot> documents = new ArrayList<>();
                for (Map.Entry<String, JsonElement> entry
                        : FirebaseFirestore.readCollection(collectionPath).entrySet()) {
                    JsonObject data = entry.getValue().getAsJsonObject();
                    if (orderField == null || data.has(orderField)) {
                        documents.add(new DocumentSnapshot(entry.getKey(), data));
                    }
                }
                if (orderField != null) {
                    Collections.sort(documents, new Comparator<DocumentSnapshot>() {
                        @Override
                        public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                            // Ties keep file order, unlike Firestore, which breaks them by
                            // document id.
                            JsonPrimitive x = a.data.getAsJsonPrimitive(orderField);
                            JsonPrimitive y = b.data.getAsJsonPrimitive(orderField);
                            // Numbers by value; text, dates included, by its characters.
                            int result = x.isNumber() && y.isNumber()
                                    ? Double.compare(x.getAsDouble(), y.getAsDouble())
                                    : x.getAsString().compareTo(y.getAsString());
                            return direction == Direction.DESCENDING ? -result : result;
                        }
                    });
                }
                return new QuerySnapshot(documents);
            }
        });
    }
}
