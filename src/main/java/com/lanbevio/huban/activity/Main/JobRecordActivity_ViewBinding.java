/*
 * Connects JobRecordActivity's annotated fields to views found under a source view and routes
 * clicks on eight of them to target.onClickEvent. The one-argument constructor uses the activity
 * window's decor view as that source. Each clickable view is also kept in its own field so unbind
 * can remove its listener after the target's fields have been cleared. unbind nulls every bound
 * field, and a second call throws IllegalStateException.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class JobRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private JobRecordActivity target;

  /**
   * This and the seven fields below each keep one clickable view, the first being iv_back, so
   * unbind can detach its listener without going through the target.
   */
  private View view2131231160;

  private View view2131231152;

  private View view2131232023;

  private View view2131231780;

  private View view2131231779;

  private View view2131231955;

  private View view2131231831;

  private View view2131231182;

  @UiThread
  public JobRecordActivity_ViewBinding(JobRecordActivity target) {
    // Searching from the decor view covers the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobRecordActivity_ViewBinding(final JobRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // Each listener forwards the tapped view to onClickEvent, which picks its action by the view's
    // id.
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
    // Views without click handling are looked up and cast in one step and are not kept in a field
    // of their own.
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover' and method 'onClickEvent'");
    // No cast is needed because view_cover is declared as a plain View.
    target.view_cover = view;
    view2131232023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.ll_searchMenu = Utils.findRequiredViewAsType(source, R.id.ll_searchMenu, "field 'll_searchMenu'", LinearLayout.class);
    target.ll_chooseType = Utils.findRequiredViewAsType(source, R.id.ll_chooseType, "field 'll_chooseType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chooseType, "field 'tv_chooseType' and method 'onClickEvent'");
    target.tv_chooseType = Utils.castView(view, R.id.tv_chooseType, "field 'tv_chooseType'", TextView.class);
    view2131231780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.ll_chooseMember = Utils.findRequiredViewAsType(source, R.id.ll_chooseMember, "field 'll_chooseMember'", LinearLayout.class);
    target.ll_chooseDate = Utils.findRequiredViewAsType(source, R.id.ll_chooseDate, "field 'll_chooseDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chooseMember, "field 'tv_chooseMember' and method 'onClickEvent'");
    target.tv_chooseMember = Utils.castView(view, R.id.tv_chooseMember, "field 'tv_chooseMember'", TextView.class);
    view2131231779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startDate, "field 'tv_startDate' and method 'onClickEvent'");
    target.tv_startDate = Utils.castView(view, R.id.tv_startDate, "field 'tv_startDate'", TextView.class);
    view2131231955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endDate, "field 'tv_endDate' and method 'onClickEvent'");
    target.tv_endDate = Utils.castView(view, R.id.tv_endDate, "field 'tv_endDate'", TextView.class);
    view2131231831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClickEvent'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobRecordActivity target = this.target;
    // Guards against a second unbind, since the fields it would clear are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_add = null;
    target.iv_nodata = null;
    target.tv_title = null;
    target.ptr = null;
    target.lv = null;
    target.view_cover = null;
    target.ll_searchMenu = null;
    target.ll_chooseType = null;
    target.tv_chooseType = null;
    target.ll_chooseMember = null;
    target.ll_chooseDate = null;
    target.tv_chooseMember = null;
    target.tv_startDate = null;
    target.tv_endDate = null;
    target.iv_search = null;

    // Listeners are removed through the kept views because the target's own references were nulled
    // just above.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131232023.setOnClickListener(null);
    view2131232023 = null;
    view2131231780.setOnClickListener(null);
    view2131231780 = null;
    view2131231779.setOnClickListener(null);
    view2131231779 = null;
    view2131231955.setOnClickListener(null);
    view2131231955 = null;
    view2131231831.setOnClickListener(null);
    view2131231831 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
  }
}
