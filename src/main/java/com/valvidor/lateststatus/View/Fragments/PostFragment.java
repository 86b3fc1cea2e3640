/*
 * Shows one category's posts in a vertical list that loads more as the user scrolls, with an
 * interstitial ad on a timer. onViewCreated sends the first request with the cat_id argument. Its
 * reply replaces posts, pads it with null entries at every eighth position, and only then builds
 * the RecyclerView, the adapter and the endless-scroll listener. Each later page posts cat_id plus
 * an offset taken from count, appends to the same list, pads the new tail and refreshes the
 * adapter. onResume loads a fresh ad and schedules it two minutes out, while onPause and
 * onDestroyView clear the scheduled show.
 */
package com.valvidor.lateststatus.View.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvidor.lateststatus.Adapters.HomeAdepter;
import com.valvidor.lateststatus.Helper.ApiUrls;
import com.valvidor.lateststatus.Helper.EndlessScrollListener;
import com.valvidor.lateststatus.Helper.MyApplication;
import com.valvidor.lateststatus.Model.PostHome;
import com.valvidor.lateststatus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostFragment extends Fragment {
    @BindView(R.id.titleDividerNoCustom)
    RecyclerView recycler;
    /**
     * Set by ButterKnife.bind in onViewCreated and released in onDestroyView, which sets recycler
     * back to null.
     */
    Unbinder unbinder;
    /**
     * Holds the posts plus null entries at every eighth position. The first page replaces the
     * whole list, and later pages add to it in place because the adapter holds this same list.
     */
    List<PostHome> posts;
    /**
     * Number of real posts received so far, with the null slots left out.
     */
    int count;
    HomeAdepter homeAdepter;
    InterstitialAd ads;
    /**
     * Created in showAd; onPause and onDestroyView clear its pending show.
     */
    Handler adHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_template_big_media_narrow_custom, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before anything reads recycler.
        unbinder = ButterKnife.bind(this, view);
        posts = new ArrayList<>();
        if (isInternetOn()) {
            Map<String, String> params = new HashMap<>();
            // Expects the fragment arguments to carry cat_id; the first request sends no offset.
            params.put("cat_id", getArguments().getString("cat_id"));
            getPost(params);
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void showAd() {
        // Waits two minutes, then shows the interstitial only if it has finished loading; if it
        // has not, nothing is shown and nothing retries until the next prepareAd or ad close.
        adHandler = new Handler();
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ads.isLoaded()) {
                    ads.show();
                }
            }
        }, TimeUnit.MINUTES.toMillis(2));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clears pending ad shows so none fires once the view is gone.
        adHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called only from the first page's reply, after posts holds that page. The adapter is given
     * the posts list itself, so later pages must append to posts, not replace it, or the adapter
     * would stop seeing them.
     */
    private void setUpView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(mLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        homeAdepter = new HomeAdepter(getActivity(), posts);
        recycler.setAdapter(homeAdepter);
        // totalItemsCount from the listener is passed on as the index where null padding of the
        // new page begins.
        recycler.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (isInternetOn()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("cat_id", getArguments().getString("cat_id"));
                    // count, the number of posts shown so far, is sent as the offset of the next
                    // page.
                    params.put("offset", String.valueOf(count));
                    getPost(params,totalItemsCount);
                } else {
                    Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void getPost(final Map<String, String> params) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Tag used to cancel the request
        String tag_string_req = "string_req";
        // Both getPost methods use this one tag, so starting either cancels any request of theirs
        // still pending.
        MyApplication.getInstance().cancelPendingRequests(tag_string_req);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                ApiUrls.getContent, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.cancel();
                try {
                    Gson gson = new Gson();
                    // The reply must be an object holding a default_status array. A bad reply
                    // throws JSONException, which is only printed, so the dialog closes and the
                    // list stays empty.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("default_status");
                    Type listType = new TypeToken<ArrayList<PostHome>>() {
                    }.getType();
                    posts = gson.fromJson(jsonArray.toString(), listType);
                    // Taken before the nulls go in, so it counts posts only.
                    count = posts.size();
                    // The loop also visits entries shifted by each insert. With 20 posts, a null
                    // goes in at 8 (size 21), then at 16 (size 22), and the loop ends at 21: nulls
                    // sit at 8 and 16.
                    for (int i = 0; i < posts.size(); i++) {
                        if (i > 0 && i % 8 == 0) {
                            posts.add(i, null);
                        }
                    }
                    // The view is gone (recycler unbound) if the screen was left before the reply.
                    if (recycler != null)
                        setUpView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(MyApplication.TAG, "Error: " + error.getMessage());
                // Only the dialog closes; the list is left as it was and nothing is retried.
                pDialog.cancel();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form fields in the POST body.
                return params;
            }

        };

        MyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Loads a later page; size is the list length before this page, where padding starts.
     */
    public void getPost(final Map<String, String> params,final int size) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Tag used to cancel the request
        String tag_string_req = "string_req";
        MyApplication.getInstance().cancelPendingRequests(tag_string_req);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                ApiUrls.getContent, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.cancel();
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("default_status");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // A missing content, post_id or cat_name field throws and stops the loop,
                        // leaving the posts already added in the list.
                        posts.add(new PostHome(object.getString("content"), object.getString("post_id"), object.getString("cat_name")));
                    }
                    // Every post shown so far, without the ad-slot nulls of earlier pages.
                    count = posts.size() - Collections.frequency(posts, null);
                    // Scans only the new tail. If size is 22 (20 posts, nulls at 8 and 16) and 10
                    // posts arrive, nulls go in at 24 and 32, ending at 34 entries, and count was
                    // 32 − 2 = 30.
                    for (int i = size; i < posts.size(); i++) {
                        if (i > 0 && i % 8 == 0) {
                            posts.add(i, null);
                        }
                    }

                    // A full refresh is used because nulls may have been inserted in the middle of
                    // the new entries.
                    homeAdepter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(MyApplication.TAG, "Error: " + error.getMessage());
                pDialog.cancel();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

        };

        MyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new ad is built and scheduled on every resume.
        MyApplication.getInstance().trackScreenView("Post Fragment");
        prepareAd();
    }

    /**
     * True when Wi-Fi reports connected, or when mobile network info exists and reports connected.
     */
    public boolean isInternetOn() {
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        //If connec is null return false else true
        return connec != null && ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no listener, closing an ad no longer reloads it or restarts the timer.
        if (ads != null)
            ads.setAdListener(null);
        adHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a new interstitial, registers a test device, starts loading and schedules a show.
     * Each time an ad closes another is loaded and the two-minute timer restarts, so ads keep
     * cycling while the fragment is resumed.
     */
    public void prepareAd() {
        ads = new InterstitialAd(getActivity());
        ads.setAdUnitId(getActivity().getResources().getString(R.string.bottom_sheet_behavior));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("CCFF6A9AE7069F5C6767A18C090C338C")
                .build();
        ads.loadAd(adRequest);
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
