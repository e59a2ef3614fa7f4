package com.lanbevio.huban.JMessage.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The chat's message list. While earlier messages remain (setHasMore), its header reads
 * "查看更早的消息"; tapping it, or a scroll that comes to rest at the top, asks the
 * OnDropDownListener to load them.
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnDropDownListener {
        void onDropDown();
    }

    private TextView mHeader;
    private OnDropDownListener mListener;
    private boolean mHasMore;

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the text sits in a wrapper, so that hiding it leaves no gap at the top
        LinearLayout wrapper = new LinearLayout(context);
        mHeader = new TextView(context);
        mHeader.setText("查看更早的消息");
        mHeader.setTextColor(Color.GRAY);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setPadding(0, 20, 0, 20);
        mHeader.setVisibility(View.GONE);
        mHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDown();
            }
        });
        wrapper.addView(mHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addHeaderView(wrapper, null, false);
        setOnScrollListener(this);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        mHeader.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() == 0) {
            dropDown();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void dropDown() {
        if (mHasMore && mListener != null) {
            mListener.onDropDown();
        }
    }
}
