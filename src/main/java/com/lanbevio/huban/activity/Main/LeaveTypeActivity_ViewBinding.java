/*
 * Connects LeaveTypeActivity's four view fields to its layout, and sends back-arrow clicks to
 * onClickEvent. The constructor finds every view under the window's decor view or a given root. It
 * keeps the back arrow in a field so unbind can remove its listener. unbind nulls the activity's
 * fields, then clears that listener, and throws if it is called twice.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LeaveTypeActivity_ViewBinding implements Unbinder {
  private LeaveTypeActivity target;

  /**
   * The back arrow's view, saved so unbind can remove the click listener after the activity's
   * field is nulled.
   */
  private View view2131231160;

  @UiThread
  public LeaveTypeActivity_ViewBinding(LeaveTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveTypeActivity_ViewBinding(final LeaveTypeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveTypeActivity target = this.target;
    // A null target means unbind already ran; throwing here keeps the saved view from being
    // dereferenced after it was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.ptr = null;
    target.lv = null;

    // The listener captures the activity, so removing it releases that reference from the view.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
  }
}
