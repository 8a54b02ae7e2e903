/*
 * Shows languages as tiles that reuse the category cell layout and holder. A tap reports the
 * position to the listener, stores the chosen language in shared static fields and opens the video
 * list screen.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.activities.VideoListByCLActivity;
import com.jaltenor.fullscreen.downloader.model.Language;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.util.List;

public class LanguageListAdapter extends RecyclerView.Adapter<CategoryListAdapter.MainViewHolder> {
    /**
     * Typed as Object, but each entry is cast to Language when bound, so an entry of any other
     * type throws ClassCastException.
     */
    private List<Object> items;
    private Context context;
    private OnLanguageClickListener listener;

    public LanguageListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnLanguageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CategoryListAdapter.MainViewHolder holder, final int position) {
        final Language language = (Language) items.get(position);
        holder.txtCategoryName.setText(language.languageName);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setListener must have been called before a tile is tapped, because the listener
                // is used without a null check; the boolean passed is always true here.
                listener.onItemClick(position, true);
                // The Intent carries no extras, so the selection reaches VideoListByCLActivity
                // only through these statics. They are written before startActivity, and the
                // category id is replaced with an empty string so an id left from an earlier tap
                // does not remain alongside the language id.
                UiUtils.videoListCategoryId = "";
                UiUtils.videoListLanguageId = language.languageId;
                AppConstants.categoryName = language.languageName;
                context.startActivity(new Intent(context, VideoListByCLActivity.class));
            }
        });
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // image fails to load.
        Glide.with(context)
                .load(language.languageImage)
                .placeholder(R.drawable.smiling)
                .error(R.drawable.smiling)
                .into(holder.imgCategoryImage);
    }

    @Override
    public CategoryListAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryListAdapter.MainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_categories, parent, false));
    }

    public interface OnLanguageClickListener {
        void onItemClick(int position, boolean isFavorite);
    }
}
