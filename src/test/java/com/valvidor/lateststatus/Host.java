package com.valvidor.lateststatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.google.android.gms.measurement.AppMeasurement;
import com.valvidor.lateststatus.Helper.MyApplication;
import com.valvidor.lateststatus.View.Activities.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the tests need of the host: the backend stand-in, the main looper run until the app's
 * replies have come, and the network switched off.
 */
public final class Host {
    private Host() {
    }

    public static void startBackend() throws Exception {
        BackendServer.start(System.getProperty("lateststatus.baseUrl"));
    }

    /**
     * Runs the main looper until the condition holds, moving the clock on as time passes (delayed
     * work, such as Picasso's batches, waits for it); fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** HomeActivity, started and with the first page of its feed loaded. */
    public static HomeActivity homeLoaded() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> !MyApplication.getInstance().getArray().isEmpty());
        return activity;
    }

    /** The fragment shown in the activity's content area, once pending changes have run. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.enterAlwaysCollapsed);
    }

    /**
     * Selects bottom-navigation items one after another, with nothing run between them, and gives
     * the fragment shown.
     */
    public static <T extends Fragment> T selectTab(FragmentActivity activity, int... items) {
        for (int item : items) {
            ((BottomNavigationView) activity.findViewById(R.id.showHome)).setSelectedItemId(item);
        }
        return shown(activity);
    }

    public static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Offline on a device without a mobile radio: Wi-Fi is off and there is no mobile network. */
    public static void goOfflineWithoutMobileRadio() {
        goOffline();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    /** A tap in the middle of the row at that adapter position. */
    public static void tap(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        waitFor(() -> recycler.getLayoutManager().findViewByPosition(position) != null);
        View row = recycler.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown view under root has this text. */
    public static boolean showsText(View root, String text) {
        if (!root.isShown()) return false;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * A click, then the main looper run: ButterKnife's click listeners ignore every click until
     * the one before has re-enabled them from the looper.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Names and screen names of the events that reach Firebase Analytics from now on. The app's
     * normal permissions are granted first, as a device grants them at install.
     */
    public static List<String> analyticsEvents() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        AppMeasurement.getInstance(RuntimeEnvironment.getApplication()).registerOnMeasurementEventListener(
                (origin, name, params, timestamp) -> events.add(name + ":" + params.getString("screen_name",
                        params.getString("item_name"))));
        return events;
    }
}
