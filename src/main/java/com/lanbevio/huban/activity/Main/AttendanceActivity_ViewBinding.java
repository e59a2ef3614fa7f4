/*
 * Binds the views of an AttendanceActivity's attendance screen. This covers the header, the date
 * and location, the sign-in and sign-back panels, the tips area and a frame container. The
 * constructor finds each id under a root view, casts it to the expected type and stores it in the
 * activity field of that name. Five views (back, statistics, setting, sign-in and sign-back) also
 * get a debouncing click listener, and each one calls target.onClickEvent. unbind nulls every
 * field, detaches those five listeners and throws if called again.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AttendanceActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being filled. It becomes null after unbind, which is the signal that
   * blocks a second unbind.
   */
  private AttendanceActivity target;

  /**
   * The five View fields hold the clickable views separately from the activity's fields. unbind
   * uses them to remove listeners after the activity references are gone.
   */
  private View iv_backView;

  private View tv_statisticsView;

  private View tv_settingView;

  private View tv_signInView;

  private View tv_signBackView;

  /**
   * This form searches the activity's decor view. Every id below must therefore exist in that
   * window, or construction throws.
   */
  @UiThread
  public AttendanceActivity_ViewBinding(AttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the description text when the id is absent. castView throws
    // when the view is not the declared type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    iv_backView = view;
    // The debouncing listener ignores a click that arrives before it re-enables itself on a later
    // main-thread pass, so a double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Statistics and setting share onClickEvent with the other clickable views, so that method
    // must branch on the view id.
    view = Utils.findRequiredView(source, R.id.tv_statistics, "field 'tv_statistics' and method 'onClickEvent'");
    target.tv_statistics = Utils.castView(view, R.id.tv_statistics, "field 'tv_statistics'", TextView.class);
    tv_statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onClickEvent'");
    target.tv_setting = Utils.castView(view, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    tv_settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The date, location and sign-in panel views are only looked up and cast. They get no
    // listener.
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.ll_onWork = Utils.findRequiredViewAsType(source, R.id.ll_onWork, "field 'll_onWork'", LinearLayout.class);
    target.ll_hasSignIn = Utils.findRequiredViewAsType(source, R.id.ll_hasSignIn, "field 'll_hasSignIn'", LinearLayout.class);
    target.tv_hasSignIn = Utils.findRequiredViewAsType(source, R.id.tv_hasSignIn, "field 'tv_hasSignIn'", TextView.class);
    target.tv_signInTime = Utils.findRequiredViewAsType(source, R.id.tv_signInTime, "field 'tv_signInTime'", TextView.class);
    target.tv_onWork = Utils.findRequiredViewAsType(source, R.id.tv_onWork, "field 'tv_onWork'", TextView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    // The sign-in button is bound like back. A click passes the button view itself to
    // onClickEvent.
    view = Utils.findRequiredView(source, R.id.tv_signIn, "field 'tv_signIn' and method 'onClickEvent'");
    target.tv_signIn = Utils.castView(view, R.id.tv_signIn, "field 'tv_signIn'", TextView.class);
    tv_signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.iv_signIn = Utils.findRequiredViewAsType(source, R.id.iv_signIn, "field 'iv_signIn'", ImageView.class);
    target.iv_signInRecord = Utils.findRequiredViewAsType(source, R.id.iv_signInRecord, "field 'iv_signInRecord'", ImageView.class);
    target.iv_signBackRecord = Utils.findRequiredViewAsType(source, R.id.iv_signBackRecord, "field 'iv_signBackRecord'", ImageView.class);
    target.ll_leaveWork = Utils.findRequiredViewAsType(source, R.id.ll_leaveWork, "field 'll_leaveWork'", LinearLayout.class);
    target.ll_hasSignBack = Utils.findRequiredViewAsType(source, R.id.ll_hasSignBack, "field 'll_hasSignBack'", LinearLayout.class);
    target.tv_hasSignBack = Utils.findRequiredViewAsType(source, R.id.tv_hasSignBack, "field 'tv_hasSignBack'", TextView.class);
    target.tv_signBackTime = Utils.findRequiredViewAsType(source, R.id.tv_signBackTime, "field 'tv_signBackTime'", TextView.class);
    target.tv_leaveWork = Utils.findRequiredViewAsType(source, R.id.tv_leaveWork, "field 'tv_leaveWork'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    // The sign-back button is the fifth and last clickable view, and it shares the same handler.
    view = Utils.findRequiredView(source, R.id.tv_signBack, "field 'tv_signBack' and method 'onClickEvent'");
    target.tv_signBack = Utils.castView(view, R.id.tv_signBack, "field 'tv_signBack'", TextView.class);
    tv_signBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.iv_signBack = Utils.findRequiredViewAsType(source, R.id.iv_signBack, "field 'iv_signBack'", ImageView.class);
    // ptr is cast to the base PtrFrameLayout type, so any pull-to-refresh frame subclass in the
    // layout passes the cast.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.ll_attendance = Utils.findRequiredViewAsType(source, R.id.ll_attendance, "field 'll_attendance'", LinearLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // flContainer is the last lookup. If any earlier lookup throws, construction stops and nothing
    // after it is bound.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceActivity target = this.target;
    // The target is read and then set to null before clearing. A second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds views from this hierarchy.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_statistics = null;
    target.tv_setting = null;
    target.tv_week = null;
    target.tv_date = null;
    target.tv_location = null;
    target.ll_onWork = null;
    target.ll_hasSignIn = null;
    target.tv_hasSignIn = null;
    target.tv_signInTime = null;
    target.tv_onWork = null;
    target.tv_startTime = null;
    target.tv_signIn = null;
    target.iv_signIn = null;
    target.iv_signInRecord = null;
    target.iv_signBackRecord = null;
    target.ll_leaveWork = null;
    target.ll_hasSignBack = null;
    target.tv_hasSignBack = null;
    target.tv_signBackTime = null;
    target.tv_leaveWork = null;
    target.tv_endTime = null;
    target.tv_signBack = null;
    target.iv_signBack = null;
    target.ptr = null;
    target.ll_attendance = null;
    target.ll_tips = null;
    target.tv_tips = null;
    target.flContainer = null;

    // Each of the five kept views loses its listener, which releases the anonymous object holding
    // the activity. Then the kept reference is dropped.
    iv_backView.setOnClickListener(null);
    iv_backView = null;
    tv_statisticsView.setOnClickListener(null);
    tv_statisticsView = null;
    tv_settingView.setOnClickListener(null);
    tv_settingView = null;
    tv_signInView.setOnClickListener(null);
    tv_signInView = null;
    tv_signBackView.setOnClickListener(null);
    tv_signBackView = null;
  }
}
