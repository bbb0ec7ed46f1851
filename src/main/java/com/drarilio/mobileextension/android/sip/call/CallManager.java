/*
 * Runs one SIP call at a time over the AbtoPhone SDK and reports its progress to the call screen
 * as integer events. startCall stores a CallInfo, places or adopts the call and opens
 * CallActivity. initListeners then routes SDK callbacks into that shared CallInfo, and postEvent
 * forwards them to the single registered CallScreenEvent.Callback. A Handler-driven task adds
 * elapsed time to the call while it is connected. The toggle methods flip a CallInfo flag first
 * and then push the new value to the SDK, returning the flag for the UI.
 */
package com.drarilio.mobileextension.android.sip.call;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.Toast;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.IntegrationGoogleTranslator;
import com.drarilio.mobileextension.android.helpers.NetworkUtil;
import com.drarilio.mobileextension.android.helpers.NotifManager;
import com.drarilio.mobileextension.android.helpers.PermissionUtil;
import com.drarilio.mobileextension.android.helpers.SdkCodes;
import com.drarilio.mobileextension.android.helpers.StringUtils;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.helpermanagers.ContactsManager;
import com.drarilio.mobileextension.android.sip.helpermanagers.RecentHelper;
import com.drarilio.mobileextension.android.sip.models.Contact;
import com.drarilio.mobileextension.android.ui.call.CallActivity;
import com.drarilio.mobileextension.android.ui.helpers.dialogs.DialogChooseAccount;
import com.drarilio.mobileextension.android.ui.helpers.dialogs.DialogChooseFile;

import java.io.File;
import java.util.Locale;

import org.abtollc.sdk.AbtoPhone;
import org.abtollc.sdk.OnCallHeldListener;

public class CallManager {

    /**
     * Created on the thread that builds this manager and used only to schedule and cancel the call
     * timer.
     */
    private Handler handler = new Handler();
    /**
     * Set when recording starts and cleared once it stops, so the saved-path toast names the file
     * that was just written.
     */
    private String recordFilePath;
    /**
     * State of the current call, shared by every listener and toggle; startCall replaces it with
     * the CallInfo it is given.
     */
    private CallInfo callInfo;
    /**
     * Single receiver of call screen events; while it is null, events are dropped.
     */
    private CallScreenEvent.Callback callback;
    /**
     * Last error text shown, either the translation or the untranslated reason when translation
     * fails.
     */
    public String translated;


    public CallManager() {
        callInfo = new CallInfo();
    }

    /**
     * Adds the time since the last tick to totalTime and moves pointTime forward, so the total
     * stays right even when ticks run late.
     */
    private Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            callInfo.totalTime += System.currentTimeMillis() - callInfo.pointTime;
            callInfo.pointTime = System.currentTimeMillis();

            // Milliseconds to whole seconds, rounded down: a totalTime of 2500 gives 2.
            int time = (int) (callInfo.totalTime / 1000);
            String convertedTime = StringUtils.getTime(time);
            postEvent(CallScreenEvent.UPDATE_STATUS, convertedTime, false);
            // Reschedules itself every second until endCall, a disconnect or reloadTimerTask
            // removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Sets both fields to the same string for calls that have no contact entry.
     */
    public void setNumberCallInfo(String number) {
        callInfo.name = number;
        callInfo.number = number;
    }

    /**
     * Asks the user for an account and continues with that account's id and login.
     */
    public static void startOutCall(Activity activity, String name, boolean hasVideo) {
        new DialogChooseAccount(activity, account ->
                startOutCall(activity, name, hasVideo, account.getId(), account.getLogin()));
    }

    /**
     * Needs contacts and camera permissions; when they are missing it requests them and calls
     * itself again with the same arguments once they are granted.
     */
    private static void startOutCall(Activity activity, String name, boolean hasVideo, long accountId, String login) {
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};

