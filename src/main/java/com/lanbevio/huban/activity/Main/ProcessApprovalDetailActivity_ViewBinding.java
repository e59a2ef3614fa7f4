/*
 * Binds the six view fields of ProcessApprovalDetailActivity from its layout and sends clicks on
 * the back and apply views to onClickEvent through debouncing listeners. unbind reverses all of it
 * and may run only once.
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

public class ProcessApprovalDetailActivity_ViewBinding implements Unbinder {
  private ProcessApprovalDetailActivity target;

  /**
   * Kept only so unbind can detach the click listeners from the back and apply views.
   */
  private View view7f0801b8;

  private View view7f0803fe;

  @UiThread
  public ProcessApprovalDetailActivity_ViewBinding(ProcessApprovalDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessApprovalDetailActivity_ViewBinding(final ProcessApprovalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0801b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tv_apply' and method 'onClickEvent'");
    target.tv_apply = Utils.castView(view, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    view7f0803fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessApprovalDetailActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_nodata = null;
    target.tv_title = null;
    target.ptr = null;
    target.lv = null;
    target.tv_apply = null;

    // Detaching the listeners stops them from calling into the activity after unbinding.
    view7f0801b8.setOnClickListener(null);
    view7f0801b8 = null;
    view7f0803fe.setOnClickListener(null);
    view7f0803fe = null;
  }
}
