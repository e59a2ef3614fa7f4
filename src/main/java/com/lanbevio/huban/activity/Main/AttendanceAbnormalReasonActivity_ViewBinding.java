/*
 * Fills an AttendanceAbnormalReasonActivity's view fields by id and routes the back view's click
 * to onClickEvent. unbind clears those fields and the listener, and it may run only once.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AttendanceAbnormalReasonActivity_ViewBinding implements Unbinder {
  /**
   * The target is nulled by unbind, which lets a repeated call be detected.
   */
  private AttendanceAbnormalReasonActivity target;

  private View iv_backView;

  @UiThread
  public AttendanceAbnormalReasonActivity_ViewBinding(AttendanceAbnormalReasonActivity target) {
    // Uses the window's decor view as the search root, so all the ids must be in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceAbnormalReasonActivity_ViewBinding(final AttendanceAbnormalReasonActivity target,
      View source) {
    this.target = target;

    View view;
    // iv_back is the only view here with a click listener. The debouncing listener lets one click
    // of a quick pair through.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    iv_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // ptr must be a PtrClassicFrameLayout in the layout. If it is any other type, the cast throws.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.item_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceAbnormalReasonActivity target = this.target;
    // Clearing the target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_image = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_reason = null;
    target.item_time = null;
    target.ptr = null;

    // The listener is detached through the kept view, because the activity field has already been
    // nulled.
    iv_backView.setOnClickListener(null);
    iv_backView = null;
  }
}
