/*
 * Lets the user give a title, description and category to the video at
 * AppConstants.uploadFilePath, then hands those values to the rest of the app through static
 * fields on AppConstants. On creation it binds the views, creates the two empty category lists,
 * and loads categories from the server. If the device is offline, it first shows a retry/cancel
 * dialog. The server's list gets a placeholder entry at index 0, so a spinner position is also an
 * index into categories and position 0 means nothing is chosen. Posting validates the fields,
 * checks the network, writes the chosen values, sets AppConstants.isUploadVideo and finishes; no
 * upload request is sent from here.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.model.CategoryDetail;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareVideoActivity extends BasePermissionActivity {
    private static final String TAG = ShareVideoActivity.class.getSimpleName();
    @BindView(R.id.txtPost)
    TextView txtPost;
    @BindView(R.id.imgBackMain)
    ImageView imgBackMain;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgProfilePhoto)
    ImageView imgProfilePhoto;
    @BindView(R.id.imgVideoThumbnail)
    ImageView imgVideoThumbnail;
    @BindView(R.id.spSelectCat)
    Spinner spSelectCat;
    @BindView(R.id.etxVideoTitle)
    EditText etxVideoTitle;
    @BindView(R.id.etxVideoDescription)
    EditText etxVideoDescription;
    /**
     * Parallel lists: categoryNames.get(i) is the display name of categories.get(i), and the
     * spinner adapter is built from categoryNames. Both must stay in the same order so that a
     * spinner position can index categories directly.
     */
    ArrayList<CategoryDetail> categories;
    ArrayList<String> categoryNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        ButterKnife.bind(this);
        // setupViews reads the bound view fields, so it must run after ButterKnife.bind.
        setupViews();
    }

    /**
     * Loads categories at once when online; otherwise shows a dialog that cannot be cancelled.
     * Retry checks again and, if still offline, shows a new dialog from the same builder. Cancel
     * casts context to Activity and finishes it, so context must be an Activity.
     */
    private void checkInternetThenLoad(final Context context) {
        if (!UiUtils.checkNetwork(context, false)) {
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(context, false))
                        builder.create().show();
                    else
                        loadCategories();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadCategories();
        }
    }

    /**
     * Posts the Firebase token and device id as JSON to AppCategoryList.php under the configured
     * base URL, and fills the lists and spinner in the callback. The lists are appended to and
     * never cleared, so this expects to run once, after setupViews has created them.
     */
    private void loadCategories() {

        try {
            JSONObject object = new JSONObject();
            object.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            object.put("device_id", DeviceIdUtils.getDeviceId(this));
            ApiClient apiClient = new ApiClient(this);
            apiClient.post(AppConfig.getPreference(this, AppConfig.mainUrlKey) + "AppCategoryList.php", object.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        // Only a response that ApiClient.hasError accepts is parsed. Rejected
                        // responses and any thrown exception are only logged, and the spinner
                        // stays empty.
                        if (!ApiClient.hasError(ShareVideoActivity.this, response, false)) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);
                            try {
                                // Gson maps each element of the Category_list array to a
                                // CategoryDetail. A missing array throws JSONException, which is
                                // caught below, so the spinner is not filled.
                                ArrayList<CategoryDetail> categoriesList = gson.fromJson(jsonObject.getJSONArray("Category_list").toString(), new TypeToken<ArrayList<CategoryDetail>>() {
                                }.getType());
                                // The placeholder goes in only when parsing produced a list, which
                                // keeps index 0 reserved. Example: a server list of 3 categories
                                // gives 4 entries, and index 0 has id -1.
                                if (categoriesList != null) {
                                    // Placeholder entry shown first in the spinner
                                    CategoryDetail all = new CategoryDetail();
                                    all.categoryId = "-1";
                                    all.categoryImage = "All";
                                    all.categoryName = "Please Select Category";
                                    categories.add(all);
                                    categories.addAll(categoriesList);

                                }
                                // Names are copied in list order so categoryNames matches
                                // categories index for index.
                                for (int i = 0; i < categories.size(); i++) {
                                    categoryNames.add(categories.get(i).categoryName);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ShareVideoActivity.this, android.R.layout.simple_spinner_item, categoryNames);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spSelectCat.setAdapter(dataAdapter);
                                Log.e(TAG, "Size " + categories.size());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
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

    private void setupViews() {
        // The lists must exist before checkInternetThenLoad, because the load callback appends to
        // them.
        categories = new ArrayList<>();
        categoryNames = new ArrayList<>();
        checkInternetThenLoad(this);
        txtTitle.setText("Post");
        // Shows the profile image URL that SocialLoginActivity saves under this preference key
        // after a server login. The drawable is used while loading and if the load fails.
        com.bumptech.glide.Glide.with(getApplicationContext()).load(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.image.id")).placeholder(R.drawable.smiling).error(R.drawable.smiling).into(imgProfilePhoto);
        imgBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The thumbnail comes from the picked file path; the holder drawable covers an empty or
        // unreadable path.
        com.bumptech.glide.Glide.with(this).load(AppConstants.uploadFilePath).placeholder(R.drawable.holder).error(R.drawable.holder).into(imgVideoThumbnail);
        txtPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With valid input and no network, a dialog's Retry stores the values once the
                // network is back. Its Cancel only dismisses, so this screen stays open, unlike
                // the category dialog, which finishes the activity.
                if (validateInput()) {
                    if (!UiUtils.checkNetwork(ShareVideoActivity.this, false)) {
                        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ShareVideoActivity.this);
                        builder.setCancelable(false);
                        builder.setMessage(R.string.error_internet_check);
                        builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Log.d(TAG, "onClick");
                                if (!UiUtils.checkNetwork(ShareVideoActivity.this, false))
                                    builder.create().show();
                                else {
                                    // validateInput has already required a position above 0, so
                                    // this index names a real category and not the placeholder.
                                    AppConstants.selectedCategoryId = categories.get(spSelectCat.getSelectedItemPosition()).categoryId;
                                    AppConstants.selectedCategoryName = categories.get(spSelectCat.getSelectedItemPosition()).categoryName;
                                    AppConstants.uploadTitle = etxVideoTitle.getText().toString();
                                    AppConstants.videoDescription = etxVideoDescription.getText().toString();
                                    AppConstants.isUploadVideo = true;
                                    finish();
                                }
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        // These static fields are this screen's only output. isUploadVideo is set
                        // after the other four values, just before the activity finishes.
                        AppConstants.selectedCategoryId = categories.get(spSelectCat.getSelectedItemPosition()).categoryId;
                        AppConstants.selectedCategoryName = categories.get(spSelectCat.getSelectedItemPosition()).categoryName;
                        AppConstants.uploadTitle = etxVideoTitle.getText().toString();
                        AppConstants.videoDescription = etxVideoDescription.getText().toString();
                        AppConstants.isUploadVideo = true;
                        finish();
                    }
                } else if (UiUtils.isNullOrEmpty(AppConstants.uploadFilePath)) {
                    UiUtils.showSnackbar(txtPost, "Please Pick Up Video");
                }
            }
        });
    }

    /**
     * Checks the title, then the category, then the description, and stops at the first failure.
     * An empty text field gets an inline error and focus. A category position of 0 (placeholder)
     * or -1 (nothing selected, for example an empty spinner) shows a snackbar and returns at once.
     */
    private boolean validateInput() {
        boolean cancel = false;
        View focusView = null;
        // Clears errors from an earlier attempt so that only the current failure is marked.
        etxVideoTitle.setError(null);
        etxVideoDescription.setError(null);
        if (UiUtils.isNullOrEmpty(etxVideoTitle.getText().toString())) {
            etxVideoTitle.setError(getString(R.string.error_required));
            focusView = etxVideoTitle;
            cancel = true;
        } else if (spSelectCat.getSelectedItemPosition() <= 0) {
            UiUtils.showSnackbar(etxVideoTitle, "Please Select Category");
            return false;
        } else if (UiUtils.isNullOrEmpty(etxVideoDescription.getText().toString())) {
            etxVideoDescription.setError(getString(R.string.error_required));
            focusView = etxVideoDescription;
            cancel = true;
        }
        // Whenever cancel is true, focusView has been set in the same branch, so it is never null
        // here.
        if (cancel) {
            focusView.requestFocus();
            return false;
        }
        return true;
    }
}
