/*
 * Attaches the feedback screen's views to a FeedbackActivity's fields and sends clicks on
 * tv_clear, tv_submit and iv_back to its onClickEvent. Each view is looked up by id under the
 * source view, and the lookup fails if a view is missing or has the wrong type. The three
 * clickable views are also kept here so that unbind can remove their listeners. unbind works once;
 * a second call throws because target has already been cleared.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.widgets.MyListView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Clickable views are held here as well as on the target, so unbind can still detach their
   * listeners after the target's fields are nulled.
   */
  private View view2131558689;

  private View view2131558852;

  private View view2131558480;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Views are searched in the window's decor view, so this has to run after the activity's
    // content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClickEvent'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    view2131558689 = view;
    // The debouncing listener lets one click through and drops further clicks until it re-enables,
    // so a quick double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickEvent'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view2131558852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131558480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Reading target into a local and nulling the field before anything else makes a repeated
    // unbind fail at once, instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_clear = null;
    target.tv_submit = null;
    target.et_feedback = null;
    target.iv_back = null;
    target.mlv = null;

    view2131558689.setOnClickListener(null);
    view2131558689 = null;
    view2131558852.setOnClickListener(null);
    view2131558852 = null;
    view2131558480.setOnClickListener(null);
    view2131558480 = null;
  }
}
