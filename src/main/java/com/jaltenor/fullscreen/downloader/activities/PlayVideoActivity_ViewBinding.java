/*
 * Connects PlayVideoActivity's player and back-button fields to views found by id under source,
 * and nulls them again on unbind. findRequiredViewAsType fails when an id is absent or the view
 * has another class. Because unbind clears target, a second call throws IllegalStateException.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.WV_VideoPLayer;

public class PlayVideoActivity_ViewBinding<T extends PlayVideoActivity> implements Unbinder {
    protected T target;

    public PlayVideoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.wv_videoPLayer = Utils.findRequiredViewAsType(source, R.id.wv_video, "field 'wv_videoPLayer'", WV_VideoPLayer.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.wv_videoPLayer = null;
        target.imgBack = null;

        this.target = null;
    }
}
