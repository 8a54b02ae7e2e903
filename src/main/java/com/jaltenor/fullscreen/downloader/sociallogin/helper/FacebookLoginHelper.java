/*
 * Connects the Facebook SDK login flow to one activity and a listener. The constructor registers a
 * callback on the shared LoginManager through this helper's CallbackManager. login() opens the
 * login screen asking for public_profile and email, and the host activity must pass its
 * onActivityResult calls to this helper for the outcome to arrive. A success starts an
 * asynchronous Graph "me" request for id, name and email, and its raw response goes to
 * onFacebookResult. A cancel or an error reaches onFacebookError as a message.
 */
package com.jaltenor.fullscreen.downloader.sociallogin.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jaltenor.fullscreen.downloader.R;

import org.json.JSONObject;

import java.util.Arrays;

public class FacebookLoginHelper {

    private final Activity activity;
    /**
     * Results reach the callback below only through this manager, so the activity result must be
     * forwarded here.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public FacebookLoginHelper(final Activity activity, final FacebookLoginListener listener) {
        this.activity = activity;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // The whole GraphResponse is passed on, and a failed Graph request also
                        // lands here with its error inside the response.
                        listener.onFacebookResult(response);
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                listener.onFacebookError(activity.getString(R.string.facebook_login_cancelled));
            }

            @Override
            public void onError(FacebookException error) {
                listener.onFacebookError(error.getMessage());
            }
        });
    }

    public void login() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public interface FacebookLoginListener {
        void onFacebookResult(GraphResponse response);

        void onFacebookError(String error);
    }
}
