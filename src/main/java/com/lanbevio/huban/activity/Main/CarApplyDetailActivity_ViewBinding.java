/*
 * Binds the views of a car-application detail screen to fields of CarApplyDetailActivity and sends
 * clicks on back, edit, delete, agree and disagree to the activity's single onClickEvent handler.
 * The constructor does every lookup at once, so the layout must already be in place when it runs.
 * unbind later clears the same fields and removes the five listeners, and it may be called only
 * once per binding.
 */
package com.lanbevio.huban.activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.XCRoundImageView;
import com.lanbevio.huban.widgets.MyListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Holds the activity plus the five clickable views, so that unbind can undo exactly what the
 * constructor set up.
 */
public class CarApplyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes this field the guard against a second unbind.
     */
    private CarApplyDetailActivity target;

    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can still
     * reach them to remove their listeners after it has nulled the target's fields.
     */
    private View view2131231160;
    private View view2131231169;
    private View view2131231167;
    private View view2131230851;
    private View view2131230855;

    @UiThread
    public CarApplyDetailActivity_ViewBinding(CarApplyDetailActivity target) {
        // Searches from the window's decor view. setContentView must therefore have run first, or
        // the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarApplyDetailActivity_ViewBinding(final CarApplyDetailActivity target, View source) {
        this.target = target;

        View view;
        // android.widget.ImageView 是控件类型， iv_back 是控件id， target.iv_back 是 控件变量
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view2131231160 = view;
        // DebouncingOnClickListener drops rapid repeat clicks across all its instances until the
        // main thread gets back to its queue, so a double tap reaches onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same handler with the clicked view, so onClickEvent
                // has to tell them apart by p0's id.
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClickEvent'");
        target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        view2131231169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
        target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        view2131231167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step. A view in the layout
        // whose type is not XCRoundImageView makes it throw rather than assign a wrong type.
        target.xcr_avatar = Utils.findRequiredViewAsType(source, R.id.xcr_avatar, "field 'xcr_avatar'", XCRoundImageView.class);
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
        target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
        // Each item_ TextView pairs with the tv_ view bound just before it, and every one of them
        // must exist in the layout.
        target.item_start = Utils.findRequiredViewAsType(source, R.id.item_start, "field 'item_start'", TextView.class);
        target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
        target.item_end = Utils.findRequiredViewAsType(source, R.id.item_end, "field 'item_end'", TextView.class);
        target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
        target.item_reason = Utils.findRequiredViewAsType(source, R.id.item_reason, "field 'item_reason'", TextView.class);
        target.tv_copyMember = Utils.findRequiredViewAsType(source, R.id.tv_copyMember, "field 'tv_copyMember'", TextView.class);
        target.item_copyMember = Utils.findRequiredViewAsType(source, R.id.item_copyMember, "field 'item_copyMember'", TextView.class);
        target.tv_approval = Utils.findRequiredViewAsType(source, R.id.tv_approval, "field 'tv_approval'", TextView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.item_no = Utils.findRequiredViewAsType(source, R.id.item_no, "field 'item_no'", TextView.class);
        target.tv_carName = Utils.findRequiredViewAsType(source, R.id.tv_carName, "field 'tv_carName'", TextView.class);
        target.item_carName = Utils.findRequiredViewAsType(source, R.id.item_carName, "field 'item_carName'", TextView.class);
        // gv, the two LinearLayouts and the later ptr and mlv are bound without listeners, so the
        // activity handles any input on them itself.
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
        target.ll_copyMembers = Utils.findRequiredViewAsType(source, R.id.ll_copyMembers, "field 'll_copyMembers'", LinearLayout.class);
        target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
        // The agree button follows the same find, cast and store steps as the icons, and its
        // clicks go to the same onClickEvent.
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClickEvent'");
        target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", Button.class);
        view2131230851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btn_disagree' and method 'onClickEvent'");
        target.btn_disagree = Utils.castView(view, R.id.btn_disagree, "field 'btn_disagree'", Button.class);
        view2131230855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // line_copyMember and line_approval are bound as plain View with no cast, so any view type
        // under those ids is accepted.
        target.line_copyMember = Utils.findRequiredView(source, R.id.line_copyMember, "field 'line_copyMember'");
        target.line_approval = Utils.findRequiredView(source, R.id.line_approval, "field 'line_approval'");
        // ptr must be a PtrFrameLayout and mlv a MyListView, or binding fails here after the
        // earlier fields have already been set.
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
        target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarApplyDetailActivity target = this.target;
        // A second unbind, or one on an already cleared binding, throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so a reentrant call during the clearing
        // hits the check above.
        this.target = null;

        // After this point the activity's view fields are null, so code that runs after unbind
        // must not touch them.
        target.iv_back = null;
        target.iv_edit = null;
        target.iv_delete = null;
        target.xcr_avatar = null;
        target.tv_userName = null;
        target.tv_title = null;
        target.tv_addTime = null;
        target.tv_department = null;
        target.tv_position = null;
        target.tv_start = null;
        target.item_start = null;
        target.tv_end = null;
        target.item_end = null;
        target.tv_reason = null;
        target.item_reason = null;
        target.tv_copyMember = null;
        target.item_copyMember = null;
        target.tv_approval = null;
        target.tv_no = null;
        target.item_no = null;
        target.tv_carName = null;
        target.item_carName = null;
        target.gv = null;
        target.ll_copyMembers = null;
        target.ll_button = null;
        target.btn_agree = null;
        target.btn_disagree = null;
        target.line_copyMember = null;
        target.line_approval = null;
        target.ptr = null;
        target.mlv = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable once unbound.
        view2131231160.setOnClickListener(null);
        view2131231160 = null;
        view2131231169.setOnClickListener(null);
        view2131231169 = null;
        view2131231167.setOnClickListener(null);
        view2131231167 = null;
        view2131230851.setOnClickListener(null);
        view2131230851 = null;
        view2131230855.setOnClickListener(null);
        view2131230855 = null;
    }
}
