/*
 * Shows categories in a RecyclerView as square cards, each half the screen wide, where a null list
 * entry stands for a loading row. getItemViewType maps each entry to type 0 (category) or type 1
 * (null, progress). onCreateViewHolder inflates the layout for that type, and onBindViewHolder
 * fills only type-0 rows. Tapping a card first tells the registered CategoryClickListener, then
 * writes the chosen category to static fields in UiUtils and AppConstants, and then opens
 * VideoListByCLActivity.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.activities.VideoListByCLActivity;
import com.jaltenor.fullscreen.downloader.model.CategoryDetail;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are CategoryDetail objects or null, and a null entry is drawn as a progress row.
     */
    private List<Object> items;
    private Context context;
    /**
     * Starts at 100, but the constructor replaces it with half the screen width so that two square
     * cells fit across; a screen width of 1080 gives cells 540 by 540.
     */
    private int cellSize = 100;
    private CategoryClickListener clickListener;

    public CategoryListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        cellSize = UiUtils.getScreenWidth(context) / 2;
    }

    public void setOnCategoryClickListener(CategoryClickListener customItemClickListener) {
        this.clickListener = customItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a progress row (type 1) and anything else a category card (type 0);
        // these numbers must match the cases in onCreateViewHolder.
        return (items.get(position) == null) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            final MainViewHolder viewHolder = (MainViewHolder) holder;
            // The cast holds only because type 0 means a non-null entry, which must be a
            // CategoryDetail.
            final CategoryDetail categoryDetail = (CategoryDetail) items.get(position);

            viewHolder.txtCategoryName.setText(categoryDetail.categoryName);

            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told before the shared fields change and the activity opens,
                    // so it must be set through setOnCategoryClickListener before any tap; the
                    // position is the one captured when the row was bound.
                    clickListener.onCategoryClick(position, true);
                    UiUtils.videoListCategoryId = categoryDetail.categoryId;
                    // Setting the category id and blanking the language id together leaves only
                    // the category selected in these shared static fields.
                    UiUtils.videoListLanguageId = "";

                    AppConstants.categoryName = categoryDetail.categoryName;

                    Intent it = new Intent(context, VideoListByCLActivity.class);
                    context.startActivity(it);

                }
            });

            // Glide loads the image asynchronously into the card; the smiling drawable shows while
            // it loads and again if the load fails.
            Glide.with(context)
                    .load(categoryDetail.categoryImage)
                    .placeholder(R.drawable.smiling)
                    .error(R.drawable.smiling)
                    .into(viewHolder.imgCategoryImage);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_categories, parent, false);
                // Forces each card to cellSize by cellSize, overriding the size given in the
                // layout file.
                itemView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                holder = new MainViewHolder(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                holder = new CategoryProgressViewHolder(itemView);
                break;
            // Any other type leaves holder null, but getItemViewType only ever yields 0 or 1.
            default:
                break;
        }

        return holder;
    }

    public static class CategoryProgressViewHolder extends RecyclerView.ViewHolder {

        public CategoryProgressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.txtCategoryName)
        TextView txtCategoryName;
        @BindView(R.id.imgCategoryImage)
        ImageView imgCategoryImage;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This adapter always passes true as isCategory.
     */
    public interface CategoryClickListener {
        public void onCategoryClick(int position, boolean isCategory);
    }

}
