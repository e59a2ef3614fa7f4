/*
 * Connects the fields of JobRecordDateChooseActivity to views in its layout and sends taps on the
 * back button to its onClickEvent method, using ButterKnife's Utils lookups. The constructor that
 * takes only the activity searches the window's decor view. unbind must then be called once: it
 * clears the activity's view fields and detaches the click listener.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class JobRecordDateChooseActivity_ViewBinding implements Unbinder {
  private JobRecordDateChooseActivity target;

  /**
   * Holds the back button so that unbind can remove its click listener.
   */
  private View view7f0801b8;

  @UiThread
  public JobRecordDateChooseActivity_ViewBinding(JobRecordDateChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobRecordDateChooseActivity_ViewBinding(final JobRecordDateChooseActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0801b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobRecordDateChooseActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.lv = null;
    target.ptr = null;

    view7f0801b8.setOnClickListener(null);
    view7f0801b8 = null;
  }
}
