/*
 * Tests the account tab, reached by loading the home feed and then selecting R.id.showTitle:
 * Facebook login through a test account set on FacebookSdk, the login sent on to the server,
 * refusal, cancellation and offline cases, the saved-profile view, and the intents from the rate,
 * share and page buttons. Clicks go through Host.click so the looper runs between clicks and the
 * next one is accepted. Replies from the backend, started once for the class, are awaited with
 * Host.waitFor, and each test signs out afterwards so the next one starts logged out.
 */
package com.valvidor.lateststatus.View.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import backend.BackendServer;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.valvidor.lateststatus.Helper.PrefManager;
import com.valvidor.lateststatus.Host;
import com.valvidor.lateststatus.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    /**
     * One picture URL is used both in the Facebook test account and in the checks on prefs and on
     * the backend's stored user.
     */
    private static final String PICTURE = "http://127.0.0.1:18089/picture/5.png";

    @BeforeClass
    public static void backend() throws Exception {
        Host.startBackend();
    }

    /**
     * Clearing both the SDK account and the current access token matters: a token left set puts
     * the tab in its logged-in state, which is exactly how loggedInShowsTheSavedProfile opens it.
     */
    @After
    public void signOut() {
        FacebookSdk.setAccount(null);
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Host.homeLoaded waits until the feed's first page is in MyApplication before the tab is
     * switched.
     */
    private static AccountFragment accountTab() {
        return Host.selectTab(Host.homeLoaded(), R.id.showTitle);
    }

    /**
     * Builds the profile JSON with the picture nested as picture.data.url; passing an empty id is
     * how serverRefusalShowsItsMessageAndTheButtonAgain gets the server to refuse.
     */
    private static JSONObject account(String id) throws Exception {
        return new JSONObject().put("id", id).put("name", "Asha Rao").put("email", "asha@mail.test")
                .put("gender", "female").put("picture", new JSONObject().put("data", new JSONObject().put("url", PICTURE)));
    }

    @Test
    public void facebookLoginSavesTheProfileLogsInToTheServerAndShowsIt() throws Exception {
        // A push token saved before login; the backend's stored user for id 1001 must later carry
        // it, so the login request includes the saved token.
        new PrefManager(RuntimeEnvironment.getApplication()).setToken("push-token-1");
        FacebookSdk.setAccount(account("1001"));
        AccountFragment account = accountTab();
        assertEquals(View.VISIBLE, account.layer.getVisibility());
        // The listener is registered before the click, since it only collects events from the
        // moment it is added.
        List<String> analytics = Host.analyticsEvents();

        Host.click(account.fbButton);
        // The layer going GONE marks the profile as shown; the analytics wait then expects the
        // event joined as name and item or screen name, "Login:Login Done".
        Host.waitFor(() -> account.layer.getVisibility() == View.GONE);
        Host.waitFor(() -> analytics.contains("Login:Login Done"));

        assertEquals("Asha Rao", account.name.getText().toString());
        assertEquals("asha@mail.test", account.email.getText().toString());
        assertEquals("female", account.gender.getText().toString());
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        assertEquals("Asha Rao", prefs.getUSERNAME());
        assertEquals(PICTURE, prefs.getPICTURE());
        JsonObject stored = BackendServer.user("1001");
        assertEquals("push-token-1", stored.get("token").getAsString());
        assertEquals(PICTURE, stored.get("picture").getAsString());
    }

    @Test
    public void serverRefusalShowsItsMessageAndTheButtonAgain() throws Exception {
        FacebookSdk.setAccount(account(""));
        AccountFragment account = accountTab();

        Host.click(account.fbButton);
        // The refusal text is searched for in every shown view under the window's decor view, so
        // it passes wherever the message appears.
        Host.waitFor(() -> Host.showsText(account.getActivity().getWindow().getDecorView(), "Facebook id is missing"));

        assertEquals(View.VISIBLE, account.layer.getVisibility());
        assertEquals(View.VISIBLE, account.fbButton.getVisibility());
    }

    @Test
    public void aLoginReplyAfterTheTabWasLeftBreaksNothing() {
        AccountFragment account = accountTab();

        // A login sent directly with an empty fbid, and the tab left at once; the test passes if
        // the latest dialog gets dismissed without anything throwing once the reply comes.
        account.login(Collections.singletonMap("fbid", ""));
        Host.selectTab(account.getActivity(), R.id.snackbar_text);

        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelledLoginBringsTheButtonBack() {
        AccountFragment account = accountTab();

        // A plain performClick: the button must hide at once, and the test then waits for it to
        // come back after the login is cancelled, with "Login Canceled! ", trailing space
        // included, shown.
        account.fbButton.performClick();
        assertEquals(View.GONE, account.fbButton.getVisibility());
        Host.waitFor(() -> account.fbButton.getVisibility() == View.VISIBLE);

        assertTrue(Host.showsText(account.getActivity().getWindow().getDecorView(), "Login Canceled! "));
        assertEquals(View.VISIBLE, account.layer.getVisibility());
    }

    @Test
    public void loginWithoutNetworkShowsTheToast() {
        AccountFragment account = accountTab();
        // Offline only after the tab has opened, so just the click meets the missing network.
        Host.goOffline();

        Host.click(account.fbButton);

        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, account.fbButton.getVisibility());
        Host.goOfflineWithoutMobileRadio();
        Host.click(account.fbButton);
        // Host.goOfflineWithoutMobileRadio sets the mobile network info to null; two toasts in all
        // means each offline click raised exactly one and nothing else in the test showed any.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void loggedInShowsTheSavedProfile() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setUSERNAME("Ravi");
        prefs.setEMAIL("ravi@mail.test");
        prefs.setGENDER("male");
        prefs.setPICTURE(PICTURE);
        // Profile fields saved in prefs plus a current access token: the tab must open with the
        // layer GONE and fill name, email and gender from prefs without any click.
        AccessToken.setCurrentAccessToken(new AccessToken("1002"));

        AccountFragment account = accountTab();

        assertEquals(View.GONE, account.layer.getVisibility());
        assertEquals("Ravi", account.name.getText().toString());
        assertEquals("ravi@mail.test", account.email.getText().toString());
        assertEquals("male", account.gender.getText().toString());
    }

    /**
     * Clicks the view and returns the next activity the fragment's activity started, or null when
     * it started none.
     */
    private static Intent click(AccountFragment account, View view) {
        Host.click(view);
        return shadowOf(account.getActivity()).getNextStartedActivity();
    }

    @Test
    public void rateShareAndPagesStartTheirIntents() {
        AccountFragment account = accountTab();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valvidor.lateststatus"));
        // Giving the market intent a resolver makes rate open the store link itself.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(market, new ResolveInfo());

        // Started intents are compared by their data Uri; share must be ACTION_SEND of text/plain
        // whose text carries the package id.
        assertEquals(market.getData(), click(account, account.rate).getData());
        Intent share = click(account, account.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.valvidor.lateststatus"));
        assertEquals(Uri.parse("http://studio.example/privacy.html"), click(account, account.pp).getData());
        assertEquals(Uri.parse("http://studio.example/term.html"), click(account, account.tndc).getData());
    }

    @Test
    public void rateWithoutAStoreOpensTheWebPage() {
        AccountFragment account = accountTab();
        // With checkActivities on, starting an intent that has no resolver fails; only the web
        // details page is given one, so rate must fall back from the market link to that page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.valvidor.lateststatus")),
                new ResolveInfo());

        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.valvidor.lateststatus"),
                click(account, account.rate).getData());
    }
}
