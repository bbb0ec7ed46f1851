/*
 * Connects CallControlView to its layout. It looks up the two answer buttons and the hang-up
 * button in the source view, stores the answer buttons in the target's fields, and routes their
 * clicks to pickupAudio, pickupVideo and hangUp. The clicked views are kept so unbind can remove
 * their listeners and clear the fields, and unbind may run only once.
 */
package com.drarilio.mobileextension.android.ui.call.views.audio;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

public class CallControlView_ViewBinding implements Unbinder {
  private CallControlView target;

  private View pickupAudioView;

  private View pickupVideoView;

  private View hangUpView;

  public CallControlView_ViewBinding(CallControlView target) {
    // Uses the view itself as the source, which is how CallControlView binds to itself after
    // inflating its layout.
    this(target, target);
  }

  public CallControlView_ViewBinding(final CallControlView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the string names the binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.b_pickup_audio, "field 'bPickupAudio' and method 'pickupAudio'");
    target.bPickupAudio = Utils.castView(view, R.id.b_pickup_audio, "field 'bPickupAudio'", ImageButton.class);
    pickupAudioView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap does not answer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickupAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_pickup_video, "field 'bPickupVideo' and method 'pickupVideo'");
    target.bPickupVideo = Utils.castView(view, R.id.b_pickup_video, "field 'bPickupVideo'", ImageButton.class);
    pickupVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickupVideo();
      }
    });
    // Hang-up has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.b_hang_up, "method 'hangUp'");
    hangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangUp();
      }
    });
  }

  @Override
  public void unbind() {
    CallControlView target = this.target;
    // A second unbind throws instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bPickupAudio = null;
    target.bPickupVideo = null;

    pickupAudioView.setOnClickListener(null);
    pickupAudioView = null;
    pickupVideoView.setOnClickListener(null);
    pickupVideoView = null;
    hangUpView.setOnClickListener(null);
    hangUpView = null;
  }
}
