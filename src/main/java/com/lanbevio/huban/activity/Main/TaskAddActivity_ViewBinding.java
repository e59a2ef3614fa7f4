/*
 * Connects a TaskAddActivity to the views in its layout. The constructor looks up each required
 * view by id, casts it and stores it in the activity's field. For the back, save and four row
 * layouts, it also installs a click listener that forwards to onClickEvent. Those six clickable
 * views are also kept in this object so that unbind can detach their listeners. unbind must come
 * after the constructor and only once: it nulls every activity field and listener, and a second
 * call throws.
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

public class TaskAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private TaskAddActivity target;

  /**
   * Each of these six fields keeps one view that received a click listener, only so unbind can
   * remove it; each holds the same object as the matching activity field.
   */
  private View view7f070059;

  private View view7f070079;

  private View view7f070090;

  private View view7f070092;

  private View view7f070095;

  private View view7f070096;

  /**
   * Binds against the window's decor view, so the ids are searched across the whole window
   * content.
   */
  @UiThread
  public TaskAddActivity_ViewBinding(TaskAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskAddActivity_ViewBinding(final TaskAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the layout lacks the
    // id, so a missing view stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Kept here because unbind nulls the activity field before it clears this listener.
    view7f070059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    view7f070079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The views from here to et_spec are only looked up and cast; they get no listener and so have
    // no matching field in this class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tv_charge'", TextView.class);
    target.item_charge = Utils.findRequiredViewAsType(source, R.id.item_charge, "field 'item_charge'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.item_start = Utils.findRequiredViewAsType(source, R.id.item_start, "field 'item_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.item_end = Utils.findRequiredViewAsType(source, R.id.item_end, "field 'item_end'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.item_project = Utils.findRequiredViewAsType(source, R.id.item_project, "field 'item_project'", TextView.class);
    target.et_theme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'et_theme'", EditText.class);
    target.et_spec = Utils.findRequiredViewAsType(source, R.id.et_spec, "field 'et_spec'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_charge, "field 'll_charge' and method 'onClickEvent'");
    target.ll_charge = Utils.castView(view, R.id.ll_charge, "field 'll_charge'", LinearLayout.class);
    view7f070090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'll_start' and method 'onClickEvent'");
    target.ll_start = Utils.castView(view, R.id.ll_start, "field 'll_start'", LinearLayout.class);
    view7f070095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'll_end' and method 'onClickEvent'");
    target.ll_end = Utils.castView(view, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    // ll_end is kept in view7f070092 and ll_start in view7f070095; unbind clears each field by the
    // same name, so the pairing must stay consistent if one is renamed.
    view7f070092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project, "field 'll_project' and method 'onClickEvent'");
    target.ll_project = Utils.castView(view, R.id.ll_project, "field 'll_project'", LinearLayout.class);
    view7f070096 = view;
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
  }

  /**
   * Drops the activity's view references and click listeners; a subclass overriding this must call
   * it, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.tv_theme = null;
    target.tv_charge = null;
    target.item_charge = null;
    target.tv_start = null;
    target.item_start = null;
    target.tv_end = null;
    target.item_end = null;
    target.tv_project = null;
    target.item_project = null;
    target.et_theme = null;
    target.et_spec = null;
    target.ll_charge = null;
    target.ll_start = null;
    target.ll_end = null;
    target.ll_project = null;
    target.mgv = null;
    target.ptr = null;
    target.sv = null;
    target.flContainer = null;

    // Listeners are removed through this class's own references, because the activity fields above
    // no longer point to the views.
    view7f070059.setOnClickListener(null);
    view7f070059 = null;
    view7f070079.setOnClickListener(null);
    view7f070079 = null;
    view7f070090.setOnClickListener(null);
    view7f070090 = null;
    view7f070095.setOnClickListener(null);
    view7f070095 = null;
    view7f070092.setOnClickListener(null);
    view7f070092 = null;
    view7f070096.setOnClickListener(null);
    view7f070096 = null;
  }
}
