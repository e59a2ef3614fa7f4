/*
 * Ties CompanyManagerActivity's annotated fields and its onClickEvent handler to views in the
 * layout, and undoes that link in unbind. The constructor finds each view by id, casting it to the
 * field's type. Every lookup is required, so a missing or mistyped view throws with a description
 * naming the field. Seven views get a debouncing click listener that calls onClickEvent, which
 * dispatches by view id. unbind may run once only; it clears every bound field and then detaches
 * the seven listeners.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CompanyManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CompanyManagerActivity target;

  /**
   * Each clickable view is kept in its own field. unbind clears the activity's fields first and
   * still needs these to detach the listeners.
   */
  private View iv_backView;
  private View tv_editView;
  private View tv_viewView;
  private View ll_permssionAllocationView;
  private View ll_meetingRoomView;
  private View ll_departmentView;
  private View ll_assetManagerView;

  @UiThread
  public CompanyManagerActivity_ViewBinding(CompanyManagerActivity target) {
    // Searches from the window's decor view, so any view in the activity's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyManagerActivity_ViewBinding(final CompanyManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is absent. castView then throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    iv_backView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending.
    // This helps keep a double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // These text views take no clicks, so a typed lookup replaces the find, cast and listener
    // steps.
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    target.tv_companyId = Utils.findRequiredViewAsType(source, R.id.tv_companyId, "field 'tv_companyId'", TextView.class);
    target.item_companyId = Utils.findRequiredViewAsType(source, R.id.item_companyId, "field 'item_companyId'", TextView.class);
    target.tv_principal = Utils.findRequiredViewAsType(source, R.id.tv_principal, "field 'tv_principal'", TextView.class);
    target.item_principal = Utils.findRequiredViewAsType(source, R.id.item_principal, "field 'item_principal'", TextView.class);
    // tv_edit takes both a field and a click listener, so it uses the same find, cast, store and
    // listen sequence as the back icon.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClickEvent'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    tv_editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view, "field 'tv_view' and method 'onClickEvent'");
    target.tv_view = Utils.castView(view, R.id.tv_view, "field 'tv_view'", TextView.class);
    tv_viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_permissionAllocation = Utils.findRequiredViewAsType(source, R.id.tv_permissionAllocation, "field 'tv_permissionAllocation'", TextView.class);
    target.tv_permissionAllocationTips = Utils.findRequiredViewAsType(source, R.id.tv_permissionAllocationTips, "field 'tv_permissionAllocationTips'", TextView.class);
    target.tv_meetingRoom = Utils.findRequiredViewAsType(source, R.id.tv_meetingRoom, "field 'tv_meetingRoom'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_assetManager = Utils.findRequiredViewAsType(source, R.id.tv_assetManager, "field 'tv_assetManager'", TextView.class);
    // The four row layouts follow the same sequence. They route to the one onClickEvent, whose
    // switch picks the screen to open.
    view = Utils.findRequiredView(source, R.id.ll_permssionAllocation, "field 'll_permssionAllocation' and method 'onClickEvent'");
    target.ll_permssionAllocation = Utils.castView(view, R.id.ll_permssionAllocation, "field 'll_permssionAllocation'", LinearLayout.class);
    ll_permssionAllocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_meetingRoom, "field 'll_meetingRoom' and method 'onClickEvent'");
    target.ll_meetingRoom = Utils.castView(view, R.id.ll_meetingRoom, "field 'll_meetingRoom'", LinearLayout.class);
    ll_meetingRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_department, "field 'll_department' and method 'onClickEvent'");
    target.ll_department = Utils.castView(view, R.id.ll_department, "field 'll_department'", LinearLayout.class);
    ll_departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_assetManager, "field 'll_assetManager' and method 'onClickEvent'");
    target.ll_assetManager = Utils.castView(view, R.id.ll_assetManager, "field 'll_assetManager'", LinearLayout.class);
    ll_assetManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The pull-to-refresh frame must be a PtrClassicFrameLayout, or binding fails here.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyManagerActivity target = this.target;
    // A second unbind throws here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, so later code there must not touch these views.
    target.iv_back = null;
    target.tv_companyName = null;
    target.tv_companyId = null;
    target.item_companyId = null;
    target.tv_principal = null;
    target.item_principal = null;
    target.tv_edit = null;
    target.tv_view = null;
    target.tv_permissionAllocation = null;
    target.tv_permissionAllocationTips = null;
    target.tv_meetingRoom = null;
    target.tv_department = null;
    target.tv_assetManager = null;
    target.ll_permssionAllocation = null;
    target.ll_meetingRoom = null;
    target.ll_department = null;
    target.ll_assetManager = null;
    target.ptr = null;
    target.flContainer = null;

    // Removes each listener before dropping its view, so a stray click can no longer reach the
    // activity.
    iv_backView.setOnClickListener(null);
    iv_backView = null;
    tv_editView.setOnClickListener(null);
    tv_editView = null;
    tv_viewView.setOnClickListener(null);
    tv_viewView = null;
    ll_permssionAllocationView.setOnClickListener(null);
    ll_permssionAllocationView = null;
    ll_meetingRoomView.setOnClickListener(null);
    ll_meetingRoomView = null;
    ll_departmentView.setOnClickListener(null);
    ll_departmentView = null;
    ll_assetManagerView.setOnClickListener(null);
    ll_assetManagerView = null;
  }
}
