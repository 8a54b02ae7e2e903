// Stand-in for the Facebook SDK core (GraphRequest): the "me" request answers at once with the asked fields
// (id, name, email, picture; default id,name) of the token's account that are not empty.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    private static final List<String> FIELDS = Arrays.asList("id", "name", "email", "picture");
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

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
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                int i = FIELDS.indexOf(field.trim());
                String value = i < 0 ? "" : accessToken.account[i];
                if (!value.isEmpty()) object.put(field.trim(), i == 3 ? new JSONObject().put("data", new JSONObject().put("url", value)) : value);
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
