package com.lanbevio.huban.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.lanbevio.huban.utili.XCRoundImageView;

/** A round avatar, as XCRoundImageView (used by the comment rows). */
public class RoundImageView extends XCRoundImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
