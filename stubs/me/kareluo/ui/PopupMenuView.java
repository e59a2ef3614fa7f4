// Stand-in for the popup-menu library's me.kareluo.ui.PopupMenuView.
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A PopupWindow listing a menu resource's items: the resource is inflated into the Menu given,
 * its visible items are shown in a PopLayout, and a tap on one calls the OnOptionMenuClickListener
 * (the popup closes when it returns true). Show it with showAsDropDown / showAtLocation.
 */
public class PopupMenuView extends PopupWindow {

    private final PopLayout mPopLayout;
    private final OptionMenuView mOptionMenuView;
    private OptionMenuView.OnOptionMenuClickListener mListener;

    public PopupMenuView(Context context, int menuRes, Menu menu) {
        super(context);
        new MenuInflater(context).inflate(menuRes, menu);
        List<OptionMenu> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                items.add(new OptionMenu(item.getItemId(), item.getTitle()));
            }
        }
        mOptionMenuView = new OptionMenuView(context);
        mOptionMenuView.setOptionMenus(items);
        mOptionMenuView.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                if (mListener != null && mListener.onOptionMenuClick(position, menu)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopLayout = new PopLayout(context);
        mPopLayout.addView(mOptionMenuView);
        setContentView(mPopLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** LinearLayout.HORIZONTAL or LinearLayout.VERTICAL. */
    public void setOrientation(int orientation) {
        mOptionMenuView.setOrientation(orientation);
    }

    public PopLayout getPopLayout() {
        return mPopLayout;
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        mListener = listener;
    }

    /** Preferred sides of the anchor to show at; the popup shows where it is asked. */
    public void setSites(int... sites) {
    }
}
