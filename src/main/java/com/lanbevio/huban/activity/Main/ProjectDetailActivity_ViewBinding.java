/*
 * Connects ProjectDetailActivity's annotated fields to views in a given view tree and routes
 * clicks on four of them to onClickEvent. The constructor looks up each id in source, casts the
 * view to the field's type and assigns it. iv_back, iv_delete, iv_edit and item_customer are also
 * kept in view2131231160, view2131231167, view2131231169 and view2131231075, so that unbind can
 * detach their listeners. unbind works once: it nulls every bound field of the activity, then
 * removes the four click listeners.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.widgets.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private ProjectDetailActivity target;

  /**
   * Holds iv_back so unbind can still reach that view after target.iv_back has been nulled; the
   * next three fields do the same for iv_delete, iv_edit and item_customer.
   */
  private View view2131231160;

  private View view2131231167;

  private View view2131231169;

  private View view2131231075;

  /**
   * Uses the window's decor view as the search root, so it only works after the activity's content
   * view has been set, as setContentLayout does before binding.
   */
  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found as plain Views so the same reference can be stored for
    // unbinding, then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on delete opens
    // one confirmation dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131231167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    // Views without a click handler are found and cast in one step, since no extra reference is
    // needed.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_projectName = Utils.findRequiredViewAsType(source, R.id.tv_projectName, "field 'tv_projectName'", TextView.class);
    target.tv_creater = Utils.findRequiredViewAsType(source, R.id.tv_creater, "field 'tv_creater'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.item_code = Utils.findRequiredViewAsType(source, R.id.item_code, "field 'item_code'", TextView.class);
    target.tv_principal = Utils.findRequiredViewAsType(source, R.id.tv_principal, "field 'tv_principal'", TextView.class);
    target.item_principal = Utils.findRequiredViewAsType(source, R.id.item_principal, "field 'item_principal'", TextView.class);
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_customer, "field 'item_customer' and method 'onClickEvent'");
    // item_customer is clickable too, so it follows the same store-and-listen pattern as the three
    // icons.
    target.item_customer = Utils.castView(view, R.id.item_customer, "field 'item_customer'", TextView.class);
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
    target.item_addTime = Utils.findRequiredViewAsType(source, R.id.item_addTime, "field 'item_addTime'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.item_remark = Utils.findRequiredViewAsType(source, R.id.item_remark, "field 'item_remark'", TextView.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ll_customer = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'll_customer'", LinearLayout.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.ll_outsideOfficeRecord = Utils.findRequiredViewAsType(source, R.id.ll_outsideOfficeRecord, "field 'll_outsideOfficeRecord'", LinearLayout.class);
    target.tv_outsideOfficeRecord = Utils.findRequiredViewAsType(source, R.id.tv_outsideOfficeRecord, "field 'tv_outsideOfficeRecord'", TextView.class);
    target.lv_outsideOfficeRecord = Utils.findRequiredViewAsType(source, R.id.lv_outsideOfficeRecord, "field 'lv_outsideOfficeRecord'", MyListView.class);
    target.ll_taskRecord = Utils.findRequiredViewAsType(source, R.id.ll_taskRecord, "field 'll_taskRecord'", LinearLayout.class);
    target.tv_taskRecord = Utils.findRequiredViewAsType(source, R.id.tv_taskRecord, "field 'tv_taskRecord'", TextView.class);
    target.lv_taskRecord = Utils.findRequiredViewAsType(source, R.id.lv_taskRecord, "field 'lv_taskRecord'", MyListView.class);
    target.ll_contractRecord = Utils.findRequiredViewAsType(source, R.id.ll_contractRecord, "field 'll_contractRecord'", LinearLayout.class);
    target.tv_contractRecord = Utils.findRequiredViewAsType(source, R.id.tv_contractRecord, "field 'tv_contractRecord'", TextView.class);
    target.lv_contractRecord = Utils.findRequiredViewAsType(source, R.id.lv_contractRecord, "field 'lv_contractRecord'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailActivity target = this.target;
    // A second call throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any later use of them in the activity sees null.
    target.iv_back = null;
    target.iv_delete = null;
    target.iv_edit = null;
    target.tv_title = null;
    target.tv_projectName = null;
    target.tv_creater = null;
    target.tv_code = null;
    target.item_code = null;
    target.tv_principal = null;
    target.item_principal = null;
    target.tv_customer = null;
    target.item_customer = null;
    target.tv_addTime = null;
    target.item_addTime = null;
    target.tv_remark = null;
    target.item_remark = null;
    target.mgv = null;
    target.ll_customer = null;
    target.ll_remark = null;
    target.ptr = null;
    target.ll_outsideOfficeRecord = null;
    target.tv_outsideOfficeRecord = null;
    target.lv_outsideOfficeRecord = null;
    target.ll_taskRecord = null;
    target.tv_taskRecord = null;
    target.lv_taskRecord = null;
    target.ll_contractRecord = null;
    target.tv_contractRecord = null;
    target.lv_contractRecord = null;

    // Listeners are removed through the stored views because the matching activity fields are
    // already null; each removal also drops that listener's reference to target.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
  }
}
