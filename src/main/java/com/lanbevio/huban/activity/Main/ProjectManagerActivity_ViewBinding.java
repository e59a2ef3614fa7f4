/*
 * Connects the activity's layout views to its fields and click method: each required view is found
 * by id, cast and assigned, and the back and add icons get listeners that call onClickEvent.
 * unbind reverses this, clearing the fields and listeners, and fails if called twice.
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

public class ProjectManagerActivity_ViewBinding implements Unbinder {
  private ProjectManagerActivity target;

  /**
   * Kept so unbind can detach the back icon's listener.
   */
  private View view2131231160;

  private View view2131231152;

  @UiThread
  public ProjectManagerActivity_ViewBinding(ProjectManagerActivity target) {
    // Uses the window's decor view as the root, so it needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectManagerActivity_ViewBinding(final ProjectManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using this text to name the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // DebouncingOnClickListener ignores taps that arrive too quickly after one another.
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
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectManagerActivity target = this.target;
    // A second unbind throws instead of clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_add = null;
    target.iv_nodata = null;
    target.tv_title = null;
    target.et_search = null;
    target.ptr = null;
    target.lv = null;

    // Removing the listeners stops the views from holding a reference to the activity.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
  }
}
