/*
 * Gestures that start on the top view are taken from the children, at once while minimized. While
 * maximized, they are taken once a move is mostly vertical and beyond the touch slop, and
 * onTouchEvent decides the outcome at release. State changes animate for 200 ms, and the listener
 * hears about a close only after its slide-out ends.
 */
package com.jaltenor.fullscreen.downloader.viewcomponent.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A panel of two children: the first (top, the player) and the second (bottom, the details).
 * Dragging the top view down minimizes it to a corner, up maximizes it; a minimized top view is
 * swiped sideways to close, or tapped to maximize.
 */
public class DraggableView extends LinearLayout {
    private DraggableListener listener;
    private boolean clickToMaximize, maximized = true, onTop;
    private float downX, downY;
    private final int slop, margin;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setDraggableListener(DraggableListener listener) {
        this.listener = listener;
    }

    public void setClickToMaximizeEnabled(boolean enabled) {
        clickToMaximize = enabled;
    }

    public boolean isMaximized() {
        return maximized;
    }

    public void maximize() {
        changeState(true);
    }

    public void minimize() {
        changeState(false);
    }

    private void changeState(boolean maximize) {
        View top = getChildAt(0);
        maximized = maximize;
        // The pivot sits on the bottom edge, 2×margin from the right. A 1000×600 view with margin
        // 16 pivots at (968, 600), and at scale 0.5 it spans x 484 to 984, 16 px in from its right
        // edge.
        top.setPivotX(top.getWidth() - 2 * margin);
        top.setPivotY(top.getHeight());
        // translationY puts the scaled bottom one margin above the panel's bottom: panel 1600, top
        // 600 and margin 16 give 984, so the bottom lands at 1584. translationX 0 cancels any
        // sideways drag.
        top.animate().scaleX(maximize ? 1f : 0.5f).scaleY(maximize ? 1f : 0.5f).translationX(0)
                .translationY(maximize ? 0 : getHeight() - top.getHeight() - margin).setDuration(200);
        getChildAt(1).setVisibility(maximize ? VISIBLE : INVISIBLE);
        if (listener == null) return;
        if (maximize) listener.onMaximized();
        else listener.onMinimized();
    }

    private void close(final boolean toLeft) {
        View top = getChildAt(0);
        top.animate().translationX(toLeft ? -getWidth() : getWidth()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (toLeft) listener.onClosedToLeft();
                else listener.onClosedToRight();
            }
        });
    }

    private boolean isOnTop(MotionEvent ev) {
        View top = getChildAt(0);
        RectF bounds = new RectF(0, 0, top.getWidth(), top.getHeight());
        // getMatrix applies the current scale and translation, so a minimized view is hit-tested
        // where it is drawn, not at its layout box.
        top.getMatrix().mapRect(bounds);
        bounds.offset(top.getLeft(), top.getTop());
        return bounds.contains(ev.getX(), ev.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            onTop = isOnTop(ev);
            return onTop && !maximized;
        }
        float dy = Math.abs(ev.getY() - downY);
        // E.g. with slop 16, a move of 30 px down and 10 px sideways is intercepted.
        return onTop && ev.getActionMasked() == MotionEvent.ACTION_MOVE && dy > slop && dy > Math.abs(ev.getX() - downX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!onTop) return maximized;
        View top = getChildAt(0);
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !maximized) {
            top.setTranslationX(dx);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // This is checked first: a sideways drag over a quarter of the unscaled width closes
            // the view, e.g. more than 250 px for width 1000.
            if (!maximized && Math.abs(dx) > top.getWidth() / 4f) {
                close(dx < 0);
            } else if (maximized && dy > slop) {
                minimize();
            } else if (!maximized && (dy < -slop || (clickToMaximize && Math.abs(dx) < slop && Math.abs(dy) < slop))) {
                maximize();
            } else if (!maximized) {
                top.setTranslationX(0);
            }
        }
        return true;
    }
}
