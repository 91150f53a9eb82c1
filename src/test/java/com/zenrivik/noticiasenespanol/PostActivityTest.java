/*
 * Starts PostActivity with the three extras that a list tap sends. It checks that the web view
 * loaded the link and that the action bar shows the title above the source address.
 */
package com.zenrivik.noticiasenespanol;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    @Test
    public void loadsTheLinkUnderTitleAndSource() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class)
                .putExtra("link", "https://diario.example.com/noticia")
                .putExtra("sourceUrl", "https://diario.example.com")
                .putExtra("title", "Titular");
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.postWebView);
        // Robolectric's WebView shadow records the URL instead of fetching it, so no network is
        // needed.
        assertEquals("https://diario.example.com/noticia", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Titular", activity.getSupportActionBar().getTitle().toString());
        assertEquals("https://diario.example.com", activity.getSupportActionBar().getSubtitle().toString());
    }
}
