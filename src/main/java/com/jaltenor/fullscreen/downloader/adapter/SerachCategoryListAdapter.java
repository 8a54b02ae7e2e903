/*
 * Lists categories as tappable labels and highlights one as selected. selectedPosition starts at
 * 0, so the first row is highlighted before any tap. A tap reports its position to the listener,
 * stores it as selected and rebinds every row, so the old row loses its highlight and the new one
 * gains it.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.model.Category;

import java.util.List;

public class SerachCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * It is read only while binding, so setting it from outside shows only after a notify call.
     */
    public int selectedPosition;
    private List<Category> items;
    private SerachCategoryListAdapter.OnItemClickListener listener;

    public SerachCategoryListAdapter(Context context, List<Category> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        SerachCategoryListAdapter.MainViewHolder holder = (SerachCategoryListAdapter.MainViewHolder) viewHolder;

        Category category = items.get(position);

        holder.txtCategoryName.setText(category.categoryName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener runs before the selection changes, so during the callback
                // selectedPosition still holds the previous row.
                listener.onItemClick(position);
                selectedPosition = position;
                // A full refresh rebinds both the old and the new selected row. Notifying only the
                // tapped row would leave the old highlight showing.
                notifyDataSetChanged();
            }
        });

        // Both branches set the colour and the background, because recycled holders may still
        // carry the other state.
        if (selectedPosition == position) {
            holder.txtCategoryName.setTextColor(Color.parseColor("#f0513c"));
            holder.txtCategoryName.setBackgroundResource(R.drawable.clicked_textview_border);
        } else {
            holder.txtCategoryName.setTextColor(Color.parseColor("#000000"));
            holder.txtCategoryName.setBackgroundResource(R.drawable.textview_border);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_serch_catagory, parent, false);
        return new SerachCategoryListAdapter.MainViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.txtCategoryName)
        TextView txtCategoryName;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
