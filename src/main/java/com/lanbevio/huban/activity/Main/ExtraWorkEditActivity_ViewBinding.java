/*
 * Connects an ExtraWorkEditActivity to the views in its layout. The constructor looks up every
 * required view under a root, assigns the typed ones to the activity's fields, and sends clicks on
 * back, save, the start, end and submit rows, and the check row to the activity's onClickEvent.
 * Each of these six clickable views is also kept in a field here, so unbind can detach its
 * listener after the activity's fields are nulled. Construct the binding first; unbind works once,
 * and a repeat throws IllegalStateException.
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

public class ExtraWorkEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, and the guard uses that to reject a second
   * call.
   */
  private ExtraWorkEditActivity target;

  /**
   * Back view, kept so unbind can remove its listener after nulling the activity's iv_back.
   */
  private View view2131231160;

  /**
   * Save view, kept for listener removal.
   */
  private View view2131231181;

  /**
   * Start-row view, kept for listener removal.
   */
  private View view2131231355;

  /**
   * End-row view, kept for listener removal.
   */
  private View view2131231301;

  /**
   * Submit-row view, kept for listener removal.
   */
  private View view2131231357;

  /**
   * The only reference to the check row. The activity has no field for it, so this binding is what
   * lets unbind reach it.
   */
  private View view2131231274;

  @UiThread
  public ExtraWorkEditActivity_ViewBinding(ExtraWorkEditActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set, or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtraWorkEditActivity_ViewBinding(final ExtraWorkEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_back is absent under source. The text names the field and method in the
    // exception message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener ignores rapid repeat clicks until the main thread re-enables clicks,
    // so a double tap on save reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // Views from here to et_reason are bound for display or input only, with no listener and no
    // kept field.
    target.iv_arrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrowRight, "field 'iv_arrowRight'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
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
    // The start, end and submit rows are whole LinearLayouts made clickable, so a tap anywhere in
    // the row reaches onClickEvent.
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'll_start' and method 'onClickEvent'");
    target.ll_start = Utils.castView(view, R.id.ll_start, "field 'll_start'", LinearLayout.class);
    view2131231355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'll_end' and method 'onClickEvent'");
    target.ll_end = Utils.castView(view, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    view2131231301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'll_submit' and method 'onClickEvent'");
    target.ll_submit = Utils.castView(view, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    view2131231357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    // ptr must be a PtrClassicFrameLayout, and the castless lookup for the ScrollView and
    // FrameLayout below still checks their types.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    // Bound for its click only, so its description names just the method, and the activity gets no
    // field for this view.
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClickEvent'");
    view2131231274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraWorkEditActivity target = this.target;
    // A null target means unbind already ran, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields ensures that any further unbind hits the guard.
    this.target = null;

    // Every field assigned in the constructor is nulled here; the check row has no activity field,
    // so it has no line in this list.
    target.iv_back = null;
    target.iv_save = null;
    target.iv_arrowRight = null;
    target.tv_title = null;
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
    target.ll_start = null;
    target.ll_end = null;
    target.ll_submit = null;
    target.mgv = null;
    target.ptr = null;
    target.sv = null;
    target.flContainer = null;

    // Listeners go through the kept fields because the activity's fields are already null. Each
    // listener holds the activity, so an attached one would keep it reachable.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131231357.setOnClickListener(null);
    view2131231357 = null;
    // The check row is detached the same way, although the activity never held a reference to it.
    view2131231274.setOnClickListener(null);
    view2131231274 = null;
  }
}
