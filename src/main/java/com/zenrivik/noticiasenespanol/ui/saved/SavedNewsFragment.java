/*
 * Builds the saved news screen. It reads every stored post from the local database and turns each
 * into a PostModel in a list it shares with the saved PostAdapter. When that list is not empty, it
 * puts a banner AdView at index 0 and starts loading it, because the adapter draws position 0 as
 * the banner. The banner size comes from the smaller screen side in dp. Tapping a post row opens
 * PostActivity with the post's link, source URL and title, and onDestroyView destroys any banners
 * left in the list.
 */
package com.zenrivik.noticiasenespanol.ui.saved;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrivik.noticiasenespanol.PostActivity;
import com.zenrivik.noticiasenespanol.R;
import com.zenrivik.noticiasenespanol.database.DatabaseHelper;
import com.zenrivik.noticiasenespanol.database.Post;
import com.zenrivik.noticiasenespanol.ui.models.PostModel;

import java.util.ArrayList;
import java.util.List;

public class SavedNewsFragment extends Fragment {

    /**
     * Holds at most one AdView at index 0, followed by PostModel items. The same instance is given
     * to the adapter, which removes items from it on delete.
     */
    private List<Object> mList;
    private PostAdapter postAdapter;
    private RecyclerView mRecyclerView;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_saved_news, container, false);

        mRecyclerView = root.findViewById(R.id.savedNewsPostList);

        // inicializar firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Enviar evento para saved screen
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Saved", null);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getActivity(),  getString(R.string.ad_app_id));

        View savedNewsEmptyImage = root.findViewById(R.id.savedNewsEmptyImage);

        // array con las noticias guardadas
        List<Post> postArray;

        // lista para mostrar las noticias con un modelo
        mList = new ArrayList<Object>();

        // objeto del adapter
        postAdapter = new PostAdapter(mList);

        // asigna el layout en el RecyclerView y el adapter
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(postAdapter);

        // al hacer click en un item
        postAdapter.setOnItemClickListener(onItemClickListener);

        // llamar a la clase DatabaseHelper
        DatabaseHelper db = new DatabaseHelper(getActivity());
        postArray = db.getAllPosts();

        for (Post post : postArray) {
            // Each stored field is copied into the display model. The stored original date becomes
            // the model's date, which the row displays.
            PostModel model = new PostModel();
            model.setId(post.getPostId());
            model.setSourceName(post.getSourceName());
            model.setThumbnail(post.getThumbnail());
            model.setTitle(post.getTitle());
            model.setDate(post.getOriginalDate());
            model.setSourceUrl(post.getSourceUrl());
            model.setLink(post.getLink());
            model.setSlug(post.getSlug());
            model.setUniqueId(post.getUniqueId());
            model.setTopStory(post.getTopStory());
            mList.add(model);
        }

        postAdapter.notifyDataSetChanged();

        // With no saved posts the list gets no banner, and the empty-state image keeps the
        // visibility it has in the layout.
        if (mList.size() > 0) {
            savedNewsEmptyImage.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The banner must be inserted before loading, because loadBannerAd reads index 0 and
            // the adapter treats position 0 as the ad row.
            insertAd();
            loadBannerAd(0);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // The banners go with the view; the next view makes a new list with new banners.
        for (Object item : mList) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        super.onDestroyView();
    }

    private void insertAd() {
        // create banner ad
        AdSize adSize = getAdSize();
        AdView adView = new AdView(getActivity());
        adView.setAdSize(adSize);
        adView.setAdUnitId(getString(R.string.saved_news_ad_id));
        mList.add(0, adView);
    }

    private void loadBannerAd(int index) {
        Object ad = mList.get(index);

        // Guards the index contract: a post at this index would mean the banner was not inserted
        // first.
        if (!(ad instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad.");
        }

        AdView adView = (AdView) ad;

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    private AdSize getAdSize() {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;

        // Uses the smaller side in dp, which does not depend on orientation. For example, a 1080 x
        // 2340 pixel display at density 2.75 gives 392.7 x 850.9 dp, so 392.7 is used and falls
        // through to MEDIUM_RECTANGLE.
        float smallestSideDp = Math.min(widthPixels / density, heightPixels / density);

        AdSize adSize;

        // Above 720 dp gets a leaderboard, above 600 up to 720 gets a smart banner, and 600 or
        // less gets a medium rectangle.
        if (smallestSideDp > 720) {
            adSize = AdSize.LEADERBOARD;
        } else if (smallestSideDp > 600) {
            adSize = AdSize.SMART_BANNER;
        } else {
            adSize = AdSize.MEDIUM_RECTANGLE;
        }

        return adSize;
    }

    /**
     * This is assigned as a field initializer, so it already exists when onCreateView hands it to
     * the adapter.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The tag is the PostViewHolder stored by its constructor. Only post rows get this
            // listener, so the tag is present here.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            int position = holder.getAdapterPosition();
            // A row that is already being removed has no position left.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            Object object = mList.get(position);

            // Only post items open the reader; the check skips anything else in the mixed list.
            if (object instanceof PostModel) {

                PostModel model = (PostModel) mList.get(position);

                // crear intent para abrir el post
                Intent postIntent = new Intent(getActivity(), PostActivity.class);
                postIntent.putExtra("link", model.getLink());
                postIntent.putExtra("sourceUrl", model.getSourceUrl());
                postIntent.putExtra("title", model.getTitle());
                startActivity(postIntent);
            }
        }
    };
}
