/*
 * Connects DepartmentEditActivity to its inflated views. Each bound view is looked up under the
 * source view, cast, and stored in the activity's fields. The back, save and delete views get
 * debounced click listeners that forward to onClickEvent. unbind clears those fields, removes the
 * three listeners, and may be called only once.
 */
package com.lanbevio.huban.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevio.huban.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DepartmentEditActivity_ViewBinding implements Unbinder {
    private DepartmentEditActivity target;

    /**
     * The back, save and delete views are kept only so unbind can detach their listeners.
     */
    private View view2131231160;
    private View view2131231181;
    private View view2131231167;

    @UiThread
    public DepartmentEditActivity_ViewBinding(DepartmentEditActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DepartmentEditActivity_ViewBinding(final DepartmentEditActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id; the message names both the field and the
        // click method.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickEvent'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view2131231160 = view;
        // Debouncing drops a repeat tap that arrives before the previous click is handled, so a
        // double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickEvent'");
        target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
        view2131231181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // The delete button is required too, so a layout without it fails at bind time rather than
        // at click time.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClickEvent'");
        target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        view2131231167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // Views without click handlers are looked up and type-checked in one call.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepartmentEditActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.iv_save = null;
        target.iv_delete = null;
        target.tv_title = null;
        target.et_name = null;
        target.ptr = null;
        target.flContainer = null;

        // Removing the listeners drops the views' references back to the activity.
        view2131231160.setOnClickListener(null);
        view2131231160 = null;
        view2131231181.setOnClickListener(null);
        view2131231181 = null;
        view2131231167.setOnClickListener(null);
        view2131231167 = null;
    }
}
