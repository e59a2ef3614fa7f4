/*
 * Connects the seal edit screen's views to fields on the activity and sends clicks from five views
 * to its onClickEvent. The activity's content must already be set, because the constructor looks
 * up every view by id in the given root and stops at the first one that is missing or of the wrong
 * type. Clickable views are also stored in this object, so unbind can remove their listeners
 * later. Calling unbind once clears both the activity's fields and those listeners. A second call
 * to unbind throws.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OfficialSealEditActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null only while bound. unbind uses it as its already-cleared marker, so it must be
   * reset only there.
   */
  private OfficialSealEditActivity target;

  /**
   * This is kept apart from the activity's iv_back field so unbind can still detach the listener
   * after it nulls that field.
   */
  private View ivBackView;

  private View ivSaveView;

  private View llTypeView;

  private View llSubmitView;

  /**
   * This is the only reference to ll_check. The activity has no field for that view, so it is
   * bound purely for its click.
   */
  private View llCheckView;

  @UiThread
  public OfficialSealEditActivity_ViewBinding(OfficialSealEditActivity target) {
    // Using the decor view searches the whole window hierarchy. The activity must therefore have
    // called setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialSealEditActivity_ViewBinding(final OfficialSealEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The description string is used
    // in that exception's message to name the field and method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    // castView throws if the found view is not an ImageView, so a layout change of view type fails
    // here rather than at first use.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's re-enable has
    // run. Rapid double taps therefore reach onClickEvent once.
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
    // These views get fields but no listener. findRequiredViewAsType combines the lookup and cast
    // steps above, with the same failures.
    target.iv_arrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrowRight, "field 'iv_arrowRight'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.item_copy = Utils.findRequiredViewAsType(source, R.id.item_copy, "field 'item_copy'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.item_submit = Utils.findRequiredViewAsType(source, R.id.item_submit, "field 'item_submit'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.item_check = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'item_check'", TextView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'll_type' and method 'onClickEvent'");
    target.ll_type = Utils.castView(view, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    llTypeView = view;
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
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    // The description names only the method, matching the lack of a target field for ll_check.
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
    OfficialSealEditActivity target = this.target;
    // The captured local lets the fields below be cleared even though this.target is nulled first.
    // Any later call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields this binding assigned are nulled. Views held elsewhere by the activity are
    // untouched.
    target.iv_back = null;
    target.iv_save = null;
    target.iv_arrowRight = null;
    target.tv_title = null;
    target.tv_type = null;
    target.item_type = null;
    target.tv_copy = null;
    target.item_copy = null;
    target.tv_submit = null;
    target.item_submit = null;
    target.tv_check = null;
    target.item_check = null;
    target.et_reason = null;
    target.ll_type = null;
    target.ll_submit = null;
    target.mgv = null;
    target.ptr = null;
    target.sv = null;
    target.flContainer = null;

    // Each listener's anonymous class holds the activity. Removing it stops the view from keeping
    // the activity alive after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
    llCheckView.setOnClickListener(null);
    llCheckView = null;
  }
}