        if (!PermissionUtil.checkPermission(activity, permissions)) {
            PermissionUtil.request(activity,
                    () -> startOutCall(activity, name, hasVideo, accountId, login),
                    permissions);
        } else {
            // Exact string match: the call is blocked only when the dialed string equals the
            // account login character for character.
            if (login.equals(name)) {
                Toast.makeText(activity, R.string.you_cannot_call_to_yourself, Toast.LENGTH_SHORT).show();
            } else {
                CallInfo info = new CallInfo(accountId, name, false, hasVideo);
                SipManager.getInstance().getCallManager().startCall(activity, info);
            }
        }
    }

    /**
     * Shows a progress dialog and retries itself once the SIP stack has initialized, so a call
     * started before the stack is active is not lost.
     */
    public void startCall(Context context, CallInfo info) {
        // Only outgoing calls need network here; an incoming call already exists on the SDK side.
        if (!info.isIncomingCall && !NetworkUtil.isInternetAccess()) {
            Toast.makeText(App.getApp(), R.string.no_network_available, Toast.LENGTH_SHORT).show();
            return;
        }
        AbtoPhone abtoPhone = getPhone();
        if (!abtoPhone.isActive() || !SipManager.getInstance().isCurrentActive()) {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            SipManager.getInstance().initWithCallback(() -> {
                progressDialog.dismiss();
                startCall(context, info);
            });

        } else {
            App.log("SIP_CALL: startCall");
            // From here on the given info is the shared state, so listeners and toggles act on
            // this call.
            callInfo = info;
            String number = info.number;
            ContactsManager contactsManager = SipManager.getInstance().getContactsManager();
            Contact contact = null;
            if (contactsManager != null) {
                contact = contactsManager.findContact(number);
            }
            // A matched contact supplies name and image; otherwise the dialed string becomes the
            // display name and number is cleared.
            if (contact != null) {
                callInfo.name = contact.getName();
                callInfo.image = contact.getImage();
            } else {
                callInfo.name = number;
                callInfo.number = "";
            }
            // Incoming calls already carry their callId from the intent, so only outgoing calls
            // are created here.
            if (!callInfo.isIncomingCall) {
                try {
                    // The dialed number is minified before use, while contact lookup above used
                    // the unminified form.
                    String numberToCall = StringUtils.minifyNumber(number);
                    if (info.isSendVideoEnabled) {
                        callInfo.callId = abtoPhone.startVideoCall(numberToCall, info.accId);
                    } else {
                        callInfo.callId = abtoPhone.startCall(numberToCall, info.accId);
                    }
                } catch (RemoteException e) {
                    // The call never started, so no call screen opens for it.
                    e.printStackTrace();
                    callInfo.isActiveCall = false;
                    return;
                }
            }
            // Carries a speaker choice that is already on in CallInfo over to the new call's
            // audio.
            if (callInfo.isSpeakerOn) {
                try {
                    abtoPhone.setSpeakerphoneOn(true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            try {
                // Mutes the local camera unless sending video was requested.
                abtoPhone.muteLocalVideo(getCallInfo().callId, !callInfo.isSendVideoEnabled);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // NEW_TASK lets the screen start from a context that is not an Activity.
            Intent intent = new Intent(context, CallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Accepts with SIP status 200 and, for video, marks video as sending and shown before telling
     * the screen.
     */
    public void answerCall(boolean hasVideo) {
        App.log("CallManager: answerCall");

        try {
            getPhone().answerCall(callInfo.callId, 200, hasVideo);
            if (hasVideo) {
                callInfo.isSendVideoEnabled = true;
                callInfo.isShowVideoScreen = true;
                postEvent(CallScreenEvent.SEND_VIDEO_ENABLE, null, true);
                postEvent(CallScreenEvent.SHOW_VIDEO_SCREEN, null, true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the timer first; a call that never connected is rejected, a connected one is hung up.
     */
    public void endCall() {
        handler.removeCallbacks(updateTimeTask);
        callInfo.isActiveCall = false;

        AbtoPhone abtoPhone = getPhone();
        try {
            if (!callInfo.isCallConnected) {
                abtoPhone.rejectCall(callInfo.callId);
            } else {
                abtoPhone.hangUp(callInfo.callId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any pending tick before posting a new one, so only one timer chain ever runs.
     */
    private void reloadTimerTask() {
        handler.removeCallbacks(updateTimeTask);
        handler.postDelayed(updateTimeTask, 100);
    }

    /**
     * Registers handlers that translate SDK call events into CallInfo changes and screen events;
     * removeListeners clears the same set.
     */
    public void initListeners() {
        App.log("CallManager: initListeners");
        AbtoPhone abtoPhone = getPhone();

        abtoPhone.setCallConnectedListener((callId, remoteContact) -> {
            App.log("CallConnected");
            // pointTime is set before the timer restarts, so the first tick, about 100 ms later,
            // counts only time since connection.
            callInfo.pointTime = System.currentTimeMillis();
            reloadTimerTask();

            callInfo.isCallConnected = true;
            postEvent(CallScreenEvent.CALL_CONNECTED, null, false);
            try {
                // Applies the send-video choice again once media is connected.
                abtoPhone.muteLocalVideo(callInfo.callId, !callInfo.isSendVideoEnabled);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (callInfo.isSendVideoEnabled)
                postEvent(CallScreenEvent.SEND_VIDEO_ENABLE, null, true);
            if (callInfo.isShowVideoScreen)
                postEvent(CallScreenEvent.SHOW_VIDEO_SCREEN, null, true);
        });

        abtoPhone.setCallDisconnectedListener(((callId, by, status, statusText) -> {
            App.log("CallDisconnected");
            // Read before totalTime is reset: feedback is offered only when the timer counted some
            // time.
            callInfo.isShowFeedback = callInfo.totalTime > 0;
            handler.removeCallbacks(updateTimeTask);
            callInfo.totalTime = 0;
            callInfo.isActiveCall = false;
            postEvent(CallScreenEvent.CALL_DISCONNECTED, null, false);
            // A missed call replaces its incoming notification with a missed-call record and
            // notification.
            if (RecentHelper.isMissedCall(callId)) {
                NotifManager.getManager().cancelIncCallNotification(App.getApp(), callId);
                SipManager.getInstance().getMissedCallsManager().addMissedCallId(callId);
                NotifManager.getManager().notifyMissedCall();
            }
        }));

        // Maps the SDK hold state to flags and a status string; ACTIVE clears both local and
        // remote hold.
        abtoPhone.setOnCallHeldListener((callId, holdState) -> {
            String holdStatus = null;
            if (holdState == OnCallHeldListener.HoldState.LOCAL_HOLD) {
                callInfo.isLocalHold = true;
                holdStatus = App.getApp().getString(R.string.local_hold);
            } else if (holdState == OnCallHeldListener.HoldState.REMOTE_HOLD) {
                callInfo.isRemoteHold = true;
                holdStatus = App.getApp().getString(R.string.remote_hold);
            } else if (holdState == OnCallHeldListener.HoldState.ACTIVE) {
                callInfo.isRemoteHold = false;
                callInfo.isLocalHold = false;
                holdStatus = App.getApp().getString(R.string.active);
            }
            postEvent(CallScreenEvent.UPDATE_HOLD_STATE, holdStatus, false);
        });

        // Maps SIP provisional codes 100, 183 and 180 to status text; any other code posts an
        // empty status.
        abtoPhone.setRemoteAlertingListener((callId, code, reason) -> {
            String remoteOffer = "";
            switch (code) {
                case 100:
                    remoteOffer = App.getApp().getString(R.string.trying);
                    break;
                case 183:
                    remoteOffer = App.getApp().getString(R.string.in_progress);
                    break;
                case 180:
                    remoteOffer = App.getApp().getString(R.string.ringing);
                    break;
            }
            postEvent(CallScreenEvent.UPDATE_STATUS, remoteOffer, false);
        });

        // Shows each DTMF tone received from the remote side in a short toast.
        abtoPhone.setToneReceivedListener(((callId, tone) -> {
            Toast.makeText(App.getApp(), App.getApp().getString(R.string.dtmf_received) + tone, Toast.LENGTH_SHORT).show();
        }));

        // SDK errors go through translation before they are shown.
        abtoPhone.setCallErrorListener((errorMessage, errorCode, errorReason) ->
                showTranslatedError(errorMessage, errorReason, errorCode));

        // Stores the remote video size so the screen can resize its video window.
        abtoPhone.setVideoEventListener((callId, width, height) -> {
            App.log("VideoEventListener: " + width + " " + height);
            callInfo.videoScreenSize = new Point(width, height);
            postEvent(CallScreenEvent.RESIZE_VIDEO_WINDOW, null, false);
        });
    }

    /**
     * Shows a long toast of the error label followed by the reason.
     */
    private void showMessage(String errorMessage, String errorReason, int errorCode) {
        Toast.makeText(App.getApp(), App.getApp().getString(R.string.error) + ": " + errorReason, Toast.LENGTH_LONG).show();
    }

    /**
     * Clears every handler set by initListeners, so SDK events no longer reach this manager.
     */
    public void removeListeners() {
        AbtoPhone abtoPhone = getPhone();
        App.log("CallManager: removeListeners");

        abtoPhone.setCallConnectedListener(null);
        abtoPhone.setCallDisconnectedListener(null);
        abtoPhone.setOnCallHeldListener(null);
        abtoPhone.setRemoteAlertingListener(null);
        abtoPhone.setToneReceivedListener(null);
        abtoPhone.setCallErrorListener(null);
        abtoPhone.setVideoEventListener(null);
    }

    public void setCallEventListener(CallScreenEvent.Callback callback) {
        this.callback = callback;
    }

    /**
     * Toggles the stored mute flag and applies it; the flag changes even when the SDK call throws.
     */
    public boolean mute() {
        callInfo.isMuted = !callInfo.isMuted;
        try {
            getPhone().setMicrophoneMute(callInfo.isMuted);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return callInfo.isMuted;
    }

    public boolean speaker() {
        callInfo.isSpeakerOn = !callInfo.isSpeakerOn;
        try {
            getPhone().setSpeakerphoneOn(callInfo.isSpeakerOn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return callInfo.isSpeakerOn;
    }

    private AbtoPhone getPhone() {
        return App.getApp().getAbtoPhone();
    }

    /**
     * The SDK call switches between hold and retrieve by itself, so the local flag is only flipped
     * to match.
     */
    public boolean hold() {
        callInfo.isHold = !callInfo.isHold;
        try {
            getPhone().holdRetriveCall(callInfo.callId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return callInfo.isHold;
    }

    public void dtmf() {
        postEvent(CallScreenEvent.SHOW_DTMF, null, false);
    }

    public void transfer() {
        postEvent(CallScreenEvent.SHOW_TRANSFER, null, false);
    }

    /**
     * Before connection nothing changes; once connected, sending video can be toggled only while
     * the video screen is shown.
     */
    public boolean video() {
        if (!callInfo.isCallConnected) {
            return callInfo.isShowVideoScreen;
        } else {
            if (!callInfo.isShowVideoScreen) {
                return false;
            } else {
                callInfo.isSendVideoEnabled = !callInfo.isSendVideoEnabled;
                getPhone().setSendingVideo(callInfo.callId, callInfo.isSendVideoEnabled);
                postEvent(CallScreenEvent.SEND_VIDEO_ENABLE, null, callInfo.isSendVideoEnabled);
                return callInfo.isSendVideoEnabled;
            }

        }
    }

    /**
     * When nothing is playing, opens a file picker; otherwise stops playback and reports it
     * stopped.
     */
    public void playFile(Activity activity) {
        if (!callInfo.isPlayFile) {
            new DialogChooseFile(activity);
        } else {
            try {
                getPhone().stopPlayback(callInfo.callId);
                callInfo.isPlayFile = false;
                postEvent(CallScreenEvent.PLAY_FILE, null, callInfo.isPlayFile);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the chosen file on the call using the SDK's BOTH play mode and reports playback as on.
     */
    public void playFile(String filePath) {
        try {
            getPhone().playFile(callInfo.callId, filePath, AbtoPhone.PlayFileWay.BOTH);
            callInfo.isPlayFile = true;
            postEvent(CallScreenEvent.PLAY_FILE, null, callInfo.isPlayFile);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starting a recording builds a .wav path in the public Downloads directory, named from the
     * current date; stopping toasts that path.
     */
    public boolean recordCall() {
        callInfo.isRecordCall = !callInfo.isRecordCall;
        if (callInfo.isRecordCall) {
            try {
                recordFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        + File.separator + "audio " + StringUtils.getCurrentDate() + ".wav";
                getPhone().startRecording(callInfo.callId, recordFilePath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                getPhone().stopRecording(callInfo.callId);
                Toast.makeText(App.getApp(), App.getApp().getString(R.string.audio_saved_to) + recordFilePath, Toast.LENGTH_LONG).show();
                recordFilePath = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return callInfo.isRecordCall;
    }

    /**
     * Flips the Bluetooth flag and turns the adapter on or off only when its state differs from
     * the flag.
     */
    public boolean changeBluetoothStatus() {
        callInfo.isBluetooth = !callInfo.isBluetooth;
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!callInfo.isBluetooth && bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.disable();
            } else if (callInfo.isBluetooth && !bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callInfo.isBluetooth;
    }

    /**
     * Reads the call state from the singleton's manager, not from any particular instance.
     */
    public static CallInfo getCallInfo() {
        return SipManager.getInstance().getCallManager().callInfo;
    }

    /**
     * All screen updates go through here, with an event code, optional text and a boolean.
     */
    private void postEvent(int event, String message, boolean isEnabled) {
        if (callback != null) {
            callback.onEvent(event, message, isEnabled);
        }
    }

    /**
     * Reopens the call screen when a call is still active, for example after the app returns to
     * the foreground.
     */
    public void checkActiveCall(Activity activity) {
        if (callInfo != null && callInfo.isActiveCall) {
            Intent intent = new Intent(activity, CallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Toggles video options only for a connected call with the video screen shown.
     */
    public void changeVisibilityOptionViews() {
        if (callInfo.isCallConnected && callInfo.isShowVideoScreen) {
            callInfo.isShowVideoOptions = !callInfo.isShowVideoOptions;
            postEvent(CallScreenEvent.SHOW_VIDEO_OPTIONS, null, callInfo.isShowVideoOptions);
        }
    }

    /*
    Starts an incoming call passed in the activity's intent extras
     */
    public void checkIncomingCall(Activity activity) {

        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null) return;

        // Missing ids read as -10.
        int callId = extras.getInt("call_id", -10);
        NotifManager.getManager().cancelIncCallNotification(activity, callId);
        String remoteContact = extras.getString("remote_contact");
        boolean hasVideo = extras.getBoolean("hasVideo", false);
        // The minified remote contact becomes both name and number of the new CallInfo.
        String name = StringUtils.minifyNumber(remoteContact);
        CallInfo callInfo = new CallInfo(name, true, hasVideo);
        callInfo.callId = callId;

        // Opens the call screen first; answering follows below, after the SIP stack is ready.
        startCall(activity, callInfo);

        // A call raised by the SDK service must wait for SIP initialization before it can be
        // answered.
        callInfo.initialized = !extras.getBoolean("STARTED_BY_SDK_SERVICE", false);
        if (!callInfo.initialized) {
            SipManager.getInstance().initWithCallback(() -> {
                callInfo.initialized = true;
                answerCallByIntent(extras);
            });
        } else {
            answerCallByIntent(extras);
        }
    }

    /**
     * Picks up audio when both flags are set; with neither set the call is left ringing.
     */
    private void answerCallByIntent(Bundle extras) {
        if (extras.getBoolean(NotifManager.KEY_PICK_UP_AUDIO, false)) {
            answerCall(false);
        } else if (extras.getBoolean(NotifManager.KEY_PICK_UP_VIDEO, false)) {
            answerCall(true);
        }
    }

    /**
     * Looks up the SDK message by the decimal error code and translates it from English. Languages
     * other than en and es fall back to pt. When the translation fails, the toast shows the
     * untranslated reason.
     */
    public void showTranslatedError(String errorMessage, String errorReason, int errorCode) {

        IntegrationGoogleTranslator translator = new IntegrationGoogleTranslator();
        // SDK messages are keyed by the code as a decimal string, so 408 is looked up as "408".
        String sdkMessage = new SdkCodes().map.get(Integer.toString(errorCode));

        String systemLanguage = Locale.getDefault().getLanguage();

        if ("en".equals(systemLanguage))
            systemLanguage = "en";
        else if ("es".equals(systemLanguage))
            systemLanguage = "es";
        else
            systemLanguage = "pt";

        try {
            translator.setOnTranslationCompleteListener(new IntegrationGoogleTranslator.OnTranslationCompleteListener() {

                @Override
                public void onStartTranslation() {
                }

                @Override
                public void onCompleted(String translation) {
                    translated = translation;
                    showMessage(errorMessage, translation, errorCode);
                }

                @Override
                public void onError(Exception e) {
                    // Without a translation the untranslated reason is shown.
                    translated = errorReason;
                    showMessage(errorMessage, errorReason, errorCode);
                }
            });

            // Translates from English into the chosen language; results come back through the
            // listener above.
            translator.execute(sdkMessage, "en", systemLanguage);
        } catch (Exception e) {
            // Shows the untranslated reason when starting the translation throws.
            translated = errorReason;
            showMessage(errorMessage, errorReason, errorCode);
        }
    }

}
