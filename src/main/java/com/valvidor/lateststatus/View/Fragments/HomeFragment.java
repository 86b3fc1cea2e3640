/*
 * Shows the home feed of status posts in a list, pages in more as the user scrolls, and shows
 * interstitial ads on a timer. onViewCreated takes the list kept in MyApplication, fetches the
 * first page with getHome(), or, when offline, rebuilds the list from the last response saved in
 * PrefManager. Each page is padded with a null slot at every index divisible by 8 and stored
 * through addToArray. Scrolling calls getHome(offset, size), which appends to the same list and
 * uses count as the server offset. prepareAd and showAd schedule ads, and onResume and onPause
 * start and stop them.
 */
package com.valvidor.lateststatus.View.Fragments;

import android.app.ProgressDialog;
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
import com.valvidor.lateststatus.Helper.PrefManager;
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

public class HomeFragment extends Fragment {

    @BindView(R.id.titleDividerNoCustom)
    RecyclerView recycler;
    /**
     * Posts in display order, with null slots at indexes 8, 16, 24 and so on; setUpView builds the
     * adapter from this list.
     */
    List<PostHome> posts;
    Unbinder unbinder;
    HomeAdepter homeAdepter;
    /**
     * Number of real posts held, nulls excluded; sent as the offset of the next page.
     */
    int count;
    /**
     * Reads back the raw first-page response that getHome() saves, for starts without a
     * connection.
     */
    PrefManager prefManager;
    InterstitialAd ads;
    Handler adHandler;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.notification_template_big_media_custom, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);


        prefManager = new PrefManager(getActivity());
        posts = new ArrayList<PostHome>();
        if (MyApplication.getInstance().getArray().isEmpty()) {
            if (isInternetOn())
                getHome();
            else {
                // The saved text is parsed exactly like a first-page reply, so the offline list
                // matches what was last fetched.
                if (!prefManager.getJson().isEmpty()) {
                    try {
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject(prefManager.getJson());
                        JSONArray jsonArray = jsonObject.getJSONArray("default_status");
                        Type listType = new TypeToken<ArrayList<PostHome>>() {
                        }.getType();
                        posts = gson.fromJson(jsonArray.toString(), listType);
                        // Taken before padding, so it counts real posts only. Example: 20 posts
                        // give count 20, then nulls at 8 and 16 make 22 entries.
                        count = posts.size();
                        for (int i = 0; i < posts.size(); i++) {
                            if (i > 0 && (i % 8) == 0) {
                                posts.add(i, null);
                            }
                        }
                        MyApplication.getInstance().addToArray(posts);
                        setUpView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();

            }

        } else {
            posts = MyApplication.getInstance().getArray();
            // The next page starts after the posts already kept; the ad-slot nulls don't count.
            count = posts.size() - Collections.frequency(posts, null);
            setUpView();
        }
    }

    private void setUpView() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(mLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        homeAdepter = new HomeAdepter(getActivity(), posts);
        recycler.setAdapter(homeAdepter);
        recycler.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // count is the server offset, and totalItemsCount is the index where the new
                // page's padding starts.
                if (isInternetOn())
                    getHome(String.valueOf(count), totalItemsCount);
                else {
                    Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_SHORT).show();

                }
            }
        });


    }

    /**
     * First page: a POST without parameters, whose reply replaces posts entirely.
     */
    public void getHome() {

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Cancel pending requests with the same tag
        MyApplication.getInstance().cancelPendingRequests("string_req");

        StringRequest strReq = new StringRequest(Request.Method.POST,
                ApiUrls.home, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                // The response is saved before parsing so a later offline start can rebuild the
                // list from it. A response that fails to parse is still saved. The application
                // context is used because the fragment may have left its activity by now.
                PrefManager prefManager = new PrefManager(MyApplication.getInstance());
                prefManager.setJson(response);
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must hold the array "default_status"; otherwise the JSONException
                    // is printed and posts and count keep their old values.
                    JSONArray jsonArray = jsonObject.getJSONArray("default_status");
                    Type listType = new TypeToken<ArrayList<PostHome>>() {
                    }.getType();
                    posts = gson.fromJson(jsonArray.toString(), listType);
                    count = posts.size();
                    for (int i = 0; i < posts.size(); i++) {
                        if (i > 0 && (i % 8) == 0) {
                            posts.add(i, null);
                        }
                    }
                    MyApplication.getInstance().addToArray(posts);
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
                pDialog.dismiss();

            }
        });
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq,
                "string_req");

    }

    /**
     * Next page, appended to posts in place; size is the totalItemsCount from the scroll listener,
     * and padding checks start at that index.
     */
    public void getHome(final String offset, final int size) {

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Cancel pending requests with the same tag
        MyApplication.getInstance().cancelPendingRequests("string_req");

        StringRequest strReq = new StringRequest(Request.Method.POST,
                ApiUrls.home, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("default_status");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject finalObject = jsonArray.getJSONObject(i);
                        // Each post is built from "content", "post_id" and "cat_name"; an entry
                        // missing one throws, ending the loop with the posts added so far left
                        // unpadded and the adapter not notified.
                        posts.add(new PostHome(finalObject.getString("content"), finalObject.getString("post_id"), finalObject.getString("cat_name")));

                    }
                    // Taken after appending: every post shown so far, without the ad-slot nulls of
                    // earlier pages.
                    count = posts.size() - Collections.frequency(posts, null);
                    // Padding uses absolute indexes, so the every-8 pattern continues across
                    // pages. Example: 22 entries (20 posts, 2 nulls) plus 10 new posts make 32;
                    // count becomes 30, and starting at 22 the loop inserts nulls at 24 and 32,
                    // for 34 entries.
                    for (int i = size; i < posts.size(); i++) {
                        if (i > 0 && (i % 8) == 0) {
                            posts.add(i, null);
                        }
                    }
                    MyApplication.getInstance().addToArray(posts);
                    homeAdepter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(MyApplication.TAG, "Error: " + error.getMessage());
                pDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as form fields of the POST body; the first-page request sends
                // none.
                Map<String, String> params = new HashMap<String, String>();
                params.put("offset", offset);

                return params;
            }
        };
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq,
                "string_req");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reports the screen and loads a fresh interstitial with a show scheduled.
        MyApplication.getInstance().trackScreenView("Home Fragment");

        prepareAd();
    }

    //Net connection
    public boolean isInternetOn() {
        ConnectivityManager connec =
                (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        // && binds tighter than ||: true when Wi-Fi is connected, or when a mobile network exists
        // and is connected.
        if (connec != null &&
                (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                        connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)) {
            // if connected with internet
            return true;

        }
        return false;
    }


    public void showAd() {
        // A new Handler on every call, tied to the calling thread's looper; the show runs two
        // minutes later on that thread.
        adHandler = new Handler();
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the ads field at run time, so it checks the ad prepareAd created most
                // recently.
                if (ads.isLoaded()) {
                    ads.show();
                }
            }
        }, TimeUnit.MINUTES.toMillis(2));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recycler to null, which the first-page listener tests before calling
        // setUpView.
        unbinder.unbind();
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ads != null) {
            // An ad closed while paused then neither reloads nor posts another show; onResume sets
            // up a new ad and listener.
            ads.setAdListener(null);
        }
        adHandler.removeCallbacksAndMessages(null);

    }


    public void prepareAd() {
        // Each call replaces the field with a newly loading ad, dropping any ad loaded before.
        ads = new InterstitialAd(getActivity());
        ads.setAdUnitId(getActivity().getResources().getString(R.string.bottom_sheet_behavior));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("CCFF6A9AE7069F5C6767A18C090C338C").build();
        ads.loadAd(adRequest);

        ads.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After a close, the next ad is requested and another show is posted two minutes
                // out.
                AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("4FE380D6B10BB6DBBA45E449D5A60382").build();
                ads.loadAd(adRequest1);
                showAd();


            }
        });
        // The first show is posted at once; if loading hasn't finished within two minutes, that
        // show is skipped.
        showAd();
    }


}
