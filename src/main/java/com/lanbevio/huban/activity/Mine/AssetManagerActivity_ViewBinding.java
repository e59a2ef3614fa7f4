/*
 * Finds the activity's views in a source view, assigns them to its fields and attaches click
 * listeners to the back, add and category buttons that forward to onClickEvent. unbind undoes both
 * steps and may run only once. The listener-bearing views are also held here so their listeners
 * can be detached after the activity's fields are cleared.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AssetManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private AssetManagerActivity target;

  /**
   * Each of these three fields holds a view with a click listener so unbind can remove it.
   */
  private View view2131231160;

  private View view2131231152;

  private View view2131231158;

  @UiThread
  public AssetManagerActivity_ViewBinding(AssetManagerActivity target) {
    // Searching the window's decor view means this works only after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetManagerActivity_ViewBinding(final AssetManagerActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener drops a click arriving just after another, so a double tap does not
    // open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClickEvent'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    view2131231152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_assetCategory, "field 'iv_assetCategory' and method 'onClickEvent'");
    target.iv_assetCategory = Utils.castView(view, R.id.iv_assetCategory, "field 'iv_assetCategory'", ImageView.class);
    view2131231158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetManagerActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with no references to its views.
    target.iv_back = null;
    target.iv_add = null;
    target.iv_assetCategory = null;
    target.iv_nodata = null;
    target.tv_title = null;
    target.et_search = null;
    target.ptr = null;
    target.elv = null;

    // Removing listeners stops the views from holding the activity through their callbacks.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
  }
}
