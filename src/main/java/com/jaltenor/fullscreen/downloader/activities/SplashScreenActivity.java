/*
 * Runs the launch checks that decide where the app goes next. onCreate goes full screen and calls
 * initializeScreen, which binds the views, stores the version code, sets up the application object
 * and then waits for a network connection before posting to the account-suspend endpoint. That
 * reply either reveals the update panel, shows a suspend dialog that cannot be dismissed, using
 * the message field it just filled, or calls checkAppRedirect. The redirect reply either opens an
 * outside link or calls openMainAfterDelay, which sets up login and the base URL and opens
 * MainActivity after 3000 ms. Each server call starts only from the previous step's callback.
 */
package com.jaltenor.fullscreen.downloader.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jaltenor.fullscreen.downloader.R;
import com.jaltenor.fullscreen.downloader.network.ApiClient;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.sociallogin.AppDelegate;
import com.jaltenor.fullscreen.downloader.sociallogin.manager.SocialLoginManager;
import com.jaltenor.fullscreen.downloader.utils.AppConfig;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.DeviceIdUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************************************************
 * SPLASH SCREEN
 ************************************************************************************/
public class SplashScreenActivity extends BasePermissionActivity {
    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    /**
     * The Application object cast to AppDelegate; assigned and used only in initAppDelegate.
     */
    private AppDelegate appDelegate;

    /**
     * These three views stay null until ButterKnife.bind runs in initializeScreen, so listeners
     * and visibility changes must come after that call.
     */
    @BindView(R.id.btnUpdate)
    TextView btnUpdate;
    @BindView(R.id.btnNotnow)
    TextView btnNotnow;
    @BindView(R.id.relativeUpdate)
    RelativeLayout relativeUpdate;
    /**
     * Text of the last suspend reply's msg field; set in checkAccountSuspend's callback before any
     * branch, so showSuspendDialog always shows that same reply's text.
     */
    String message;

    /**
     * Check internet connection
     */
    private void checkInternetConnection() {
        // When offline, the dialog built here ignores back and outside taps. Retry checks again
        // and either reopens a dialog from the same builder or moves on to checkAccountSuspend,
        // while Cancel finishes the splash.
        if (!UiUtils.checkNetwork(this, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!UiUtils.checkNetwork(SplashScreenActivity.this, false)) {
                        // The clicked dialog is already closed by its button, so a fresh one from
                        // the same builder is shown and Retry can be pressed any number of times.
                        builder.create().show();
                    } else {
                        checkAccountSuspend();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
        } else {
            // Online at the first check, so the suspend check starts with no dialog.
            checkAccountSuspend();
        }
    }

    /**
     * Copies this package's versionCode into the shared AppConstants.versionCode, which
     * checkAccountSuspend sends as version; if the package lookup fails, the field keeps its prior
     * value.
     */
    private void storeVersionCode() {
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConstants.versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize screen actions
     */
    private void initializeScreen() {
        // Binding must come first, because btnUpdate, btnNotnow and relativeUpdate are used
        // further down.
        ButterKnife.bind(this);
        Log.e(TAG, "Url ID:" + PrefsHelper.getString(this, "com.webvedant.video_status.database.user.id"));

        // Version code and delegate setup run before checkInternetConnection, because when online
        // it builds the suspend request at once and reads AppConstants.versionCode at that moment.
        storeVersionCode();
        initAppDelegate();
        checkInternetConnection();
        DeviceIdUtils.getDeviceId(this);

        // Fetches the Firebase instance token only to log it; the listener is tied to this
        // activity, so the Tasks API drops it if the activity stops first.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(SplashScreenActivity.this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        Log.e("newToken", newToken);
                    }
                });
        printHashKey();
        // Update opens this app's store page through a market: URI while the splash stays open
        // underneath.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        btnUpdate.setBackgroundResource(R.color.colorAccent);
        // Not now hides the update panel and opens MainActivity directly. It skips
        // checkAppRedirect and openMainAfterDelay, so their social login setup, AppConstants.init
        // and base URL setup do not run on this path.
        btnNotnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeUpdate.setVisibility(View.GONE);
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Initialize AppDelegate
     */
    private void initAppDelegate() {
        // The cast works only if the manifest's application class is AppDelegate; otherwise it
        // throws ClassCastException during onCreate.
        appDelegate = (AppDelegate) getApplication();
        appDelegate.initialize();
        appDelegate.configure();
    }

    /**
     * Open main activity after some seconds
     */
    private void openMainAfterDelay() {
        // Enable Social Login Manager
        SocialLoginManager socialLoginManager = SocialLoginManager.getInstance();
        // Reached only when the suspend reply said no update and not suspended, and the redirect
        // reply's redirect was the string false.
        socialLoginManager.initialize(this);
        AppConstants.init();
        // Overwrites the stored base URL with a fixed value, then applies it through
        // updateMainUrl. The suspend and redirect requests earlier in this launch used whatever
        // value was stored before.
        AppConfig.savePreference(this, AppConfig.mainUrlKey, "https://api-host.example/user_video/");
        AppConfig.updateMainUrl(this);
        // A no-argument Handler uses the calling thread's looper. After 3000 ms it closes the
        // splash and starts MainActivity.
        new Handler().postDelayed(new Runnable() {

            /*
             * Exit splash screen and open the app
             */
            @Override
            public void run() {
                // finish only schedules destruction, so the activity can still start MainActivity
                // on the next lines.
                finish();

                Intent mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
                SplashScreenActivity.this.startActivity(mainIntent);
            }
        }, 3000);
    }

