/*
 * attachTo keeps the header and a RecyclerView in step with three listeners. An item decoration
 * reserves the header's height above every first-row item, a scroll listener moves the header with
 * that row, and a layout listener recomputes the decorations when the header's height changes.
 * Each call adds another set, so attaching twice reserves the space twice.
 */
package com.jaltenor.fullscreen.downloader.viewcomponent.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Laid over the top of a RecyclerView (a later sibling in the same frame): the list's first row is
 * pushed down by the header's height and the header moves with the list as it scrolls.
 */
public class RecyclerViewHeader extends RelativeLayout {

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(final RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (isFirstRow(parent, parent.getChildAdapterPosition(view))) outRect.top = getHeight();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                View first = rv.getChildAt(0);
                // getDecoratedTop includes the gap, so the header sits on it: scrolled 30 px, the
                // header is at -30. Once a later row is first, the header is moved up by its own
                // height, out of view.
                if (first == null) setTranslationY(0);
                else setTranslationY(isFirstRow(rv, rv.getChildAdapterPosition(first)) ? rv.getLayoutManager().getDecoratedTop(first) : -getHeight());
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (b - t != ob - ot) recyclerView.invalidateItemDecorations();
            }
        });
    }

    private static boolean isFirstRow(RecyclerView rv, int position) {
        if (position == RecyclerView.NO_POSITION) return false;
        if (!(rv.getLayoutManager() instanceof GridLayoutManager)) return position == 0;
        GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
        // With 3 spans of size 1, positions 0 to 2 are in span group 0.
        return grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount()) == 0;
    }
}
