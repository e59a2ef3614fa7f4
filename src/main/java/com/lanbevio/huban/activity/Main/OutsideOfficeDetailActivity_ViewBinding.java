/*
 * Connects the activity's annotated fields and its click method to the views of its layout. The
 * constructor looks up each id under a source view and assigns the typed view to the matching
 * field. For the four clickable ids it also keeps the view in a field and attaches a debouncing
 * listener that forwards to onClickEvent. unbind reverses this in one pass: it nulls every field
 * on the activity, detaches and drops those four listeners, and refuses to run twice.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.XCRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OutsideOfficeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as a second call.
   */
  private OutsideOfficeDetailActivity target;

  /**
   * Clickable views are kept in fields so unbind can clear their listeners without looking them up
   * again.
   */
  private View view2131231160;

  private View view2131231167;

  private View view2131231732;

  private View view2131231293;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout.
   */
  @UiThread
  public OutsideOfficeDetailActivity_ViewBinding(OutsideOfficeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutsideOfficeDetailActivity_ViewBinding(final OutsideOfficeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so a
    // layout missing one of these views fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    // castView checks that the found view is an ImageView and reports the field name if it is not.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing wrapper ignores further clicks until its reset has been posted back on the
    // main thread, so a quick double tap runs onClickEvent once.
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
    // Views with no click binding are found and cast in a single call.
    target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClickEvent'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    view2131231732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.item_project = Utils.findRequiredViewAsType(source, R.id.item_project, "field 'item_project'", TextView.class);
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
    target.item_customer = Utils.findRequiredViewAsType(source, R.id.item_customer, "field 'item_customer'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.item_content = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'item_content'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.item_next = Utils.findRequiredViewAsType(source, R.id.item_next, "field 'item_next'", TextView.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ll_project = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'll_project'", LinearLayout.class);
    // ll_customer is the fourth clickable view and is bound the same way as the back, delete and
    // address views.
    view = Utils.findRequiredView(source, R.id.ll_customer, "field 'll_customer' and method 'onClickEvent'");
    target.ll_customer = Utils.castView(view, R.id.ll_customer, "field 'll_customer'", LinearLayout.class);
    view2131231293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.ll_next = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  /**
   * May run at most once; a second call throws because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    OutsideOfficeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    // Nulling every field drops the activity's references to the bound views.
    target.iv_back = null;
    target.iv_delete = null;
    target.xcr_avatar = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_address = null;
    target.tv_project = null;
    target.item_project = null;
    target.tv_customer = null;
    target.item_customer = null;
    target.tv_content = null;
    target.item_content = null;
    target.tv_next = null;
    target.item_next = null;
    target.mgv = null;
    target.ll_project = null;
    target.ll_customer = null;
    target.ll_next = null;
    target.ptr = null;
    target.flContainer = null;

    // Removing the listeners from the stored views means no click reaches the activity after
    // unbind.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
    view2131231732.setOnClickListener(null);
    view2131231732 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
  }
}
