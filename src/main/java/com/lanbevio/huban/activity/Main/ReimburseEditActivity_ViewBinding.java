/*
 * Binds the views of ReimburseEditActivity's layout into its fields by id and routes clicks on
 * iv_back, iv_save, ll_submit and ll_check to its onClickEvent method. The constructor finds each
 * view under a root view, casts it to the field's type, and keeps each clickable view in a private
 * field. unbind later uses those fields to null the activity's view fields and detach the
 * listeners. The binding has to be created after the layout is set, and unbind may be called only
 * once, because a second call throws.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Holds the bound activity until unbind clears it; the four View fields keep the clickable views
 * so their listeners can be removed later.
 */
public class ReimburseEditActivity_ViewBinding implements Unbinder {
  private ReimburseEditActivity target;

  private View view2131231160;

  private View view2131231181;

  private View view2131231357;

  private View view2131231274;

  @UiThread
  public ReimburseEditActivity_ViewBinding(ReimburseEditActivity target) {
    // Uses the window's decor view as the root, so the activity's content layout must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimburseEditActivity_ViewBinding(final ReimburseEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under the root and puts the
    // description string in the message; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a double tap does not run onClickEvent twice; the clicked view is passed on so
    // onClickEvent can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.iv_arrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrowRight, "field 'iv_arrowRight'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.item_copy = Utils.findRequiredViewAsType(source, R.id.item_copy, "field 'item_copy'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.item_submit = Utils.findRequiredViewAsType(source, R.id.item_submit, "field 'item_submit'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.item_check = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'item_check'", TextView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'll_submit' and method 'onClickEvent'");
    target.ll_submit = Utils.castView(view, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    view2131231357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    // ll_check is looked up only for its click handler, so no activity field is assigned for it
    // and unbind has no such field to clear.
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClickEvent'");
    view2131231274 = view;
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
    ReimburseEditActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the check above catches any later call.
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.iv_arrowRight = null;
    target.tv_title = null;
    target.tv_amount = null;
    target.tv_copy = null;
    target.item_copy = null;
    target.tv_submit = null;
    target.item_submit = null;
    target.tv_check = null;
    target.item_check = null;
    target.et_amount = null;
    target.et_reason = null;
    target.ll_submit = null;
    target.mgv = null;
    target.ptr = null;
    target.flContainer = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, which hold a
    // reference to the activity.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231357.setOnClickListener(null);
    view2131231357 = null;
    view2131231274.setOnClickListener(null);
    view2131231274 = null;
  }
}
