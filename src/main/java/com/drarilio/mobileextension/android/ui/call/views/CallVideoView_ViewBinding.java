/*
 * Connects CallVideoView's two SurfaceView fields to the views with the matching ids and clears
 * them again on unbind. The lookups are required, so a layout missing either id fails while
 * binding rather than leaving a field null.
 */
package com.drarilio.mobileextension.android.ui.call.views;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

/**
 * Binds CallVideoView's two video surfaces. The view itself is the root for the lookups.
 */
public class CallVideoView_ViewBinding implements Unbinder {
  private CallVideoView target;

  /**
   * Uses the view itself as the root for the lookups.
   */
  public CallVideoView_ViewBinding(CallVideoView target) {
    this(target, target);
  }

  public CallVideoView_ViewBinding(CallVideoView target, View source) {
    this.target = target;

    target.flIncomingVideo = Utils.findRequiredViewAsType(source, R.id.fl_incoming_video, "field 'flIncomingVideo'", SurfaceView.class);
    target.flOutgoingPreview = Utils.findRequiredViewAsType(source, R.id.fl_outgoing_preview, "field 'flOutgoingPreview'", SurfaceView.class);
  }

  @Override
  public void unbind() {
    CallVideoView target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears both fields so the view no longer holds the surfaces after unbinding.
    target.flIncomingVideo = null;
    target.flOutgoingPreview = null;
  }
}
