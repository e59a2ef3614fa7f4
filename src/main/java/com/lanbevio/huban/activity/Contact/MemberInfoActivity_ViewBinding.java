/*
 * Binds the views of MemberInfoActivity's layout to the activity's fields, sends clicks on the
 * back button and on each clickable row to the activity's single onClickEvent handler, and undoes
 * all of this on unbind. The constructor looks up each view by resource id under a root view,
 * checks it against the field's declared type and stores it on the target. Each clickable view
 * also gets a debouncing listener, and that raw View is kept in a private field here so unbind can
 * detach the listener later. The target reference and those listener-holding views are the state
 * shared between the two phases. Binding must happen after the activity's content view is set, and
 * unbind succeeds only once.
 */
package com.lanbevio.huban.activity.Contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.XCRoundImageView;

/**
 * Holds strong references to the target activity and to every clickable view until unbind is
 * called, so the activity is released through this one Unbinder call.
 */
public class MemberInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; a null value here means the
     * bindings have already been released.
     */
    private MemberInfoActivity target;

    /**
     * Each of these keeps the same View instance that was stored on the target, only so unbind can
     * call setOnClickListener(null) on it. Unbind nulls the target's fields before it detaches
     * listeners, so these copies are what let it still reach the views.
     */
    private View ivBackView;
    private View llAvatarView;
    private View llSexView;
    private View llDepartmentView;
    private View llBirthdayView;
    private View llMarriageView;
    private View llChildView;
    private View llGraduateDateView;
    private View llEmployedDateView;
    private View llLeaveWorkDateView;
    private View llStatusView;
    private View llNameView;
    private View llPositionView;
    private View llNumberView;
    private View llMobileView;
    private View llBirthPlaceView;
    private View llNationView;
    private View llIdnoView;
    private View llAddressView;
    private View llEmergencyView;
    private View llEmergencyMobileView;

    @UiThread
    public MemberInfoActivity_ViewBinding(MemberInfoActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity's content
        // is reachable. It must run after setContentView, otherwise the ids are not found and the
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberInfoActivity_ViewBinding(final MemberInfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. The same instance is stored on the target field, kept in
        // the matching private field for unbind, and given the listener.
        View view;
        // The description names both the field and the onClickEvent method because this one view
        // serves both; it is only used in the exception message when the id is absent.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
        // castView checks the found view against ImageView, so a layout that turned iv_back into
        // another widget type fails here.
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has finished dispatching, so a fast double tap does not run onClickEvent twice in
        // a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to this same handler with itself as the argument,
                // so the activity can only tell them apart by the view's id.
                target.onClickEvent(p0);
            }
        });
        // The avatar image is bound for display only and gets no click listener of its own.
        target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
        // Each row from here to ll_emergencyMobile repeats the same four steps: find, cast to
        // LinearLayout, remember for unbind, attach a listener. A new clickable row needs both a
        // block like this and a matching pair of lines in unbind; otherwise its listener stays
        // attached after unbinding.
        view = Utils.findRequiredView(source, R.id.ll_avatar, "field 'll_avatar' and method 'onClickEvent'");
        target.ll_avatar = Utils.castView(view, R.id.ll_avatar, "field 'll_avatar'", LinearLayout.class);
        llAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "field 'll_sex' and method 'onClickEvent'");
        target.ll_sex = Utils.castView(view, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
        llSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_department, "field 'll_department' and method 'onClickEvent'");
        target.ll_department = Utils.castView(view, R.id.ll_department, "field 'll_department'", LinearLayout.class);
        llDepartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'll_birthday' and method 'onClickEvent'");
        target.ll_birthday = Utils.castView(view, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
        llBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_marriage, "field 'll_marriage' and method 'onClickEvent'");
        target.ll_marriage = Utils.castView(view, R.id.ll_marriage, "field 'll_marriage'", LinearLayout.class);
        llMarriageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_child, "field 'll_child' and method 'onClickEvent'");
        target.ll_child = Utils.castView(view, R.id.ll_child, "field 'll_child'", LinearLayout.class);
        llChildView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_graduateDate, "field 'll_graduateDate' and method 'onClickEvent'");
        target.ll_graduateDate = Utils.castView(view, R.id.ll_graduateDate, "field 'll_graduateDate'", LinearLayout.class);
        llGraduateDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_employedDate, "field 'll_employedDate' and method 'onClickEvent'");
        target.ll_employedDate = Utils.castView(view, R.id.ll_employedDate, "field 'll_employedDate'", LinearLayout.class);
        llEmployedDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_leaveWorkDate, "field 'll_leaveWorkDate' and method 'onClickEvent'");
        target.ll_leaveWorkDate = Utils.castView(view, R.id.ll_leaveWorkDate, "field 'll_leaveWorkDate'", LinearLayout.class);
        llLeaveWorkDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_status, "field 'll_status' and method 'onClickEvent'");
        target.ll_status = Utils.castView(view, R.id.ll_status, "field 'll_status'", LinearLayout.class);
        llStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_name, "field 'll_name' and method 'onClickEvent'");
        target.ll_name = Utils.castView(view, R.id.ll_name, "field 'll_name'", LinearLayout.class);
        llNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_position, "field 'll_position' and method 'onClickEvent'");
        target.ll_position = Utils.castView(view, R.id.ll_position, "field 'll_position'", LinearLayout.class);
        llPositionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_number, "field 'll_number' and method 'onClickEvent'");
        target.ll_number = Utils.castView(view, R.id.ll_number, "field 'll_number'", LinearLayout.class);
        llNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mobile, "field 'll_mobile' and method 'onClickEvent'");
        target.ll_mobile = Utils.castView(view, R.id.ll_mobile, "field 'll_mobile'", LinearLayout.class);
        llMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birthPlace, "field 'll_birthPlace' and method 'onClickEvent'");
        target.ll_birthPlace = Utils.castView(view, R.id.ll_birthPlace, "field 'll_birthPlace'", LinearLayout.class);
        llBirthPlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nation, "field 'll_nation' and method 'onClickEvent'");
        target.ll_nation = Utils.castView(view, R.id.ll_nation, "field 'll_nation'", LinearLayout.class);
        llNationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_idno, "field 'll_idno' and method 'onClickEvent'");
        target.ll_idno = Utils.castView(view, R.id.ll_idno, "field 'll_idno'", LinearLayout.class);
        llIdnoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address' and method 'onClickEvent'");
        target.ll_address = Utils.castView(view, R.id.ll_address, "field 'll_address'", LinearLayout.class);
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_emergency, "field 'll_emergency' and method 'onClickEvent'");
        target.ll_emergency = Utils.castView(view, R.id.ll_emergency, "field 'll_emergency'", LinearLayout.class);
        llEmergencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // This is the last clickable row. Each lookup is independent, so the order of these blocks
        // does not change behaviour, but it mirrors the field list and unbind, which makes a
        // missing pair easy to spot.
        view = Utils.findRequiredView(source, R.id.ll_emergencyMobile, "field 'll_emergencyMobile' and method 'onClickEvent'");
        target.ll_emergencyMobile = Utils.castView(view, R.id.ll_emergencyMobile, "field 'll_emergencyMobile'", LinearLayout.class);
        llEmergencyMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // The remaining views are display-only TextViews. They are found and cast in one step with
        // findRequiredViewAsType. No View copy is kept for them because unbind has no listener to
        // remove.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_avatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tv_avatar'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_leaveWorkDate = Utils.findRequiredViewAsType(source, R.id.tv_leaveWorkDate, "field 'tv_leaveWorkDate'", TextView.class);
        target.item_leaveWorkDate = Utils.findRequiredViewAsType(source, R.id.item_leaveWorkDate, "field 'item_leaveWorkDate'", TextView.class);
        target.item_sex = Utils.findRequiredViewAsType(source, R.id.item_sex, "field 'item_sex'", TextView.class);
        target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
        target.item_department = Utils.findRequiredViewAsType(source, R.id.item_department, "field 'item_department'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
        target.tv_secret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tv_secret'", TextView.class);
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        target.item_birthday = Utils.findRequiredViewAsType(source, R.id.item_birthday, "field 'item_birthday'", TextView.class);
        target.tv_birthPlace = Utils.findRequiredViewAsType(source, R.id.tv_birthPlace, "field 'tv_birthPlace'", TextView.class);
        target.tv_nation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tv_nation'", TextView.class);
        target.tv_idno = Utils.findRequiredViewAsType(source, R.id.tv_idno, "field 'tv_idno'", TextView.class);
        target.tv_marriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'tv_marriage'", TextView.class);
        target.item_marriage = Utils.findRequiredViewAsType(source, R.id.item_marriage, "field 'item_marriage'", TextView.class);
        target.tv_child = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tv_child'", TextView.class);
        target.item_child = Utils.findRequiredViewAsType(source, R.id.item_child, "field 'item_child'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.item_status = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'item_status'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_emergency = Utils.findRequiredViewAsType(source, R.id.tv_emergency, "field 'tv_emergency'", TextView.class);
        target.tv_emergencyMobile = Utils.findRequiredViewAsType(source, R.id.tv_emergencyMobile, "field 'tv_emergencyMobile'", TextView.class);
        target.tv_graduateDate = Utils.findRequiredViewAsType(source, R.id.tv_graduateDate, "field 'tv_graduateDate'", TextView.class);
        target.item_graduateDate = Utils.findRequiredViewAsType(source, R.id.item_graduateDate, "field 'item_graduateDate'", TextView.class);
        target.tv_employedDate = Utils.findRequiredViewAsType(source, R.id.tv_employedDate, "field 'tv_employedDate'", TextView.class);
        target.item_employedDate = Utils.findRequiredViewAsType(source, R.id.item_employedDate, "field 'item_employedDate'", TextView.class);
        target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
        target.item_position = Utils.findRequiredViewAsType(source, R.id.item_position, "field 'item_position'", TextView.class);
        target.item_number = Utils.findRequiredViewAsType(source, R.id.item_number, "field 'item_number'", TextView.class);
        target.item_mobile = Utils.findRequiredViewAsType(source, R.id.item_mobile, "field 'item_mobile'", TextView.class);
        target.item_birthPlace = Utils.findRequiredViewAsType(source, R.id.item_birthPlace, "field 'item_birthPlace'", TextView.class);
        target.item_nation = Utils.findRequiredViewAsType(source, R.id.item_nation, "field 'item_nation'", TextView.class);
        target.item_idno = Utils.findRequiredViewAsType(source, R.id.item_idno, "field 'item_idno'", TextView.class);
        target.item_address = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'item_address'", TextView.class);
        target.item_emergency = Utils.findRequiredViewAsType(source, R.id.item_emergency, "field 'item_emergency'", TextView.class);
        target.item_emergencyMobile = Utils.findRequiredViewAsType(source, R.id.item_emergencyMobile, "field 'item_emergencyMobile'", TextView.class);
        // line_status is bound as a plain View with no cast, so any widget type carrying this id
        // is accepted.
        target.line_status = Utils.findRequiredView(source, R.id.line_status, "field 'line_status'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the activity's fields are touched.
        MemberInfoActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step, so a repeated unbind is rejected by the check above even
        // if a later step in this call threw.
        this.target = null;

        // After these assignments the activity's view fields are null, and activity code that
        // reads them after unbind gets a NullPointerException. The views themselves stay in the
        // layout; only the references are dropped.
        target.iv_back = null;
        target.xcr_avatar = null;
        target.ll_avatar = null;
        target.ll_sex = null;
        target.ll_department = null;
        target.ll_birthday = null;
        target.ll_marriage = null;
        target.ll_child = null;
        target.ll_graduateDate = null;
        target.ll_employedDate = null;
        target.ll_leaveWorkDate = null;
        target.ll_status = null;
        target.ll_name = null;
        target.ll_position = null;
        target.ll_number = null;
        target.ll_mobile = null;
        target.ll_birthPlace = null;
        target.ll_nation = null;
        target.ll_idno = null;
        target.ll_address = null;
        target.ll_emergency = null;
        target.ll_emergencyMobile = null;
        target.tv_title = null;
        target.tv_avatar = null;
        target.tv_name = null;
        target.tv_sex = null;
        target.tv_leaveWorkDate = null;
        target.item_leaveWorkDate = null;
        target.item_sex = null;
        target.tv_department = null;
        target.item_department = null;
        target.tv_position = null;
        target.tv_number = null;
        target.tv_mobile = null;
        target.tv_secret = null;
        target.tv_birthday = null;
        target.item_birthday = null;
        target.tv_birthPlace = null;
        target.tv_nation = null;
        target.tv_idno = null;
        target.tv_marriage = null;
        target.item_marriage = null;
        target.tv_child = null;
        target.item_child = null;
        target.tv_status = null;
        target.item_status = null;
        target.tv_address = null;
        target.tv_emergency = null;
        target.tv_emergencyMobile = null;
        target.tv_graduateDate = null;
        target.item_graduateDate = null;
        target.tv_employedDate = null;
        target.item_employedDate = null;
        target.item_name = null;
        target.item_position = null;
        target.item_number = null;
        target.item_mobile = null;
        target.item_birthPlace = null;
        target.item_nation = null;
        target.item_idno = null;
        target.item_address = null;
        target.item_emergency = null;
        target.item_emergencyMobile = null;
        target.line_status = null;

        // Each listener is detached before the held reference is dropped. Clearing the reference
        // alone would leave the anonymous listener attached to the view, and that listener still
        // holds the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llAvatarView.setOnClickListener(null);
        llAvatarView = null;
        llSexView.setOnClickListener(null);
        llSexView = null;
        llDepartmentView.setOnClickListener(null);
        llDepartmentView = null;
        llBirthdayView.setOnClickListener(null);
        llBirthdayView = null;
        llMarriageView.setOnClickListener(null);
        llMarriageView = null;
        llChildView.setOnClickListener(null);
        llChildView = null;
        llGraduateDateView.setOnClickListener(null);
        llGraduateDateView = null;
        llEmployedDateView.setOnClickListener(null);
        llEmployedDateView = null;
        llLeaveWorkDateView.setOnClickListener(null);
        llLeaveWorkDateView = null;
        llStatusView.setOnClickListener(null);
        llStatusView = null;
        llNameView.setOnClickListener(null);
        llNameView = null;
        llPositionView.setOnClickListener(null);
        llPositionView = null;
        llNumberView.setOnClickListener(null);
        llNumberView = null;
        llMobileView.setOnClickListener(null);
        llMobileView = null;
        llBirthPlaceView.setOnClickListener(null);
        llBirthPlaceView = null;
        llNationView.setOnClickListener(null);
        llNationView = null;
        llIdnoView.setOnClickListener(null);
        llIdnoView = null;
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        llEmergencyView.setOnClickListener(null);
        llEmergencyView = null;
        llEmergencyMobileView.setOnClickListener(null);
        llEmergencyMobileView = null;
    }
}
