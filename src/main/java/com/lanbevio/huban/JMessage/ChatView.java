package com.lanbevio.huban.JMessage;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevio.huban.R;

/**
 * The chat screen's frame (R.layout.activity_chat): the title bar with the return button, the
 * title and the right button (group info), the message list with the "有人@我" button, and the
 * input keyboard. The return and @me buttons are bound by ChatActivity_ViewBinding.
 */
public class ChatView extends LinearLayout {

    private TextView mTitle;
    private TextView mRightBtn;
    private View mAtMeBtn;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (TextView) findViewById(R.id.jmui_title);
        mRightBtn = (TextView) findViewById(R.id.jmui_right_btn);
        mAtMeBtn = findViewById(R.id.jmui_at_me_btn);
    }

    public void setChatTitle(String title, Typeface typeface) {
        mTitle.setText(title);
        mTitle.setTypeface(typeface);
    }

    /**
     * The right button is hidden until a listener is given (group chats: group info).
     */
    public void showRightBtn(OnClickListener listener) {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(listener);
    }

    public void setAtMeBtnVisible(boolean visible) {
        mAtMeBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
