/*
 * Drives MyFirebaseMessagingService in Robolectric and follows one push message the whole way. The
 * notification's title and text come from the message's cat_name and message data, and tapping it
 * opens ContentActivity. That activity shows the category name and holds a PostFragment for
 * cat_id, which fills its list from the backend that Host starts. Other tests check that a message
 * without cat_id posts nothing and that a new token is stored where PrefManager reads it.
 */
package com.valvidor.lateststatus.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.valvidor.lateststatus.Host;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Fragments.PostFragment;
import com.valvidor.lateststatus.activities.ContentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @BeforeClass
    public static void backend() throws Exception {
        // A @BeforeClass method runs once before any test, so the backend is already up when the
        // first test's PostFragment fetches posts.
        Host.startBackend();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushMessageNotifiesAndOpensTheCategorysPosts() {
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("cat_id", "2").addData("cat_name", "Love Status")
                .addData("message", "New love statuses").build());

        // get(0) relies on this message being the only notification posted in this test.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Love Status", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New love statuses", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved Intent is the one the service built, with its extras, so it can start the
        // activity directly below.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ContentActivity.class.getName(), opens.getComponent().getClassName());

        // setup() runs create, start and resume, so the fragment transaction from onCreate has
        // been committed before the lookup.
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, opens).setup().get();
        assertEquals("Love Status", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        PostFragment posts = (PostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.enterAlwaysCollapsed);
        assertEquals("2", posts.getArguments().getString("cat_id"));
        // The posts arrive asynchronously, so the test waits until the fragment has set an adapter
        // before counting rows.
        Host.waitFor(() -> ((RecyclerView) posts.getView()).getAdapter() != null);
        assertEquals(3, ((RecyclerView) posts.getView()).getAdapter().getItemCount());
    }

    @Test
    public void messageWithoutCategoryPostsNothing() {
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Only message is set, and without cat_id the service must not post any notification.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("message", "Hello").build());

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsKeptForLogin() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-42");

        // A fresh PrefManager reads the token back, so the service stores it outside its own
        // memory.
        assertEquals("token-42", new PrefManager(RuntimeEnvironment.getApplication()).getToken());
    }
}
