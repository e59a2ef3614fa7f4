/*
 * Binds DepartmentManagerActivity's views from a root view and routes taps on its back and add
 * buttons to onClickEvent. The one-argument constructor uses the activity window's decor view as
 * the root. Every lookup is required, so a layout missing any of the six ids fails while binding.
 * unbind clears the six view fields and detaches both click listeners, and a second call throws
 * IllegalStateException.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class DepartmentManagerActivity_ViewBinding implements Unbinder {
  private DepartmentManagerActivity target;

  /**
   * These two fields keep the clickable views so that unbind can remove their listeners.
   */
  private View view2131231160;

  private View view2131231152;

  @UiThread
  public DepartmentManagerActivity_ViewBinding(DepartmentManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentManagerActivity_ViewBinding(final DepartmentManagerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap calls onClickEvent
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClickEvent'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    view2131231152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentManagerActivity target = this.target;
    // A cleared target marks the binding as already released; the check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_add = null;
    target.tv_title = null;
    target.ptr = null;
    target.lv = null;
    target.flContainer = null;

    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
  }
}
