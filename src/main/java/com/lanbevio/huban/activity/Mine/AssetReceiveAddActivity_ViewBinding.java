/*
 * Connects AssetReceiveAddActivity to its layout. The constructor looks up each required view in
 * the source view and assigns it to the matching activity field. For the four clickable views it
 * installs a debouncing listener that forwards to onClickEvent, and it keeps those views in its
 * own fields so unbind can detach their listeners. unbind clears the activity's view fields and
 * those listeners, and it can succeed only once.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AssetReceiveAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and a null target is how a second unbind call is detected.
   */
  private AssetReceiveAddActivity target;

  /**
   * Held only so unbind can remove its click listener; the other three view fields serve the same
   * purpose.
   */
  private View view2131231160;

  private View view2131231181;

  private View view2131231317;

  private View view2131231294;

  @UiThread
  public AssetReceiveAddActivity_ViewBinding(AssetReceiveAddActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetReceiveAddActivity_ViewBinding(final AssetReceiveAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // the method in that failure.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener passes the click to onClickEvent, which switches on the view id.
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
    // Views without click handling are looked up and cast in one step and are not kept in this
    // object.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
    target.item_member = Utils.findRequiredViewAsType(source, R.id.item_member, "field 'item_member'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.item_date = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'item_date'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_member, "field 'll_member' and method 'onClickEvent'");
    target.ll_member = Utils.castView(view, R.id.ll_member, "field 'll_member'", LinearLayout.class);
    view2131231317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'll_date' and method 'onClickEvent'");
    target.ll_date = Utils.castView(view, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    view2131231294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetReceiveAddActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_member = null;
    target.item_member = null;
    target.tv_date = null;
    target.item_date = null;
    target.et_remark = null;
    target.ll_member = null;
    target.ll_date = null;
    target.ptr = null;
    target.flContainer = null;

    // Removing the listeners means the views no longer hold references back to the activity
    // through them.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231317.setOnClickListener(null);
    view2131231317 = null;
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
  }
}
