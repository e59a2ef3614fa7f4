/*
 * Connects the seal edit screen's views to fields on the activity and sends clicks from seven
 * views to its onClickEvent. This screen adds start, end and day-count views to the form.
 * Construction must follow setContentView, because each lookup throws on a missing id or a wrong
 * view type. Every clickable view is also stored here so unbind can remove its listener after
 * clearing the activity's fields. After one unbind, any further call throws.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OfficialSealTypeEditActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null while bound. unbind reads it once and then nulls it, so a repeated unbind is
   * detected.
   */
  private OfficialSealTypeEditActivity target;

  private View ivBackView;

  private View ivSaveView;

  private View llTypeView;

  /**
   * llStartView and llEndView mirror the activity's ll_start and ll_end fields. They exist so
   * unbind can reach those views after the fields are nulled.
   */
  private View llStartView;

  private View llEndView;

  private View llSubmitView;

  /**
   * This is the only holder of ll_check. The activity has no field for it, so the view is bound
   * just to route its clicks.
   */
  private View llCheckView;

  @UiThread
  public OfficialSealTypeEditActivity_ViewBinding(OfficialSealTypeEditActivity target) {
    // The decor view is the window's root, so every id below is searched across the whole inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialSealTypeEditActivity_ViewBinding(final OfficialSealTypeEditActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing iv_back makes findRequiredView throw with this description. The castView call
    // below throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    ivSaveView = view;
    // The debouncing listener ignores a click that lands before the previous click's re-enable
    // runs. Repeated taps on save therefore reach onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // This run of views is bound without listeners. The activity must read or update them itself.
    target.iv_arrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrowRight, "field 'iv_arrowRight'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.item_start = Utils.findRequiredViewAsType(source, R.id.item_start, "field 'item_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.item_end = Utils.findRequiredViewAsType(source, R.id.item_end, "field 'item_end'", TextView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.item_copy = Utils.findRequiredViewAsType(source, R.id.item_copy, "field 'item_copy'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.item_submit = Utils.findRequiredViewAsType(source, R.id.item_submit, "field 'item_submit'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.item_check = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'item_check'", TextView.class);
    // et_days and et_reason are checked as EditText. A layout that makes either a plain TextView
    // fails here at bind time.
    target.et_days = Utils.findRequiredViewAsType(source, R.id.et_days, "field 'et_days'", EditText.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    // Each of these rows is both a field and a click source. All of them share onClickEvent, which
    // must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'll_type' and method 'onClickEvent'");
    target.ll_type = Utils.castView(view, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // ll_start follows the same pattern as ll_type. The found view is cast, stored for unbind and
    // given a debouncing listener.
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'll_start' and method 'onClickEvent'");
    target.ll_start = Utils.castView(view, R.id.ll_start, "field 'll_start'", LinearLayout.class);
    llStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // ll_end is bound like ll_start. Its listener is stored in llEndView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'll_end' and method 'onClickEvent'");
    target.ll_end = Utils.castView(view, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    llEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'll_submit' and method 'onClickEvent'");
    target.ll_submit = Utils.castView(view, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    llSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // mgv and ptr get fields only. Any adapter or pull handler for them is set up by the activity
    // itself.
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    // Only the method is named because ll_check has no activity field. A missing id still throws.
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClickEvent'");
    llCheckView = view;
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
    OfficialSealTypeEditActivity target = this.target;
    // The captured local keeps the activity reachable while its fields are nulled, even though
    // this.target was cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are nulled. The order is free since nothing here
    // reads them.
    target.iv_back = null;
    target.iv_save = null;
    target.iv_arrowRight = null;
    target.tv_title = null;
    target.tv_type = null;
    target.item_type = null;
    target.tv_start = null;
    target.item_start = null;
    target.tv_end = null;
    target.item_end = null;
    target.tv_days = null;
    target.tv_copy = null;
    target.item_copy = null;
    target.tv_submit = null;
    target.item_submit = null;
    target.tv_check = null;
    target.item_check = null;
    target.et_days = null;
    target.et_reason = null;
    target.ll_type = null;
    target.ll_start = null;
    target.ll_end = null;
    target.ll_submit = null;
    target.mgv = null;
    target.ptr = null;

    // Listeners are removed after the fields, using the views kept in this object, so no anonymous
    // listener still references the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    llStartView.setOnClickListener(null);
    llStartView = null;
    llEndView.setOnClickListener(null);
    llEndView = null;
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
    // ll_check's listener is removed like the others even though the activity never had a field
    // for it.
    llCheckView.setOnClickListener(null);
    llCheckView = null;
  }
}
