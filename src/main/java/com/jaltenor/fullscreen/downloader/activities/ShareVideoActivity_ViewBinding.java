/*
 * Connects ShareVideoActivity's eight view fields to views found under a root view, and nulls them
 * again on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * throws if the view is missing or has a different type. unbind clears the same fields and then
 * drops the target.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

public class ShareVideoActivity_ViewBinding<T extends ShareVideoActivity> implements Unbinder {
    protected T target;

    /**
     * Each string names the field and is used in the error message if that lookup fails.
     */
    public ShareVideoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.txtPost = Utils.findRequiredViewAsType(source, R.id.txtPost, "field 'txtPost'", TextView.class);
        target.imgBackMain = Utils.findRequiredViewAsType(source, R.id.imgBackMain, "field 'imgBackMain'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.imgProfilePhoto = Utils.findRequiredViewAsType(source, R.id.imgProfilePhoto, "field 'imgProfilePhoto'", ImageView.class);
        target.imgVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.imgVideoThumbnail, "field 'imgVideoThumbnail'", ImageView.class);
        target.spSelectCat = Utils.findRequiredViewAsType(source, R.id.spSelectCat, "field 'spSelectCat'", Spinner.class);
        target.etxVideoTitle = Utils.findRequiredViewAsType(source, R.id.etxVideoTitle, "field 'etxVideoTitle'", EditText.class);
        target.etxVideoDescription = Utils.findRequiredViewAsType(source, R.id.etxVideoDescription, "field 'etxVideoDescription'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding works only once; the first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.txtPost = null;
        target.imgBackMain = null;
        target.txtTitle = null;
        target.imgProfilePhoto = null;
        target.imgVideoThumbnail = null;
        target.spSelectCat = null;
        target.etxVideoTitle = null;
        target.etxVideoDescription = null;

        this.target = null;
    }
}
