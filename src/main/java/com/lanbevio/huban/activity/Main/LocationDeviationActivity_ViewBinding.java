/*
 * Looks up the views of a LocationDeviationActivity's layout, stores them in its fields and sends
 * taps on the back icon to the activity's onClickEvent; unbind undoes both. Each lookup throws if
 * the id is missing or the view is of another type, so the layout must hold all six ids. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set. unbind may run only once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Holds LocationDeviationActivity's view fields and routes back clicks to onClickEvent.
 */
public class LocationDeviationActivity_ViewBinding implements Unbinder {
  private LocationDeviationActivity target;

  /**
   * Keeps the back view so unbind can still reach it and drop its listener after the target's
   * field is cleared.
   */
  private View view2131231160;

  @UiThread
  public LocationDeviationActivity_ViewBinding(LocationDeviationActivity target) {
    // The decor view is the whole window, so it also finds views outside the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationDeviationActivity_ViewBinding(final LocationDeviationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131231160 = view;
    // The debouncing listener drops quick repeat taps, so a double tap on back reaches
    // onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationDeviationActivity target = this.target;
    // Doubles as the once-only guard, since the next line nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_tips = null;
    target.lv = null;
    target.ptr = null;
    target.flContainer = null;

    // The anonymous listener holds the activity, so removing it stops the view from keeping a
    // finished activity alive.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
  }
}
