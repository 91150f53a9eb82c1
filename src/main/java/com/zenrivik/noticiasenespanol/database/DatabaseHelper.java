/*
 * Local SQLite store for posts, kept in the single table posts with one row per saved post.
 * SQLiteOpenHelper runs onCreate to build the table the first time the database is opened, and
 * onUpgrade to rebuild it when DATABASE_VERSION rises. The read and write methods copy Post fields
 * to and from columns by name, and the read methods turn the stored date text back into a Date
 * through stringToDate, which falls back to the current day when the text does not parse.
 */
package com.zenrivik.noticiasenespanol.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenrivik.noticiasenespanol.ui.models.PostModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops the table, so every stored
     * post is lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "posts_db";

    public DatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the local autoincrement key; postId holds the post's own id and is the column
        // postExists and deletePost match on. Every other column is TEXT.
        String CREATE_POSTS_TABLE = "CREATE TABLE posts" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "postId TEXT, " +
                "sourceName TEXT, " +
                "thumbnail TEXT, " +
                "title TEXT, " +
                "date TEXT, " +
                "sourceUrl TEXT, " +
                "link TEXT, " +
                "slug TEXT, " +
                "uniqueId TEXT, " +
                "topStory TEXT )";
        db.execSQL(CREATE_POSTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS posts");
        onCreate(db);
    }

    /**
     * Writes one row and returns its new local id, or -1 when SQLite reports an error; the
     * database is closed right after.
     */
    public long insertPost(Post post){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.e("NEE", post.getDate());
        values.put("postId", post.getPostId());
        values.put("sourceName", post.getSourceName());
        values.put("thumbnail", post.getThumbnail());
        values.put("title", post.getTitle());
        values.put("date", post.getDate());
        values.put("sourceUrl", post.getSourceUrl());
        values.put("link", post.getLink());
        values.put("slug", post.getSlug());
        values.put("uniqueId", post.getUniqueId());
        values.put("topStory", post.getTopStory());

        long id = db.insert("posts", null, values);
        db.close();
        return id;
    }

    /**
     * Reads the row whose local id matches; the cursor is moved to its first row before any column
     * is read.
     */
    public Post getPost(long id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("posts", new String[]{"id", "postId", "sourceName", "thumbnail",
                "title", "date", "sourceUrl", "link" , "slug", "uniqueId", "topStory"}, "id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // topStory is read as an integer, and any value above zero counts as true.
        boolean topStory = cursor.getInt(cursor.getColumnIndex("topStory")) > 0;
        Date date = this.stringToDate(cursor.getString(cursor.getColumnIndex("date")));

        Post post = new Post();
        post.setId(cursor.getInt(cursor.getColumnIndex("id")));
        post.setPostId(cursor.getString(cursor.getColumnIndex("postId")));
        post.setSourceName(cursor.getString(cursor.getColumnIndex("sourceName")));
        post.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
        post.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        post.setDate(date);
        post.setSourceUrl(cursor.getString(cursor.getColumnIndex("sourceUrl")));
        post.setLink(cursor.getString(cursor.getColumnIndex("link")));
        post.setSlug(cursor.getString(cursor.getColumnIndex("slug")));
        post.setUniqueId(cursor.getString(cursor.getColumnIndex("uniqueId")));
        post.setTopStory(topStory);

        cursor.close();
        return post;
    }

    public List<Post> getAllPosts(){
        List<Post> postList = new ArrayList<>();

        // date is TEXT, so rows sort by text; in the yyyy-MM-dd HH:mm:ss layout that stringToDate
        // parses, text order equals time order, giving newest first.
        String selectQuery = "SELECT  * FROM posts ORDER BY date DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                boolean topStory = cursor.getInt(cursor.getColumnIndex("topStory")) > 0;
                Date date = this.stringToDate(cursor.getString(cursor.getColumnIndex("date")));

                Post post = new Post();
                post.setId(cursor.getInt(cursor.getColumnIndex("id")));
                post.setPostId(cursor.getString(cursor.getColumnIndex("postId")));
                post.setSourceName(cursor.getString(cursor.getColumnIndex("sourceName")));
                post.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
                post.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                post.setDate(date);
                post.setSourceUrl(cursor.getString(cursor.getColumnIndex("sourceUrl")));
                post.setLink(cursor.getString(cursor.getColumnIndex("link")));
                post.setSlug(cursor.getString(cursor.getColumnIndex("slug")));
                post.setUniqueId(cursor.getString(cursor.getColumnIndex("uniqueId")));
                post.setTopStory(topStory);

                postList.add(post);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return postList;
    }

    public int getPostsCount() {
        // The count is the number of rows in a cursor over the whole table.
        String countQuery = "SELECT  * FROM posts";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    public int updatePost(Post post) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("postId", post.getPostId());
        values.put("sourceName", post.getSourceName());
        values.put("thumbnail", post.getThumbnail());
        values.put("title", post.getTitle());
        values.put("date", post.getDate());
        values.put("sourceUrl", post.getSourceUrl());
        values.put("link", post.getLink());
        values.put("slug", post.getSlug());
        values.put("uniqueId", post.getUniqueId());
        values.put("topStory", post.getTopStory());

        // Matches on the local id and returns how many rows changed, zero when no row has that id.
        return db.update("posts", values, "id = ?", new String[]{String.valueOf(post.getId())});
    }

    public void deletePost(PostModel post){
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are matched on the postId column, compared with the text form of the model's getId
        // value.
        db.delete("posts", "postId = ?", new String[]{String.valueOf(post.getId())});
        db.close();
    }

    public boolean postExists(String postId){
        String selectQuery = "SELECT  * FROM posts WHERE postId = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        // The postId is passed as a bound argument, so its text never becomes part of the SQL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(postId)});
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Parses text in the yyyy-MM-dd HH:mm:ss layout using the device's default locale and time
     * zone.
     */
    public Date stringToDate(String dateStr){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFormat.parse(dateStr);
        } catch (ParseException e ){
            // On text that does not parse, returns the current day with hour, minute and second
            // set to zero; milliseconds keep their current value.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            return calendar.getTime();
        }
    }
}
