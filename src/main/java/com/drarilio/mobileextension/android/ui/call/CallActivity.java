/*
 * Full-screen in-call activity that wakes the device, shows over the lock screen, binds four
 * overlay views and relays every call event from CallManager to them. onCreate adds the window
 * flags and builds the wake lock before the views are bound and this activity is registered as the
 * listener, so the lock exists before any event can call enableProximity. The proximity wake lock
 * is held while the call is unconnected or sends no video. It is released on pause, on disconnect
 * and when video is shown. onResume sends the user to MainActivity once the shared CallInfo
 * reports no active call.
 */
package com.drarilio.mobileextension.android.ui.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.call.CallInfo;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.sip.call.CallScreenEvent;
import com.drarilio.mobileextension.android.ui.call.views.CallDtmfView;
import com.drarilio.mobileextension.android.ui.call.views.CallVideoView;
import com.drarilio.mobileextension.android.ui.call.views.audio.CallAudioView;
import com.drarilio.mobileextension.android.ui.call.views.audio.CallTransferView;
import com.drarilio.mobileextension.android.ui.main.MainActivity;

public class CallActivity extends AppCompatActivity implements CallScreenEvent.Callback {

    @BindView(R.id.call_audio_view)
    CallAudioView callAudioView;

    @BindView(R.id.call_video_view)
    CallVideoView callVideoView;

    @BindView(R.id.call_dtmf_view)
    CallDtmfView callDtmfView;

    @BindView(R.id.call_transfer_view)
    CallTransferView callTransferView;

    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Flags are added before the content view exists. finishCall later clears only the
        // show-when-locked and turn-screen-on flags, so keep-screen-on and dismiss-keyguard stay
        // set until the window goes away.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Проверяем методы из старых девайсов
        initWakeLockManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // BindView fields stay null until this runs, so it must come before initViews uses them.
        ButterKnife.bind(this);
        // Проверяем, отвеченный ли это входящий
        SipManager.getInstance().getCallManager().checkIncomingCall(this);
        initViews();
    }

    private void initViews() {
        CallManager callManager = SipManager.getInstance().getCallManager();
        CallInfo callInfo = CallManager.getCallInfo();
        callAudioView.setInfo(callInfo, this);
        callVideoView.setInfo(callInfo, this);
        // Registered last, after both views have received the CallInfo, so events reaching onEvent
        // find those children already set up.
        callManager.setCallEventListener(this);
    }

    @Override
    public void onEvent(int eventCode, String data, boolean boolData) {
        callAudioView.onEvent(eventCode, data, boolData);
        callVideoView.onEvent(eventCode, data, boolData);
        callDtmfView.onEvent(eventCode, data, boolData);
        callTransferView.onEvent(eventCode, data, boolData);
        switch (eventCode) {
            case CallScreenEvent.CALL_CONNECTED:
                enableProximity(); // здесь не понятно в каком состояние и connect и end не понятно
                break;
            case CallScreenEvent.CALL_DISCONNECTED:
                finishCall();
                break;
            case CallScreenEvent.SHOW_VIDEO_SCREEN:
                // если не соединен или если не включил видео то дисейблим
                if (boolData == false) {
                    enableProximity();
                } else {
                    disableProximity();
                }
                break;
        }
    }

    private void finishCall() {
        // The wake lock is released before finish so a held lock does not outlive the call screen.
        disableProximity();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initViews.
        SipManager.getInstance().getCallManager().setCallEventListener(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Detaches both video surfaces for the current call id while paused; onResume hands them
        // back through callVideoView.setVideoWindows.
        App.getApp().getAbtoPhone().setVideoWindows(CallManager.getCallInfo().callId, (SurfaceView) null, (SurfaceView) null);
        disableProximity();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CallInfo callInfo = CallManager.getCallInfo();
        // A call that is no longer active, for example one ended while the screen was in the
        // background, sends the user to MainActivity; the return skips the wake-lock and video
        // setup below.
        if (!callInfo.isActiveCall) {
            finish();
            startActivity(new Intent(this, MainActivity.class));
            return;
        }
        if ((!callInfo.isCallConnected) || (!callInfo.isSendVideoEnabled)) { // Если не соединен то дисейблим и если соединились но камера выключена то дисейблим
            // For example, when the call is connected with video sending on, both tests are false
            // and no lock is taken, which matches SHOW_VIDEO_SCREEN with true.
            enableProximity();
        }
        callVideoView.setVideoWindows(App.getApp().getAbtoPhone());
    }

    @Override
    public void onBackPressed() {
        // close() returns true when it hid a visible overlay. With &&, the transfer view is asked
        // only when DTMF was not open, and endCall runs only when neither overlay used the press;
        // the activity is never finished here.
        if (!callDtmfView.close() && !callTransferView.close()) //если dtmf или transfer открыты то сначала закрываем их дальше вызываем endCall
            SipManager.getInstance().getCallManager().endCall();
    }

    private void initWakeLockManager() {
        // Fallback flag, kept when the reflective lookup below throws; when the field exists, the
        // lookup overwrites it with the platform's value.
        int field = 0x00000020;
        // Для некоторых старых моделей лучше сделать проверку. Проверяем есть ли такое поле в классе
        try {
            // если поле существует то через рефлексию получаем его
            field = PowerManager.class.getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK").getInt(null);
        } catch (Throwable ignored) {
        }
        // Created once, with no timeout, using the class name as its tag.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(field, getLocalClassName());
    }

    private void enableProximity() {
        App.log("CallActivity enableProximity wakeLock.isHeld()");
        // The isHeld guard keeps acquire and release paired: platform wake locks are
        // reference-counted by default, so a second acquire would need a second release before the
        // lock drops.
        if (!wakeLock.isHeld()) {
            App.log("CallActivity enableProximity true");
            wakeLock.acquire();
        }
    }

    private void disableProximity() {
        App.log("CallActivity disableProximity wakeLock.isHeld()");
        // Does nothing when the lock is not held, so onPause, finishCall and video events can all
        // call it in any order.
        if (wakeLock.isHeld()) {
            App.log("CallActivity disableProximity true");
            wakeLock.release();
        }
    }

}
