/*
 * Binds the views of an attendance-setup screen to fields on AttendanceAddActivity and routes
 * clicks on eleven of them to the activity's single onClickEvent(View) method. The constructor
 * looks up each view by id in a source view, casts it to the field's declared type, and, for
 * clickable views, keeps the view in a private field and installs a debouncing listener. unbind()
 * reverses this: it nulls every activity field, then detaches each stored listener. Construction
 * must happen once the layout is in place, and unbind may run only once per instance.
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
import com.lanbevio.huban.widgets.MyListView;
import com.lanbevio.huban.widgets.SwitchView;

/**
 * Holds the target and the clickable views between construction and unbind(); a null target marks
 * an instance that has already been unbound.
 */
public class AttendanceAddActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(), so a second unbind() call finds null and
   * fails instead of clearing twice.
   */
  private AttendanceAddActivity target;

  /**
   * Each of these view fields keeps a clickable view only so unbind() can remove its listener;
   * plain views that are only bound are not kept here.
   */
  private View view2131231160;

  private View view2131231152;

  private View view2131231153;

  private View view2131231155;

  private View view2131231541;

  private View view2131231543;

  private View view2131231295;

  private View view2131231254;

  private View view2131231324;

  private View view2131231253;

  private View view2131231284;

  /**
   * Convenience form that searches the whole window, so it needs setContentView to have run
   * already; otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public AttendanceAddActivity_ViewBinding(AttendanceAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both the field assignments and the listeners go through target, which is final so the
   * anonymous listeners can capture it.
   */
  @UiThread
  public AttendanceAddActivity_ViewBinding(final AttendanceAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source; the quoted
    // description goes into that message to name the field and method involved.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
    // castView checks the found view against ImageView and throws with the field description on a
    // mismatch, so a layout change to another widget type fails here, not later at use.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Saved so unbind() can reach this exact view to clear its listener after the activity fields
    // are nulled.
    view2131231160 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a rapid double tap reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards here with itself as the argument, so the one handler has
        // to tell the sources apart from the view it receives.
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
    view = Utils.findRequiredView(source, R.id.iv_addPlace, "field 'iv_addPlace' and method 'onClickEvent'");
    target.iv_addPlace = Utils.castView(view, R.id.iv_addPlace, "field 'iv_addPlace'", ImageView.class);
    view2131231153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addTime, "field 'iv_addTime' and method 'onClickEvent'");
    target.iv_addTime = Utils.castView(view, R.id.iv_addTime, "field 'iv_addTime'", ImageView.class);
    view2131231155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_dailyRecord, "field 'sv_dailyRecord' and method 'onClickEvent'");
    // SwitchView is a custom widget from the app's widgets package; the cast fails if the layout
    // holds another type under this id.
    target.sv_dailyRecord = Utils.castView(view, R.id.sv_dailyRecord, "field 'sv_dailyRecord'", SwitchView.class);
    view2131231541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_useWiFi, "field 'sv_useWiFi' and method 'onClickEvent'");
    target.sv_useWiFi = Utils.castView(view, R.id.sv_useWiFi, "field 'sv_useWiFi'", SwitchView.class);
    view2131231543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // These views are bound but not clickable, so findRequiredViewAsType finds and casts in one
    // step and nothing is stored for unbind() beyond nulling the activity field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_addPlace = Utils.findRequiredViewAsType(source, R.id.tv_addPlace, "field 'tv_addPlace'", TextView.class);
    target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
    target.tv_allowSeeStatistics = Utils.findRequiredViewAsType(source, R.id.tv_allowSeeStatistics, "field 'tv_allowSeeStatistics'", TextView.class);
    target.tv_allowSeeStatisticsAmount = Utils.findRequiredViewAsType(source, R.id.tv_allowSeeStatisticsAmount, "field 'tv_allowSeeStatisticsAmount'", TextView.class);
    target.tv_noNeedAttendance = Utils.findRequiredViewAsType(source, R.id.tv_noNeedAttendance, "field 'tv_noNeedAttendance'", TextView.class);
    target.tv_noNeedAttendanceAmount = Utils.findRequiredViewAsType(source, R.id.tv_noNeedAttendanceAmount, "field 'tv_noNeedAttendanceAmount'", TextView.class);
    target.tv_allowDeviation = Utils.findRequiredViewAsType(source, R.id.tv_allowDeviation, "field 'tv_allowDeviation'", TextView.class);
    target.tv_allowDeviationMetres = Utils.findRequiredViewAsType(source, R.id.tv_allowDeviationMetres, "field 'tv_allowDeviationMetres'", TextView.class);
    target.tv_dailyRecord = Utils.findRequiredViewAsType(source, R.id.tv_dailyRecord, "field 'tv_dailyRecord'", TextView.class);
    target.tv_dailyRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_dailyRecordTips, "field 'tv_dailyRecordTips'", TextView.class);
    target.tv_useWiFi = Utils.findRequiredViewAsType(source, R.id.tv_useWiFi, "field 'tv_useWiFi'", TextView.class);
    target.tv_useWiFiTips = Utils.findRequiredViewAsType(source, R.id.tv_useWiFiTips, "field 'tv_useWiFiTips'", TextView.class);
    target.tv_chooseWiFi = Utils.findRequiredViewAsType(source, R.id.tv_chooseWiFi, "field 'tv_chooseWiFi'", TextView.class);
    target.tv_choosedDepartment = Utils.findRequiredViewAsType(source, R.id.tv_choosedDepartment, "field 'tv_choosedDepartment'", TextView.class);
    target.item_wifi = Utils.findRequiredViewAsType(source, R.id.item_wifi, "field 'item_wifi'", TextView.class);
    // Row containers are clickable as whole rows; the LinearLayout cast must match the layout's
    // element type.
    view = Utils.findRequiredView(source, R.id.ll_department, "field 'll_department' and method 'onClickEvent'");
    target.ll_department = Utils.castView(view, R.id.ll_department, "field 'll_department'", LinearLayout.class);
    view2131231295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_allowSeeStatistics, "field 'll_allowSeeStatistics' and method 'onClickEvent'");
    target.ll_allowSeeStatistics = Utils.castView(view, R.id.ll_allowSeeStatistics, "field 'll_allowSeeStatistics'", LinearLayout.class);
    view2131231254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_noNeedAttendance, "field 'll_noNeedAttendance' and method 'onClickEvent'");
    target.ll_noNeedAttendance = Utils.castView(view, R.id.ll_noNeedAttendance, "field 'll_noNeedAttendance'", LinearLayout.class);
    view2131231324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_allowDeviation, "field 'll_allowDeviation' and method 'onClickEvent'");
    target.ll_allowDeviation = Utils.castView(view, R.id.ll_allowDeviation, "field 'll_allowDeviation'", LinearLayout.class);
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The time and location rows are bound without click handling, unlike the neighbouring rows.
    target.ll_attendanceTime = Utils.findRequiredViewAsType(source, R.id.ll_attendanceTime, "field 'll_attendanceTime'", LinearLayout.class);
    target.ll_attendanceLocation = Utils.findRequiredViewAsType(source, R.id.ll_attendanceLocation, "field 'll_attendanceLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_chooseWiFi, "field 'll_chooseWiFi' and method 'onClickEvent'");
    target.ll_chooseWiFi = Utils.castView(view, R.id.ll_chooseWiFi, "field 'll_chooseWiFi'", LinearLayout.class);
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // MyListView is the app's own list widget; both lists are required, so a layout lacking either
    // one stops construction with an exception.
    target.mlv_attendanceAddress = Utils.findRequiredViewAsType(source, R.id.mlv_attendanceAddress, "field 'mlv_attendanceAddress'", MyListView.class);
    target.mlv_attendanceTime = Utils.findRequiredViewAsType(source, R.id.mlv_attendanceTime, "field 'mlv_attendanceTime'", MyListView.class);
    // Last lookup; if any required view above was missing, construction has already thrown and no
    // later field is set.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  /**
   * CallSuper requires any subclass override to call this so every binding is still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    AttendanceAddActivity target = this.target;
    // Guards against a second call, which would otherwise dereference the now-null view fields
    // below and fail with a less clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the instance counts as unbound even if a later step throws.
    this.target = null;

    // Nulling the fields stops the activity from reaching views that belong to a torn-down layout.
    target.iv_back = null;
    target.iv_add = null;
    target.iv_addPlace = null;
    target.iv_addTime = null;
    target.sv_dailyRecord = null;
    target.sv_useWiFi = null;
    target.tv_title = null;
    target.tv_department = null;
    target.tv_addPlace = null;
    target.tv_addTime = null;
    target.tv_allowSeeStatistics = null;
    target.tv_allowSeeStatisticsAmount = null;
    target.tv_noNeedAttendance = null;
    target.tv_noNeedAttendanceAmount = null;
    target.tv_allowDeviation = null;
    target.tv_allowDeviationMetres = null;
    target.tv_dailyRecord = null;
    target.tv_dailyRecordTips = null;
    target.tv_useWiFi = null;
    target.tv_useWiFiTips = null;
    target.tv_chooseWiFi = null;
    target.tv_choosedDepartment = null;
    target.item_wifi = null;
    target.ll_department = null;
    target.ll_allowSeeStatistics = null;
    target.ll_noNeedAttendance = null;
    target.ll_allowDeviation = null;
    target.ll_attendanceTime = null;
    target.ll_attendanceLocation = null;
    target.ll_chooseWiFi = null;
    target.line = null;
    target.mlv_attendanceAddress = null;
    target.mlv_attendanceTime = null;
    target.flContainer = null;

    // Each listener captures target, so removing it from the view stops the view from keeping the
    // activity reachable; the view field is then dropped as well.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
    view2131231155.setOnClickListener(null);
    view2131231155 = null;
    view2131231541.setOnClickListener(null);
    view2131231541 = null;
    view2131231543.setOnClickListener(null);
    view2131231543 = null;
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131231254.setOnClickListener(null);
    view2131231254 = null;
    view2131231324.setOnClickListener(null);
    view2131231324 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    // Last clickable view; every view stored in the constructor is released here, matching the
    // eleven listeners installed there.
    view2131231284.setOnClickListener(null);
    view2131231284 = null;
  }
}
