package com.zenrivik.noticiasenespanol;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.startProviders();
    }

    @Test
    public void startShowsTopNewsTabAndSwitchesToSavedTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(2, navView.getMenu().size());
        assertEquals(R.id.navigation_top_news, navController.getCurrentDestination().getId());
        assertEquals("Principales", activity.getSupportActionBar().getTitle().toString());

        navView.setSelectedItemId(R.id.navigation_saved_news);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_saved_news, navController.getCurrentDestination().getId());
        assertEquals("Guardadas", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.savedNewsEmptyImage).getVisibility());
    }
}
