/*
 * Wires JobRecordAddActivity's view fields to views found by id in a source view and routes clicks
 * on back, save and the date row to its onClickEvent. Debouncing listeners keep rapid repeated
 * taps from firing it more than once. unbind clears the fields and listeners and may run only
 * once.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class JobRecordAddActivity_ViewBinding implements Unbinder {
  private JobRecordAddActivity target;

  /**
   * Held only so unbind can detach the click listeners from these three views.
   */
  private View backView;
  private View saveView;
  private View llDateView;

  @UiThread
  public JobRecordAddActivity_ViewBinding(JobRecordAddActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobRecordAddActivity_ViewBinding(final JobRecordAddActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw; the text names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.item_date = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'item_date'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'll_date' and method 'onClickEvent'");
    target.ll_date = Utils.castView(view, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobRecordAddActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_date = null;
    target.item_date = null;
    target.et_content = null;
    target.ll_date = null;
    target.mgv = null;
    target.ptr = null;
    target.flContainer = null;

    // Removing the listeners drops the views' references back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
  }
}
