/*
 * Connects ContractEditActivity's fields to the views in its layout and routes clicks on six of
 * those views to the activity's onClickEvent. The constructor looks up each view id under a root
 * view, casts it to the field's type and assigns it. For clickable views, it also keeps the view
 * and attaches a debouncing listener that forwards the click. unbind must run at most once after
 * construction: it nulls every field, detaches the six listeners and drops its own reference to
 * the activity.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ContractEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private ContractEditActivity target;

  /**
   * The six views below are kept only so unbind can remove the click listeners it attached; the
   * activity fields hold the same views.
   */
  private View backClickView;
  private View saveClickView;
  private View customerClickView;
  private View startClickView;
  private View endClickView;
  private View projectClickView;

  @UiThread
  public ContractEditActivity_ViewBinding(ContractEditActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window content; the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractEditActivity_ViewBinding(final ContractEditActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once as a plain View, then cast for the field and kept
    // for unbinding.
    View view;
    // findRequiredView fails with an exception naming the field and method if the id is missing,
    // so a layout without iv_back cannot be bound silently.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backClickView = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap on back or save
    // reaches onClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Views without click handling are found and cast in one step and are not kept locally, since
    // unbind has no listener to remove from them.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_contractTitle = Utils.findRequiredViewAsType(source, R.id.tv_contractTitle, "field 'tv_contractTitle'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
    target.item_customer = Utils.findRequiredViewAsType(source, R.id.item_customer, "field 'item_customer'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.item_start = Utils.findRequiredViewAsType(source, R.id.item_start, "field 'item_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.item_end = Utils.findRequiredViewAsType(source, R.id.item_end, "field 'item_end'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.item_project = Utils.findRequiredViewAsType(source, R.id.item_project, "field 'item_project'", TextView.class);
    target.et_contractTitle = Utils.findRequiredViewAsType(source, R.id.et_contractTitle, "field 'et_contractTitle'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // The four row layouts for customer, start, end and project all forward to the same
    // onClickEvent, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_customer, "field 'll_customer' and method 'onClickEvent'");
    target.ll_customer = Utils.castView(view, R.id.ll_customer, "field 'll_customer'", LinearLayout.class);
    customerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'll_start' and method 'onClickEvent'");
    target.ll_start = Utils.castView(view, R.id.ll_start, "field 'll_start'", LinearLayout.class);
    startClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'll_end' and method 'onClickEvent'");
    target.ll_end = Utils.castView(view, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    endClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project, "field 'll_project' and method 'onClickEvent'");
    target.ll_project = Utils.castView(view, R.id.ll_project, "field 'll_project'", LinearLayout.class);
    projectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled before any other work, so a second unbind
    // call hits the null check and throws.
    ContractEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released even if the activity object lives on.
    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_contractTitle = null;
    target.tv_code = null;
    target.tv_customer = null;
    target.item_customer = null;
    target.tv_amount = null;
    target.tv_start = null;
    target.item_start = null;
    target.tv_end = null;
    target.item_end = null;
    target.tv_project = null;
    target.item_project = null;
    target.et_contractTitle = null;
    target.et_code = null;
    target.et_amount = null;
    target.et_remark = null;
    target.ll_customer = null;
    target.ll_start = null;
    target.ll_end = null;
    target.ll_project = null;
    target.mgv = null;
    target.ptr = null;
    target.sv = null;
    target.flContainer = null;

    // Each listener is an anonymous class holding the activity, so it is detached before the
    // reference is dropped; otherwise the views would keep the activity reachable.
    backClickView.setOnClickListener(null);
    backClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    customerClickView.setOnClickListener(null);
    customerClickView = null;
    startClickView.setOnClickListener(null);
    startClickView = null;
    endClickView.setOnClickListener(null);
    endClickView = null;
    projectClickView.setOnClickListener(null);
    projectClickView = null;
  }
}
