// Stand-in for the popup-menu library's me.kareluo.ui.OptionMenuView (the row or column of items).
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Shows OptionMenus as text items in a LinearLayout and reports a tap on one. */
public class OptionMenuView extends LinearLayout {

    public interface OnOptionMenuClickListener {
        /** Return true when the tap is handled (the popup then closes). */
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }

    private OnOptionMenuClickListener mListener;

    public OptionMenuView(Context context) {
        super(context);
    }

    void setOptionMenus(final List<OptionMenu> menus) {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(menus.get(i).getTitle());
            item.setTextColor(Color.DKGRAY);
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onOptionMenuClick(position, menus.get(position));
                    }
                }
            });
            addView(item);
        }
    }

    void setOnOptionMenuClickListener(OnOptionMenuClickListener listener) {
        mListener = listener;
    }
}
