/*
 * Shows photo categories in a two-column grid. The categories are fetched once from a POST
 * endpoint and cached in the application object, so later visits skip the network. onViewCreated
 * binds the views and either loads the list or reuses the cached one. setUpView then wires the
 * grid and the tap handling that opens a per-category photo screen. Separately, each onResume
 * builds a fresh interstitial ad and schedules it to show after a delay, and onPause and
 * onDestroyView cancel that pending show.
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
import android.support.v7.widget.GridLayoutManager;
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
import com.valvidor.lateststatus.Adapters.PhotoCategoryAdepter;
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

public class PhotosFragment extends Fragment {
    @BindView(R.id.titleDividerNoCustom)
    RecyclerView recycler;
    /**
     * Set by ButterKnife.bind in onViewCreated; onDestroyView calls unbind on it, which clears the
     * recycler field.
     */
    Unbinder unbinder;
    PhotoCategoryAdepter adepter;
    /**
     * Shared with the application cache and holds null entries at every third index after 0,
     * inserted by getCat, so positions line up with the full-width grid slots.
     */
    List<Categories> category;
    InterstitialAd ads;
    /**
     * Set by showAd, which onResume reaches through prepareAd before onPause or onDestroyView
     * clear it.
     */
    Handler adHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_template_big_media_narrow, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // An empty cache means a fetch is needed; without a connection only a toast appears and
        // the grid is never set up.
        if (MyApplication.getInstance().getImgArray().isEmpty()) {
            if (isInternetOn()) {
                getCat();
            } else {
                Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The cached list already carries its null gaps, so it goes straight to the adapter.
            category = MyApplication.getInstance().getImgArray();
            setUpView();
        }
    }

    private void setUpView() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 3, 6 and so on take both columns and the rest take one each; for
                // example, positions 1 and 2 share a row and position 3 fills a row alone.
                return position % 3 == 0 ? 2 : 1;
            }
        });
        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        adepter = new PhotoCategoryAdepter(getActivity(), category);
        recycler.setAdapter(adepter);
        recycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Only items the adapter reports as view type 0 open the photo screen; taps on
                // other types do nothing.
                if (adepter.getItemViewType(position) == 0) {
                    PhotosViewFragment viewFragment = new PhotosViewFragment();
                    Bundle bundle = new Bundle();
                    // The category id is the only argument the detail fragment receives.
                    bundle.putString("cat_id", category.get(position).getCat_id());
                    viewFragment.setArguments(bundle);
                    ((HomeActivity) getActivity()).changeFragment(viewFragment, "viewFragment");
                    // The title uses only the first word of the name, so "Nature Walk" gives
                    // "Nature Picture".
                    String[] name = category.get(position).getCat_name().split("\\s+");
                    ((HomeActivity) getActivity()).setName(name[0] + " Picture");
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    public void getCat() {
        // The non-cancelable dialog blocks the screen until the success or error listener cancels
        // it.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Drops any queued request under the same tag, so repeated calls keep at most one fetch
        // with that tag in flight.
        MyApplication.getInstance().cancelPendingRequests("string_req");
        StringRequest strReq = new StringRequest(Request.Method.POST, ApiUrls.cats, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.cancel();
                try {
                    Gson gson = new Gson();
                    JSONObject object = new JSONObject(response);
                    JSONArray categoryArray = object.getJSONArray("post_categories");
                    Type listType = new TypeToken<ArrayList<Categories>>() {
                    }.getType();
                    category = gson.fromJson(categoryArray.toString(), listType);
                    // Inserts null at each index divisible by 3 after 0 while the list grows, and
                    // the bound rereads the size on each pass so inserted slots are counted. With
                    // seven items a to g the result is a,b,c,null,d,e,null,f,g.
                    for (int i = 0; i < category.size(); i++) {
                        if (i > 0) {
                            if (i % 3 == 0) {
                                category.add(i, null);

                            }
                        }
                    }
                    // Caching here lets later visits reuse the list even when this view is already
                    // gone.
                    MyApplication.getInstance().addImgCategory(category);
                    // The view is gone (recycler unbound) if the screen was left before the reply.
                    if (recycler != null)
                        setUpView();
                } catch (JSONException e) {
                    // A malformed reply leaves the cache untouched; the dialog was already
                    // cancelled above.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(MyApplication.TAG, "Error: " + error.getMessage());
                // On failure nothing is cached, so the next visit with an empty cache fetches
                // again.
                pDialog.cancel();
            }
        })


        ;

        MyApplication.getInstance().addToRequestQueue(strReq, "string_req");
    }

    public void showAd() {
        adHandler = new Handler();
        // The show is attempted once, two minutes after scheduling; if the ad has not loaded by
        // then, nothing is shown.
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ads.isLoaded())
                    ads.show();
            }
        }, TimeUnit.MINUTES.toMillis(2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops a scheduled ad show from firing after the view is gone.
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Category Fragment");
        // Every resume replaces the ad and starts a new two-minute countdown.
        prepareAd();
    }

    /**
     * Returns true when Wi-Fi or mobile data reports CONNECTED; the mobile entry is null-checked
     * before its state is read.
     */
    public boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)) {

            // if connected with internet
            return true;

        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the listener stops a closed ad from reloading and rescheduling itself while
        // paused.
        if(ads!=null){
            ads.setAdListener(null);
        }

        // Cancels the pending show; the next onResume schedules a new one.
        adHandler.removeCallbacksAndMessages(null);
    }

    public void prepareAd() {
        ads = new InterstitialAd(getActivity());
        // The ad unit id comes from a string resource.
        ads.setAdUnitId(getActivity().getResources().getString(R.string.bottom_sheet_behavior));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("CCFF6A9AE7069F5C6767A18C090C338C")
                .build();
        ads.loadAd(adRequest);
        // After each close the ad reloads and a fresh two-minute countdown starts, so ads keep
        // recurring while the screen stays resumed.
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
