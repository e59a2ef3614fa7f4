/*
 * Connects MeetingRoomEditActivity's fields to views under a given root and routes clicks on the
 * three header icons to its onClickEvent. The constructors look up each required view by id and
 * cast it to the field's type. They keep the clickable views in fields of their own so that unbind
 * can later detach those listeners. unbind clears every field on the activity and on this object,
 * so it can run only once.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MeetingRoomEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private MeetingRoomEditActivity target;

  /**
   * Held only so unbind can remove the back icon's click listener; the next two fields do the same
   * for the delete and save icons.
   */
  private View view2131231160;

  private View view2131231167;

  private View view2131231181;

  @UiThread
  public MeetingRoomEditActivity_ViewBinding(MeetingRoomEditActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingRoomEditActivity_ViewBinding(final MeetingRoomEditActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up under source. The description string names the field and method in the
    // error raised if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener filters rapid repeat taps before calling onClickEvent, so a quick
    // double tap does not start two deletes or saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131231167 = view;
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
    // Views with no click handling are looked up and cast in one step, and nothing about them is
    // kept for unbind.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingRoomEditActivity target = this.target;
    // A second call throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_delete = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_name = null;
    target.et_name = null;
    target.et_remark = null;
    target.ptr = null;
    target.flContainer = null;

    // Removing the listeners means the views no longer hold callbacks that reach the unbound
    // activity.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
  }
}
