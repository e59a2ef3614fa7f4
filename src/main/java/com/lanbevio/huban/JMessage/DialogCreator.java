package com.lanbevio.huban.JMessage;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lanbevio.huban.R;

/**
 * Dialogs of the message screens.
 */
public class DialogCreator {

    /**
     * The long-press dialog of a conversation: one "删除会话" row (R.id.jmui_delete_conv_ll) whose
     * click goes to listener, which also dismisses the dialog. With cancelable false a touch
     * outside leaves the dialog open; the back key still closes it.
     */
    public static Dialog createDelConversationDialog(Context context, View.OnClickListener listener, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_conversation, null);
        view.findViewById(R.id.jmui_delete_conv_ll).setOnClickListener(listener);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
