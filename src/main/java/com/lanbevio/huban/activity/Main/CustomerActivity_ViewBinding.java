/*
 * Connects CustomerActivity's fields to the views in its layout and routes clicks on the back and
 * add buttons to the activity's onClickEvent. Each constructor binding fails if a required id is
 * missing. unbind must be called at most once: it nulls the seven fields and detaches the two
 * debouncing listeners.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomerActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind then finds null and throws.
   */
  private CustomerActivity target;

  /**
   * Both views are kept only so unbind can remove the listeners attached here.
   */
  private View backClickView;
  private View addClickView;

  @UiThread
  public CustomerActivity_ViewBinding(CustomerActivity target) {
    // Searches the decor view, so the activity's content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerActivity_ViewBinding(final CustomerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backClickView = view;
    // The debouncing listener stops a quick double tap on back from calling finish twice through
    // onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClickEvent'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The remaining views get no listener; the list's item clicks are set by the activity itself
    // after each load.
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerActivity target = this.target;
    // The local copy and early null make a repeated unbind throw instead of dereferencing cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_add = null;
    target.iv_nodata = null;
    target.tv_title = null;
    target.et_search = null;
    target.ptr = null;
    target.lv = null;

    // Detached because each anonymous listener holds the activity and would keep it reachable
    // through the views.
    backClickView.setOnClickListener(null);
    backClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
