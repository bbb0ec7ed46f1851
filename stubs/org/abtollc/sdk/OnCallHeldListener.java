/*
 * Stand-in for the ABTO VoIP SDK (not served anywhere): told when a call's hold state changes.
 */
package org.abtollc.sdk;

public interface OnCallHeldListener {
    enum HoldState { ACTIVE, LOCAL_HOLD, REMOTE_HOLD }

    void onCallHeld(int callId, HoldState state);
}
