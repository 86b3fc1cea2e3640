/*
 * Shows the user's profile from a social login, or a login layer when no access token exists,
 * along with actions to rate, share and open two web pages, and an interstitial ad on a timer.
 * Login runs in a chain: the button click starts the SDK login and registers a callback, a Graph
 * "me" request fetches the profile, Gson maps it into user, and the profile is saved to
 * PrefManager and posted to the server by login. Only a "1" reply updates the views and saves the
 * login status. The SDK result reaches the callback only through onActivityResult passing it to
 * callbackManager. On each resume a fresh ad is loaded and its display is scheduled two minutes
 * later; after the ad is closed, the ad reloads and the display is scheduled again.
 */
package com.valvidor.lateststatus.View.Fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valvidor.lateststatus.Helper.ApiUrls;
import com.valvidor.lateststatus.Helper.CustomButton;
import com.valvidor.lateststatus.Helper.CustomTextview;
import com.valvidor.lateststatus.Helper.MyApplication;
import com.valvidor.lateststatus.Helper.PrefManager;
import com.valvidor.lateststatus.Model.User;
import com.valvidor.lateststatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends Fragment {

    @BindView(R.id.showCustom)
    CustomTextview name;
    @BindView(R.id.light)
    CustomTextview email;
    @BindView(R.id.notification_main_column)
    CustomTextview gender;
    @BindView(R.id.text_input_password_toggle)
    CircleImageView profileImage;
    @BindView(R.id.title)
    ImageView rate;
    @BindView(R.id.send)
    ImageView share;
    @BindView(R.id.name)
    CustomButton fbButton;
    /**
     * Created in onViewCreated and fed by onActivityResult; login callbacks registered on it fire
     * only through that forwarding.
     */
    private CallbackManager callbackManager;
    @BindView(R.id.search_go_btn)
    LoginButton loginButton;

    Gson gson;
    /**
     * Filled from the Graph reply in facebookLogin and read later by login's success branch.
     */
    User user;
    @BindView(R.id.scrollIndicatorUp)
    LinearLayout layer;
    @BindView(R.id.textSpacerNoTitle)
    CustomTextview pp;

    @BindView(R.id.scrollView)
    RelativeLayout layout;

    Unbinder unbinder;
    @BindView(R.id.textSpacerNoTitles)
    CustomTextview tndc;
    PrefManager prefManager;
    InterstitialAd ads;
    /**
     * Replaced on every showAd call, so onPause and onDestroyView cancel only the latest scheduled
     * display.
     */
    Handler adHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.notification_media_cancel_action, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        callbackManager = CallbackManager.Factory.create();
        // Routes the login activity result to this fragment's onActivityResult instead of the
        // activity's.
        loginButton.setFragment(this);
        loginButton.setReadPermissions("public_profile email publish_actions");

        prefManager = new PrefManager(getActivity());

        // Token presence alone decides the branch, and the fields shown come from the values saved
        // by the last successful Graph reply.
        if (isFacebookLoggedIn()) {
            name.setText(prefManager.getUSERNAME());
            email.setText(prefManager.getEMAIL());
            gender.setText(prefManager.getGENDER());
            Picasso.with(getActivity())
                    .load(prefManager.getPICTURE())
                    .placeholder(2131165322)
                    .error(2131165322)
                    .into(profileImage);
        } else {
            // Shows the layer that prompts for login; login's success branch hides it again.
            layer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending ad display before the views go away.
        adHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @OnClick({R.id.name, R.id.send, R.id.title, R.id.textSpacerNoTitle, R.id.textSpacerNoTitles})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name:
                if (isInternetOn()) {
                    // Both steps run on each click: the click starts the SDK login, and the
                    // callback is registered on the same callbackManager before the result arrives
                    // through onActivityResult.
                    loginButton.performClick();
                    facebookLogin(loginButton, callbackManager);
                    // Hidden while logging in. Cancel, SDK error, an empty Graph reply, a refused
                    // or failed server login and a JSON parse failure all show it again.
                    fbButton.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title:
                // Tries the store app's market scheme first; if no app handles it, startActivity
                // throws ActivityNotFoundException and the web store page opens instead.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack once the user leaves it,
                // and the other two flags open it in its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" +
                                    getActivity().getPackageName())));
                }
                break;
            case R.id.send:
                // A plain-text send intent carrying the app's store link for any app that accepts
                // shared text.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                String text = "For More Fun And Latest Status Please Download Latest Status App From Google Play Store  https://play.google.com/store/apps/details?id=com.valvidor.lateststatus";
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
                getActivity().startActivity(whatsappIntent);
                break;
            case R.id.textSpacerNoTitle:
                // The privacy and terms labels each open a web page in the browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/privacy.html"));
                startActivity(browserIntent);
                break;
            case R.id.textSpacerNoTitles:
                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/term.html"));
                startActivity(browserIntent1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the callback registered in facebookLogin would never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts params to ApiUrls.login. The reply's "response" field decides the outcome: "0" shows
     * the server message and brings the login button back, "1" completes login, and any other
     * value does nothing. A failed request also brings the button back. Needs user already set by
     * facebookLogin.
     */
    public void login(final Map<String, String> params) {

        // Tag for the request on the shared queue, which allows it to be matched later by tag.
        String string_req = "string_req";

        // The dialog cannot be cancelled, so it blocks the screen until the success or error
        // listener closes it.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                ApiUrls.login, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Closes the dialog before the view check, so it is dismissed even when the screen
                // is already gone.
                pDialog.cancel();
                // The views are unbound if the screen was left before the reply.
                if (layout == null)
                    return;
                prefManager = new PrefManager(getActivity());
                try {
                    JSONObject res = new JSONObject(response);

                    // matches compares the whole string, so only exactly "0" or "1" count; for
                    // example, "01" falls into neither branch. A reply that has no "response" key
                    // throws JSONException and brings the button back.
                    if (res.getString("response").matches("0")) {
                        Snackbar.make(layout, res.getString("message"), Snackbar.LENGTH_LONG).show();
                        fbButton.setVisibility(View.VISIBLE);
                    } else if (res.getString("response").matches("1")) {
                        MyApplication.getInstance().trackEvent("Login", "Login", "Login Done");
                        prefManager.setLoginStatus(true);
                        // The details shown come from the Graph profile in user, not from the
                        // server reply.
                        name.setText(user.getName());
                        email.setText(user.getEmail());
                        gender.setText(user.getGender());
                        layer.setVisibility(View.GONE);
                        Picasso.with(getActivity())
                                .load(user.getPicture().getData().getUrl())
                                .placeholder(2131165322)
                                .error(2131165322)
                                .into(profileImage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fbButton.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(MyApplication.TAG, "Error: " + error.getMessage());
                pDialog.cancel();
                // The views may already be unbound here, so fbButton is checked before use.
                if (fbButton != null)
                    fbButton.setVisibility(View.VISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as the form-encoded POST body.
                return params;
            }

        };
        MyApplication.getInstance().addToRequestQueue(strReq, string_req);
    }

    public void facebookLogin(LoginButton login, CallbackManager callbackManager) {
        login.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // If there is no current token, the success callback does nothing further.
                if (AccessToken.getCurrentAccessToken() != null) {
                    GraphRequest request = GraphRequest.newMeRequest(AccessToken
                                    .getCurrentAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    // Reads the parsed body from the GraphResponse, which is null
                                    // when the Graph request failed.
                                    JSONObject jsonObject = response.getJSONObject();
                                    String json = jsonObject != null ? jsonObject.toString() : null;
                                    if (json != null) {
                                        gson = new Gson();
                                        // Gson maps the reply's keys onto User, so the requested
                                        // field names must match User's fields.
                                        user = gson.fromJson(json, User.class);

                                        // The profile is saved before the server call, so it
                                        // persists even if the server rejects the login or the
                                        // screen is left.
                                        prefManager.setUSERNAME(user.getName());
                                        prefManager.setEMAIL(user.getEmail());
                                        prefManager.setGENDER(user.getGender());
                                        prefManager.setPICTURE(user.getPicture()
                                                .getData().getUrl());

                                        Map<String, String> params = new HashMap<>();
                                        params.put("name", user.getName());
                                        params.put("email", user.getEmail());
                                        params.put("gender", user.getGender());
                                        params.put("picture", user.getPicture()
                                                .getData().getUrl());
                                        params.put("fbid", user.getId());
                                        // Sends the token held in PrefManager along with the
                                        // profile fields.
                                        params.put("token", prefManager.getToken());
                                        // The views are unbound if the screen was left before
                                        // the Graph reply; the profile stays saved.
                                        if (layout != null)
                                            login(params);
                                    } else if (layout != null) {
                                        fbButton.setVisibility(View.VISIBLE);
                                        Snackbar snackbar = Snackbar
                                                .make(layout, "Something Wrong! ", Snackbar.LENGTH_LONG)
                                                .setAction("RETRY", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The retry action repeats the same two steps as the
                                                        // login button's click handler.
                                                        loginButton.performClick();
                                                        facebookLogin(loginButton, callbackManager);
                                                    }
                                                });

                                        snackbar.setActionTextColor(Color.RED);
                                        snackbar.show();
                                    }
                                }
                            });
                    Bundle parameters = new Bundle();
                    // These fields set what User receives; picture.type(large) fills
                    // picture.data.url with the large image.
                    parameters.putString("fields", "id,name,email,gender,picture.type(large)");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }

            @Override
            public void onCancel() {
                // The cancel and error callbacks use layout with no null check, so they assume the
                // views are still bound.
                Snackbar.make(layout, "Login Canceled! ", Snackbar.LENGTH_LONG).show();
                fbButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(FacebookException exception) {
                Snackbar snackbar = Snackbar
                        .make(layout, "Something Wrong! ", Snackbar.LENGTH_LONG)
                        .setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loginButton.performClick();
                                facebookLogin(loginButton, callbackManager);
                            }
                        });

                snackbar.setActionTextColor(Color.RED);
                snackbar.show();
                fbButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Account Fragment");
        // Each resume builds a new InterstitialAd and schedules its display.
        prepareAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ads != null) {
            // Detaches the listener, so closing an ad while paused neither reloads it nor
            // schedules another display.
            ads.setAdListener(null);
        }
        // Cancels a display still pending from showAd.
        adHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Creates a new Handler and posts one display after TimeUnit.MINUTES.toMillis(2), which is
     * 120000 ms. If the ad has not loaded by then, nothing shows and nothing is scheduled again
     * until the next resume.
     */
    public void showAd() {
        adHandler = new Handler();
        adHandler.postDelayed(new Runnable() {

            public void run() {
                if (ads.isLoaded()) {
                    ads.show();
                }
            }
        }, TimeUnit.MINUTES.toMillis(2));
    }

    /**
     * Returns true when either the Wi-Fi or the mobile network reports CONNECTED; the mobile entry
     * is null-checked before its state is read.
     */
    public boolean isInternetOn() {
        // Get Connectivity Manager class object from Systems Service
        ConnectivityManager connec = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                        NetworkInfo.State.CONNECTED)) {

            // if connected with internet

            return true;

        } else {

            return false;
        }
    }

    /**
     * Reads the SDK's current token, which is held in memory; it does not ask the server.
     */
    public boolean isFacebookLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }


    public void prepareAd() {
        ads = new InterstitialAd(getActivity());
        // The ad unit id is read from a string resource.
        ads.setAdUnitId(getActivity().getResources().getString(R.string.bottom_sheet_behavior));
        AdRequest adRequest = new AdRequest.Builder()

                .addTestDevice("CCFF6A9AE7069F5C6767A18C090C338C")
                .build();

        ads.loadAd(adRequest);
        // Closing an ad loads a new one and schedules another display, so ads repeat about every
        // two minutes while the fragment stays resumed.
        ads.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder()

                        .addTestDevice("4FE380D6B10BB6DBBA45E449D5A60382")
                        .build();
                ads.loadAd(adRequest);
                showAd();
            }
        });
        showAd();
    }
}
