package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a Graph API request. The me-request answers, on the main thread, the fields that
 * its "fields" parameter names, read from the signed-in account (FacebookSdk.setAccount); a field
 * like picture.type(large) is answered by the account's picture. Without a signed-in account the
 * reply has no body.
 */
public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = answer();
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    private JSONObject answer() {
        JSONObject account = FacebookSdk.account;
        if (token == null || account == null || !token.getUserId().equals(account.optString("id"))) {
            return null;
        }
        JSONObject me = new JSONObject();
        String fields = parameters.getString("fields", "id");
        try {
            for (String field : fields.split(",")) {
                String name = field.trim().split("\\.")[0];
                if (account.has(name)) me.put(name, account.get(name));
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }
}
