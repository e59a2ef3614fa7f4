/*
 * Connects each view field of TaskRelationAddActivity to the view with the matching id under a
 * root view, failing with a message that names the field when an id is missing. Five of these
 * views also forward clicks to `onClickEvent` through a debouncing listener and are kept in
 * fields. `unbind` clears the activity's fields, detaches those listeners and may run only once.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

public class TaskRelationAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by `unbind`; the null value is how a second `unbind` is
   * detected.
   */
  private TaskRelationAddActivity target;

  /**
   * The click views are kept only so that `unbind` can detach their listeners.
   */
  private View backView;
  private View saveView;
  private View chargeView;
  private View startView;
  private View endView;

  @UiThread
  public TaskRelationAddActivity_ViewBinding(TaskRelationAddActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskRelationAddActivity_ViewBinding(final TaskRelationAddActivity target, View source) {
    this.target = target;

    View view;
    // The message text names both the field and the click method, so a missing id shows which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so a quick double tap on save yields one `onClickEvent`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step, and nothing is kept for
    // them in this class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tv_charge'", TextView.class);
    target.item_charge = Utils.findRequiredViewAsType(source, R.id.item_charge, "field 'item_charge'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.item_start = Utils.findRequiredViewAsType(source, R.id.item_start, "field 'item_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.item_end = Utils.findRequiredViewAsType(source, R.id.item_end, "field 'item_end'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_charge, "field 'll_charge' and method 'onClickEvent'");
    target.ll_charge = Utils.castView(view, R.id.ll_charge, "field 'll_charge'", LinearLayout.class);
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'll_start' and method 'onClickEvent'");
    target.ll_start = Utils.castView(view, R.id.ll_start, "field 'll_start'", LinearLayout.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'll_end' and method 'onClickEvent'");
    target.ll_end = Utils.castView(view, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // `mgv` is bound last; its adapter is set later by the activity in `setPictures`.
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRelationAddActivity target = this.target;
    // A second call fails here because `target` was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_charge = null;
    target.item_charge = null;
    target.tv_start = null;
    target.item_start = null;
    target.tv_end = null;
    target.item_end = null;
    target.et_content = null;
    target.ll_charge = null;
    target.ll_start = null;
    target.ll_end = null;
    target.mgv = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture `target`.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
  }
}
