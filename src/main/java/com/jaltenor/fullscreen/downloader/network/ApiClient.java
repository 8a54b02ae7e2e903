/*
 * Sends POST requests through one shared OkHttp client and delivers each outcome to an ApiCallback
 * on the main thread. onStart comes first, then onResponse with the body text; when the call or
 * the body read fails, onError comes before an onResponse with an empty string. Static helpers
 * then judge the text by its success flag and pull out its data object.
 */
package com.jaltenor.fullscreen.downloader.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public ApiClient(Context context) {
    }

    public void post(String url, String json, ApiCallback callback) {
        send(url, RequestBody.create(JSON, json), callback);
    }

    public void postMultipart(String url, MultipartBody body, ApiCallback callback) {
        send(url, body, callback);
    }

    /**
     * Any HTTP status, 404 or 500 included, reaches onResponse with its body, because OkHttp
     * reports only transport failures through onFailure; the body's success flag is judged by
     * hasError.
     */
    private void send(String url, RequestBody body, final ApiCallback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        // Every callback goes through the same main-thread queue, so when send is called off the
        // main thread, onStart is still posted ahead of any response.
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                        callback.onResponse("");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String text = response.body().string();
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(text);
                        }
                    });
                } catch (IOException e) {
                    // A failed body read takes the failure path, so the caller still gets onError
                    // followed by onResponse.
                    onFailure(call, e);
                }
            }
        });
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /**
     * Returns false only for a JSON object whose success flag is true; a missing flag counts as
     * false. Example: {"success":false,"message":"Bad"} shows Bad as a toast when showMessage is
     * set and returns true.
     */
    public static boolean hasError(Context context, String response, boolean showMessage) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("success")) {
                return false;
            }
            if (showMessage) {
                Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // empty or not JSON: reported as an error
        }
        return true;
    }

    public static JSONObject parseResponse(String response) throws JSONException {
        // Throws JSONException when the text is not an object or holds no object under data; a
        // false from hasError does not guarantee that data is present.
        return new JSONObject(response).getJSONObject("data");
    }

    public abstract static class ApiCallback {
        public void onStart() {
        }

        public void onError() {
        }

        public abstract void onResponse(String response);
    }
}
