/*
 * Shows a call's video in a frame holding a remote video surface and a local preview surface, and
 * hands both surfaces to the AbtoPhone SDK for the current call id. setInfo applies a CallInfo
 * snapshot, sizes the remote surface to the incoming video's aspect ratio and starts an
 * orientation listener. That listener rotates capture and rendering and resizes the surface when
 * the phone turns sideways. onEvent applies later screen events in the same way. Call data is read
 * from the shared CallInfo that CallManager.getCallInfo() returns, and setInfo must run first
 * because resizing reads the activity it stores.
 */
package com.drarilio.mobileextension.android.ui.call.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.call.CallInfo;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.sip.call.CallScreenEvent;

import org.abtollc.sdk.AbtoPhone;

public class CallVideoView extends FrameLayout implements CallScreenEvent.Callback {
    @BindView(R.id.fl_incoming_video)
    SurfaceView flIncomingVideo;
    @BindView(R.id.fl_outgoing_preview)
    SurfaceView flOutgoingPreview;

    /**
     * Null until the first setInfo, replaced on each setInfo, and disabled on detach.
     */
    private OrientationEventListener rotationListener;
    private Activity activity;

    public CallVideoView(Context context) {
        super(context);
        init(context);
    }

    public CallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_call_video, this, true);
        ButterKnife.bind(this);
        // This must follow ButterKnife.bind because the overridden setVisibility writes to the
        // bound surfaces; it hides both surfaces, not the frame itself.
        setVisibility(View.GONE);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tapping anywhere on the video toggles the call option views through the shared call
        // manager.
        setOnClickListener((view) -> SipManager.getInstance().getCallManager().changeVisibilityOptionViews());
    }

    /**
     * Stores the activity that resizeRemoteVideoWindow reads, so this must run before any resize.
     * Each call replaces the orientation listener with a new enabled one.
     */
    public void setInfo(CallInfo callInfo, Activity activity) {
        this.activity = activity;

        if (callInfo.isCallConnected && callInfo.isShowVideoScreen) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        if (callInfo.videoScreenSize != null) {
            resizeRemoteVideoWindow(callInfo.videoScreenSize.x, callInfo.videoScreenSize.y, callInfo.sideRotateVideoScreen);
        }
        // The preview shows only while the call is connected and sending video, overriding what
        // the setVisibility call above gave it.
        flOutgoingPreview.setVisibility(!callInfo.isCallConnected || !callInfo.isSendVideoEnabled ? GONE : VISIBLE);

        // The old listener is disabled before it is replaced, so repeated setInfo calls do not
        // leave several listeners rotating the video.
        if (rotationListener != null) rotationListener.disable();
        rotationListener = new OrientationEventListener(activity) {
            // The last rotation sent to the SDK; it starts at 0, so the first reading at another
            // angle sends a rotation.
            private AbtoPhone.Rotation angle = AbtoPhone.Rotation.ROTATION_0;

            @Override
            public void onOrientationChanged(int orientation) {
                try {
                    AbtoPhone abtoPhone = App.getApp().getAbtoPhone();

                    // Integer division rounds to the nearest quarter turn: 100 gives 145/90*90 =
                    // 90, 330 gives 360 (mapped to ROTATION_0), and ORIENTATION_UNKNOWN (-1) gives
                    // 0.
                    AbtoPhone.Rotation newAngle = degreeToRotation((orientation + 45) / 90 * 90);
                    int callId = CallManager.getCallInfo().callId;
                    // The SDK is called only when the rounded angle changes, not on every sensor
                    // reading.
                    if (angle != newAngle) {
                        abtoPhone.rotateCapturer(callId, newAngle);
                        abtoPhone.rotateLocalVideo(callId, newAngle);
                        abtoPhone.rotateRemoteVideo(callId, newAngle);
                        angle = newAngle;
                        boolean sideRotateVideoScreen = newAngle == AbtoPhone.Rotation.ROTATION_90 || angle == AbtoPhone.Rotation.ROTATION_270;
                        CallInfo info = CallManager.getCallInfo();
                        // A resize runs only when the sideways state flips, because only then do
                        // width and height swap: 0 to 90 resizes, 0 to 180 does not. The new state
                        // is written back into the shared CallInfo, so later resizes use it.
                        if (sideRotateVideoScreen != info.sideRotateVideoScreen) {
                            info.sideRotateVideoScreen = sideRotateVideoScreen;

                            if (info.videoScreenSize != null) {
                                resizeRemoteVideoWindow(info.videoScreenSize.x, info.videoScreenSize.y, info.sideRotateVideoScreen);
                            }
                        }
                    }
                } catch (RemoteException e) {
                    // If rotateCapturer throws, angle is not updated, so the next reading tries
                    // the same rotation again.
                    e.printStackTrace();
                }
            }

            private AbtoPhone.Rotation degreeToRotation(int degrees) {
                // degrees param is always a multiple of 90 (rounded to 90).
                if (degrees >= 60 && degrees <= 140) {
                    return AbtoPhone.Rotation.ROTATION_90;
                } else if (degrees >= 140 && degrees <= 220) {
                    return AbtoPhone.Rotation.ROTATION_180;
                } else if (degrees >= 220 && degrees <= 300) {
                    return AbtoPhone.Rotation.ROTATION_270;
                } else return AbtoPhone.Rotation.ROTATION_0;
            }
        };
        rotationListener.enable();
    }

    /** The call screen is gone, so its orientation listener stops with it. */
    @Override
    protected void onDetachedFromWindow() {
        // Reattaching does not re-enable this listener; a new one starts only with the next
        // setInfo.
        if (rotationListener != null) rotationListener.disable();
        super.onDetachedFromWindow();
    }

    /**
     * The visibility goes to both surfaces instead of to the frame, so the frame keeps its own
     * visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        flIncomingVideo.setVisibility(visibility);
        flOutgoingPreview.setVisibility(visibility);
    }

    @Override
    public void onEvent(int event, String text, boolean additionalData) {
        switch (event) {
            case CallScreenEvent.SHOW_VIDEO_SCREEN:
                // Only the remote surface follows SHOW_VIDEO_SCREEN; the preview keeps its current
                // state.
                flIncomingVideo.setVisibility(additionalData ? VISIBLE : GONE);
                break;
            case CallScreenEvent.SEND_VIDEO_ENABLE:
                flOutgoingPreview.setVisibility(additionalData ? VISIBLE : GONE);
                // Both surfaces are handed to the SDK again after the preview's visibility
                // changes.
                reloadVideoScreens();
                break;
            case CallScreenEvent.RESIZE_VIDEO_WINDOW:
                CallInfo callInfo = CallManager.getCallInfo();
                if (callInfo.videoScreenSize != null) {
                    // Same resize as in setInfo, read from the shared CallInfo and skipped until a
                    // video size is known.
                    resizeRemoteVideoWindow(callInfo.videoScreenSize.x, callInfo.videoScreenSize.y, callInfo.sideRotateVideoScreen);
                }
                break;
        }
    }

    private void reloadVideoScreens() {
        AbtoPhone abtoPhone = App.getApp().getAbtoPhone();
        // Passing nulls first detaches both surfaces before they are attached again; the casts
        // select the SurfaceView overload.
        abtoPhone.setVideoWindows(CallManager.getCallInfo().callId, (SurfaceView) null, (SurfaceView) null);
        abtoPhone.setVideoWindows(CallManager.getCallInfo().callId, flOutgoingPreview, flIncomingVideo);
        if (flOutgoingPreview.getVisibility() == VISIBLE) {
            // Place the preview surface above the incoming video surface
            flOutgoingPreview.setZOrderOnTop(true);
            flOutgoingPreview.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Fits the remote surface inside the display while keeping the video's aspect ratio. Example:
     * 640x480 video on a 1080x1920 screen gives 1.33 > 0.56, so height = 1080/640*480 = 810 and
     * the surface is 1080x810. If sideRotated, the video counts as 480x640 and the surface is
     * 1080x1440.
     */
    public void resizeRemoteVideoWindow(int videoScreenWidth, int videoScreenHeight, boolean sideRotated) {
        Point screenSize = new Point();
        // This needs the activity that setInfo stores; the size is in pixels.
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        int width = videoScreenWidth;
        int height = videoScreenHeight;
        if (sideRotated) {
            width = videoScreenHeight;
            height = videoScreenWidth;
        }

        float hRatio = (float) width / height;
        float sRatio = (float) screenWidth / screenHeight;
        // Video wider than the screen takes the full width with its height scaled; otherwise it
        // takes the full height with its width scaled.
        if (hRatio > sRatio) {
            float h = screenWidth / (float) width * height;
            screenHeight = (int) h;
        } else {
            float w = screenHeight / (float) height * width;
            screenWidth = (int) w;
        }

        FrameLayout.LayoutParams params = (LayoutParams) flIncomingVideo.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        flIncomingVideo.setLayoutParams(params);

        // The black background fills the space around the fitted surface.
        this.setBackgroundColor(Color.BLACK);
    }

    /**
     * Unlike reloadVideoScreens, this attaches the surfaces without clearing them first and raises
     * the preview even when it is hidden.
     */
    public void setVideoWindows(AbtoPhone abtoPhone) {
        abtoPhone.setVideoWindows(CallManager.getCallInfo().callId, flOutgoingPreview, flIncomingVideo);
        // Place the preview surface above the incoming video surface
        flOutgoingPreview.setZOrderOnTop(true);
        flOutgoingPreview.setZOrderMediaOverlay(true);
    }
}
