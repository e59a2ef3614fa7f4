/*
 * Connects the annotated view fields of AssetManagerAddActivity to views found by id under a root
 * view. It also routes clicks on the back, save, category and date views to the activity's
 * onClickEvent. The one-argument constructor uses the window's decor view as that root. unbind
 * nulls every field and click listener it set, and it may run only once per binding.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AssetManagerAddActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null value marks the bindings as cleared.
   */
  private AssetManagerAddActivity target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View ivBackView;

  private View ivSaveView;

  private View llCategoryView;

  private View llDateView;

  @UiThread
  public AssetManagerAddActivity_ViewBinding(AssetManagerAddActivity target) {
    // Using the decor view as the root lets lookups reach every view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetManagerAddActivity_ViewBinding(final AssetManagerAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before it
    // forwards the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Views with no click handling are found and cast in one step.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.item_category = Utils.findRequiredViewAsType(source, R.id.item_category, "field 'item_category'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_assetNo = Utils.findRequiredViewAsType(source, R.id.tv_assetNo, "field 'tv_assetNo'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.item_date = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'item_date'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_assetNo = Utils.findRequiredViewAsType(source, R.id.et_assetNo, "field 'et_assetNo'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_category, "field 'll_category' and method 'onClickEvent'");
    target.ll_category = Utils.castView(view, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    llCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'll_date' and method 'onClickEvent'");
    target.ll_date = Utils.castView(view, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetManagerAddActivity target = this.target;
    // A second call to unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated call is caught even if a later
    // step throws.
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_category = null;
    target.item_category = null;
    target.tv_name = null;
    target.tv_assetNo = null;
    target.tv_date = null;
    target.item_date = null;
    target.tv_price = null;
    target.et_name = null;
    target.et_assetNo = null;
    target.et_remark = null;
    target.et_price = null;
    target.ll_category = null;
    target.ll_date = null;
    target.mgv = null;
    target.ptr = null;
    target.flContainer = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    llCategoryView.setOnClickListener(null);
    llCategoryView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
  }
}
