/*
 * Connects an ApprovalDisagreeActivity's views to its fields and routes their clicks to it. The
 * constructor finds each view by id under a root view and stores it in the activity field of the
 * same name. The back, save and reject-to views also get a click listener, and each one calls
 * target.onClickEvent. unbind empties those fields and removes the listeners. It works once per
 * binding, and a second call throws.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

public class ApprovalDisagreeActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ApprovalDisagreeActivity target;

  /**
   * The clickable view is kept here as well as in the activity field. That way unbind can still
   * detach its listener after the activity field has been cleared.
   */
  private View iv_backView;

  private View iv_saveView;

  private View ll_rejectToView;

  /**
   * This form searches the activity window's decor view, so every id listed below must be present
   * in that window's view tree.
   */
  @UiThread
  public ApprovalDisagreeActivity_ViewBinding(ApprovalDisagreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalDisagreeActivity_ViewBinding(final ApprovalDisagreeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source. The description string names
    // the field and method that needed it, so the error message identifies the missing binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    iv_backView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on a later
    // main-thread pass. A fast double tap therefore reaches onClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    iv_saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Views without a click handler are found and cast in a single call. A wrong view type in the
    // layout fails here with an exception.
    target.iv_arrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrowRight, "field 'iv_arrowRight'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_orderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tv_orderNo'", TextView.class);
    target.item_orderNo = Utils.findRequiredViewAsType(source, R.id.item_orderNo, "field 'item_orderNo'", TextView.class);
    target.tv_rejectTo = Utils.findRequiredViewAsType(source, R.id.tv_rejectTo, "field 'tv_rejectTo'", TextView.class);
    target.item_rejectTo = Utils.findRequiredViewAsType(source, R.id.item_rejectTo, "field 'item_rejectTo'", TextView.class);
    target.et_auditIdea = Utils.findRequiredViewAsType(source, R.id.et_auditIdea, "field 'et_auditIdea'", EditText.class);
    // ll_rejectTo is the third clickable view. All three share onClickEvent, which has to tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_rejectTo, "field 'll_rejectTo' and method 'onClickEvent'");
    target.ll_rejectTo = Utils.castView(view, R.id.ll_rejectTo, "field 'll_rejectTo'", LinearLayout.class);
    ll_rejectToView = view;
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
    ApprovalDisagreeActivity target = this.target;
    // The target reference is read and then cleared before any other work. A second unbind
    // therefore finds null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.iv_arrowRight = null;
    target.tv_title = null;
    target.tv_orderNo = null;
    target.item_orderNo = null;
    target.tv_rejectTo = null;
    target.item_rejectTo = null;
    target.et_auditIdea = null;
    target.ll_rejectTo = null;

    // Removing the listeners drops the anonymous objects that hold the activity. The views then no
    // longer keep the activity reachable.
    iv_backView.setOnClickListener(null);
    iv_backView = null;
    iv_saveView.setOnClickListener(null);
    iv_saveView = null;
    ll_rejectToView.setOnClickListener(null);
    ll_rejectToView = null;
  }
}
