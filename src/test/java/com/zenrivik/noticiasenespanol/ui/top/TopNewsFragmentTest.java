/*
 * Checks the top news tab against the test Firestore posts. Rows come newest first, with ad rows
 * at 0 and 5. Saving a row stores it once with its date and shows a toast on each attempt. Tapping
 * a row opens PostActivity with that post's link, source and title.
 */
package com.zenrivik.noticiasenespanol.ui.top;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenrivik.noticiasenespanol.Host;
import com.zenrivik.noticiasenespanol.MainActivity;
import com.zenrivik.noticiasenespanol.R;
import com.zenrivik.noticiasenespanol.database.DatabaseHelper;
import com.zenrivik.noticiasenespanol.database.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TopNewsFragmentTest {

    /**
     * The title of the newest post, p6, which lands in row 1 just after the first ad row.
     */
    private static final String NEWEST = "Suben las temperaturas en todo el país este fin de semana";

    @Test
    public void showsThePostsNewestFirstWithAdRowsAt0And5() throws Exception {
        RecyclerView list = Host.startMain().findViewById(R.id.topNewsPostList);

        // Six posts with ITEMS_PER_AD of 5. The first ad goes in at 0, growing the list to 7; the
        // loop index then reaches 5, the second ad goes in there, and the list ends at 8 rows.
        assertEquals(Arrays.asList(null, NEWEST,
                "Nuevas becas para estudiantes universitarios",
                "El mercado de frutas cierra con precios estables",
                "El Gobierno presenta el nuevo plan de transporte público",
                null,
                "Abre sus puertas la biblioteca más grande de la ciudad",
                "La selección gana el amistoso en el último minuto"),
                Host.rowTitles(list, R.id.postTitle));
    }

    @Test
    public void saveStoresThePostOnceAndTheSavedTabListsIt() throws Exception {
        MainActivity activity = Host.startMain();
        RecyclerView list = activity.findViewById(R.id.topNewsPostList);
        DatabaseHelper db = new DatabaseHelper(activity);

        // Row 1 holds the newest post, and its save button writes that post to the database.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.postSave).performClick();
        assertEquals("Noticia guardada", ShadowToast.getTextOfLatestToast());
        List<Post> saved = db.getAllPosts();
        assertEquals(1, saved.size());
        assertEquals("p6", saved.get(0).getPostId());
        // Stored as year-first text with seconds, unlike the day-first display that the rows use.
        assertEquals("2020-03-06 18:05:00", saved.get(0).getDate());

        // A second save of the same post is refused with a different toast, so the count stays at
        // 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.postSave).performClick();
        assertEquals("La noticia ya está guardada", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getPostsCount());

        ((BottomNavigationView) activity.findViewById(R.id.nav_view))
                .setSelectedItemId(R.id.navigation_saved_news);
        Host.idle();
        // The saved list shows its ad row and then the one saved post.
        assertEquals(Arrays.asList(null, NEWEST),
                Host.rowTitles(activity.findViewById(R.id.savedNewsPostList), R.id.savedNewsPostTitle));
    }

    @Test
    public void tapOpensThePost() throws Exception {
        MainActivity activity = Host.startMain();
        RecyclerView list = activity.findViewById(R.id.topNewsPostList);

        // Position 1 maps straight to p6 because the fragment's list holds the ad rows too, so no
        // position shift is needed.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.assertOpened(activity, "https://el-tiempo-ejemplo.example.com/p6-noticia",
                "https://el-tiempo-ejemplo.example.com", NEWEST);
    }
}
