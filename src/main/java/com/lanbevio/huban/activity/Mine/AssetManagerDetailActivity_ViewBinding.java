/*
 * Connects each view field of AssetManagerDetailActivity to the layout view with the matching id
 * and sends clicks on the back, delete, edit and add views to onClickEvent. The views are looked
 * up under the root passed to the constructor, and a missing view or one of the wrong type stops
 * binding with an exception that names the field. unbind clears every field and click listener,
 * and it may run only once per instance.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.widgets.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AssetManagerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind can detect that the bindings were already cleared.
   */
  private AssetManagerDetailActivity target;

  /**
   * Only the four clickable views are kept here, so that unbind can detach their click listeners.
   */
  private View ivBackView;
  private View ivDeleteView;
  private View ivEditView;
  private View tvAddView;

  @UiThread
  public AssetManagerDetailActivity_ViewBinding(AssetManagerDetailActivity target) {
    // Uses the window's decor view as the root for finding views, so the layout must already be
    // set, as setContentLayout does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetManagerDetailActivity_ViewBinding(final AssetManagerDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The description text goes into the exception message when the id is not found or the view
    // cannot be cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that comes right after another, then passes the
    // clicked view on so onClickEvent can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.item_code = Utils.findRequiredViewAsType(source, R.id.item_code, "field 'item_code'", TextView.class);
    target.tv_categoryName = Utils.findRequiredViewAsType(source, R.id.tv_categoryName, "field 'tv_categoryName'", TextView.class);
    target.item_categoryName = Utils.findRequiredViewAsType(source, R.id.item_categoryName, "field 'item_categoryName'", TextView.class);
    target.tv_purchaseTime = Utils.findRequiredViewAsType(source, R.id.tv_purchaseTime, "field 'tv_purchaseTime'", TextView.class);
    target.item_purchaseTime = Utils.findRequiredViewAsType(source, R.id.item_purchaseTime, "field 'item_purchaseTime'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.item_remark = Utils.findRequiredViewAsType(source, R.id.item_remark, "field 'item_remark'", TextView.class);
    target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
    target.item_addTime = Utils.findRequiredViewAsType(source, R.id.item_addTime, "field 'item_addTime'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClickEvent'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    target.tv_receiveRecord = Utils.findRequiredViewAsType(source, R.id.tv_receiveRecord, "field 'tv_receiveRecord'", TextView.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    // line_add is a plain View field, so it is bound without a cast.
    target.line_add = Utils.findRequiredView(source, R.id.line_add, "field 'line_add'");
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MyListView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetManagerDetailActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_delete = null;
    target.iv_edit = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_code = null;
    target.item_code = null;
    target.tv_categoryName = null;
    target.item_categoryName = null;
    target.tv_purchaseTime = null;
    target.item_purchaseTime = null;
    target.tv_remark = null;
    target.item_remark = null;
    target.tv_addTime = null;
    target.item_addTime = null;
    target.tv_price = null;
    target.item_price = null;
    target.tv_add = null;
    target.tv_nodata = null;
    target.tv_receiveRecord = null;
    target.mgv = null;
    target.line_add = null;
    target.mlv = null;
    target.ptr = null;

    // Removing the listeners stops these views from calling back into an activity whose fields are
    // now null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
