/*
 * Connects CustomerDetailActivity's annotated fields to views found under a source view, and
 * detaches them later. The one-argument constructor uses the window's decor view as the source.
 * Each id is looked up and cast to the field's type; a missing or mistyped view throws with the
 * field named. The back, delete and edit views also get click listeners that forward to
 * onClickEvent, and are kept so unbind can remove those listeners. unbind may run only once.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.XCRoundImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CustomerDetailActivity target;

  /**
   * These three are stored only so unbind can clear their click listeners after the activity's
   * fields are nulled.
   */
  private View ivBackView;
  private View ivDeleteView;
  private View ivEditView;

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    // The decor view is the window's root, so every id in the content layout can be found beneath
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailActivity_ViewBinding(final CustomerDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on delete does
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view so the switch on view id in onClickEvent can route it.
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    // Views without click handlers need no stored reference; findRequiredViewAsType does the
    // lookup and the cast in one step.
    target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.tv_feature = Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'tv_feature'", TextView.class);
    target.item_feature = Utils.findRequiredViewAsType(source, R.id.item_feature, "field 'item_feature'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.item_address = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'item_address'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.item_remark = Utils.findRequiredViewAsType(source, R.id.item_remark, "field 'item_remark'", TextView.class);
    target.tv_createDate = Utils.findRequiredViewAsType(source, R.id.tv_createDate, "field 'tv_createDate'", TextView.class);
    target.item_createDate = Utils.findRequiredViewAsType(source, R.id.item_createDate, "field 'item_createDate'", TextView.class);
    target.tv_creator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tv_creator'", TextView.class);
    target.item_creator = Utils.findRequiredViewAsType(source, R.id.item_creator, "field 'item_creator'", TextView.class);
    target.tv_secret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tv_secret'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.item_mobile = Utils.findRequiredViewAsType(source, R.id.item_mobile, "field 'item_mobile'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.item_phone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'item_phone'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.item_contact = Utils.findRequiredViewAsType(source, R.id.item_contact, "field 'item_contact'", TextView.class);
    target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    target.item_weixin = Utils.findRequiredViewAsType(source, R.id.item_weixin, "field 'item_weixin'", TextView.class);
    // The layout's ptr view must be a PtrFrameLayout or the cast throws.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.ll_secret = Utils.findRequiredViewAsType(source, R.id.ll_secret, "field 'll_secret'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailActivity target = this.target;
    // A second call throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to its views; after this any access to these fields
    // in the activity sees null.
    target.iv_back = null;
    target.iv_delete = null;
    target.iv_edit = null;
    target.xcr_avatar = null;
    target.tv_name = null;
    target.item_name = null;
    target.tv_feature = null;
    target.item_feature = null;
    target.tv_address = null;
    target.item_address = null;
    target.tv_remark = null;
    target.item_remark = null;
    target.tv_createDate = null;
    target.item_createDate = null;
    target.tv_creator = null;
    target.item_creator = null;
    target.tv_secret = null;
    target.tv_mobile = null;
    target.item_mobile = null;
    target.tv_phone = null;
    target.item_phone = null;
    target.tv_contact = null;
    target.item_contact = null;
    target.tv_weixin = null;
    target.item_weixin = null;
    target.ptr = null;
    target.ll_secret = null;
    target.flContainer = null;

    // Removing the listeners detaches the anonymous listeners, which hold the activity, from the
    // views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
