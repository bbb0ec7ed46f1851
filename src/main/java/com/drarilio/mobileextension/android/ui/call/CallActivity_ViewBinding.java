/*
 * ButterKnife binding for CallActivity: the constructor looks up the four overlay views by id and
 * assigns them to the activity's fields, and unbind sets those fields to null again.
 */
package com.drarilio.mobileextension.android.ui.call;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.ui.call.views.CallDtmfView;
import com.drarilio.mobileextension.android.ui.call.views.CallVideoView;
import com.drarilio.mobileextension.android.ui.call.views.audio.CallAudioView;
import com.drarilio.mobileextension.android.ui.call.views.audio.CallTransferView;

public class CallActivity_ViewBinding implements Unbinder {
  private CallActivity target;

  public CallActivity_ViewBinding(CallActivity target) {
    // An activity binding searches from the window's decor view, so the content view must be set
    // before bind runs.
    this(target, target.getWindow().getDecorView());
  }

  public CallActivity_ViewBinding(CallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.callAudioView = Utils.findRequiredViewAsType(source, R.id.call_audio_view, "field 'callAudioView'", CallAudioView.class);
    target.callVideoView = Utils.findRequiredViewAsType(source, R.id.call_video_view, "field 'callVideoView'", CallVideoView.class);
    target.callDtmfView = Utils.findRequiredViewAsType(source, R.id.call_dtmf_view, "field 'callDtmfView'", CallDtmfView.class);
    target.callTransferView = Utils.findRequiredViewAsType(source, R.id.call_transfer_view, "field 'callTransferView'", CallTransferView.class);
  }

  @Override
  public void unbind() {
    CallActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callAudioView = null;
    target.callVideoView = null;
    target.callDtmfView = null;
    target.callTransferView = null;
  }
}
