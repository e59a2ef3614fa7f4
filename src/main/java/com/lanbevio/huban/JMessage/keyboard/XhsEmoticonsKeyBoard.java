package com.lanbevio.huban.JMessage.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanbevio.huban.R;

/**
 * The chat's input bar (R.layout.layout_chat_keyboard): the text field, the "+" button that opens
 * and closes the panel of the picture and location buttons, and the send button. The screen sets
 * the listeners of send, picture and location.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {

    private EditText mEtChat;
    private View mBtnSend;
    private View mAppsPanel;
    private View mBtnPicture;
    private View mBtnLocation;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_chat_keyboard, this);
        mEtChat = (EditText) findViewById(R.id.et_chat);
        mBtnSend = findViewById(R.id.btn_chat_send);
        mAppsPanel = findViewById(R.id.ll_chat_apps);
        mBtnPicture = findViewById(R.id.tv_chat_picture);
        mBtnLocation = findViewById(R.id.tv_chat_location);
        findViewById(R.id.btn_chat_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAppsPanel.setVisibility(mAppsPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    public EditText getEtChat() {
        return mEtChat;
    }

    public View getBtnSend() {
        return mBtnSend;
    }

    public View getBtnPicture() {
        return mBtnPicture;
    }

    public View getBtnLocation() {
        return mBtnLocation;
    }

    /**
     * Closes the panel.
     */
    public void reset() {
        mAppsPanel.setVisibility(View.GONE);
    }
}
