package com.drarilio.mobileextension.android.ui.call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarilio.mobileextension.android.AppTest;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.ui.main.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Calls as the user places and takes them; the far end is played through the phone's listeners. */
public abstract class CallTest extends AppTest {

    @Before
    public void contacts() {
        setContacts(new Object[]{1L, "Bob", null, "300"});
    }

    /** Signs in; what the sign-in screen asked of the system (overlay settings) is left aside. */
    protected MainActivity start(String user) throws Exception {
        MainActivity main = signIn(user);
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** Types the number on the keypad and taps its audio or video call button. */
    protected void dial(MainActivity main, String number, boolean video) {
        type(main, R.id.et_dial_number, number);
        click(main.findViewById(video ? R.id.rl_video_call : R.id.rl_audio_call));
    }

    protected CallActivity dialAndOpen(MainActivity main, String number, boolean video) {
        dial(main, number, video);
        return openCallScreen();
    }

    /** Starts the call screen the app asked for (from any context), as the system would. */
    protected CallActivity openCallScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || !CallActivity.class.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected CallActivity to start, got " + intent);
        return Robolectric.buildActivity(CallActivity.class, intent).setup().get();
    }

    /** Lets animations and timers run for the given time. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static int callId() {
        return CallManager.getCallInfo().callId;
    }

    protected void farEndAnswers() {
        phone().getCallConnectedListener().onCallConnected(callId(), "");
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The icon resource and label of an option button (ll_*). */
    protected static String option(Activity activity, int id) {
        LinearLayout ll = activity.findViewById(id);
        int icon = shadowOf(((ImageView) ll.getChildAt(0)).getDrawable()).getCreatedFromResId();
        return activity.getResources().getResourceEntryName(icon) + " " + ((TextView) ll.getChildAt(1)).getText();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
