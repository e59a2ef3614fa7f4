/*
 * Connects ContractDetailActivity's annotated fields and its onClickEvent handler to views under a
 * root view; the one-argument constructor uses the window's decor view as that root. The
 * constructor looks up each id, failing if a view is missing or has the wrong type, and stores it
 * in the activity's field. Back, delete and edit each get a DebouncingOnClickListener that
 * forwards to onClickEvent, and these three views are also kept here so unbind can detach their
 * listeners. unbind nulls every activity field and may run only once.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

public class ContractDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks this field to detect that the bindings are already
   * cleared.
   */
  private ContractDetailActivity target;

  /**
   * Holds iv_back so its listener can be removed in unbind.
   */
  private View view2131231160;

  /**
   * Holds iv_edit; the listener is removed in unbind.
   */
  private View view2131231169;

  /**
   * Holds iv_delete; the listener is removed in unbind.
   */
  private View view2131231167;

  @UiThread
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
    // The decor view is the window's root, so every id in the content layout the activity set is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractDetailActivity_ViewBinding(final ContractDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description string names the field and the method so the
    // error says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // Clicks go through the library's debouncing listener and then into the activity's single
    // onClickEvent switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131231167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // Lookup and type check happen in one call; these views have no listeners, so no extra
    // reference is kept for them.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_contractTitle = Utils.findRequiredViewAsType(source, R.id.tv_contractTitle, "field 'tv_contractTitle'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.item_code = Utils.findRequiredViewAsType(source, R.id.item_code, "field 'item_code'", TextView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.item_startTime = Utils.findRequiredViewAsType(source, R.id.item_startTime, "field 'item_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    target.item_endTime = Utils.findRequiredViewAsType(source, R.id.item_endTime, "field 'item_endTime'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.item_amount = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'item_amount'", TextView.class);
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
    target.item_customer = Utils.findRequiredViewAsType(source, R.id.item_customer, "field 'item_customer'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.item_remark = Utils.findRequiredViewAsType(source, R.id.item_remark, "field 'item_remark'", TextView.class);
    target.tv_creater = Utils.findRequiredViewAsType(source, R.id.tv_creater, "field 'tv_creater'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.item_project = Utils.findRequiredViewAsType(source, R.id.item_project, "field 'item_project'", TextView.class);
    target.ll_project = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'll_project'", LinearLayout.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractDetailActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the bindings already count as cleared while
    // unbind is still nulling them.
    this.target = null;

    // After this, every bound field on the activity is null, so activity code that touches the
    // views must not run after unbind.
    target.iv_back = null;
    target.iv_delete = null;
    target.iv_edit = null;
    target.tv_title = null;
    target.tv_contractTitle = null;
    target.tv_code = null;
    target.item_code = null;
    target.tv_startTime = null;
    target.item_startTime = null;
    target.tv_endTime = null;
    target.item_endTime = null;
    target.tv_amount = null;
    target.item_amount = null;
    target.tv_customer = null;
    target.item_customer = null;
    target.tv_remark = null;
    target.item_remark = null;
    target.tv_creater = null;
    target.tv_project = null;
    target.item_project = null;
    target.ll_project = null;
    target.ll_remark = null;
    target.mgv = null;
    target.ptr = null;
    target.flContainer = null;

    // The listeners are detached through the views stored here, because the activity's fields were
    // already set to null above.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
  }
}
