// Replacement for ShimmerRecyclerView: a RecyclerView that shows grey placeholder rows while loading.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ShimmerRecyclerView extends RecyclerView {

    private Adapter actualAdapter;
    private LayoutManager actualLayoutManager;
    private boolean shimmering;

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        if (!shimmering) {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        actualLayoutManager = layoutManager;
        if (!shimmering) {
            super.setLayoutManager(layoutManager);
        }
    }

    public void showShimmerAdapter() {
        shimmering = true;
        super.setLayoutManager(new LinearLayoutManager(getContext()));
        super.setAdapter(new PlaceholderAdapter());
    }

    public void hideShimmerAdapter() {
        if (shimmering) {
            shimmering = false;
            super.setLayoutManager(actualLayoutManager);
            super.setAdapter(actualAdapter);
        }
    }

    /**
     * Loading shows six fixed grey boxes, each 96dp tall, with no shimmer animation, and the
     * view's own XML attributes are ignored, unlike the library, which animates a configurable
     * demo layout.
     */
    private static class PlaceholderAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            View row = new View(parent.getContext());
            row.setBackgroundColor(0xFFE0E0E0);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (96 * density));
            int margin = (int) (8 * density);
            params.setMargins(margin, margin, margin, margin);
            row.setLayoutParams(params);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 6;
        }
    }
}
