/*
 * Connects the views of an ExpenseEditActivity layout to the activity's fields and sends taps on
 * four of them to its onClickEvent method. The constructor looks up each view by id under a root
 * view, casts it and assigns it to the target. The four clickable views are also kept in this
 * object's own fields, so that unbind can detach their listeners later. unbind works once: it
 * clears the target's view fields and the listeners, and a second call throws.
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

public class ExpenseEditActivity_ViewBinding implements Unbinder {
  private ExpenseEditActivity target;

  private View view2131231160;

  private View view2131231181;

  private View view2131231357;

  private View view2131231274;

  @UiThread
  public ExpenseEditActivity_ViewBinding(ExpenseEditActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseEditActivity_ViewBinding(final ExpenseEditActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it is used in the error raised when
    // the id is not found under source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // This reference lets unbind remove the listener without going through the activity.
    view2131231160 = view;
    // The debouncing listener merges rapid repeated taps, so onClickEvent is not run several times
    // for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call this same method, so it has to tell them apart by the view
        // it receives.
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
    // Looks up the view and casts it in one step; if the view at this id is of another class, the
    // cast fails here.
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
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    // ll_check gets only a listener and has no field on the activity, so view2131231274 holds the
    // only reference that unbind can clear.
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
    ExpenseEditActivity target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so the guard above stops any later call.
    this.target = null;

    // Nulling these fields drops the activity's references to its views, so none of them is used
    // after unbinding.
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
    target.sv = null;
    target.flContainer = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // listener's captured target.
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