    /**
     * The dialog has no buttons and cancellation is off, so startup stops on it with the server's
     * message shown.
     */
    private void showSuspendDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        adb.setMessage(message);
        AlertDialog alertDialog = adb.create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Susspend");
        alertDialog.show();
    }

    /**
     * Posts this package's name to AppUserUrl.php under the stored base URL. A reply that
     * ApiClient.hasError flags ends the flow, and so does onError, which is empty. Otherwise,
     * redirect equal to the string false continues to openMainAfterDelay. Any other value opens
     * redirect_url with ACTION_VIEW, and the splash stays open.
     */
    public void checkAppRedirect() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("package_name", getApplication().getPackageName());
            ApiClient apiClientUserUrlCall = new ApiClient(this);
            String Url = AppConfig.getPreference(this, AppConfig.mainUrlKey) + "AppUserUrl.php";
            apiClientUserUrlCall.post(Url, jsonObject.toString(), new ApiClient.ApiCallback() {

                @Override
                public void onError() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        if (ApiClient.hasError(SplashScreenActivity.this, response, false)) {
                            return;
                        }
                        new Gson();
                        final JSONObject jsonObject = ApiClient.parseResponse(response);
                        // redirect_url is read for this log before redirect is tested. A reply
                        // without it therefore throws JSONException into the outer catch, even
                        // when redirect is false.
                        Log.e(TAG, "redirect_url" + jsonObject.getString("redirect_url"));
                        if (jsonObject.getString("redirect").equals("false")) {
                            Log.e(TAG, "RedirectStartApp");
                            openMainAfterDelay();
                        } else {
                            try {
                                // Any failure to open the link, such as no app able to view it, is
                                // ignored.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jsonObject.getString("redirect_url"))));
                            } catch (Exception ex) {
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

    /**
     * Sends the stored user id, or the number 0 when the id is the empty string, together with the
     * version code to Account_Suspend.php. For an empty id and version code 7, the body is
     * {"user_id":0,"version":7}. An exception while building the request is only logged, and the
     * splash stays as it is.
     */
    public void checkAccountSuspend() {
        try {
            final JSONObject jsonObject = new JSONObject();
            if (PrefsHelper.getString(SplashScreenActivity.this, "com.webvedant.video_status.database.user.id").equals("")) {
                jsonObject.put("user_id", 0);
            } else {
                jsonObject.put("user_id", PrefsHelper.getString(SplashScreenActivity.this, "com.webvedant.video_status.database.user.id"));
            }
            jsonObject.put("version", AppConstants.versionCode);
            final String suspendUrl = AppConfig.getPreference(SplashScreenActivity.this, AppConfig.mainUrlKey) + "Account_Suspend.php";
            ApiClient apiClientUserUrlCall = new ApiClient(SplashScreenActivity.this);
            apiClientUserUrlCall.post(suspendUrl, jsonObject.toString(), new ApiClient.ApiCallback() {

                @Override
                public void onError() {
                    Log.e(TAG, "Url suspend:" + suspendUrl);
                    Log.e(TAG, "Url suspend ID:" + PrefsHelper.getString(SplashScreenActivity.this, "com.webvedant.video_status.database.user.id"));
                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "responseSuspend = " + response);
                    try {
                        // The reply must hold a data object with msg, update and suspended. A
                        // missing key throws JSONException, which is only logged. onError also
                        // only logs, so in both cases the splash stays on screen.
                        JSONObject jsonObject = new JSONObject(response);
                        final JSONObject jsonObjectSuspend = jsonObject.getJSONObject("data");
                        message = jsonObjectSuspend.getString("msg");
                        if (jsonObjectSuspend.getString("update").equals("false")) {
                            if (jsonObjectSuspend.getString("suspended").equals("false")) {
                                checkAppRedirect();
                            } else if (jsonObjectSuspend.getString("suspended").equals("true")) {
                                Log.e(TAG, "Account Susspend");
                                showSuspendDialog();
                            }
                        } else {
                            // Any update value other than the string false lands here, whatever
                            // suspended says.
                            relativeUpdate.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requestWindowFeature must run before setContentView, as the platform requires.
     * initializeScreen then needs the inflated layout for ButterKnife.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        initializeScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * For each signing certificate, logs the Base64 form of its SHA digest at info level. Flag 0
     * is Base64.DEFAULT, so the logged text ends with a newline. A failed package lookup or a
     * missing algorithm is only logged.
     */
    public void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i(TAG, "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "printHashKey()", e);
        } catch (Exception e) {
            Log.e(TAG, "printHashKey()", e);
        }
    }

}
