/*
 * Opens PostNotificationActivity with a "postId" extra and checks what it shows after the main
 * looper has idled. A known post shows its title and date with the loading bar hidden and a button
 * that opens PostActivity. An unknown id, or a "firestore.data" property pointing to other data,
 * shows the error text instead. Post p3 and its texts come from the test data that this property
 * names.
 */
package com.zenrivik.noticiasenespanol;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PostNotificationActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test builds the activity directly, so the providers a device would create at start
        // are created here first.
        Host.startProviders();
    }

    private PostNotificationActivity open(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostNotificationActivity.class);
        PostNotificationActivity activity = Robolectric.buildActivity(PostNotificationActivity.class,
                intent.putExtra("postId", postId)).setup().get();
        // Idling lets the fetch callback run before any view is checked.
        Host.idle();
        return activity;
    }

    private static String text(PostNotificationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePostAndItsButtonOpensPostActivity() {
        PostNotificationActivity activity = open("p3");

        assertEquals("El Gobierno presenta el nuevo plan de transporte público",
                text(activity, R.id.postNotificationTitle));
        // Day first with no seconds: the display form of the post's date.
        assertEquals("05/03/2020 09:15", text(activity, R.id.postNotificationDate));
        assertEquals(View.GONE, activity.findViewById(R.id.postNotificationProgressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.postNotificationContainer).getVisibility());

        // The button is expected to pass the fetched post's link, source and title on to
        // PostActivity.
        activity.findViewById(R.id.postNotificationNextButton).performClick();
        Host.assertOpened(activity, "https://diario-ejemplo.example.com/p3-noticia",
                "https://diario-ejemplo.example.com",
                "El Gobierno presenta el nuevo plan de transporte público");
    }

    @Test
    public void unknownPostOrFailedFetchShowsTheErrorText() {
        PostNotificationActivity activity = open("no-existe");
        assertEquals("Hubo un error al intentar obtener los datos", text(activity, R.id.postNotificationTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.postNotificationNextButton).getVisibility());

        // The property is changed only for the second open and is restored in finally, so a
        // failing open cannot leave later tests pointing at the wrong data.
        String data = System.getProperty("firestore.data");
        System.setProperty("firestore.data", data + ".missing");
        try {
            activity = open("p3");
        } finally {
            System.setProperty("firestore.data", data);
        }
        assertEquals("Hubo un error al intentar obtener los datos", text(activity, R.id.postNotificationTitle));
        // The loading bar must be hidden on failure too, not only on success.
        assertEquals(View.GONE, activity.findViewById(R.id.postNotificationProgressBar).getVisibility());
    }
}
