/*
 * Connects SchedulePriorityActivity's back button, title, pull-to-refresh frame and list to views
 * found under a root view, and sends back-button clicks to the activity's onClickEvent. The
 * constructor fills the activity's fields. unbind nulls those fields and removes the single click
 * listener, and it may run only once.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SchedulePriorityActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null until unbind; unbind nulls it and uses that null to reject a second call.
   */
  private SchedulePriorityActivity target;

  /**
   * Keeps the back button so unbind can detach its listener after the activity's iv_back field has
   * been nulled.
   */
  private View view2131231160;

  @UiThread
  public SchedulePriorityActivity_ViewBinding(SchedulePriorityActivity target) {
    // Searches the whole window through the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchedulePriorityActivity_ViewBinding(final SchedulePriorityActivity target, View source) {
    this.target = target;

    View view;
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
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    // A missing id or wrong view type makes a lookup throw here, naming the field from its
    // description string.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulePriorityActivity target = this.target;
    // A repeated unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.ptr = null;
    target.lv = null;

    view2131231160.setOnClickListener(null);
    view2131231160 = null;
  }
}
