/*
 * Drives outgoing calls from the main screen to the call screen. It uses CallTest helpers (start,
 * dial, dialAndOpen, farEndAnswers, idleFor) to place calls and to fire the phone object's
 * listeners as if the far end had replied. The first test maps provisional codes to status text
 * and checks that the timer counts only from connection. It also checks hang-up before and after
 * answer against recents and the call log. The second test walks through the checks made before a
 * call starts: calling oneself, a missing camera permission, a choice between two accounts, a
 * stopped SIP service and no network.
 */
package com.drarilio.mobileextension.android.ui.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.sip.helpermanagers.RecentHelper;
import com.drarilio.mobileextension.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@Config(instrumentedPackages = "com.drarilio.mobileextension.android.sip.call") // the call timer follows Android's clock
public class OutgoingCallTest extends CallTest {

    @Test
    public void outgoingCallFollowsFarEndCountsAndHangsUp() throws Exception {
        MainActivity main = start("alice");
        CallActivity call = dialAndOpen(main, "300", false);
        assertEquals("Bob", text(call, R.id.tv_name));
        assertEquals("300", text(call, R.id.tv_number));
        assertEquals(app.getString(R.string.calling), text(call, R.id.tv_status));
        assertFalse(shown(call, R.id.b_pickup_audio));
        // codes and texts are parallel arrays: 100 gives trying, 180 ringing and 183 in_progress.
        // Each alerting event must update the status at once, with no idle in between.
        int[] codes = {100, 180, 183};
        int[] texts = {R.string.trying, R.string.ringing, R.string.in_progress};
        for (int i = 0; i < codes.length; i++) {
            phone().getRemoteAlertingListener().onRemoteAlerting(callId(), codes[i], "");
            assertEquals(app.getString(texts[i]), text(call, R.id.tv_status));
        }
        idleFor(1100); // ringing: the timer counts from connection
        farEndAnswers();
        // One second after answering, the status reads 00:01. If the 1100 ms spent ringing had
        // been counted, it would read 00:02.
        idleFor(1100);
        assertEquals("00:01", text(call, R.id.tv_status));

        click(call.findViewById(R.id.b_hang_up));
        assertTrue(call.isFinishing());
        // The ended call heads the recents list, so index 0 is the newest entry.
        assertEquals("300", new RecentHelper().getRecentsList().get(0).getNumber());
        assertTrue(phone().getCallLogs().get(0).answered);

        // Hung up before connection: rejected, the screen closes, nothing answered.
        call = dialAndOpen(main, "201", false);
        // The name field shows the bare number here, unlike the 300 call, which showed a name.
        assertEquals("201", text(call, R.id.tv_name));
        click(call.findViewById(R.id.b_hang_up));
        assertTrue(call.isFinishing());
        // The second log entry is this call, and it stays unanswered because hang-up came before
        // farEndAnswers.
        assertFalse(phone().getCallLogs().get(1).answered);
    }

    @Test
    public void accountChoicePermissionsAndChecksBeforeCalling() throws Exception {
        MainActivity main = start("alice");
        dial(main, "alice", false);
        // Dialing the signed-in login is refused with a toast, and no screen is started.
        assertEquals(app.getString(R.string.you_cannot_call_to_yourself), toast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Camera not yet granted: asked for with contacts, the call goes on once granted.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        dial(main, "200", false);
        // With the camera denied, dialing first starts the permission request instead of the call.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Contacts and camera are asked for in one request, in this order, so the grant array
        // passed back below needs two entries.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests, so the result is delivered by hand; 0
        // is PackageManager.PERMISSION_GRANTED for both.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        // Idling lets the resumed call start, so the call screen intent is waiting for
        // openCallScreen.
        idle();
        openCallScreen();

        // Two accounts: the dialog lists both; cancel closes it, a row places the call from it.
        long bob = SipManager.getInstance().addAccount("bob", "secret", "sip.example.org", false);
        // With a second registered account, dialing now shows an account chooser instead of
        // calling at once.
        SipManager.getInstance().register();
        dial(main, "300", false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row 1 holds the added account.
        assertEquals("bob@sip.example.org", ((TextView) row(1)).getText().toString());
        click(dialog.findViewById(R.id.b_cancel));
        assertFalse(dialog.isShowing());
        // Cancelling the chooser starts no call screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        dial(main, "300", false);
        click(row(1));
        openCallScreen();
        // The call is placed from the account whose row was picked, so its id is the one
        // addAccount returned.
        assertEquals(bob, CallManager.getCallInfo().accId);

        // SIP stopped: a loading dialog shows while it starts, then the call goes on.
        service.destroy();
        dial(main, "400", true);
        click(row(0));
        // After the service is destroyed, picking an account shows a ProgressDialog while SIP
        // starts again. The call screen opens only after that.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        openCallScreen();
        assertTrue(phone().isActive());

        // A null active network makes the app see no connection, so picking an account ends in a
        // toast and no call screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dial(main, "500", false);
        click(row(0));
        assertEquals(app.getString(R.string.no_network_available), toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Lays out the latest dialog's list at 400x400 so the RecyclerView creates its row views,
     * which exist only after layout. i indexes laid-out children, not adapter positions.
     */
    private static View row(int i) {
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 400);
        return rows.getChildAt(i);
    }
}
