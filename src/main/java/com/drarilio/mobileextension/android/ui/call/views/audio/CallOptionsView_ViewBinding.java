/*
 * Connects CallOptionsView to its layout. Each of seven option containers is looked up, cast to
 * LinearLayout, stored in the target's field and given a click listener that calls the matching
 * method, while the DTMF container gets a listener only. All eight clicked views are kept so
 * unbind can detach their listeners and clear every field. unbind clears the target first and
 * throws if called again.
 */
package com.drarilio.mobileextension.android.ui.call.views.audio;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

public class CallOptionsView_ViewBinding implements Unbinder {
  private CallOptionsView target;

  private View holdView;

  private View recordCallView;

  private View muteView;

  private View speakerView;

  private View videoView;

  private View bluetoothView;

  private View transferView;

  private View dtmfView;

  public CallOptionsView_ViewBinding(CallOptionsView target) {
    this(target, target);
  }

  /**
   * The binding order only decides which missing id is reported first.
   */
  public CallOptionsView_ViewBinding(final CallOptionsView target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the string names the field and the method in the error.
    view = Utils.findRequiredView(source, R.id.ll_hold, "field 'llHold' and method 'hold'");
    // castView throws unless the view is a LinearLayout, the type that initButton expects for its
    // child lookups.
    target.llHold = Utils.castView(view, R.id.ll_hold, "field 'llHold'", LinearLayout.class);
    holdView = view;
    // The debouncing listener ignores a click that comes right after another, so one double tap
    // does not toggle hold twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hold();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_call, "field 'llRecordCall' and method 'recordCall'");
    target.llRecordCall = Utils.castView(view, R.id.ll_record_call, "field 'llRecordCall'", LinearLayout.class);
    recordCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mute, "field 'llMute' and method 'mute'");
    target.llMute = Utils.castView(view, R.id.ll_mute, "field 'llMute'", LinearLayout.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mute();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_speaker, "field 'llSpeaker' and method 'speaker'");
    target.llSpeaker = Utils.castView(view, R.id.ll_speaker, "field 'llSpeaker'", LinearLayout.class);
    speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speaker();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'video'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bluetooth, "field 'llBluetooth' and method 'bluetooth'");
    target.llBluetooth = Utils.castView(view, R.id.ll_bluetooth, "field 'llBluetooth'", LinearLayout.class);
    bluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bluetooth();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transf, "field 'llTransfer' and method 'transfer'");
    target.llTransfer = Utils.castView(view, R.id.ll_transf, "field 'llTransfer'", LinearLayout.class);
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transfer();
      }
    });
    // DTMF has no field; only its click is routed, to dtmf().
    view = Utils.findRequiredView(source, R.id.ll_sent_dtmf, "method 'dtmf'");
    dtmfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dtmf();
      }
    });
  }

  @Override
  public void unbind() {
    CallOptionsView target = this.target;
    // The target is cleared before anything else, so any later call trips this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the seven view fields on the target; the DTMF view has no field to clear.
    target.llHold = null;
    target.llRecordCall = null;
    target.llMute = null;
    target.llSpeaker = null;
    target.llVideo = null;
    target.llBluetooth = null;
    target.llTransfer = null;

    // Removing the listeners stops the views from calling into the target after unbinding.
    holdView.setOnClickListener(null);
    holdView = null;
    recordCallView.setOnClickListener(null);
    recordCallView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    bluetoothView.setOnClickListener(null);
    bluetoothView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    dtmfView.setOnClickListener(null);
    dtmfView = null;
  }
}
