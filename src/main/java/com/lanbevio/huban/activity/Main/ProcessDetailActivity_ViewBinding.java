/*
 * Connects ProcessDetailActivity's view fields to the views in its layout and sends clicks on the
 * back, edit and delete images to the activity's onClickEvent. The constructor looks up each view
 * by id under a source view, casts it to the field's type and keeps the three clickable views in
 * its own fields. unbind later nulls every activity field and removes those three listeners, and
 * it can succeed only once per binding.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.widgets.MyListView;

public class ProcessDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null means the bindings were already
   * released.
   */
  private ProcessDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from iv_back; the next two fields do the
   * same for iv_edit and iv_delete.
   */
  private View view2131231160;

  private View view2131231169;

  private View view2131231167;

  @UiThread
  public ProcessDetailActivity_ViewBinding(ProcessDetailActivity target) {
    // The window's decor view is the search root, so any id in the activity's whole view tree can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessDetailActivity_ViewBinding(final ProcessDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error instead of returning null when the id is missing; the
    // description string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three images share onClickEvent, which tells them apart by the view passed in.
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131231167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // These views need no listener, so each is looked up and cast in one step and is not kept in
    // this class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_processName = Utils.findRequiredViewAsType(source, R.id.tv_processName, "field 'tv_processName'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_processExplain = Utils.findRequiredViewAsType(source, R.id.tv_processExplain, "field 'tv_processExplain'", TextView.class);
    target.item_processExplain = Utils.findRequiredViewAsType(source, R.id.item_processExplain, "field 'item_processExplain'", TextView.class);
    target.tv_copyMember = Utils.findRequiredViewAsType(source, R.id.tv_copyMember, "field 'tv_copyMember'", TextView.class);
    target.item_copyMember = Utils.findRequiredViewAsType(source, R.id.item_copyMember, "field 'item_copyMember'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.item_department = Utils.findRequiredViewAsType(source, R.id.item_department, "field 'item_department'", TextView.class);
    target.tv_overApply = Utils.findRequiredViewAsType(source, R.id.tv_overApply, "field 'tv_overApply'", TextView.class);
    target.item_overApply = Utils.findRequiredViewAsType(source, R.id.item_overApply, "field 'item_overApply'", TextView.class);
    target.tv_steps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tv_steps'", TextView.class);
    target.lv_child = Utils.findRequiredViewAsType(source, R.id.lv_child, "field 'lv_child'", MyListView.class);
    // line_explain and line_copy are bound as plain View, with no cast.
    target.line_explain = Utils.findRequiredView(source, R.id.line_explain, "field 'line_explain'");
    target.line_copy = Utils.findRequiredView(source, R.id.line_copy, "field 'line_copy'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessDetailActivity target = this.target;
    // Copying target to a local before clearing it makes a second call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_edit = null;
    target.iv_delete = null;
    target.tv_title = null;
    target.tv_processName = null;
    target.tv_type = null;
    target.tv_processExplain = null;
    target.item_processExplain = null;
    target.tv_copyMember = null;
    target.item_copyMember = null;
    target.tv_department = null;
    target.item_department = null;
    target.tv_overApply = null;
    target.item_overApply = null;
    target.tv_steps = null;
    target.lv_child = null;
    target.line_explain = null;
    target.line_copy = null;

    // Listeners are removed through the saved views because the activity fields were set to null
    // above.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
  }
}
