/*
 * Connects NotificationFragment's annotated view fields to views in the inflated layout and later
 * detaches them. The constructor looks up each id in source and assigns it with the expected type,
 * so a missing or mismatched view fails at bind time. unbind clears every field and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.jaltenor.fullscreen.downloader.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.jaltenor.fullscreen.downloader.R;

public class NotificationFragment_ViewBinding<T extends NotificationFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Null marks the binding as already cleared.
     */
    protected T target;

    public NotificationFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerListFollow = Utils.findRequiredViewAsType(source, R.id.recyclerListFollow, "field 'recyclerListFollow'", ShimmerRecyclerView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.NoDataFound = Utils.findRequiredViewAsType(source, R.id.NoDataFound, "field 'NoDataFound'", RelativeLayout.class);
        target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txtMessages, "field 'txtMessages'", TextView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
        target.rlvGlobalProgressbar = Utils.findRequiredViewAsType(source, R.id.rlvGlobalProgressbar, "field 'rlvGlobalProgressbar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the check and the field clearing below use one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerListFollow = null;
        target.swipeContainer = null;
        target.NoDataFound = null;
        target.txtMessages = null;
        target.btnRetry = null;
        target.rlvGlobalProgressbar = null;

        this.target = null;
    }
}
