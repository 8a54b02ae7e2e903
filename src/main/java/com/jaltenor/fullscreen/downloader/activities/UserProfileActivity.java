/*
 * Shows and edits the signed-in user's profile. On creation it fills the screen from values cached
 * in PrefsHelper, then checks the network, fetches the server copy, and rewrites both the cache
 * and the fields. Saving first requires a non-empty name and username, checks the network the same
 * way, and posts the form as multipart data. Both server paths write the same five preference keys
 * and then reload the image and text fields from those keys, which keeps the cache and the screen
 * in step. When there is no network, a dialog that cannot be dismissed offers Retry or closing the
 * activity.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.MultipartBody;

import org.json.JSONObject;

public class UserProfileActivity extends BasePermissionActivity
{

    private static String TAG = UserProfileActivity.class.getSimpleName();
    /**
     * The view fields below are filled in by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgUserProfile)
    CircleImageView imgUserProfile;
    @BindView(R.id.etxName)
    EditText etxName;
    @BindView(R.id.etxUserName)
    EditText etxUserName;
    @BindView(R.id.etxUserBio)
    EditText etxUserBio;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtUserEmail)
    TextView txtUserEmail;
    @BindView(R.id.rlvGlobalProgressbar)
    RelativeLayout rlvGlobalProgressbar;
    @BindView(R.id.txtProfileSave)
    TextView txtProfileSave;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Must run after setContentView, because binding looks the ids up in the inflated layout,
        // and before setupViews, which uses every bound view.
        ButterKnife.bind(this);
        setupViews();

    }


    private void setupViews()
    {
        txtTitle.setText("Profile");
        // Shows the cached image first, with the same drawable used while it loads and when the
        // load fails.
        Glide.with(getApplicationContext())
                .load(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id"))
                .placeholder(R.drawable.smiling)
                .error(R.drawable.smiling)
                .into(imgUserProfile);
        // Fills the fields from the cache so the screen has content before the server replies. The
        // name field reads the profile_img.name key, and the username field reads the user.name
        // key.
        txtUserEmail.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.email.id"));
        etxName.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.name.id"));
        etxUserName.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.name.id"));
        etxUserBio.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.bio.id"));
        txtProfileSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only input that passes validation goes on to the network check and the upload.
                if (validateInput())
                {
                    checkConnectionAndUpdateProfile(UserProfileActivity.this);
                }
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // Runs last, so the views and listeners exist before a server reply can overwrite them.
        checkConnectionAndLoadProfile(UserProfileActivity.this);

    }

    /**
     * Checks name, then username, and stops at the first empty one. For example, with both empty
     * only etxName gets the error and the focus. Bio is never checked. Errors left from an earlier
     * attempt are cleared first, so a corrected field no longer shows one.
     */
    private boolean validateInput()
    {
        boolean result = false;
        etxName.setError(null);
        etxUserName.setError(null);
        View focusView = null;
        if (UiUtils.isNullOrEmpty(etxName.getText().toString()))
        {
            etxName.setError(getString(R.string.error_required));
            result = false;
            focusView = etxName;
        } else if (UiUtils.isNullOrEmpty(etxUserName.getText().toString()))
        {
            etxUserName.setError(getString(R.string.error_required));
            result = false;
            focusView = etxUserName;
        } else
        {
            result = true;
        }
        if (focusView != null)
        {
            focusView.requestFocus();
        }
        return result;
    }


    /**
     * When online, uploads at once. When offline, shows a dialog: Retry checks again and either
     * uploads or shows the dialog again, and Cancel closes the whole activity.
     */
    private void checkConnectionAndUpdateProfile(final Context context)
    {
        if (!UiUtils.checkNetwork(context, false))
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Because the dialog cannot be cancelled, the user has to choose Retry or Cancel.
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false))
                    {
                        // Each retry while still offline creates and shows a new dialog from the
                        // same builder.
                        builder.create().show();
                    } else
                    {
                        updateProfile();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });

            builder.create().show();

        } else
        {
            updateProfile();
        }
    }


    /**
     * Builds a multipart form in which profile_img is an empty string, username is trimmed, and
     * name and bio are sent as typed. The user_id is read from the cached preferences.
     */
    private void updateProfile()
    {
        try
        {
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("profile_img", "")
                    .addFormDataPart("name", etxName.getText().toString())
                    .addFormDataPart("username", etxUserName.getText().toString().trim())
                    .addFormDataPart("user_id", PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.id"))
                    .addFormDataPart("bio", etxUserBio.getText().toString())
                    .build();
            ApiClient apiClient = new ApiClient(this);
            // The endpoint is the configured base URL followed by ProfileUpdate.php. The callbacks
            // drive the progress overlay and refresh the views.
            apiClient.postMultipart(AppConfig.getPreference(this, AppConfig.mainUrlKey) + "ProfileUpdate.php", requestBody, new ApiClient.ApiCallback()
            {
                @Override
                public void onStart()
                {
                    // The overlay stays visible while the request runs and is hidden as the first
                    // step of onResponse.
                    rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String result)
                {
                    Log.e(TAG, "response = " + result);
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    try
                    {
                        // On success, the values the server returns, not the typed ones, become
                        // the cached and displayed profile. If a key is missing, getString throws
                        // and the catch below logs it, leaving the keys written before it already
                        // saved.
                        if (!ApiClient.hasError(UserProfileActivity.this, result, true))
                        {
                            JSONObject jsonObject = ApiClient.parseResponse(result);
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.name.id", jsonObject.getString("username"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.email.id", jsonObject.getString("email_id"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.name.id", jsonObject.getString("name"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id", jsonObject.getString("profile_img"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.bio.id", jsonObject.getString("bio"));
                            Glide.with(getApplicationContext())
                                    .load(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id"))
                                    .placeholder(R.drawable.smiling)
                                    .error(R.drawable.smiling)
                                    .into(imgUserProfile);
                            txtUserEmail.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.email.id"));
                            etxName.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.name.id"));
                            etxUserName.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.name.id"));
                            etxUserBio.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.bio.id"));
                            // Notifies local receivers registered for this action that the profile
                            // changed, with an empty video id extra.
                            Intent intent = new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment");
                            intent.putExtra(AppConstants.EXTRA_VIDEO_ID, "");
                            LocalBroadcastManager.getInstance(UserProfileActivity.this).sendBroadcast(intent);
                            UiUtils.showSnackbar(rlvGlobalProgressbar, "Profile Updated Successfully");
                        }
                        else
                        {
                            // The typed values stay in the fields, so the user can save again
                            // without retyping.
                            UiUtils.showSnackbar(rlvGlobalProgressbar, "Profile Update Failed , Please try again");

                        }


                    } catch (Exception e)
                    {
                        // Parse errors are only logged, and no snackbar is shown; the overlay has
                        // already been hidden.
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e)
        {
            // If building the request throws, the error is only logged, so nothing is sent and no
            // message appears.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same offline dialog flow as checkConnectionAndUpdateProfile but ends in
     * loadProfile. Cancel here closes the screen, leaving only the cached values shown until then.
     */
    private void checkConnectionAndLoadProfile(final Context context)
    {
        if (!UiUtils.checkNetwork(context, false))
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false))
                    {
                        builder.create().show();
                    } else
                    {

                        loadProfile();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });

            builder.create().show();

        } else
        {

            loadProfile();
        }
    }

    /**
     * Fetches the profile for the stored user id as a JSON body. On success it overwrites the
     * cached values and all four fields, including bio. When ApiClient.hasError reports an error,
     * nothing is shown here.
     */
    private void loadProfile()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            // The server looks the profile up by the cached user id alone.
            jsonObject.put("user_id", PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));
            // Built with the application context, whereas the upload's client uses the activity.
            ApiClient apiClient = new ApiClient(getApplicationContext());
            // Posts a JSON string body to GetProfile.php under the configured base URL.
            apiClient.post(AppConfig.getPreference(this, AppConfig.mainUrlKey) + "GetProfile.php", jsonObject.toString(), new ApiClient.ApiCallback()
            {
                @Override
                public void onStart()
                {
                    rlvGlobalProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String result)
                {
                    Log.e(TAG, "response = " + result);
                    rlvGlobalProgressbar.setVisibility(View.GONE);
                    try
                    {
                        if (!ApiClient.hasError(getApplicationContext(), result, false))
                        {
                            // Does the same five-key write and view refresh as after an upload,
                            // but sends no broadcast and shows no snackbar.
                            JSONObject jsonObject = ApiClient.parseResponse(result);
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.name.id", jsonObject.getString("username"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.email.id", jsonObject.getString("email_id"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.name.id", jsonObject.getString("name"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id", jsonObject.getString("profile_img"));
                            PrefsHelper.putString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.bio.id", jsonObject.getString("bio"));
                            Glide.with(getApplicationContext())
                                    .load(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.image.id"))
                                    .placeholder(R.drawable.smiling)
                                    .error(R.drawable.smiling)
                                    .into(imgUserProfile);
                            txtUserEmail.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.email.id"));
                            etxName.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.name.id"));
                            etxUserName.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.name.id"));
                            etxUserBio.setText(PrefsHelper.getString(UserProfileActivity.this, "com.webvedant.video_status.database.user.profile_img.bio.id"));
                        }
                    } catch (Exception e)
                    {
                        // Any exception from parsing or a missing key is only logged, so keys
                        // written before it stay changed.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
