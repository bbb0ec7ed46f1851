/*
 * Stand-in for the ABTO VoIP SDK's phone (not served anywhere). It is not a SIP engine: it keeps the
 * configuration, accounts, calls and a call log in memory and never opens a socket. The near end's
 * own actions are reported through the listeners the app set: register -> registered, unregister
 * -> unregistered, hangUp/rejectCall -> disconnected, hold toggle -> LOCAL_HOLD / ACTIVE at once,
 * and answerCall -> connected just after (posted to the main looper, as the SIP stack reports it
 * once the answer has gone out). What only the far end causes is played by whoever plays the network
 * (a test or a try): receiveIncomingCall announces a call as the real phone does, by a broadcast to
 * the app, and the listener getters fire the rest (a connected or disconnected event fired that way
 * also updates the call and its log entry).
 */
package org.abtollc.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AbtoPhone {
    public static final String ACTION_CALL = "abtollc.intent.VOIP.call";

    public enum Rotation { ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270 }

    public enum PlayFileWay { BOTH }

    public interface OnRegistrationListener {
        void onRegistered(long accId);

        void onUnregistered(long accId);

        void onRegistrationFailed(long accId, int statusCode, String statusText);
    }

    public interface OnCallConnectedListener { void onCallConnected(int callId, String remoteContact); }

    public interface OnCallDisconnectedListener { void onCallDisconnected(int callId, String remoteContact, int statusCode, String statusText); }

    public interface OnRemoteAlertingListener { void onRemoteAlerting(int callId, int statusCode, String reason); }

    public interface OnToneReceivedListener { void onToneReceived(int callId, char tone); }

    public interface OnCallErrorListener { void onCallError(String errorMessage, int errorCode, String errorReason); }

    public interface OnVideoEventListener { void onVideoEvent(int callId, int width, int height); }

    /** One ended call as the phone logged it. */
    public static class CallLogEntry {
        public final int callId;
        public final String number;
        public final long time;
        public final long duration;
        public final boolean incoming;
        public final boolean answered;

        CallLogEntry(Call call, long end) {
            callId = call.id;
            number = call.remoteContact;
            time = call.start;
            duration = call.connectedAt == 0 ? 0 : end - call.connectedAt;
            incoming = call.incoming;
            answered = call.connectedAt != 0;
        }
    }

    private static class Call {
        final int id;
        final String remoteContact;
        final boolean incoming;
        final long start = System.currentTimeMillis();
        boolean video, sendingVideo, held;
        long connectedAt;
        String playing, recording;
        final List<Integer> tones = new ArrayList<>();

        Call(int id, String remoteContact, boolean incoming, boolean video) {
            this.id = id;
            this.remoteContact = remoteContact;
            this.incoming = incoming;
            this.video = video;
            sendingVideo = video;
        }
    }

    private final Context context;
    private final AbtoPhoneCfg config = new AbtoPhoneCfg();
    private final Map<Long, String> accounts = new LinkedHashMap<>();
    private final Map<Integer, Call> calls = new LinkedHashMap<>();
    private final List<CallLogEntry> callLog = new ArrayList<>();
    private long lastAccountId;
    private int lastCallId;
    private boolean active, microphoneMute, speakerphoneOn;
    private Rotation capturerRotation = Rotation.ROTATION_0;

    private OnRegistrationListener registrationListener;
    private OnCallConnectedListener callConnectedListener;
    private OnCallDisconnectedListener callDisconnectedListener;
    private OnCallHeldListener callHeldListener;
    private OnRemoteAlertingListener remoteAlertingListener;
    private OnToneReceivedListener toneReceivedListener;
    private OnCallErrorListener callErrorListener;
    private OnVideoEventListener videoEventListener;

    public AbtoPhone(Context context) {
        this.context = context.getApplicationContext();
    }

    public AbtoPhoneCfg getConfig() {
        return config;
    }

    public void initialize() {
        active = true;
    }

    public boolean isActive() {
        return active;
    }

    public void destroy() {
        active = false;
        for (Call call : new ArrayList<>(calls.values())) end(call, 487, "Request Terminated");
    }

    // accounts and registration

    public long addAccount(String domain, String user, String password) {
        accounts.put(++lastAccountId, user + "@" + domain);
        return lastAccountId;
    }

    public void register() {
        for (Long id : new ArrayList<>(accounts.keySet()))
            if (registrationListener != null) registrationListener.onRegistered(id);
    }

    public void unregister(long accId) {
        if (accounts.remove(accId) != null && registrationListener != null)
            registrationListener.onUnregistered(accId);
    }

    public void setRegistrationListener(OnRegistrationListener listener) { registrationListener = listener; }

    public OnRegistrationListener getRegistrationListener() { return registrationListener; }

    // calls

    public int startCall(String number, long accId) throws RemoteException {
        return addCall(number, false, false);
    }

    public int startVideoCall(String number, long accId) throws RemoteException {
        return addCall(number, false, true);
    }

    /** The far end calls in: the call is announced to the app with the SDK's broadcast. */
    public int receiveIncomingCall(String remoteContact, boolean hasVideo) {
        int callId = addCall(remoteContact, true, hasVideo);
        context.sendBroadcast(new Intent(ACTION_CALL).setPackage(context.getPackageName())
                .putExtra("call_id", callId)
                .putExtra("remote_contact", remoteContact)
                .putExtra("hasVideo", hasVideo));
        return callId;
    }

    private int addCall(String remoteContact, boolean incoming, boolean video) {
        calls.put(++lastCallId, new Call(lastCallId, remoteContact, incoming, video));
        return lastCallId;
    }

    public void answerCall(int callId, int statusCode, boolean withVideo) throws RemoteException {
        Call call = call(callId);
        call.sendingVideo = withVideo;
        // As from the SIP stack, the connection is reported after answerCall has returned.
        new android.os.Handler(android.os.Looper.getMainLooper())
                .post(() -> getCallConnectedListener().onCallConnected(callId, call.remoteContact));
    }

    public void rejectCall(int callId) throws RemoteException {
        end(call(callId), 603, "Decline");
    }

    public void hangUp(int callId) throws RemoteException {
        end(call(callId), 200, "OK");
    }

    private void end(Call call, int statusCode, String statusText) {
        getCallDisconnectedListener().onCallDisconnected(call.id, call.remoteContact, statusCode, statusText);
    }

    public void holdRetriveCall(int callId) throws RemoteException {
        Call call = call(callId);
        call.held = !call.held;
        if (callHeldListener != null)
            callHeldListener.onCallHeld(callId, call.held ? OnCallHeldListener.HoldState.LOCAL_HOLD : OnCallHeldListener.HoldState.ACTIVE);
    }

    public boolean isVideoCall(int callId) {
        Call call = calls.get(callId);
        return call != null && call.video;
    }

    public void sendTone(int callId, int tone) throws RemoteException {
        call(callId).tones.add(tone);
    }

    public List<Integer> getSentTones(int callId) {
        Call call = calls.get(callId);
        return call == null ? new ArrayList<>() : new ArrayList<>(call.tones);
    }

    public void setMicrophoneMute(boolean mute) throws RemoteException { microphoneMute = mute; }

    public boolean isMicrophoneMute() { return microphoneMute; }

    public void setSpeakerphoneOn(boolean on) throws RemoteException { speakerphoneOn = on; }

    public boolean isSpeakerphoneOn() { return speakerphoneOn; }

    public boolean isHeld(int callId) {
        Call call = calls.get(callId);
        return call != null && call.held;
    }

    // media

    public void muteLocalVideo(int callId, boolean mute) throws RemoteException {
        Call call = calls.get(callId);
        if (call != null) call.sendingVideo = !mute;
    }

    public void setSendingVideo(int callId, boolean sending) {
        Call call = calls.get(callId);
        if (call != null) call.sendingVideo = sending;
    }

    public boolean isSendingVideo(int callId) {
        Call call = calls.get(callId);
        return call != null && call.sendingVideo;
    }

    /**
     * Both surfaces are ignored in this stub, so no preview or remote video is ever drawn, unlike
     * the SDK, which shows the call's local preview and incoming video in them.
     */
    public void setVideoWindows(int callId, SurfaceView preview, SurfaceView incoming) {
    }

    public void rotateCapturer(int callId, Rotation rotation) throws RemoteException {
        capturerRotation = rotation;
    }

    public Rotation getCapturerRotation() {
        return capturerRotation;
    }

    /**
     * Does nothing in this stub, unlike the SDK, which turns the shown local video by the given
     * rotation.
     */
    public void rotateLocalVideo(int callId, Rotation rotation) throws RemoteException {
    }

    /**
     * Does nothing in this stub, unlike the SDK, which turns the shown remote video by the given
     * rotation.
     */
    public void rotateRemoteVideo(int callId, Rotation rotation) throws RemoteException {
    }

    public void playFile(int callId, String path, PlayFileWay way) throws RemoteException {
        call(callId).playing = path;
    }

    public void stopPlayback(int callId) throws RemoteException {
        call(callId).playing = null;
    }

    public String getPlayingFile(int callId) {
        Call call = calls.get(callId);
        return call == null ? null : call.playing;
    }

    /** Writes the call's audio as a WAV file; with no audio engine the recording is silent. */
    public void startRecording(int callId, String path) throws RemoteException {
        call(callId).recording = path;
    }

    public void stopRecording(int callId) throws RemoteException {
        Call call = call(callId);
        if (call.recording == null) return;
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(call.recording)) {
            out.write(wavHeader());
        } catch (java.io.IOException e) {
            throw new RemoteException(e.getMessage());
        }
        call.recording = null;
    }

    private static byte[] wavHeader() {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(0);
        return b.array();
    }

    private Call call(int callId) throws RemoteException {
        Call call = calls.get(callId);
        if (call == null) throw new RemoteException("No call " + callId);
        return call;
    }

    // call log

    public List<CallLogEntry> getCallLogs() {
        return new ArrayList<>(callLog);
    }

    public void removeAllCallLogs() {
        callLog.clear();
    }

    // listeners

    public void setCallConnectedListener(OnCallConnectedListener listener) { callConnectedListener = listener; }

    public void setCallDisconnectedListener(OnCallDisconnectedListener listener) { callDisconnectedListener = listener; }

    public void setOnCallHeldListener(OnCallHeldListener listener) { callHeldListener = listener; }

    public void setRemoteAlertingListener(OnRemoteAlertingListener listener) { remoteAlertingListener = listener; }

    public void setToneReceivedListener(OnToneReceivedListener listener) { toneReceivedListener = listener; }

    public void setCallErrorListener(OnCallErrorListener listener) { callErrorListener = listener; }

    public void setVideoEventListener(OnVideoEventListener listener) { videoEventListener = listener; }

    /** Marks the call connected, then tells the app's listener. */
    public OnCallConnectedListener getCallConnectedListener() {
        return (callId, remoteContact) -> {
            Call call = calls.get(callId);
            if (call != null && call.connectedAt == 0) call.connectedAt = System.currentTimeMillis();
            if (callConnectedListener != null) callConnectedListener.onCallConnected(callId, remoteContact);
        };
    }

    /** Ends the call and logs it, then tells the app's listener. */
    public OnCallDisconnectedListener getCallDisconnectedListener() {
        return (callId, remoteContact, statusCode, statusText) -> {
            Call call = calls.remove(callId);
            if (call != null) callLog.add(new CallLogEntry(call, System.currentTimeMillis()));
            if (callDisconnectedListener != null) callDisconnectedListener.onCallDisconnected(callId, remoteContact, statusCode, statusText);
        };
    }

    public OnCallHeldListener getOnCallHeldListener() { return callHeldListener; }

    public OnRemoteAlertingListener getRemoteAlertingListener() { return remoteAlertingListener; }

    public OnToneReceivedListener getToneReceivedListener() { return toneReceivedListener; }

    public OnCallErrorListener getCallErrorListener() { return callErrorListener; }

    public OnVideoEventListener getVideoEventListener() { return videoEventListener; }
}
