package com.zenrivik.noticiasenespanol.ui.top;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenrivik.noticiasenespanol.PostActivity;
import com.zenrivik.noticiasenespanol.R;
import com.zenrivik.noticiasenespanol.ui.models.PostModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Firestore "posts" collection newest first, with a banner ad ahead of every
 * ITEMS_PER_AD - 1 posts.
 */
public class TopNewsFragment extends Fragment {

    private static final int ITEMS_PER_AD = 5;

    private List<Object> mList;
    private PostAdapter postAdapter;
    private RecyclerView mRecyclerView;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_top_news, container, false);

        mRecyclerView = root.findViewById(R.id.topNewsPostList);

        // inicializar firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Enviar evento para top screen
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Top", null);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getActivity(), getString(R.string.ad_app_id));

        // lista para mostrar las noticias y los anuncios
        mList = new ArrayList<Object>();
        postAdapter = new PostAdapter(mList, ITEMS_PER_AD);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(postAdapter);
        // Set before the first layout pass, as the adapter requires.
        postAdapter.setOnItemClickListener(onItemClickListener);

        // Obteniendo las noticias del Firestore, la más reciente primero
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("posts")
                .orderBy("date", Query.Direction.DESCENDING)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (DocumentSnapshot document : task.getResult().getDocuments()) {
                                PostModel model = document.toObject(PostModel.class);
                                model.setId(document.getId());
                                mList.add(model);
                            }
                            insertAds();
                            postAdapter.notifyDataSetChanged();
                        } else {
                            Log.e("NEE", "Task unsuccessful");
                        }
                    }
                });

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

    /**
     * Puts a loaded banner at every position that the adapter's getItemViewType treats as an ad
     * row: 0, ITEMS_PER_AD, 2 * ITEMS_PER_AD and so on, while posts follow.
     */
    private void insertAds() {
        for (int i = 0; i < mList.size(); i += ITEMS_PER_AD) {
            AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.top_news_ad_id));
            adView.loadAd(new AdRequest.Builder().build());
            mList.add(i, adView);
        }
    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only post rows get this listener, and they store their holder as the tag.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            PostModel model = (PostModel) mList.get(holder.getAdapterPosition());

            // crear intent para abrir el post
            Intent postIntent = new Intent(getActivity(), PostActivity.class);
            postIntent.putExtra("link", model.getLink());
            postIntent.putExtra("sourceUrl", model.getSourceUrl());
            postIntent.putExtra("title", model.getTitle());
            startActivity(postIntent);
        }
    };
}
