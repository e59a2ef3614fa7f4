/*
 * Looks up every view of MemberAddActivity's layout by id and stores it in the matching field of
 * that activity, checking that each view is present and of the declared class. Ten clickable views
 * are also kept in this binding's own fields and given a listener that passes the clicked view to
 * target.onClickEvent. unbind reverses both steps: it nulls the activity's fields, then detaches
 * the listeners through the binding's copies. The activity's view fields are usable only between
 * construction, which needs the content view already set, and the single allowed unbind.
 */
package com.lanbevio.huban.activity.Contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.XCRoundImageView;

/**
 * Binds the views of MemberAddActivity's layout to the activity's fields and sends clicks on the
 * back and save buttons and on eight rows to its onClickEvent.
 */
public class MemberAddActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null on unbind, and that null is what marks the binding
     * as already cleared.
     */
    private MemberAddActivity target;

    /**
     * Private copies of the clickable views. unbind nulls the activity's fields first, so it needs
     * these copies to reach the same views and remove their listeners.
     */
    private View llAvatarView;
    private View llSexView;
    private View llDepartmentView;
    private View llBirthdayView;
    private View llMarriageView;
    private View llChildView;
    private View llGraduateDateView;
    private View llEmployedDateView;
    private View ivBackView;
    private View ivSaveView;

    @UiThread
    public MemberAddActivity_ViewBinding(MemberAddActivity target) {
        // Binds against the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source can be any view whose tree holds all the ids below; the one-argument constructor
     * passes the window's decor view.
     */
    @UiThread
    public MemberAddActivity_ViewBinding(final MemberAddActivity target, View source) {
        // Stored for unbind only; the click listeners below capture the parameter target, not this
        // field.
        this.target = target;

        // Scratch variable reused for each clickable view: it is found once, cast into the
        // activity's field and then given its listener.
        View view;
        // Each lookup throws if the id is absent from the layout or the view is not of the given
        // class; the quoted text names the field (and method) in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_avatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tv_avatar'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.item_sex = Utils.findRequiredViewAsType(source, R.id.item_sex, "field 'item_sex'", TextView.class);
        target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
        target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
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
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_emergency = Utils.findRequiredViewAsType(source, R.id.tv_emergency, "field 'tv_emergency'", TextView.class);
        target.tv_emergencyMobile = Utils.findRequiredViewAsType(source, R.id.tv_emergencyMobile, "field 'tv_emergencyMobile'", TextView.class);
        target.tv_graduateDate = Utils.findRequiredViewAsType(source, R.id.tv_graduateDate, "field 'tv_graduateDate'", TextView.class);
        target.item_graduateDate = Utils.findRequiredViewAsType(source, R.id.item_graduateDate, "field 'item_graduateDate'", TextView.class);
        target.tv_employedDate = Utils.findRequiredViewAsType(source, R.id.tv_employedDate, "field 'tv_employedDate'", TextView.class);
        target.item_employedDate = Utils.findRequiredViewAsType(source, R.id.item_employedDate, "field 'item_employedDate'", TextView.class);
        target.item_department = Utils.findRequiredViewAsType(source, R.id.item_department, "field 'item_department'", TextView.class);
        // From here the input fields are bound as EditText, so a layout that declares one of these
        // ids with a plain TextView fails the class check when the screen opens.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.et_position = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'et_position'", EditText.class);
        target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.et_birthPlace = Utils.findRequiredViewAsType(source, R.id.et_birthPlace, "field 'et_birthPlace'", EditText.class);
        target.et_nation = Utils.findRequiredViewAsType(source, R.id.et_nation, "field 'et_nation'", EditText.class);
        target.et_idno = Utils.findRequiredViewAsType(source, R.id.et_idno, "field 'et_idno'", EditText.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        target.et_emergency = Utils.findRequiredViewAsType(source, R.id.et_emergency, "field 'et_emergency'", EditText.class);
        target.et_emergencyMobile = Utils.findRequiredViewAsType(source, R.id.et_emergencyMobile, "field 'et_emergencyMobile'", EditText.class);
        // The avatar must be declared in the layout as the app's XCRoundImageView, or a subclass
        // of it, to pass the class check.
        target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
        // Found first as a plain View, because the same object serves as both the field and the
        // click source. The error text names the field and onClickEvent, so a missing id reports
        // both uses.
        view = Utils.findRequiredView(source, R.id.ll_avatar, "field 'll_avatar' and method 'onClickEvent'");
        // castView throws if the view with id ll_avatar is not a LinearLayout.
        target.ll_avatar = Utils.castView(view, R.id.ll_avatar, "field 'll_avatar'", LinearLayout.class);
        llAvatarView = view;
        // DebouncingOnClickListener drops a click that comes too soon after one it has just
        // handled, across all such listeners, so a quick double tap reaches onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view itself, so onClickEvent gets the row and can tell the ten
                // sources apart by its id.
                target.onClickEvent(p0);
            }
        });
        // Same find, cast, keep and listen steps for the sex row. Every row below follows them in
        // turn.
        view = Utils.findRequiredView(source, R.id.ll_sex, "field 'll_sex' and method 'onClickEvent'");
        target.ll_sex = Utils.castView(view, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
        llSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // The department row is bound as a LinearLayout here, while the item_department label
        // above is a separate TextView field.
        view = Utils.findRequiredView(source, R.id.ll_department, "field 'll_department' and method 'onClickEvent'");
        target.ll_department = Utils.castView(view, R.id.ll_department, "field 'll_department'", LinearLayout.class);
        llDepartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // The birthday row. Its value text is item_birthday, bound earlier with the other labels.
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
        // The child row. Like the marriage row, it keeps its label in tv_child and its shown value
        // in item_child.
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
        // The last of the eight rows, all of them LinearLayouts.
        view = Utils.findRequiredView(source, R.id.ll_employedDate, "field 'll_employedDate' and method 'onClickEvent'");
        target.ll_employedDate = Utils.castView(view, R.id.ll_employedDate, "field 'll_employedDate'", LinearLayout.class);
        llEmployedDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // Back and save are checked as ImageView, not LinearLayout, yet they go to the same
        // onClickEvent as the rows.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // Debouncing matters most on save, where a double tap would otherwise call onClickEvent
        // twice.
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
        target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
        ivSaveView = view;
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
        // A local copy, so the activity's fields can still be reached after this.target is set to
        // null.
        MemberAddActivity target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the second call hits the guard above even if the first one
        // failed partway.
        this.target = null;

        // Once these are null, code in the activity that still reads a view field throws
        // NullPointerException, so the activity must not touch its views after unbind.
        target.tv_title = null;
        target.tv_avatar = null;
        target.tv_name = null;
        target.tv_sex = null;
        target.item_sex = null;
        target.tv_password = null;
        target.tv_department = null;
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
        target.tv_address = null;
        target.tv_emergency = null;
        target.tv_emergencyMobile = null;
        target.tv_graduateDate = null;
        target.item_graduateDate = null;
        target.tv_employedDate = null;
        target.item_employedDate = null;
        target.item_department = null;
        target.et_name = null;
        target.et_password = null;
        target.et_position = null;
        target.et_number = null;
        target.et_mobile = null;
        target.et_birthPlace = null;
        target.et_nation = null;
        target.et_idno = null;
        target.et_address = null;
        target.et_emergency = null;
        target.et_emergencyMobile = null;
        // Clearing the fields leaves the views' listeners in place; the steps below remove them.
        target.xcr_avatar = null;
        target.ll_avatar = null;
        target.ll_sex = null;
        target.ll_department = null;
        target.ll_birthday = null;
        target.ll_marriage = null;
        target.ll_child = null;
        target.ll_graduateDate = null;
        target.ll_employedDate = null;
        target.iv_back = null;
        target.iv_save = null;

        // Clearing the listeners drops the views' references to the activity.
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
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSaveView.setOnClickListener(null);
        // After this, the binding holds no views and no activity; it cannot be bound again and
        // must be created anew.
        ivSaveView = null;
    }
}
