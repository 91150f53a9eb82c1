/*
 * Entry screen that subscribes the device to the notifications topic, then either forwards a post
 * id from the launch intent to PostNotificationActivity or builds the bottom-navigation screen.
 * loadView sets the layout and wires both the action bar and the bottom bar to one NavController,
 * so both follow the current destination.
 */
package com.zenrivik.noticiasenespanol;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadView inflates any layout, so the views are created with this theme.
        setTheme(R.style.AppTheme);

        // Runs on every launch; the topic name comes from a string resource.
        FirebaseMessaging.getInstance()
                .subscribeToTopic(getString(R.string.notifications_topic));

        if (getIntent().getExtras() != null) {
            String postId = getIntent().getStringExtra("postId");
            // Only a non-null, non-empty postId opens the notification screen; in that branch this
            // activity sets no layout of its own.
            if (!isNullOrEmpty(postId)){
                Intent notificationIntent = new Intent(this, PostNotificationActivity.class);
                notificationIntent.putExtra("postId", postId);
                startActivity(notificationIntent);
            }
            else {
                loadView();
            }
        }
        else{
            loadView();
        }
    }

    private void loadView(){
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_top_news, R.id.navigation_saved_news)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
    }

    private boolean isNullOrEmpty(String str){
        return (str == null || str.isEmpty());
    }
}
