/*
 * Signs the user in with Google or Facebook, registers the account with the app's server, and
 * stores the returned profile in shared preferences. Each provider's result becomes a UserModel,
 * which is given to SocialLoginManager and then passed through handleUser to loginToServer.
 * onCreate must call setupSignIn before onStart, because onStart uses googleApiClient for a silent
 * sign-in that can log a returning Google user in without a tap. A successful server login
 * restarts the app's launch activity and finishes this one.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.sociallogin.helper.FacebookLoginHelper;
import com.jaltenor.fullscreen.downloader.sociallogin.manager.SocialLoginManager;
import com.jaltenor.fullscreen.downloader.sociallogin.model.UserModel;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginActivity extends BasePermissionActivity implements FacebookLoginHelper.FacebookLoginListener, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = SocialLoginActivity.class.getSimpleName();
    private FacebookLoginHelper facebookLoginHelper;
    private GoogleApiClient googleApiClient;

    /**
     * Copies name, email, id and photo URL from the account; an absent photo becomes an empty
     * string. A model is always returned, even if a getter throws partway through.
     */
    private UserModel createGoogleUser(GoogleSignInAccount acct) {

        Log.i(TAG, "Google Login : True2" + acct.getPhotoUrl());
        UserModel user = new UserModel();
        try {
            user.name = acct.getDisplayName();
            user.email = acct.getEmail();
            user.id = acct.getId();
            user.photoUrl = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
            Log.i(TAG, "Google Login : True1" + user.photoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    @BindView(R.id.activity_sign_in)
    RelativeLayout signInLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.txtPrivacyPolicy)
    TextView txtPrivacyPolicy;

    /**
     * Hides the sign-in buttons while the Facebook flow runs. showError or the server response
     * shows them again.
     */
    private void showProgress(int color) {
        progressBar.setVisibility(View.VISIBLE);
        signInLayout.setVisibility(View.GONE);

    }


    /**
     * Only a successful result goes on to the server login; a failed result does nothing visible.
     * A null result throws inside the try and is only logged.
     */
    private void handleGoogleResult(GoogleSignInResult result) {
        try {
            if (result.isSuccess()) {

                UserModel model = createGoogleUser(result.getSignInAccount());
                if (model != null) {
                    SocialLoginManager.getInstance().setUser(model);
                    handleUser(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleUser(UserModel model) {


        loginToServer(model);


    }

    /**
     * Reads name, email and id from the Graph response JSON and builds the picture URL from the
     * id. A missing key throws and stops filling, so later fields stay null. Example: with no
     * email, name is set but email, id and photoUrl stay null, and the model is still returned.
     */
    private UserModel createFacebookUser(GraphResponse response) {

        UserModel user = new UserModel();
        try {
            JSONObject object = response.getJSONObject();

            Log.e(TAG, "fb :  " + object.toString());
            user.name = object.getString("name");
            user.email = object.getString("email");
            user.id = object.getString("id");
            user.photoUrl = "https://graph.facebook.com/" + object.getString("id") + "/picture?type=large";

            Log.i(TAG, "Facebook Login : True");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;


    }

    /**
     * Posts email, name, photo URL, device id and Firebase token to UserLogin.php. On an accepted
     * response it saves the profile and restarts the app; otherwise it shows a snackbar.
     */
    private void loginToServer(final UserModel user) {
        try {
            JSONObject object = new JSONObject();
            object.put("email_id", user.email);
            object.put("username", user.name);
            object.put("profile_img", user.photoUrl);
            object.put("device_id", DeviceIdUtils.getDeviceId(this));
            object.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            Log.e(TAG, "userLogin:" + object.toString());
            ApiClient apiClient = new ApiClient(this);
            apiClient.post(AppConfig.getPreference(this, AppConfig.mainUrlKey) + "UserLogin.php", object.toString(), new ApiClient.ApiCallback() {

                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    // The progress bar is hidden and the buttons are shown before the response is
                    // checked, so the user can try again after any failure.
                    progressBar.setVisibility(View.GONE);
                    signInLayout.setVisibility(View.VISIBLE);
                    try {
                        if (!ApiClient.hasError(SocialLoginActivity.this, response, true)) {
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            // Saves the login flag and six profile values. Each getString throws
                            // if its key is missing, which skips the restart but keeps any values
                            // already written.
                            PrefsHelper.putBoolean(SocialLoginActivity.this, "is_login", true);
                            PrefsHelper.putString(SocialLoginActivity.this, "com.webvedant.video_status.database.user.id", jsonObject.getString("user_id"));
                            PrefsHelper.putString(SocialLoginActivity.this, "com.webvedant.video_status.database.user.name.id", jsonObject.getString("username"));
                            PrefsHelper.putString(SocialLoginActivity.this, "com.webvedant.video_status.database.user.email.id", jsonObject.getString("email_id"));
                            PrefsHelper.putString(SocialLoginActivity.this, "com.webvedant.video_status.database.user.profile_img.name.id", jsonObject.getString("name"));
                            PrefsHelper.putString(SocialLoginActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id", jsonObject.getString("profile_img"));
                            PrefsHelper.putString(SocialLoginActivity.this, "com.webvedant.video_status.database.user.profile_img.bio.id", jsonObject.getString("bio"));
                            // The server's username replaces the provider's name in the in-memory
                            // user.
                            user.name = jsonObject.getString("username");
                            if (user != null)
                                SocialLoginManager.getInstance().setUser(user);
                            // Restarts the app at its launch activity, with
                            // FLAG_ACTIVITY_CLEAR_TOP, and finishes this screen.
                            final Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                                    getBaseContext().getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            UiUtils.showSnackbar(progressBar, "Login Failed , Please try again");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used for Facebook errors: shows the message and puts the sign-in buttons back.
     */
    private void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);

        signInLayout.setVisibility(View.VISIBLE);

    }

    private void setupSignIn() {
        String text = "<a href =\"http://app.example/terms.html\">Privacy Policy.</a>";
        txtPrivacyPolicy.setText(Html.fromHtml("By singing up,you confirm that you agree to our terms and have read and understood our " + text));
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // Google sign-in also requests the email, which is sent to the server as email_id.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage connects and disconnects the client with this activity's lifecycle, and
        // reports connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        facebookLoginHelper = new FacebookLoginHelper(this, this);
    }

    /**
     * Builds the user from the Graph response and runs the same path as Google: store in
     * SocialLoginManager, then log in to the server.
     */
    @Override
    public void onFacebookResult(GraphResponse response) {
        Log.e(TAG, "************  FB  **********");
        UserModel model = createFacebookUser(response);
        if (model != null) {
            SocialLoginManager.getInstance().setUser(model);
            handleUser(model);
        }

    }

    @Override
    public void onFacebookError(String error) {
        showError(error);
    }

    @OnClick(R.id.login_facebook)
    public void loginwithFacebook(View view) {
        facebookLoginHelper.login();
        // Progress is shown after login starts, and only for Facebook; the Google button shows
        // none.
        showProgress(R.color.fb_color);
    }

    @OnClick(R.id.login_google)
    public void loginwithGoogle(View view) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // Request code 7 must match the check in onActivityResult.
        startActivityForResult(signInIntent, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the Facebook helper first, whatever its request code; only code 7
        // is also treated as a Google result.
        facebookLoginHelper.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 7) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            handleGoogleResult(result);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are only logged; the buttons stay usable.
        Log.d(TAG, "onConnectionFailed:" + connectionResult.getErrorMessage());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_social_login);
        ButterKnife.bind(this);
        setupSignIn();


    }


    @Override
    public void onStart() {
        super.onStart();

        // Tries a silent Google sign-in on each start. A cached result is handled at once;
        // otherwise the progress bar shows until the callback runs. Any success goes through
        // handleGoogleResult to the server login.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        if (opr.isDone()) {
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleGoogleResult(result);
            Log.e(TAG, "************  GMAIL1  **********");
        } else {
            progressBar.setVisibility(View.VISIBLE);
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    progressBar.setVisibility(View.GONE);
                    handleGoogleResult(googleSignInResult);
                }
            });
            Log.e(TAG, "************  GMAIL2  **********");
        }
    }
}
