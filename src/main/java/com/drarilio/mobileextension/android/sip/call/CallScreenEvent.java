/*
 * Event codes and the callback interface that CallManager uses to push call state changes, with
 * optional text and a flag, to the call screen.
 */
package com.drarilio.mobileextension.android.sip.call;

public class CallScreenEvent {
    public static final int CALL_CONNECTED = 1;
    public static final int CALL_DISCONNECTED = 2;
    public static final int UPDATE_STATUS = 3;
    public static final int UPDATE_HOLD_STATE = 4;
    public static final int SHOW_DTMF = 5;
    public static final int SEND_VIDEO_ENABLE = 7;
    public static final int SHOW_VIDEO_SCREEN = 8;
    public static final int SHOW_VIDEO_OPTIONS = 9;
    public static final int RESIZE_VIDEO_WINDOW = 10;
    public static final int PLAY_FILE = 11;
    public static final int SHOW_TRANSFER = 12;

    public interface Callback {
        void onEvent(int event, String message, boolean isEnabled);
    }
}
