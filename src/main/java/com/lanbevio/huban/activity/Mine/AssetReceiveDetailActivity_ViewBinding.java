/*
 * Wires the asset receive detail screen's views into AssetReceiveDetailActivity. The constructor
 * looks up each required id in a source view, casts it to the field's type and stores it in the
 * activity. The back icon and the add-record text also get debounced click listeners, and both
 * forward to the activity's onClickEvent. unbind reverses all of this and can run only once per
 * binding, because it nulls target first and then throws on any later call. The two clickable
 * views are kept in their own fields so their listeners can still be removed after the activity's
 * fields are cleared.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AssetReceiveDetailActivity_ViewBinding implements Unbinder {
  private AssetReceiveDetailActivity target;

  /**
   * Back icon view, held here so unbind can detach its click listener independently of the
   * activity's iv_back field.
   */
  private View view2131231160;

  /**
   * Add-record view, held for the same reason as the back icon so its listener can be removed in
   * unbind.
   */
  private View view2131231729;

  @UiThread
  public AssetReceiveDetailActivity_ViewBinding(AssetReceiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetReceiveDetailActivity_ViewBinding(final AssetReceiveDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Lookup and cast are split here, unlike the plain fields, because the raw view is also needed
    // to attach the listener; the description string is what the exception reports if the id is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a fast double tap reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_assetName = Utils.findRequiredViewAsType(source, R.id.tv_assetName, "field 'tv_assetName'", TextView.class);
    target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
    target.item_addTime = Utils.findRequiredViewAsType(source, R.id.item_addTime, "field 'item_addTime'", TextView.class);
    target.tv_receiveRecord = Utils.findRequiredViewAsType(source, R.id.tv_receiveRecord, "field 'tv_receiveRecord'", TextView.class);
    target.tv_receiveMember = Utils.findRequiredViewAsType(source, R.id.tv_receiveMember, "field 'tv_receiveMember'", TextView.class);
    target.item_receiveMember = Utils.findRequiredViewAsType(source, R.id.item_receiveMember, "field 'item_receiveMember'", TextView.class);
    target.tv_operateMember = Utils.findRequiredViewAsType(source, R.id.tv_operateMember, "field 'tv_operateMember'", TextView.class);
    target.item_operateMember = Utils.findRequiredViewAsType(source, R.id.item_operateMember, "field 'item_operateMember'", TextView.class);
    target.tv_receiveDate = Utils.findRequiredViewAsType(source, R.id.tv_receiveDate, "field 'tv_receiveDate'", TextView.class);
    target.item_receiveDate = Utils.findRequiredViewAsType(source, R.id.item_receiveDate, "field 'item_receiveDate'", TextView.class);
    target.tv_receiveRemark = Utils.findRequiredViewAsType(source, R.id.tv_receiveRemark, "field 'tv_receiveRemark'", TextView.class);
    target.item_receiveRemark = Utils.findRequiredViewAsType(source, R.id.item_receiveRemark, "field 'item_receiveRemark'", TextView.class);
    // Same pattern as the back icon: both listeners call the one onClickEvent and pass the clicked
    // view, so the handler can tell them apart by its id.
    view = Utils.findRequiredView(source, R.id.tv_addRecord, "field 'tv_addRecord' and method 'onClickEvent'");
    target.tv_addRecord = Utils.castView(view, R.id.tv_addRecord, "field 'tv_addRecord'", TextView.class);
    view2131231729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_returnRecord = Utils.findRequiredViewAsType(source, R.id.tv_returnRecord, "field 'tv_returnRecord'", TextView.class);
    target.tv_returnMember = Utils.findRequiredViewAsType(source, R.id.tv_returnMember, "field 'tv_returnMember'", TextView.class);
    target.item_returnMember = Utils.findRequiredViewAsType(source, R.id.item_returnMember, "field 'item_returnMember'", TextView.class);
    target.tv_returnTime = Utils.findRequiredViewAsType(source, R.id.tv_returnTime, "field 'tv_returnTime'", TextView.class);
    target.item_returnTime = Utils.findRequiredViewAsType(source, R.id.item_returnTime, "field 'item_returnTime'", TextView.class);
    target.tv_returnRemark = Utils.findRequiredViewAsType(source, R.id.tv_returnRemark, "field 'tv_returnRemark'", TextView.class);
    target.item_returnRemark = Utils.findRequiredViewAsType(source, R.id.item_returnRemark, "field 'item_returnRemark'", TextView.class);
    target.ll_return = Utils.findRequiredViewAsType(source, R.id.ll_return, "field 'll_return'", LinearLayout.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetReceiveDetailActivity target = this.target;
    // Because target is cleared before anything else, a second unbind throws IllegalStateException
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so the detached layout is no longer reachable
    // through these fields.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_assetName = null;
    target.tv_addTime = null;
    target.item_addTime = null;
    target.tv_receiveRecord = null;
    target.tv_receiveMember = null;
    target.item_receiveMember = null;
    target.tv_operateMember = null;
    target.item_operateMember = null;
    target.tv_receiveDate = null;
    target.item_receiveDate = null;
    target.tv_receiveRemark = null;
    target.item_receiveRemark = null;
    target.tv_addRecord = null;
    target.tv_returnRecord = null;
    target.tv_returnMember = null;
    target.item_returnMember = null;
    target.tv_returnTime = null;
    target.item_returnTime = null;
    target.tv_returnRemark = null;
    target.item_returnRemark = null;
    target.ll_return = null;
    target.ptr = null;

    // The anonymous listeners capture the final target, so removing them from the stored views
    // keeps the view tree from holding the activity.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231729.setOnClickListener(null);
    view2131231729 = null;
  }
}
