/*
 * Sets SocialLoginActivity's three view fields and attaches click listeners that call
 * loginwithGoogle and loginwithFacebook. DebouncingOnClickListener drops rapid repeat clicks
 * before doClick runs. The two button views are kept in fields so unbind can remove their
 * listeners after clearing the view fields and before dropping the target.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltenor.fullscreen.downloader.R;

public class SocialLoginActivity_ViewBinding<T extends SocialLoginActivity> implements Unbinder {
    protected T target;

    private View loginGoogleView;

    private View loginFacebookView;

    /**
     * target is final because the anonymous listeners below capture it and call its methods.
     */
    public SocialLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.signInLayout = Utils.findRequiredViewAsType(source, R.id.activity_sign_in, "field 'signInLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.txtPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy'", TextView.class);
        View view;
        // The button is looked up only to attach its listener; it has no field on the activity.
        view = Utils.findRequiredView(source, R.id.login_google, "method 'loginwithGoogle'");
        loginGoogleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginwithGoogle(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_facebook, "method 'loginwithFacebook'");
        loginFacebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginwithFacebook(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding works only once; a second call throws because target has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.signInLayout = null;
        target.progressBar = null;
        target.txtPrivacyPolicy = null;

        // Removing the listeners drops their captured references to the activity, so the views no
        // longer keep it reachable.
        loginGoogleView.setOnClickListener(null);
        loginGoogleView = null;
        loginFacebookView.setOnClickListener(null);
        loginFacebookView = null;

        this.target = null;
    }
}
