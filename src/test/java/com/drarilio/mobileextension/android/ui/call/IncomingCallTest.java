/*
 * Plays incoming calls through the phone's listeners and checks what the user gets. In the
 * foreground that is the call screen; in the background it is a notification with answer and
 * hang-up actions. The tests also check the missed-call count and the missed-call notification.
 * App.appInBackground is set directly to choose the background path. Notifications are read from
 * the shadow NotificationManager by id: the incoming one per call, and the missed-call one under a
 * fixed id.
 */
package com.drarilio.mobileextension.android.ui.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

public class IncomingCallTest extends CallTest {

    /**
     * Gives access to the posted notifications, so tests can read them by id.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Incoming-call notifications are posted under 1000 plus the call id, so each call has its
     * own; null once removed.
     */
    private Notification incomingNotification(int callId) {
        return notifications().getNotification(1000 + callId);
    }

    /**
     * Read from the SipManager singleton, which persists across the calls in a test.
     */
    private int missed() {
        return SipManager.getInstance().getMissedCallsManager().getMissedCallsCount();
    }

    @Test
    public void incomingCallInForegroundOpensOnceAndIsAnswered() throws Exception {
        start("alice");
        // The caller shows as Bob, and as an audio call it offers only the audio answer button.
        int id = phone().receiveIncomingCall("\"Bob\" <sip:300@sip.example.org>", false);
        idle();
        CallActivity call = openCallScreen();
        assertEquals("Bob", text(call, R.id.tv_name));
        assertEquals(app.getString(R.string.incoming_call), text(call, R.id.tv_status));
        assertTrue(shown(call, R.id.b_pickup_audio));
        assertFalse(shown(call, R.id.b_pickup_video));
        // The screen asks for itself again while it opens; singleTask hands that to the open one.
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Ended with 487 before being answered, the call closes the screen and counts as missed.
        phone().getCallDisconnectedListener().onCallDisconnected(id, "", 487, "Request Terminated");
        assertTrue(call.isFinishing());
        assertEquals(1, missed());

        // A video call offers both answers; answered with audio it sends and shows no video.
        id = phone().receiveIncomingCall("sip:301@sip.example.org", true);
        idle();
        call = openCallScreen();
        assertTrue(shown(call, R.id.b_pickup_video));
        click(call.findViewById(R.id.b_pickup_audio));
        assertTrue(CallManager.getCallInfo().isCallConnected);
        assertFalse(shown(call, R.id.b_pickup_audio) || shown(call, R.id.b_pickup_video));
        assertTrue(shown(call, R.id.call_options_view));
        // Answered with audio, the call sends no video and the incoming video frame stays hidden.
        assertFalse(phone().isSendingVideo(id) || shown(call, R.id.fl_incoming_video));
        // Ended after being answered, the call leaves the missed count at 1.
        phone().getCallDisconnectedListener().onCallDisconnected(id, "", 200, "OK");
        assertTrue(call.isFinishing());
        assertEquals(1, missed());
    }

    @Test
    public void incomingCallInBackgroundNotifiesAndItsActionsRejectOrAnswer() throws Exception {
        start("alice");
        App.appInBackground = true; // the user left the app
        int id = phone().receiveIncomingCall("sip:300@sip.example.org", false);
        idle();
        // In the background no call screen starts; a notification is posted instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        Notification n = incomingNotification(id);
        assertEquals(app.getString(R.string.incoming_call), n.extras.getString(Notification.EXTRA_TITLE));
        // 300 is the number of the contact Bob set up by CallTest, so the notification shows the
        // name.
        assertEquals("Bob", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // An audio call gets two actions, hang up and audio answer; the first rejects the call,
        // removes the notification and logs the call as not answered.
        assertEquals(2, n.actions.length);
        n.actions[0].actionIntent.send(); // hang up
        idle();
        assertNull(incomingNotification(id));
        assertTrue(phone().getCallLogs().get(0).callId == id && !phone().getCallLogs().get(0).answered);

        id = phone().receiveIncomingCall("sip:302@sip.example.org", true);
        idle();
        n = incomingNotification(id);
        assertEquals(app.getString(R.string.incoming_video_call), n.extras.getString(Notification.EXTRA_TITLE));
        // 302 has no contact, so the number itself is shown, and a video call gets a third action.
        assertEquals("302", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.hang_up) + app.getString(R.string.audio) + app.getString(R.string.video),
                "" + n.actions[0].title + n.actions[1].title + n.actions[2].title);
        // The video action opens the call screen, removes the notification and answers with video
        // sent and the incoming video frame shown.
        n.actions[2].actionIntent.send(); // video
        CallActivity call = openCallScreen();
        idle();
        assertNull(incomingNotification(id));
        assertTrue(CallManager.getCallInfo().isCallConnected);
        assertTrue(phone().isSendingVideo(id));
        assertTrue(shown(call, R.id.fl_incoming_video));
        assertFalse(shown(call, R.id.b_pickup_audio));
    }

    @Test
    public void unansweredCallsAreCountedAsMissedAndOpenRecents() throws Exception {
        MainActivity main = start("alice");
        App.appInBackground = true;
        // Two calls from different numbers each end unanswered; each disconnect removes that
        // call's notification and raises the count by one.
        for (int i = 1; i <= 2; i++) {
            int id = phone().receiveIncomingCall("sip:30" + i + "@sip.example.org", false);
            idle();
            phone().getCallDisconnectedListener().onCallDisconnected(id, "", 487, "Request Terminated");
            assertNull(incomingNotification(id));
            assertEquals(i, missed());
        }
        int id = phone().receiveIncomingCall("sip:303@sip.example.org", false);
        idle();
        // The third call is answered from its audio action, so ending it leaves the count at 2.
        incomingNotification(id).actions[1].actionIntent.send(); // audio
        openCallScreen();
        phone().getCallDisconnectedListener().onCallDisconnected(id, "", 200, "OK");
        assertEquals(2, missed());
        // An account status change posts the status notification again; the missed-call tap still works.
        phone().getRegistrationListener().onRegistrationFailed(
                SipManager.getInstance().getAccountsManager().getAccounts().get(0).getId(), 408, "Timeout");
        idle();

        // The missed-call notification sits under a fixed id; its title carries the count, and its
        // tap asks for MainActivity.
        Notification m = notifications().getNotification(3333333);
        assertEquals(app.getString(R.string.missed_calls, 2), m.extras.getString(Notification.EXTRA_TITLE));
        m.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // MainActivity is singleTask and still open: the system hands it the intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, open);
        idle();
        // The delivered intent switches the drawer's selection to Recents.
        assertTrue(main.<com.google.android.material.navigation.NavigationView>findViewById(R.id.nav_view)
                .getMenu().findItem(R.id.nav_recents).isChecked());
    }
}
