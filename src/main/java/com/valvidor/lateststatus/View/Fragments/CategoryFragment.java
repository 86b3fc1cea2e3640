/*
 * Shows the post categories in a list, opens a PostFragment for the tapped row, and shows
 * interstitial ads on a timer. onViewCreated binds the view, then reuses the category list kept in
 * MyApplication or fetches it with getCat. getCat's Volley reply is parsed with Gson, padded with
 * a null slot at every eighth index, stored through addToCategory and shown by setUpView.
 * prepareAd runs on view creation and on each resume: it loads a new interstitial and calls
 * showAd, which posts a delayed show on adHandler, and onPause and onDestroyView clear that
 * handler.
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
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.valvidor.lateststatus.Adapters.CategoryAdepter;
import com.valvidor.lateststatus.Helper.ApiUrls;
import com.valvidor.lateststatus.Helper.MyApplication;
import com.valvidor.lateststatus.Helper.RecyclerTouchListener;
import com.valvidor.lateststatus.Model.Categories;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Activities.HomeActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {
    @BindView(R.id.titleDividerNoCustom)
    RecyclerView recycler;
    Unbinder unbinder;
    /**
     * Categories in display order, with null entries at indexes 8, 16, 24 and so on; click
     * positions index straight into this list.
     */
    List<Categories> category;
    CategoryAdepter adepter;
    InterstitialAd ads;
    /**
     * Created by the first showAd call, which prepareAd makes from onViewCreated before onPause or
     * onDestroyView use it.
     */
    Handler adHandler;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_template_big_media, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // With no cached list and no connection, nothing is fetched and only a toast appears, so
        // the list stays empty.
        if (MyApplication.getInstance().getCategoriesArray().isEmpty()) {
            if (isInternetOn())
                getCat();
            else
                Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            // getCat hands its already padded list to addToCategory, so this path does no padding.
            category = MyApplication.getInstance().getCategoriesArray();
            setUpView();

        }
        prepareAd();


    }

    private void setUpView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adepter = new CategoryAdepter(getActivity(), category);
        recycler.setAdapter(adepter);
        recycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Only rows of view type 0 read category.get(position) and open posts; taps on any
                // other view type do nothing.
                if (adepter.getItemViewType(position) == 0) {
                    //Values are passing to activity & to fragment as well
                    PostFragment postFragment = new PostFragment();
                    Bundle bundle = new Bundle();
                    // PostFragment gets the category id under the key "cat_id", and the activity
                    // switches to it under the tag "postFragment" and receives the category name
                    // through setName.
                    bundle.putString("cat_id", category.get(position).getCat_id());
                    postFragment.setArguments(bundle);
                    ((HomeActivity)getActivity()).changeFragment(postFragment,"postFragment");
                    ((HomeActivity) getActivity()).setName(category.get(position).getCat_name());
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    public void getCat() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        // Not cancelable, so the dialog stays up until the success or error listener closes it.
        pDialog.setCancelable(false);
        pDialog.show();
        // Cancel pending requests with the same tag
        MyApplication.getInstance().cancelPendingRequests("string_req");

        // A POST with no body parameters; the tag "string_req" is the same one HomeFragment uses
        // for its requests.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                ApiUrls.cats, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closed before parsing, so the dialog goes away whatever the parse outcome.
                pDialog.cancel();
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must be an object holding the array "post_categories"; otherwise
                    // the JSONException is only printed, and category and the cache stay as they
                    // were.
                    JSONArray jsonArray = jsonObject.getJSONArray("post_categories");
                    Type listType = new TypeToken<ArrayList<Categories>>() {
                    }.getType();
                    category = gson.fromJson(jsonArray.toString(), listType);

                    // The bound is re-read each pass, so the loop also walks over inserted nulls.
                    // Example: 17 categories get nulls at 8 and 16, which shift the later items,
                    // for 19 entries.
                    for (int i = 0; i < category.size(); i++) {
                        if (i > 0 && (i % 8) == 0) {
                            category.add(i, null);
                        }
                    }
                    MyApplication.getInstance().addToCategory(category);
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
                // On failure only a debug log is written and the dialog closed; the list stays
                // empty until the view is created again.
                VolleyLog.d(MyApplication.TAG, "Error: " + error.getMessage());
                pDialog.cancel();

            }
        });
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq,
                "string_req");

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is reported and a fresh interstitial
        // is loaded.
        MyApplication.getInstance().trackScreenView("Category Fragment");
        prepareAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ads != null) {
            // Without the listener, an ad closed while paused neither reloads nor schedules
            // another show; onResume installs a new ad and listener.
            ads.setAdListener(null);
        }
        adHandler.removeCallbacksAndMessages(null);
    }

    //Net connection
    public boolean isInternetOn() {
        ConnectivityManager connec =
                (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);

        // && binds tighter than ||, so this is true when Wi-Fi is connected, or when a mobile
        // network exists and is connected.
        if (connec != null &&
                (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                        connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)) {
            // if connected with internet
            return true;

        }
        return false;
    }


    /**
     * Shows the interstitial 2 minutes (120000 ms) after this call, and only if it has finished
     * loading by then. Otherwise nothing is shown until the next call. Every show is posted to the
     * one adHandler, so onPause and onDestroyView cancel them all.
     */
    public void showAd() {
        if (adHandler == null)
            adHandler = new Handler();
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the ads field when it runs, so it checks whichever ad prepareAd created
                // last, not the one present when the runnable was posted.
                if (ads.isLoaded()) {
                    ads.show();
                }
            }
        }, TimeUnit.MINUTES.toMillis(2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife sets recycler back to null here, and getCat's response listener tests for
        // that before rebuilding the list.
        unbinder.unbind();
        adHandler.removeCallbacksAndMessages(null);
    }


    public void prepareAd() {
        // Each call replaces the field with a new ad and starts loading it, so a resume discards
        // any ad loaded earlier.
        ads = new InterstitialAd(getActivity());
        ads.setAdUnitId(getActivity().getResources().getString(R.string.bottom_sheet_behavior));
        // The request marks one device as a test device; the ad unit id comes from the string
        // resource bottom_sheet_behavior.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("CCFF6A9AE7069F5C6767A18C090C338C").build();
        ads.loadAd(adRequest);

        ads.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After a close, the next ad is requested and another show is posted two minutes
                // out, so ads keep appearing while this listener is set.
                super.onAdClosed();
                AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("4FE380D6B10BB6DBBA45E449D5A60382").build();
                ads.loadAd(adRequest1);
                showAd();

            }

        });
        // The first show is posted right away, before loading can finish; the isLoaded check
        // covers an ad that is not ready by then.
        showAd();
    }


}
