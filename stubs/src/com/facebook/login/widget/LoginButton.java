package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's login button. A click stands for the Facebook login screen: its result
 * comes back later through the fragment's onActivityResult, as the SDK's would, and the callback
 * manager hands it to the registered callback. The account given by FacebookSdk.setAccount signs
 * in; with none, the login is cancelled.
 */
public class LoginButton extends Button {
    public static final int REQUEST_CODE = 64206;
    private Fragment fragment;
    private String[] permissions;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject account = FacebookSdk.getAccount();
                        int result = account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
                        if (account != null) {
                            AccessToken.setCurrentAccessToken(new AccessToken(account.optString("id")));
                        }
                        if (fragment != null) fragment.onActivityResult(REQUEST_CODE, result, null);
                    }
                });
            }
        });
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }
}
