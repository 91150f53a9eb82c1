/*
 * Shows saved news posts in a RecyclerView with one banner ad row on top, backed by a mixed list
 * of objects that the creating screen passes in and keeps. getItemViewType marks position 0 as the
 * ad row, so onCreateViewHolder and onBindViewHolder expect an AdView at index 0 and a PostModel
 * at every other index. Tapping a post row's delete control removes the post from the local
 * database and from the shared list. Taps on the row itself go to the listener set through
 * setOnItemClickListener.
 */
package com.zenrivik.noticiasenespanol.ui.saved;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zenrivik.noticiasenespanol.R;
import com.zenrivik.noticiasenespanol.database.DatabaseHelper;
import com.zenrivik.noticiasenespanol.ui.models.PostModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The owning fragment fills this same list instance, so removals made here also change the
     * fragment's list.
     */
    private List<Object> mList;
    private View.OnClickListener mOnItemClickListener;
    private static final int DATA_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;

    PostAdapter(List<Object> mList){
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case DATA_VIEW_TYPE:
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                view = layoutInflater.inflate(R.layout.saved_news_row, parent, false);
                return new PostAdapter.PostViewHolder(view);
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
                // The cast holds because getItemViewType reserves position 0 for the ad, so any
                // other position must hold a PostModel.
                PostModel postModel = (PostModel) mList.get(position);
                String title = postModel.getTitle();
                String thumbnail = postModel.getThumbnail();
                String date = postModel.getDate();

                PostViewHolder postViewHolder = (PostViewHolder) holder;
                postViewHolder.postTitle.setText(title);
                postViewHolder.postDate.setText(date);

                // A null or empty thumbnail collapses the image with GONE. The else branch sets
                // VISIBLE again because a recycled holder may still carry GONE from an earlier
                // row.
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
                // A recycled ad card may still hold a previous AdView, so it is emptied before the
                // current one is attached.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // A view can have only one parent, and addView throws if the AdView is still
                // attached to an earlier card.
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
        TextView postDelete;
        DatabaseHelper db;

        public PostViewHolder(View v) {
            super(v);

            mView = v;
            // The tag lets the fragment's row click listener get this holder back from the clicked
            // view and read its adapter position.
            mView.setTag(this);

            postTitle = mView.findViewById(R.id.savedNewsPostTitle);
            postThumbnail = mView.findViewById(R.id.savedNewsPostThumbnail);
            postDate = mView.findViewById(R.id.savedNewsPostDate);
            postDelete = mView.findViewById(R.id.savedNewsPostDelete);

            postDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    db = new DatabaseHelper(context);
                    int savedNewsPosition = getAdapterPosition();
                    // A row that is already being removed has no position left.
                    if (savedNewsPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    PostModel post = (PostModel) mList.get(savedNewsPosition);
                    // Borrar post si existe en la base de datos
                    if (db.postExists(post.getId())) {
                       db.deletePost(post);

                       // Borrar el elemento del RecyclerView
                        mList.remove(savedNewsPosition);
                        notifyItemRemoved(savedNewsPosition);
                        // Rows after the removed one shift up by one, and this asks them to rebind
                        // at their new positions.
                        notifyItemRangeChanged(savedNewsPosition, mList.size());
                    }
                }
            });

            // The listener is read when the holder is built, so setOnItemClickListener must run
            // before the first rows are created. Holders made earlier keep a null listener and
            // ignore row taps.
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
        // Only the first position is a banner. With the ad at index 0 and three posts, positions 1
        // to 3 are data rows.
        return position == 0 ? BANNER_AD_VIEW_TYPE : DATA_VIEW_TYPE;
    }
}
