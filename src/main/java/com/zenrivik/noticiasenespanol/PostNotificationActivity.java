/*
 * Shows a single post that a push notification pointed to. onCreate maps the views, starts a
 * banner ad and an analytics screen event, then reads the document posts/{postId} from Firestore.
 * The completion listener runs asynchronously and calls populateView when the document exists, or
 * populateErrorView when the read fails or the document is missing. Both paths hide the progress
 * bar and reveal the container, so content appears only once the read has finished. The next
 * button in the loaded view opens PostActivity with the post's link, source URL and title.
 */
package com.zenrivik.noticiasenespanol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenrivik.noticiasenespanol.ui.models.PostModel;
import com.squareup.picasso.Picasso;

public class PostNotificationActivity extends AppCompatActivity {
    // Views
    private TextView postTitle;
    private ImageView postThumbnail;
    private TextView postDate;
    private Button notificationNextButton;
    private View postNotificationContainer;
    private ProgressBar progressBar;
    private AdView mAdView;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_notification);

        // Initializes Mobile Ads with the ad id string resource before the banner below requests
        // an ad.
        MobileAds.initialize(this, getString(R.string.top_news_ad_id));

        // Mapping Views
        postTitle = findViewById(R.id.postNotificationTitle);
        postThumbnail = findViewById(R.id.postNotificationThumbnail);
        postDate = findViewById(R.id.postNotificationDate);
        notificationNextButton = findViewById(R.id.postNotificationNextButton);
        postNotificationContainer = findViewById(R.id.postNotificationContainer);
        progressBar = findViewById(R.id.postNotificationProgressBar);

        mAdView = findViewById(R.id.postNotificationAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs this screen to analytics under the name NotificationPost.
        mFirebaseAnalytics.setCurrentScreen(this, "NotificationPost", null);
        // ID de la publicación que llego por la notificacion
        String postId = getIntent().getStringExtra("postId");
        // Obteniendo los datos del Firestore
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // postId comes from the extra MainActivity sets, which it only sends when non-empty; the
        // listener runs on completion, after onCreate has returned.
        db.collection("posts")
            .document(postId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()){
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()){
                                // Firestore maps the document fields onto PostModel by property
                                // name.
                                PostModel postModel = document.toObject(PostModel.class);
                                populateView(postModel);
                            }
                            else {
                                Log.e("NEE", "Document dont exists");
                                populateErrorView();
                            }
                        }
                        else {
                            Log.e("NEE", "Task unsuccessful");
                            populateErrorView();
                        }
                    }
                });
    }

    /**
     * Fills the views from a loaded post and arms the next button; post is final so the click
     * listener can read it later.
     */
    private void populateView(final PostModel post){
        postTitle.setText(post.getTitle());
        postDate.setText(post.getDate());

        // Checking if the thumbnail
        String url = post.getThumbnail();
        // A null or empty thumbnail URL removes the image view from the layout instead of leaving
        // an empty gap; otherwise Picasso loads the image into it asynchronously.
        if (url != null && url.length() > 0){
            Picasso.get().load(url).into(postThumbnail);
        }
        else {
            // If thumbnail is empty
            postThumbnail.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        postNotificationContainer.setVisibility(View.VISIBLE);

        // The activity itself, kept for building the intent inside the anonymous listener, where
        // this refers to the listener.
        final Context context = this;
        notificationNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent postIntent = new Intent(context, PostActivity.class);
                postIntent.putExtra("link", post.getLink());
                postIntent.putExtra("sourceUrl", post.getSourceUrl());
                postIntent.putExtra("title", post.getTitle());
                startActivity(postIntent);
            }
        });
    }

    /**
     * Reuses the title view for the error message and hides the thumbnail, next button and ad, so
     * only the message stays on screen.
     */
    private void populateErrorView(){
        postTitle.setText("Hubo un error al intentar obtener los datos");
        postThumbnail.setVisibility(View.GONE);
        notificationNextButton.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        postNotificationContainer.setVisibility(View.VISIBLE);
    }

}
