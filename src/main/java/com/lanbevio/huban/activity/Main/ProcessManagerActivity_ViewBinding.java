/*
 * Binds ProcessManagerActivity's title, search box, pull-to-refresh frame, list and empty-state
 * image, and sends clicks on its back and add buttons to onClickEvent. Each view found under the
 * root is cast and written to the target's field, and the two clickable views are also kept here.
 * unbind may run only once: it nulls the target's fields, then takes the listeners off the two
 * stored views.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ProcessManagerActivity_ViewBinding implements Unbinder {
  private ProcessManagerActivity target;

  /**
   * Kept so unbind can still detach the listeners, which capture the target, after the target's
   * fields are cleared.
   */
  private View ivBackView;
  private View ivAddView;

  @UiThread
  public ProcessManagerActivity_ViewBinding(ProcessManagerActivity target) {
    // The decor view covers the whole window, so this form needs the content view set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessManagerActivity_ViewBinding(final ProcessManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The empty-state image has no listener, so it is found and cast in one step.
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClickEvent'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // A missing view, or one of another type, stops binding with an error that names the field.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessManagerActivity target = this.target;
    // A second call finds the target already null and throws; the reference is cleared right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_nodata = null;
    target.iv_add = null;
    target.tv_title = null;
    target.et_search = null;
    target.ptr = null;
    target.lv = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
