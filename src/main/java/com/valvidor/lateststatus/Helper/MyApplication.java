/*
 * Sets a static instance in onCreate, which lets any class reach the shared Volley queue, the
 * Firebase Analytics calls and the three cached lists. The queue is made lazily on first use, and
 * requests are tagged so that they can be cancelled by tag. Each list setter replaces the whole
 * list rather than appending to it.
 */
package com.valvidor.lateststatus.Helper;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvidor.lateststatus.Model.Categories;
import com.valvidor.lateststatus.Model.PostHome;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: one Volley queue for every request, the analytics hand-off, and the lists the
 * tabs keep while the app runs so that coming back to a tab shows them without a request.
 */
public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;
    /**
     * These start empty rather than null, so a tab can iterate its list before any request has
     * finished.
     */
    private List<PostHome> array = new ArrayList<>();
    private List<Categories> categoriesArray = new ArrayList<>();
    private List<Categories> imgArray = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getInstance returns null until the application's onCreate has run.
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use from the application context, so the queue outlives any activity and
        // every later caller shares it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) reaches every
        // request queued without a tag of its own.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If nothing was ever queued there is nothing to cancel, and checking the field avoids
        // building a queue just to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Logged as its own event: Firebase Analytics reserves the name screen_view for itself.
     */
    public void trackScreenView(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        FirebaseAnalytics.getInstance(this).logEvent("app_screen", bundle);
    }

    /**
     * The action becomes the event's name, with the category and label sent as the item_category
     * and item_name parameters.
     */
    public void trackEvent(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
        FirebaseAnalytics.getInstance(this).logEvent(action, bundle);
    }

    public List<PostHome> getArray() {
        return array;
    }

    public void addToArray(List<PostHome> posts) {
        // The caller's list object is kept as given, so later changes to it show up here as well.
        array = posts;
    }

    public List<Categories> getCategoriesArray() {
        return categoriesArray;
    }

    public void addToCategory(List<Categories> categories) {
        categoriesArray = categories;
    }

    public List<Categories> getImgArray() {
        return imgArray;
    }

    public void addImgCategory(List<Categories> categories) {
        imgArray = categories;
    }
}
