/*
 * Connects CallAudioView's annotated fields to the views with the matching ids inside the given
 * root, and sends taps on the play file text to the view's playFile method. Every lookup is
 * required, so a missing id fails while binding. unbind reverses both steps: it nulls every bound
 * field and removes the click listener. It can run only once.
 */
package com.drarilio.mobileextension.android.ui.call.views.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

public class CallAudioView_ViewBinding implements Unbinder {
  private CallAudioView target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View playFileView;

  public CallAudioView_ViewBinding(CallAudioView target) {
    this(target, target);
  }

  /**
   * target is final because the click listener created below refers to it.
   */
  public CallAudioView_ViewBinding(final CallAudioView target, View source) {
    this.target = target;

    View view;
    target.ivContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivContact'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvHoldState = Utils.findRequiredViewAsType(source, R.id.tv_hold_state, "field 'tvHoldState'", TextView.class);
    // The play file view is looked up once and used both as the field and as the click source.
    // castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_play_file, "field 'tvPlayFile' and method 'playFile'");
    target.tvPlayFile = Utils.castView(view, R.id.tv_play_file, "field 'tvPlayFile'", TextView.class);
    playFileView = view;
    // The debouncing listener drops taps that arrive too close together, so a quick double tap
    // starts playFile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playFile();
      }
    });
    target.callOptionsView = Utils.findRequiredViewAsType(source, R.id.call_options_view, "field 'callOptionsView'", CallOptionsView.class);
    target.callControlView = Utils.findRequiredViewAsType(source, R.id.call_control_view, "field 'callControlView'", CallControlView.class);
  }

  @Override
  public void unbind() {
    CallAudioView target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContact = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvStatus = null;
    target.tvHoldState = null;
    target.tvPlayFile = null;
    target.callOptionsView = null;
    target.callControlView = null;

    // Removing the listener stops it from calling playFile on a view that has been unbound.
    playFileView.setOnClickListener(null);
    playFileView = null;
  }
}
