/*
 * Runs a video call on Robolectric with an accelerometer registered in the shadow sensor manager.
 * The call is answered through CallTest's farEndAnswers. The first test checks several things in
 * turn. Answering shows the incoming and preview frames. The video option switches sending and the
 * preview together. A 640x480 frame is scaled to the screen width, and taps toggle the options
 * panel. A sideways reading rotates the capturer and the layout, and destroying the screen drops
 * the sensor listener. The second test checks that the video option of an audio call cannot be
 * turned on.
 */
package com.drarilio.mobileextension.android.ui.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import com.drarilio.mobileextension.android.R;

import org.abtollc.sdk.AbtoPhone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class VideoCallTest extends CallTest {

    @Test
    public void videoCallShowsVideoResizesTogglesAndRotates() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The sensor is added before the call screen is set up, so the screen finds it when it
        // subscribes.
        sensors.addSensor(accelerometer);
        dial(start("alice"), "200", true);
        // The call screen is built from the intent the main screen started. The controller is kept
        // so the screen can be destroyed at the end.
        ActivityController<CallActivity> callScreen = Robolectric.buildActivity(CallActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        CallActivity call = callScreen.get();
        // No incoming video frame is shown until the far end answers.
        assertFalse(shown(call, R.id.fl_incoming_video));
        farEndAnswers();
        assertTrue(shown(call, R.id.fl_incoming_video));
        assertTrue(shown(call, R.id.fl_outgoing_preview));
        assertTrue(phone().isSendingVideo(callId()));

        // The preview follows sending video.
        click(call.findViewById(R.id.ll_video));
        assertFalse(phone().isSendingVideo(callId()));
        assertFalse(shown(call, R.id.fl_outgoing_preview));
        // option returns text that starts with the icon name, so the off icon shows while video is
        // not being sent.
        assertTrue(option(call, R.id.ll_video).startsWith("ic_video_off "));
        click(call.findViewById(R.id.ll_video));
        assertTrue(phone().isSendingVideo(callId()));
        assertTrue(shown(call, R.id.fl_outgoing_preview));

        Point screen = new Point();
        call.getWindowManager().getDefaultDisplay().getSize(screen);
        ViewGroup.LayoutParams incoming = call.findViewById(R.id.fl_incoming_video).getLayoutParams();
        phone().getVideoEventListener().onVideoEvent(callId(), 640, 480);
        // The incoming frame fills the screen width and keeps 640:480. For example, a 480-wide
        // screen gives 480x360.
        assertEquals(screen.x + "x" + screen.x * 480 / 640, incoming.width + "x" + incoming.height);

        // Tapping the video shows and hides the option panel.
        click(call.findViewById(R.id.call_video_view));
        click(call.findViewById(R.id.call_video_view));
        idleFor(1000);
        // After two taps and a second of idle, the options panel is hidden. One more tap brings it
        // back.
        assertFalse(shown(call, R.id.call_options_view));
        click(call.findViewById(R.id.call_video_view));
        assertTrue(shown(call, R.id.call_options_view));

        // Turned sideways: the capturer turns and the incoming video keeps its ratio on its side.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{-9.8f, 0, 0}).build());
        assertEquals(AbtoPhone.Rotation.ROTATION_90, phone().getCapturerRotation());
        // On its side the ratio flips to 480:640. For example, a 480-wide screen now gives
        // 480x640.
        assertEquals(screen.x + "x" + screen.x * 640 / 480, incoming.width + "x" + incoming.height);

        // The closed call screen no longer listens to the sensor.
        callScreen.destroy();
        // Destroying the screen must unregister its accelerometer listener.
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void videoOptionOfAnAudioCallStaysOff() throws Exception {
        CallActivity call = dialAndOpen(start("alice"), "200", false);
        // The option is tapped once before answer and once after; neither tap may start video on
        // an audio call.
        click(call.findViewById(R.id.ll_video));
        farEndAnswers();
        click(call.findViewById(R.id.ll_video));
        assertTrue(option(call, R.id.ll_video).startsWith("ic_video_off "));
        assertFalse(phone().isSendingVideo(callId()));
        assertFalse(shown(call, R.id.fl_incoming_video));
    }
}
