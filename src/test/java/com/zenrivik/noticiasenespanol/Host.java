package com.zenrivik.noticiasenespanol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrivik.noticiasenespanol.database.DatabaseHelper;
import com.zenrivik.noticiasenespanol.database.Post;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests and the launcher share. */
public final class Host {

    /**
     * The host's part that a device does at start and Robolectric does not: it creates the
     * manifest's content providers, highest initOrder first, before any activity is built.
     */
    public static void startProviders() throws PackageManager.NameNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        Arrays.sort(providers, new Comparator<ProviderInfo>() {
            @Override
            public int compare(ProviderInfo a, ProviderInfo b) {
                return b.initOrder - a.initOrder;
            }
        });
        for (ProviderInfo provider : providers) {
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    /** The main screen as a launcher tap starts it, with its first fetches done. */
    public static MainActivity startMain() throws PackageManager.NameNotFoundException {
        startProviders();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row's title as the list's adapter binds it, null for an ad row. */
    @SuppressWarnings("unchecked")
    public static List<String> rowTitles(RecyclerView list, int titleId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(titleId);
            titles.add(title == null ? null : title.getText().toString());
        }
        return titles;
    }

    /** A post whose link and source are made from its postId, dated "yyyy-MM-dd HH:mm:ss". */
    public static Post post(String postId, String title, String date) {
        Post post = new Post();
        post.setPostId(postId);
        post.setTitle(title);
        post.setDate(new DatabaseHelper(RuntimeEnvironment.getApplication()).stringToDate(date));
        post.setSourceUrl("https://" + postId + ".example.com");
        post.setLink("https://" + postId + ".example.com/noticia");
        post.setThumbnail("");
        return post;
    }

    /** Checks that the activity's last start opened PostActivity with the post's extras. */
    public static void assertOpened(Activity activity, String link, String sourceUrl, String title) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getStringExtra("link"));
        assertEquals(sourceUrl, started.getStringExtra("sourceUrl"));
        assertEquals(title, started.getStringExtra("title"));
    }
}
