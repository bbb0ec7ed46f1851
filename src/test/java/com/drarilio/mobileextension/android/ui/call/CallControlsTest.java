/*
 * Exercises the in-call controls of CallActivity on a connected outgoing audio call, checking that
 * each tap reaches the phone and changes the control's icon and label. connectedCall() dials from
 * a signed-in main screen and plays the far end answering, and both tests start from it. The first
 * test covers mute, speaker, hold, recording with playback into the call, and Bluetooth. The
 * second covers the DTMF and transfer keypads, the tone codes they send, and how the back key
 * closes panels before the call screen.
 */
package com.drarilio.mobileextension.android.ui.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.EditText;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.sip.call.CallManager;

import org.abtollc.sdk.OnCallHeldListener;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.io.File;
import java.util.Arrays;

public class CallControlsTest extends CallTest {

    /**
     * Call options stay hidden while the call rings and appear only after the far end answers.
     */
    private CallActivity connectedCall() throws Exception {
        CallActivity call = dialAndOpen(start("alice"), "200", false);
        assertFalse(shown(call, R.id.call_options_view));
        farEndAnswers();
        assertTrue(shown(call, R.id.call_options_view));
        return call;
    }

    @Test
    public void optionsToggleTheirLookAndReachThePhone() throws Exception {
        CallActivity call = connectedCall();
        click(call.findViewById(R.id.ll_mute));
        assertTrue(phone().isMicrophoneMute());
        // option() reads the icon resource name and the label, so after muting, the button offers
        // Unmute with the mute-off icon.
        assertEquals("ic_mute_off Unmute", option(call, R.id.ll_mute));
        click(call.findViewById(R.id.ll_mute));
        assertEquals("ic_mute_on Mute", option(call, R.id.ll_mute));
        assertFalse(phone().isMicrophoneMute());
        click(call.findViewById(R.id.ll_speaker));
        assertTrue(phone().isSpeakerphoneOn());
        assertEquals("ic_speaker_on Speaker", option(call, R.id.ll_speaker));

        // A local hold sets the state label to Local hold; a remote hold event from the phone's
        // listener then relabels it, and unholding returns it to Active.
        click(call.findViewById(R.id.ll_hold));
        assertTrue(phone().isHeld(callId()));
        assertEquals("ic_unhold Unhold", option(call, R.id.ll_hold));
        assertEquals("Local hold", text(call, R.id.tv_hold_state));
        phone().getOnCallHeldListener().onCallHeld(callId(), OnCallHeldListener.HoldState.REMOTE_HOLD);
        assertEquals("Remote hold", text(call, R.id.tv_hold_state));
        click(call.findViewById(R.id.ll_hold));
        assertFalse(phone().isHeld(callId()));
        assertEquals("ic_hold Hold", option(call, R.id.ll_hold));
        assertEquals("Active", text(call, R.id.tv_hold_state));

        // The public Downloads directory is created first because the recording is expected to
        // land there as one .wav file.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        click(call.findViewById(R.id.ll_record_call));
        assertTrue(option(call, R.id.ll_record_call).startsWith("ic_recording "));
        click(call.findViewById(R.id.ll_record_call));
        assertTrue(option(call, R.id.ll_record_call).startsWith("ic_record "));
        // Exactly one file must exist after start and stop, and the toast names its full path
        // after the saved-to prefix.
        File[] saved = downloads.listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().endsWith(".wav"));
        assertEquals(app.getString(R.string.audio_saved_to) + saved[0], toast());

        // The recording is offered by the play-file control and played into the call.
        click(call.findViewById(R.id.tv_play_file));
        // Picks the first item of the file chooser dialog; idle() lets the choice reach the call
        // before the test checks what is playing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(saved[0].getAbsolutePath(), phone().getPlayingFile(callId()));
        assertEquals(app.getString(R.string.stop_file), text(call, R.id.tv_play_file));
        click(call.findViewById(R.id.tv_play_file));
        assertNull(phone().getPlayingFile(callId()));
        assertEquals(app.getString(R.string.play_file), text(call, R.id.tv_play_file));

        // With Bluetooth reported unsupported, a tap still switches the icon to the on state.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        click(call.findViewById(R.id.ll_bluetooth));
        assertTrue(option(call, R.id.ll_bluetooth).startsWith("ic_bluetooth_on "));
    }

    @Test
    public void dtmfAndTransferPadsSendMappedTonesAndBackClosesThemFirst() throws Exception {
        CallActivity call = connectedCall();
        click(call.findViewById(R.id.ll_sent_dtmf));
        assertTrue(shown(call, R.id.call_dtmf_view));
        // Keys in the order 0 to 9, * and #; the phone receives tone codes 7 to 18 in the same
        // order, so 0 maps to 7, 9 to 16, * to 17 and # to 18.
        int[] keys = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7,
                R.id.tv_8, R.id.tv_9, R.id.tv_asterisk, R.id.tv_number_sign};
        for (int key : keys) click(call.findViewById(key));
        assertEquals(Arrays.asList(7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18), phone().getSentTones(callId()));
        EditText field = call.findViewById(R.id.et_dial_number);
        assertEquals("0123456789*#", field.getText().toString());
        // A long press on 0 appends "+" to the field only; the count check below shows it sends no
        // tone, and neither backspace action does either.
        call.findViewById(R.id.tv_0).performLongClick();
        assertEquals("0123456789*#+", field.getText().toString());
        // A tap on backspace removes one character; a long press clears the field.
        click(call.findViewById(R.id.iv_backspace));
        assertEquals("0123456789*#", field.getText().toString());
        call.findViewById(R.id.iv_backspace).performLongClick();
        assertEquals("", field.getText().toString());
        assertEquals(12, phone().getSentTones(callId()).size());

        // A tone from the far end is shown as a toast after the received prefix.
        phone().getToneReceivedListener().onToneReceived(callId(), '5');
        assertEquals(app.getString(R.string.dtmf_received) + "5", toast());

        // Back closes the open keypad instead of leaving the call; idleFor lets the panel finish
        // hiding before its visibility is checked.
        call.onBackPressed();
        idleFor(1000);
        assertFalse(shown(call, R.id.call_dtmf_view));
        assertTrue(CallManager.getCallInfo().isActiveCall);

        // The transfer prefix from Settings goes before the first digit only.
        PrefUtil.setTransfer("*2");
        // With prefix "*2", tapping 1 sends *, 2, 1 as 17, 9, 8, and tapping 2 afterwards sends
        // only 9; subList skips the twelve earlier tones.
        click(call.findViewById(R.id.ll_transf));
        assertTrue(shown(call, R.id.call_transfer_view));
        click(call.findViewById(R.id.tv_1_transf));
        click(call.findViewById(R.id.tv_2_transf));
        assertEquals(Arrays.asList(17, 9, 8, 9), phone().getSentTones(callId()).subList(12, 16));
        // The first back closes the transfer pad and keeps the call screen; only the second back
        // finishes it.
        call.onBackPressed();
        idleFor(1000);
        assertFalse(shown(call, R.id.call_transfer_view));
        assertFalse(call.isFinishing());
        call.onBackPressed();
        assertTrue(call.isFinishing());
    }
}
