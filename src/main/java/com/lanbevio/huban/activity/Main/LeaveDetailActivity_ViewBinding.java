/*
 * Connects LeaveDetailActivity's view fields to the views of its layout, and sends clicks on five
 * of them (back, edit, delete, agree, disagree) to the activity's onClickEvent. The constructor
 * does every lookup at once, from the window's decor view or from a given root. It keeps each
 * clickable view in its own private field so that unbind can later detach that view's listener.
 * unbind reverses the work: it nulls the activity's view fields, then clears and drops the five
 * listeners. It can run only once, after the constructor.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.XCRoundImageView;
import com.lanbevio.huban.widgets.MyListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LeaveDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private LeaveDetailActivity target;

  /**
   * Holds the back arrow as a click source so unbind can remove its listener; the four View fields
   * below do the same for edit, delete, agree and disagree.
   */
  private View view2131231160;

  private View view2131231169;

  private View view2131231167;

  private View view2131230851;

  private View view2131230855;

  @UiThread
  public LeaveDetailActivity_ViewBinding(LeaveDetailActivity target) {
    // The decor view is the search root, so every id below must exist somewhere in the activity's
    // window, and setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveDetailActivity_ViewBinding(final LeaveDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // missing, so a layout that lacks any listed id fails at bind time rather than leaving a null
    // field to fail later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    // castView throws if the found view is not an ImageView; the same object then serves both as
    // the activity's field and as the click source.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // Each listener passes the clicked view to one shared handler, which must tell the five views
    // apart by id. The debouncing base class drops a repeat click that arrives before the previous
    // one has finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Plain field bindings with no listener: findRequiredViewAsType does the lookup and the type
    // check in one call, and these views need no saved copy for unbind.
    target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_leaveType = Utils.findRequiredViewAsType(source, R.id.tv_leaveType, "field 'tv_leaveType'", TextView.class);
    target.item_leaveType = Utils.findRequiredViewAsType(source, R.id.item_leaveType, "field 'item_leaveType'", TextView.class);
    target.tv_leaveDays = Utils.findRequiredViewAsType(source, R.id.tv_leaveDays, "field 'tv_leaveDays'", TextView.class);
    target.item_leaveDays = Utils.findRequiredViewAsType(source, R.id.item_leaveDays, "field 'item_leaveDays'", TextView.class);
    target.tv_leaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leaveTime, "field 'tv_leaveTime'", TextView.class);
    target.item_leaveTime = Utils.findRequiredViewAsType(source, R.id.item_leaveTime, "field 'item_leaveTime'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.item_reason = Utils.findRequiredViewAsType(source, R.id.item_reason, "field 'item_reason'", TextView.class);
    target.tv_copyMember = Utils.findRequiredViewAsType(source, R.id.tv_copyMember, "field 'tv_copyMember'", TextView.class);
    target.item_copyMember = Utils.findRequiredViewAsType(source, R.id.item_copyMember, "field 'item_copyMember'", TextView.class);
    target.tv_approval = Utils.findRequiredViewAsType(source, R.id.tv_approval, "field 'tv_approval'", TextView.class);
    target.tv_leaveNo = Utils.findRequiredViewAsType(source, R.id.tv_leaveNo, "field 'tv_leaveNo'", TextView.class);
    target.item_leaveNo = Utils.findRequiredViewAsType(source, R.id.item_leaveNo, "field 'item_leaveNo'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.ll_copyMembers = Utils.findRequiredViewAsType(source, R.id.ll_copyMembers, "field 'll_copyMembers'", LinearLayout.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClickEvent'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", Button.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btn_disagree' and method 'onClickEvent'");
    target.btn_disagree = Utils.castView(view, R.id.btn_disagree, "field 'btn_disagree'", Button.class);
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // These two are bound as plain View, so a view of any type with these ids is accepted.
    target.line_copyMember = Utils.findRequiredView(source, R.id.line_copyMember, "field 'line_copyMember'");
    target.line_approval = Utils.findRequiredView(source, R.id.line_approval, "field 'line_approval'");
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveDetailActivity target = this.target;
    // this.target is cleared before any view is touched, so a second unbind fails here instead of
    // reaching the already-null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to its views lets them be collected even while the
    // activity object is still reachable.
    target.iv_back = null;
    target.iv_edit = null;
    target.iv_delete = null;
    target.xcr_avatar = null;
    target.tv_userName = null;
    target.tv_title = null;
    target.tv_addTime = null;
    target.tv_department = null;
    target.tv_position = null;
    target.tv_leaveType = null;
    target.item_leaveType = null;
    target.tv_leaveDays = null;
    target.item_leaveDays = null;
    target.tv_leaveTime = null;
    target.item_leaveTime = null;
    target.tv_reason = null;
    target.item_reason = null;
    target.tv_copyMember = null;
    target.item_copyMember = null;
    target.tv_approval = null;
    target.tv_leaveNo = null;
    target.item_leaveNo = null;
    target.gv = null;
    target.ll_copyMembers = null;
    target.ll_button = null;
    target.btn_agree = null;
    target.btn_disagree = null;
    target.line_copyMember = null;
    target.line_approval = null;
    target.ptr = null;
    target.mlv = null;

    // Listeners are removed through the saved views because the activity's fields were just
    // nulled; each anonymous listener also holds the activity through its captured target.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
  }
}
