/*
 * Binds the fields of JobRecordDetailActivity to views in its layout through ButterKnife's Utils,
 * and sends clicks on the back, delete, root layout and send views to its single onClickEvent
 * method. Each clickable view is also kept in its own field so that unbind can remove its
 * listener, while the other views only have their fields assigned. The constructor that takes only
 * the activity searches the window's decor view. unbind clears every field and may run only once.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.XCRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class JobRecordDetailActivity_ViewBinding implements Unbinder {
  private JobRecordDetailActivity target;

  /**
   * Back button, kept so that unbind can remove its listener.
   */
  private View view7f0801b8;

  /**
   * Delete icon, kept so that unbind can remove its listener.
   */
  private View view7f0801bf;

  /**
   * Root layout, kept so that unbind can remove its listener.
   */
  private View view7f080272;

  /**
   * Send text, kept so that unbind can remove its listener.
   */
  private View view7f0804c8;

  @UiThread
  public JobRecordDetailActivity_ViewBinding(JobRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobRecordDetailActivity_ViewBinding(final JobRecordDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call fails with the given message if the id is not found, so every
    // view listed here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0801b8 = view;
    // DebouncingOnClickListener filters out rapid repeated taps before it calls onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view7f0801bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    // The root layout is clickable as well, which is how a tap outside the input reaches
    // onClickEvent.
    view = Utils.findRequiredView(source, R.id.ll_rootView, "field 'll_rootView' and method 'onClickEvent'");
    target.ll_rootView = Utils.castView(view, R.id.ll_rootView, "field 'll_rootView'", LinearLayout.class);
    view7f080272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClickEvent'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view7f0804c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobRecordDetailActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_delete = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_type = null;
    target.tv_addTime = null;
    target.tv_content = null;
    target.tv_comment = null;
    target.mgv = null;
    target.xcr_avatar = null;
    target.ptr = null;
    target.lv = null;
    target.iv_nodata = null;
    target.ll_comment = null;
    target.ll_rootView = null;
    target.et_comment = null;
    target.tv_send = null;

    // Detaches the listeners from the stored views, since each listener holds a reference to the
    // activity.
    view7f0801b8.setOnClickListener(null);
    view7f0801b8 = null;
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f080272.setOnClickListener(null);
    view7f080272 = null;
    view7f0804c8.setOnClickListener(null);
    view7f0804c8 = null;
  }
}
