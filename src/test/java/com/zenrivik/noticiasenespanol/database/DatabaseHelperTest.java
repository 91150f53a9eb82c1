/*
 * Runs DatabaseHelper against the Robolectric application's database. Inserted posts come back
 * newest first by date, and an update finds its row by the local id. A delete by PostModel removes
 * every row that shares the model's remote id. stringToDate parses "yyyy-MM-dd HH:mm:ss" text and
 * falls back to today at midnight for any other text.
 */
package com.zenrivik.noticiasenespanol.database;

import com.zenrivik.noticiasenespanol.Host;
import com.zenrivik.noticiasenespanol.ui.models.PostModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper db;

    @Before
    public void setUp() {
        // A new helper for each test. The counts asserted below assume each test starts with no
        // stored rows.
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesPostsAndListsThemNewestFirst() {
        Post old = Host.post("a", "Antigua", "2019-12-31 23:59:59");
        old.setTopStory(true);
        // The returned value is the local row id that getPost takes.
        long oldId = db.insertPost(old);
        db.insertPost(Host.post("b", "Nueva", "2020-01-01 00:00:00"));

        // The posts were inserted oldest first, so this order proves sorting by date rather than
        // by insertion; the two dates are one second apart across a year boundary.
        List<Post> posts = db.getAllPosts();
        assertEquals("b", posts.get(0).getPostId());
        assertEquals("a", posts.get(1).getPostId());
        assertEquals(2, db.getPostsCount());

        Post stored = db.getPost(oldId);
        assertEquals("Antigua", stored.getTitle());
        // The date reads back in its stored text form, to the second.
        assertEquals("2019-12-31 23:59:59", stored.getDate());
        assertEquals("https://a.example.com/noticia", stored.getLink());
        assertTrue(stored.getTopStory());
        assertFalse(posts.get(0).getTopStory());
    }

    @Test
    public void updatePostChangesTheRowWithItsLocalId() {
        // The post is read back so that it carries its local id, which updatePost uses to find the
        // row. The result is the count of changed rows.
        Post post = db.getPost(db.insertPost(Host.post("a", "Antigua", "2020-01-01 00:00:00")));
        post.setTitle("Corregida");

        assertEquals(1, db.updatePost(post));
        assertEquals("Corregida", db.getPost(post.getId()).getTitle());
    }

    @Test
    public void deletePostRemovesEveryRowOfItsPostId() {
        db.insertPost(Host.post("a", "Uno", "2020-01-01 00:00:00"));
        // Two rows share postId "a", so inserts allow duplicates. deletePost removes both, which
        // leaves a count of 1.
        db.insertPost(Host.post("a", "Dos", "2020-01-02 00:00:00"));
        db.insertPost(Host.post("b", "Tres", "2020-01-03 00:00:00"));
        assertTrue(db.postExists("a"));

        PostModel model = new PostModel();
        model.setId("a");
        db.deletePost(model);

        assertFalse(db.postExists("a"));
        assertTrue(db.postExists("b"));
        assertEquals(1, db.getPostsCount());
    }

    @Test
    public void stringToDateFallsBackToTodayAtMidnight() {
        // The round trip is expected to return the same text, to the second.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals("2020-03-05 14:30:00", format.format(db.stringToDate("2020-03-05 14:30:00")));

        Calendar fallback = Calendar.getInstance();
        // Text that does not fit the pattern is expected to give the current day with hour, minute
        // and second at zero, rather than an error.
        fallback.setTime(db.stringToDate("5 de marzo"));
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), fallback.get(Calendar.YEAR));
        assertEquals(today.get(Calendar.DAY_OF_YEAR), fallback.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, fallback.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, fallback.get(Calendar.MINUTE));
        assertEquals(0, fallback.get(Calendar.SECOND));
    }
}
