/*
 * Shows the top news feed in a RecyclerView where banner ads repeat at a fixed spacing. It is
 * backed by a mixed list of AdView and PostModel objects, handed in by its creator together with
 * itemsPerAd. getItemViewType decides from the position alone which rows are banners, so the list
 * must hold an AdView at every multiple of itemsPerAd and a PostModel everywhere else. Post rows
 * have a save control that copies the post into the local database unless one with the same id is
 * already stored, then shows a toast with the outcome. Taps on the row go to the listener from
 * setOnItemClickListener.
 */
package com.zenrivik.noticiasenespanol.ui.top;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zenrivik.noticiasenespanol.R;
import com.zenrivik.noticiasenespanol.database.DatabaseHelper;
import com.zenrivik.noticiasenespanol.database.Post;
import com.zenrivik.noticiasenespanol.ui.models.PostModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> mList;
    private View.OnClickListener mOnItemClickListener;
    private static final int DATA_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;
    /**
     * Sets the spacing between banners. It must be above zero, since getItemViewType takes the
     * position modulo this value.
     */
    private int itemsPerAd;

    PostAdapter(List<Object> mList, int itemsPerAd){
        this.mList = mList;
        this.itemsPerAd = itemsPerAd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case DATA_VIEW_TYPE:
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                view = layoutInflater.inflate(R.layout.row, parent, false);
                return new PostViewHolder(view);
            case BANNER_AD_VIEW_TYPE:
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_row, parent, false);
                return new AdViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case DATA_VIEW_TYPE:
                // The cast holds only while positions that are not multiples of itemsPerAd hold
                // PostModel items.
                PostModel postModel = (PostModel) mList.get(position);
                String title = postModel.getTitle();
                String thumbnail = postModel.getThumbnail();
                String date = postModel.getDate();

                PostViewHolder postViewHolder = (PostViewHolder) holder;
                postViewHolder.postTitle.setText(title);
                postViewHolder.postDate.setText(date);

                // A null or empty thumbnail hides the image. Otherwise VISIBLE is restored,
                // because the holder may be recycled from a row that hid it.
                if (thumbnail == null || thumbnail.length() <= 0) {
                    postViewHolder.postThumbnail.setVisibility(View.GONE);
                } else {
                    postViewHolder.postThumbnail.setVisibility(View.VISIBLE);
                    Picasso.get().load(thumbnail).into(postViewHolder.postThumbnail);
                }
                break;
            case BANNER_AD_VIEW_TYPE:
            default:
                AdViewHolder adHolder = (AdViewHolder) holder;
                AdView adView = (AdView) mList.get(position);
                ViewGroup adCardView = (ViewGroup) adHolder.itemView;
                // Clears an AdView left behind by the previous row bound to this recycled card.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // Detaches the AdView from a card it was bound to before, since a view may have
                // only one parent and addView throws otherwise.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView postTitle;
        ImageView postThumbnail;
        TextView postDate;
        TextView postSave;
        DatabaseHelper db;

        public PostViewHolder(View v) {
            super(v);

            mView = v;
            // The tag lets the click listener set on the row find this holder and its adapter
            // position.
            mView.setTag(this);

            postTitle = mView.findViewById(R.id.postTitle);
            postThumbnail = mView.findViewById(R.id.postThumbnail);
            postDate = mView.findViewById(R.id.postDate);
            postSave = mView.findViewById(R.id.postSave);

            postSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    db = new DatabaseHelper(context);
                    int topNewsPosition = getAdapterPosition();
                    // While the list is being updated the row has no position.
                    if (topNewsPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The save control exists only on post rows, so the item at this position is a
                    // PostModel.
                    PostModel post = (PostModel) mList.get(topNewsPosition);
                    // Verificar si el post ya existe en la base de datos
                    if (!db.postExists(post.getId())) {
                        // Crear objeto post
                        Post newPost = new Post();

                        // Copies the post's fields into a database Post. The saved news screen
                        // later maps these back into a PostModel to list and open it.
                        newPost.setPostId(post.getId());
                        newPost.setTitle(post.getTitle());
                        newPost.setThumbnail(post.getThumbnail());
                        newPost.setDate(post.getOriginalDate());
                        newPost.setSourceName(post.getSourceName());
                        newPost.setSourceUrl(post.getSourceUrl());
                        newPost.setLink(post.getLink());
                        newPost.setSlug(post.getSlug());
                        newPost.setUniqueId(post.getUniqueId());
                        newPost.setTopStory(post.getTopStory());

                        long id = db.insertPost(newPost);
                        // The returned row id counts as success only when above zero; otherwise no
                        // toast is shown.
                        if (id > 0) {
                            Toast.makeText(context, "Noticia guardada", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "La noticia ya está guardada", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The listener is read when the holder is built, so setOnItemClickListener must be
            // called before rows are created. Holders made earlier keep a null listener.
            mView.setOnClickListener(mOnItemClickListener);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }

    public void setOnItemClickListener(View.OnClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions that are multiples of itemsPerAd are banners. With itemsPerAd 5, positions 0,
        // 5 and 10 are ads, and 1 to 4 and 6 to 9 are posts.
        return (position % itemsPerAd == 0) ? BANNER_AD_VIEW_TYPE : DATA_VIEW_TYPE;
    }
}
