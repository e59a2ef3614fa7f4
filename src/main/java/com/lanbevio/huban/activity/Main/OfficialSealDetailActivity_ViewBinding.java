/*
 * Finds each required view by id under a root view, casts it and stores it in the matching field
 * of OfficialSealDetailActivity, and wires five clickable views to the activity's single
 * onClickEvent handler. The constructor must finish before the activity reads any of these fields.
 * unbind reverses the work: it nulls every target field and detaches the click listeners, and it
 * may run only once per binding instance. The clickable views are also held in this class's own
 * fields, so their listeners can still be removed after the target's fields are cleared.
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

public class OfficialSealDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which also serves as the "already
   * unbound" marker.
   */
  private OfficialSealDetailActivity target;

  /**
   * The five bound views are kept here rather than read back from the target because unbind nulls
   * the target's fields before it detaches listeners.
   */
  private View boundIvBack;
  private View boundIvEdit;
  private View boundIvDelete;
  private View boundBtnAgree;
  private View boundBtnDisagree;

  @UiThread
  public OfficialSealDetailActivity_ViewBinding(OfficialSealDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the window;
    // the activity's content view must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialSealDetailActivity_ViewBinding(final OfficialSealDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    boundIvBack = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a quick double tap reaches onClickEvent once; all five listeners share that handler, which
    // must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    boundIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    boundIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which does lookup and cast in one
    // call and throws if the view is missing or of another type.
    target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_officialSealNo = Utils.findRequiredViewAsType(source, R.id.tv_officialSealNo, "field 'tv_officialSealNo'", TextView.class);
    target.item_officialSealNo = Utils.findRequiredViewAsType(source, R.id.item_officialSealNo, "field 'item_officialSealNo'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.item_reason = Utils.findRequiredViewAsType(source, R.id.item_reason, "field 'item_reason'", TextView.class);
    target.tv_copyMember = Utils.findRequiredViewAsType(source, R.id.tv_copyMember, "field 'tv_copyMember'", TextView.class);
    target.item_copyMember = Utils.findRequiredViewAsType(source, R.id.item_copyMember, "field 'item_copyMember'", TextView.class);
    target.tv_approval = Utils.findRequiredViewAsType(source, R.id.tv_approval, "field 'tv_approval'", TextView.class);
    target.tv_officialSealType = Utils.findRequiredViewAsType(source, R.id.tv_officialSealType, "field 'tv_officialSealType'", TextView.class);
    target.item_officialSealType = Utils.findRequiredViewAsType(source, R.id.item_officialSealType, "field 'item_officialSealType'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.ll_copyMembers = Utils.findRequiredViewAsType(source, R.id.ll_copyMembers, "field 'll_copyMembers'", LinearLayout.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    // The agree and disagree buttons follow the same pattern as the header icons: look up, cast to
    // Button, remember the view, then attach the shared handler.
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClickEvent'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", Button.class);
    boundBtnAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btn_disagree' and method 'onClickEvent'");
    target.btn_disagree = Utils.castView(view, R.id.btn_disagree, "field 'btn_disagree'", Button.class);
    boundBtnDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    // These two are stored as plain View, so no cast is done and any view type in the layout is
    // accepted.
    target.line_copyMember = Utils.findRequiredView(source, R.id.line_copyMember, "field 'line_copyMember'");
    target.line_approval = Utils.findRequiredView(source, R.id.line_approval, "field 'line_approval'");
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MyListView.class);
  }

  /**
   * Must run once, after which the binding is unusable; the activity's view fields read null
   * afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    OfficialSealDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above catches any later call even though the rest of this
    // method then runs.
    this.target = null;

    target.iv_back = null;
    target.iv_edit = null;
    target.iv_delete = null;
    target.xcr_avatar = null;
    target.tv_userName = null;
    target.tv_title = null;
    target.tv_addTime = null;
    target.tv_department = null;
    target.tv_position = null;
    target.tv_officialSealNo = null;
    target.item_officialSealNo = null;
    target.tv_reason = null;
    target.item_reason = null;
    target.tv_copyMember = null;
    target.item_copyMember = null;
    target.tv_approval = null;
    target.tv_officialSealType = null;
    target.item_officialSealType = null;
    target.gv = null;
    target.ll_copyMembers = null;
    target.ll_button = null;
    target.btn_agree = null;
    target.btn_disagree = null;
    target.line_copyMember = null;
    target.line_approval = null;
    target.ptr = null;
    target.mlv = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold a
    // listener that calls back into the target activity.
    boundIvBack.setOnClickListener(null);
    boundIvBack = null;
    boundIvEdit.setOnClickListener(null);
    boundIvEdit = null;
    boundIvDelete.setOnClickListener(null);
    boundIvDelete = null;
    boundBtnAgree.setOnClickListener(null);
    boundBtnAgree = null;
    boundBtnDisagree.setOnClickListener(null);
    boundBtnDisagree = null;
  }
}
