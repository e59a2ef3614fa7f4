/*
 * Binds a TaskActivity's views to its fields and click handler, and later undoes that binding. The
 * constructor looks up each required view in the source tree, which is the window's decor view
 * when only the activity is given, and stores it in the matching target field. Clicks on the back
 * and add icons go to target.onClickEvent through debouncing listeners. Those two views are also
 * kept here so unbind can detach their listeners. unbind clears the target, nulls every bound
 * field and removes both listeners.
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

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs and null afterwards, which is how a second unbind call is detected and
   * rejected.
   */
  private TaskActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back icon.
   */
  private View view2131231160;

  /**
   * Kept only so unbind can remove the click listener from the add icon.
   */
  private View view2131231152;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the message names both the
    // field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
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
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // The target is read and cleared before the fields are nulled, so a repeated call fails at
    // once instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_add = null;
    target.iv_nodata = null;
    target.tv_title = null;
    target.ptr = null;
    target.lv = null;
    target.et_search = null;

    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
  }
}
