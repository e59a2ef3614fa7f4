/*
 * Looks up every widget of the business detail screen under a root view, writes each into the
 * matching field of a BusinessDetailActivity, and attaches debounced click listeners that all
 * forward to the activity's single onClickEvent method. The constructor must run before the
 * activity reads any of those fields. unbind undoes both steps: it nulls every field it set and
 * detaches the listeners it attached. The clickable views are held here between the two calls so
 * that unbind can still reach their listeners.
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

public class BusinessDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private BusinessDetailActivity target;

  /**
   * Keeps the iv_back view so unbind can remove its listener; the four fields below do the same
   * for iv_edit, iv_delete, btn_agree and btn_disagree.
   */
  private View view2131231160;

  private View view2131231169;

  private View view2131231167;

  private View view2131230851;

  private View view2131230855;

  /**
   * Binds against the activity's window decor view, so every id below must already be in the
   * activity's content; call it only after the layout has been set.
   */
  @UiThread
  public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so these bindings can be resolved under any view that contains the
   * ids.
   */
  @UiThread
  public BusinessDetailActivity_ViewBinding(final BusinessDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source, and the
    // quoted description names the field and method in that error; castView fails the same way if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // DebouncingOnClickListener ignores taps that arrive before the main thread has run again
    // after the first, so a quick double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here forwards to the same onClickEvent, so the activity must tell
        // them apart, for example by p0.getId().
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
    // Display-only views get no listener and no saved view field; unbind only has to null the
    // activity's reference to them.
    target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_businessDays = Utils.findRequiredViewAsType(source, R.id.tv_businessDays, "field 'tv_businessDays'", TextView.class);
    target.item_businessDays = Utils.findRequiredViewAsType(source, R.id.item_businessDays, "field 'item_businessDays'", TextView.class);
    target.tv_businessFee = Utils.findRequiredViewAsType(source, R.id.tv_businessFee, "field 'tv_businessFee'", TextView.class);
    target.item_businessFee = Utils.findRequiredViewAsType(source, R.id.item_businessFee, "field 'item_businessFee'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.item_reason = Utils.findRequiredViewAsType(source, R.id.item_reason, "field 'item_reason'", TextView.class);
    target.tv_copyMember = Utils.findRequiredViewAsType(source, R.id.tv_copyMember, "field 'tv_copyMember'", TextView.class);
    target.item_copyMember = Utils.findRequiredViewAsType(source, R.id.item_copyMember, "field 'item_copyMember'", TextView.class);
    target.tv_businessTime = Utils.findRequiredViewAsType(source, R.id.tv_businessTime, "field 'tv_businessTime'", TextView.class);
    target.item_businessTime = Utils.findRequiredViewAsType(source, R.id.item_businessTime, "field 'item_businessTime'", TextView.class);
    target.tv_approval = Utils.findRequiredViewAsType(source, R.id.tv_approval, "field 'tv_approval'", TextView.class);
    target.tv_businessNo = Utils.findRequiredViewAsType(source, R.id.tv_businessNo, "field 'tv_businessNo'", TextView.class);
    target.item_businessNo = Utils.findRequiredViewAsType(source, R.id.item_businessNo, "field 'item_businessNo'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.item_remark = Utils.findRequiredViewAsType(source, R.id.item_remark, "field 'item_remark'", TextView.class);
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
    // These two are kept as plain View with no cast, so any widget type with these ids is
    // accepted.
    target.line_copyMember = Utils.findRequiredView(source, R.id.line_copyMember, "field 'line_copyMember'");
    target.line_approval = Utils.findRequiredView(source, R.id.line_approval, "field 'line_approval'");
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    // castView-style checks accept MyListView or a subclass; any other class at this id throws
    // during binding.
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MyListView.class);
  }

  /**
   * A subclass overriding unbind must call this version, or these fields and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    BusinessDetailActivity target = this.target;
    // A second unbind call finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree; code that runs after
    // unbind must not read these fields.
    target.iv_back = null;
    target.iv_edit = null;
    target.iv_delete = null;
    target.xcr_avatar = null;
    target.tv_userName = null;
    target.tv_title = null;
    target.tv_addTime = null;
    target.tv_department = null;
    target.tv_position = null;
    target.tv_businessDays = null;
    target.item_businessDays = null;
    target.tv_businessFee = null;
    target.item_businessFee = null;
    target.tv_reason = null;
    target.item_reason = null;
    target.tv_copyMember = null;
    target.item_copyMember = null;
    target.tv_businessTime = null;
    target.item_businessTime = null;
    target.tv_approval = null;
    target.tv_businessNo = null;
    target.item_businessNo = null;
    target.tv_remark = null;
    target.item_remark = null;
    target.gv = null;
    target.ll_copyMembers = null;
    target.ll_button = null;
    target.btn_agree = null;
    target.btn_disagree = null;
    target.line_copyMember = null;
    target.line_approval = null;
    target.ptr = null;
    target.mlv = null;

    // Each listener captured target, so removing them stops the views from keeping the activity
    // reachable.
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
