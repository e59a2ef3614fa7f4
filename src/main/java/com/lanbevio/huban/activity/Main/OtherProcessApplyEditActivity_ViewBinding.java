/*
 * Connects an OtherProcessApplyEditActivity to its layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. It also gives four views (back, save, submit
 * row, check row) a debouncing click listener that forwards to the activity's onClickEvent. unbind
 * reverses this by nulling those fields and detaching the listeners. unbind may run only once per
 * binding, because the second call finds target already null and throws.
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

public class OtherProcessApplyEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private OtherProcessApplyEditActivity target;

  /**
   * Held, like the other three View fields, only so unbind can remove the click listener attached
   * to it.
   */
  private View ivBackView;

  private View ivSaveView;

  private View llSubmitView;

  private View llCheckView;

  @UiThread
  public OtherProcessApplyEditActivity_ViewBinding(OtherProcessApplyEditActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherProcessApplyEditActivity_ViewBinding(final OtherProcessApplyEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string is what the
    // error message names.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The listener captures the final target, so it keeps the activity reachable until unbind
    // detaches it; debouncing drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    // Views from here through et_reason only fill fields and get no listener, so unbind just nulls
    // them.
    target.iv_arrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrowRight, "field 'iv_arrowRight'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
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
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    // ll_check gets a click handler but no activity field, so llCheckView is its only reference.
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClickEvent'");
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherProcessApplyEditActivity target = this.target;
    // The field is cleared before any view work, so a second call throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.iv_arrowRight = null;
    target.tv_title = null;
    target.tv_copy = null;
    target.item_copy = null;
    target.tv_submit = null;
    target.item_submit = null;
    target.tv_check = null;
    target.item_check = null;
    target.et_reason = null;
    target.ll_submit = null;
    target.mgv = null;
    target.ptr = null;
    target.sv = null;
    target.flContainer = null;

    // All four click-bound views lose their listeners, so the captured activity is no longer
    // referenced from the view tree.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
    llCheckView.setOnClickListener(null);
    llCheckView = null;
  }
}
