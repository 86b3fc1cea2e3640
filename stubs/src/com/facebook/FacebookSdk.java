package com.facebook;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's entry point. No sign-in service can be had here: the run gives
 * the account to sign in with (setAccount); with none, a login is cancelled.
 */
public class FacebookSdk {
    static JSONObject account;

    public static void sdkInitialize(Context context) {
    }

    /** The account that the next login signs in with, as the Graph API would describe it. */
    public static void setAccount(JSONObject facebookAccount) {
        account = facebookAccount;
    }

    public static JSONObject getAccount() {
        return account;
    }
}
