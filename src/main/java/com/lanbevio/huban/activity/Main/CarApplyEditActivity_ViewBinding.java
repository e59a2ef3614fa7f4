/*
 * Wires the views of a CarApplyEditActivity layout into that activity's fields and routes taps on
 * seven of them to its onClickEvent method. The constructor finds each view under a source root by
 * resource id and casts it to the field's widget type. For each clickable view it also keeps a
 * private reference so the listener can be removed later. unbind must run once after construction:
 * it nulls the activity's view fields and the stored references, and a second call throws.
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

public class CarApplyEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private CarApplyEditActivity target;

  /**
   * These View references exist only so unbind can detach the click listeners set in the
   * constructor.
   */
  private View ivBackView;

  private View ivSaveView;

  private View llSubmitView;

  private View llCarView;

  private View llStartView;

  private View llEndView;

  private View llCheckView;

  @UiThread
  public CarApplyEditActivity_ViewBinding(CarApplyEditActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarApplyEditActivity_ViewBinding(final CarApplyEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    // castView checks the found view against ImageView and reports the same description if the
    // type differs.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a quick double tap runs onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view shares onClickEvent, so the activity has to tell them apart by the
        // clicked view's id.
        target.onClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
    // findRequiredViewAsType does lookup and cast in one step for views that need no listener.
    target.iv_arrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrowRight, "field 'iv_arrowRight'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.item_car = Utils.findRequiredViewAsType(source, R.id.item_car, "field 'item_car'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.item_start = Utils.findRequiredViewAsType(source, R.id.item_start, "field 'item_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.item_end = Utils.findRequiredViewAsType(source, R.id.item_end, "field 'item_end'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.item_copy = Utils.findRequiredViewAsType(source, R.id.item_copy, "field 'item_copy'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.item_submit = Utils.findRequiredViewAsType(source, R.id.item_submit, "field 'item_submit'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.item_check = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'item_check'", TextView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'll_submit' and method 'onClickEvent'");
    target.ll_submit = Utils.castView(view, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    llSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'll_car' and method 'onClickEvent'");
    target.ll_car = Utils.castView(view, R.id.ll_car, "field 'll_car'", LinearLayout.class);
    llCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'll_start' and method 'onClickEvent'");
    target.ll_start = Utils.castView(view, R.id.ll_start, "field 'll_start'", LinearLayout.class);
    llStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'll_end' and method 'onClickEvent'");
    target.ll_end = Utils.castView(view, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    llEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
    // From here the lookups cover the grid, the pull-to-refresh frame, the scroll view and the
    // container, and none of them gets a listener.
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    // ll_check is bound only for its click, with no field on the activity, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClickEvent'");
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarApplyEditActivity target = this.target;
    // Reading target into a local and checking it first makes a repeated unbind fail fast instead
    // of touching null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so the guard above trips on any later call.
    this.target = null;

    // After this point activity code that reads these fields gets null, so it must not use them
    // once bindings are released.
    target.iv_back = null;
    target.iv_save = null;
    target.iv_arrowRight = null;
    target.tv_title = null;
    target.tv_car = null;
    target.item_car = null;
    target.tv_start = null;
    target.item_start = null;
    target.tv_end = null;
    target.item_end = null;
    target.tv_copy = null;
    target.item_copy = null;
    target.tv_submit = null;
    target.item_submit = null;
    target.tv_check = null;
    target.item_check = null;
    target.et_reason = null;
    target.ll_submit = null;
    target.ll_car = null;
    target.ll_start = null;
    target.ll_end = null;
    target.mgv = null;
    target.ptr = null;
    target.sv = null;
    target.flContainer = null;

    // The anonymous listeners capture target, so each one is detached before its reference is
    // dropped; otherwise the views would keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
    llCarView.setOnClickListener(null);
    llCarView = null;
    llStartView.setOnClickListener(null);
    llStartView = null;
    llEndView.setOnClickListener(null);
    llEndView = null;
    // ll_check has no activity field to null, so clearing its listener here is the only cleanup it
    // gets.
    llCheckView.setOnClickListener(null);
    llCheckView = null;
  }
}
