/*
 * Checks the saved tab against two posts stored before the app starts. Rows come newest first
 * after a single ad row. Deleting a row removes it from both the list and the database. Tapping a
 * row opens PostActivity with that post's extras.
 */
package com.zenrivik.noticiasenespanol.ui.saved;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenrivik.noticiasenespanol.Host;
import com.zenrivik.noticiasenespanol.MainActivity;
import com.zenrivik.noticiasenespanol.R;
import com.zenrivik.noticiasenespanol.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedNewsFragmentTest {

    private DatabaseHelper db;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Stored before startMain so that the saved list finds them when its view is made.
        db.insertPost(Host.post("old", "Antigua", "2020-01-02 10:00:00"));
        db.insertPost(Host.post("new", "Nueva", "2020-03-01 09:00:00"));
        activity = Host.startMain();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view))
                .setSelectedItemId(R.id.navigation_saved_news);
        // Lets the tab switch finish so that the saved list exists and is laid out before it is
        // looked up.
        Host.idle();
        list = activity.findViewById(R.id.savedNewsPostList);
    }

    @Test
    public void listsTheSavedPostsNewestFirstAfterTheAdRow() {
        assertEquals(View.GONE, activity.findViewById(R.id.savedNewsEmptyImage).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // null marks the ad row at position 0, which has no title view.
        assertEquals(Arrays.asList(null, "Nueva", "Antigua"), Host.rowTitles(list, R.id.savedNewsPostTitle));
    }

    @Test
    public void deleteRemovesTheRowAndTheStoredPost() {
        // Position 1 is "Nueva", the newest post.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        View delete = row.findViewById(R.id.savedNewsPostDelete);
        delete.performClick();
        // Taps while the removed row is still on screen find no position and do nothing.
        delete.performClick();
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertFalse(db.postExists("new"));
        assertTrue(db.postExists("old"));
        // The ad row stays at the top after a delete.
        assertEquals(Arrays.asList(null, "Antigua"), Host.rowTitles(list, R.id.savedNewsPostTitle));
    }

    @Test
    public void tapOpensThePost() {
        // Position 2 is "Antigua", the older post, after the ad row and "Nueva".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        Host.assertOpened(activity, "https://old.example.com/noticia",
                "https://old.example.com", "Antigua");
    }
}
