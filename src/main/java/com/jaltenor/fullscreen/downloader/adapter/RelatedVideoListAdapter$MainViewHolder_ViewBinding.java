/*
 * Assigns the five view fields of a RelatedVideoListAdapter.MainViewHolder from views looked up by
 * id under the cell's root view, and nulls them on unbind. unbind also clears the stored target,
 * so calling it twice throws IllegalStateException.
 */
package com.jaltenor.fullscreen.downloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

public class RelatedVideoListAdapter$MainViewHolder_ViewBinding<T extends RelatedVideoListAdapter.MainViewHolder> implements Unbinder {
    protected T target;

    public RelatedVideoListAdapter$MainViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different class, and names the
        // field from the quoted text.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", LinearLayout.class);
        target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
        target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
        // txtVideoViews reads the view with id txtVideoLanguage. That id must stay in step with
        // the field's @BindView annotation and with the cell layout.
        target.txtVideoViews = Utils.findRequiredViewAsType(source, R.id.txtVideoLanguage, "field 'txtVideoViews'", TextView.class);
        target.imgVideoImage = Utils.findRequiredViewAsType(source, R.id.imgVideoImage, "field 'imgVideoImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cardView = null;
        target.txtVideoName = null;
        target.txtCategoryName = null;
        target.txtVideoViews = null;
        target.imgVideoImage = null;

        this.target = null;
    }
}
