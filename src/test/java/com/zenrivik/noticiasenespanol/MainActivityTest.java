/*
 * Checks MainActivity's two ways of starting under Robolectric. From the launcher it shows a
 * bottom bar with two tabs and opens on top news; switching tabs changes both the destination and
 * the action bar title. With a non-empty "postId" extra it hands the id on to
 * PostNotificationActivity and skips the main screen.
 */
package com.zenrivik.noticiasenespanol;

import android.content.Intent;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTopNewsTabAndSwitchesToSavedTab() throws Exception {
        // startMain creates the content providers first and idles the main looper afterwards, so
        // the first fetches have finished before the asserts run.
        MainActivity activity = Host.startMain();

        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(2, navView.getMenu().size());
        assertEquals(R.id.navigation_top_news, navController.getCurrentDestination().getId());
        assertEquals("Principales", activity.getSupportActionBar().getTitle().toString());

        // Selecting a menu item navigates. Idling lets the fragment transaction run before the
        // destination and title are read.
        navView.setSelectedItemId(R.id.navigation_saved_news);
        Host.idle();
        assertEquals(R.id.navigation_saved_news, navController.getCurrentDestination().getId());
        assertEquals("Guardadas", activity.getSupportActionBar().getTitle().toString());
        // Nothing has been saved in this test's database, so the saved tab is expected to show its
        // empty image.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.savedNewsEmptyImage).getVisibility());
    }

    @Test
    public void postIdExtraOpensTheNotificationPostAndAnEmptyOneTheMainScreen() throws Exception {
        // The providers are started by hand because this test builds the activity with its own
        // intent instead of through startMain.
        Host.startProviders();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                intent.putExtra("postId", "p3")).setup().get();
        // Read without idling, so the hand-off is expected to start during setup itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostNotificationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p3", started.getStringExtra("postId"));
        // The main screen's bottom bar is absent when the id is handed on.
        assertNull(activity.findViewById(R.id.nav_view));

        // The same intent is reused: putExtra replaces "p3" with an empty string, which must count
        // as having no post id.
        activity = Robolectric.buildActivity(MainActivity.class,
                intent.putExtra("postId", "")).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.findViewById(R.id.nav_view));
    }
}
