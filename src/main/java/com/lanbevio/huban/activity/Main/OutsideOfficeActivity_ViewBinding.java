/*
 * Binds the views of the outside-office screen to the activity's fields and routes their clicks,
 * using the ButterKnife library. The constructors look up each required view by id, cast it to the
 * field's type and store it on the activity, and attach a click listener that forwards to the
 * activity's single onClickEvent method. Eight of the clickable views are also kept here so that
 * unbind can detach their listeners after it has cleared the activity's fields. A binding must be
 * unbound only once; after that it holds no references.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OutsideOfficeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses that null as its guard against a second call.
     */
    private OutsideOfficeActivity target;

    /**
     * These hold the same objects as some of the activity's fields, kept separately because unbind
     * clears the activity's fields before it detaches the listeners.
     */
    private View ivBackView;
    private View ivAddView;
    private View viewCoverView;
    private View tvChooseMemberView;
    private View tvChooseCustomerView;
    private View tvStartDateView;
    private View tvEndDateView;
    private View ivSearchView;

    @UiThread
    public OutsideOfficeActivity_ViewBinding(OutsideOfficeActivity target) {
        // Searches from the window's decor view so every id in the whole layout can be found,
        // which only works after the activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutsideOfficeActivity_ViewBinding(final OutsideOfficeActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the description string is used only in that
        // error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
        // Throws if the found view is not an ImageView, so a layout change of widget type fails
        // here rather than later.
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous click's
        // re-enable has run on the main thread, so a double tap triggers onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Each clickable view forwards to this one method and passes the clicked view, so
                // onClickEvent must tell the views apart, for example by id.
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClickEvent'");
        target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        // Looks up and casts in one call; views with no listener need no kept reference because
        // unbind has nothing to detach from them.
        target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        // Stored as a plain View with no cast, so any widget type at this id is accepted.
        view = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover' and method 'onClickEvent'");
        target.view_cover = view;
        viewCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        target.ll_searchMenu = Utils.findRequiredViewAsType(source, R.id.ll_searchMenu, "field 'll_searchMenu'", LinearLayout.class);
        target.ll_chooseMember = Utils.findRequiredViewAsType(source, R.id.ll_chooseMember, "field 'll_chooseMember'", LinearLayout.class);
        target.ll_chooseDate = Utils.findRequiredViewAsType(source, R.id.ll_chooseDate, "field 'll_chooseDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_chooseMember, "field 'tv_chooseMember' and method 'onClickEvent'");
        target.tv_chooseMember = Utils.castView(view, R.id.tv_chooseMember, "field 'tv_chooseMember'", TextView.class);
        tvChooseMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        target.ll_chooseCustomer = Utils.findRequiredViewAsType(source, R.id.ll_chooseCustomer, "field 'll_chooseCustomer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_chooseCustomer, "field 'tv_chooseCustomer' and method 'onClickEvent'");
        target.tv_chooseCustomer = Utils.castView(view, R.id.tv_chooseCustomer, "field 'tv_chooseCustomer'", TextView.class);
        tvChooseCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_startDate, "field 'tv_startDate' and method 'onClickEvent'");
        target.tv_startDate = Utils.castView(view, R.id.tv_startDate, "field 'tv_startDate'", TextView.class);
        tvStartDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_endDate, "field 'tv_endDate' and method 'onClickEvent'");
        target.tv_endDate = Utils.castView(view, R.id.tv_endDate, "field 'tv_endDate'", TextView.class);
        tvEndDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClickEvent'");
        target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
    }

    /**
     * Must be called at most once; a second call throws. Because of CallSuper, any override must
     * call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        OutsideOfficeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeated call fails the guard above.
        this.target = null;

        // After this, activity code that touches any bound field gets null, so nothing should use
        // these views once unbind has run.
        target.iv_back = null;
        target.iv_add = null;
        target.iv_nodata = null;
        target.tv_title = null;
        target.ptr = null;
        target.lv = null;
        target.view_cover = null;
        target.ll_searchMenu = null;
        target.ll_chooseMember = null;
        target.ll_chooseDate = null;
        target.tv_chooseMember = null;
        target.ll_chooseCustomer = null;
        target.tv_chooseCustomer = null;
        target.tv_startDate = null;
        target.tv_endDate = null;
        target.iv_search = null;

        // Each anonymous listener holds the activity; removing it from the view drops that
        // reference, and the kept fields are still set here because only the activity's fields
        // were cleared above.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        viewCoverView.setOnClickListener(null);
        viewCoverView = null;
        tvChooseMemberView.setOnClickListener(null);
        tvChooseMemberView = null;
        tvChooseCustomerView.setOnClickListener(null);
        tvChooseCustomerView = null;
        tvStartDateView.setOnClickListener(null);
        tvStartDateView = null;
        tvEndDateView.setOnClickListener(null);
        tvEndDateView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}
