/*
 * Looks up an UpdateGroupInfoActivity's back icon, save icon, title and the edit field for the
 * value, stores them in its fields, and routes taps on both icons to the same onClickEvent. That
 * method must therefore tell them apart by the view's id. Any missing id or wrong view type throws
 * during construction. unbind clears the fields and both listeners, and throws if it runs a second
 * time.
 */
package com.lanbevio.huban.activity.Message;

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

/**
 * Holds UpdateGroupInfoActivity's view fields and routes back and save clicks to onClickEvent.
 */
public class UpdateGroupInfoActivity_ViewBinding implements Unbinder {
  private UpdateGroupInfoActivity target;

  private View view2131231160;

  private View view2131231181;

  @UiThread
  public UpdateGroupInfoActivity_ViewBinding(UpdateGroupInfoActivity target) {
    // Uses the whole window as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateGroupInfoActivity_ViewBinding(final UpdateGroupInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Each tapped view keeps its own listener; the save icon passes the same target and the
    // activity decides by id.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    view2131231181 = view;
    // The debouncing listener lets one quick double tap on save reach onClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_value = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'et_value'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateGroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.iv_back = null;
    target.iv_save = null;
    target.tv_title = null;
    target.et_value = null;

    // Each kept view loses its listener, which held the activity, so the views no longer keep it
    // alive.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
  }
}
