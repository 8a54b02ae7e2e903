// Stand-in for the Facebook SDK core (GraphRequest): the "me" request answers at once with the asked fields
// (among id, name and email) of the token's account that are not empty.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    private static final List<String> FIELDS = Arrays.asList("id", "name", "email");
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        JSONObject object = new JSONObject();
        try {
            for (String field : parameters.getString("fields").split(",")) {
                int i = FIELDS.indexOf(field);
                if (i >= 0 && !accessToken.account[i].isEmpty()) object.put(field, accessToken.account[i]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onCompleted(object, new GraphResponse(object));
    }

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}
