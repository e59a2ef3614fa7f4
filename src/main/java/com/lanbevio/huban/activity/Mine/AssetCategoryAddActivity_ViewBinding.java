/*
 * Binds the add-category screen's views to its fields, routes clicks on the back and save icons to
 * onClickEvent, and undoes all of it in unbind. Each required view is looked up under the given
 * root. The two clickable views are also kept in fields so that unbind can detach their listeners.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AssetCategoryAddActivity_ViewBinding implements Unbinder {
  private AssetCategoryAddActivity target;

  private View view2131231160;

  private View view2131231181;

  @UiThread
  public AssetCategoryAddActivity_ViewBinding(AssetCategoryAddActivity target) {
    // Without an explicit root, the activity's decor view is searched, so its content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetCategoryAddActivity_ViewBinding(AssetCategoryAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description text names
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself, then
    // hands the view to onClickEvent.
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
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetCategoryAddActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_name = null;
    target.et_name = null;
    target.ptr = null;
    target.flContainer = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity through its
    // views.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
  }
}
