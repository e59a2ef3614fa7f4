/*
 * Connects TaskRelationEditActivity's annotated fields to their layout views and sends clicks on
 * five of those views to onClickEvent. The constructor looks up each view by ID, casts it to the
 * field's type, and keeps each clickable view in its own field so unbind can later detach its
 * listener. unbind nulls the activity's view fields and listeners, and it can be called only once.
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

public class TaskRelationEditActivity_ViewBinding implements Unbinder {
  private TaskRelationEditActivity target;

  private View view2131231160;
  private View view2131231181;
  private View view2131231272;
  private View view2131231355;
  private View view2131231301;

  /**
   * Binds against the window's decor view, so the content view must already be set, as
   * setContentLayout does before calling ButterKnife.bind.
   */
  @UiThread
  public TaskRelationEditActivity_ViewBinding(TaskRelationEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskRelationEditActivity_ViewBinding(final TaskRelationEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the ID is missing from the
    // layout, so each bound ID must exist in activity_task_relation_edit.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener filters rapid repeat clicks before passing the view to onClickEvent,
    // which switches on its ID.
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
    // Views without click handlers are bound by type only; no reference is kept because there is
    // no listener to remove.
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
    view2131231272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'll_start' and method 'onClickEvent'");
    target.ll_start = Utils.castView(view, R.id.ll_start, "field 'll_start'", LinearLayout.class);
    view2131231355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'll_end' and method 'onClickEvent'");
    target.ll_end = Utils.castView(view, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    view2131231301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRelationEditActivity target = this.target;
    // A second unbind finds target already null and throws.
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

    // Listeners are cleared through the kept references, because the activity's own fields have
    // just been nulled.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231272.setOnClickListener(null);
    view2131231272 = null;
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
  }
}
