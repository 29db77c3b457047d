/*
 * Popup with a single delete entry inflated from delete_conversation_layout. Its taps go to the
 * caller's listener, and the width and height come from the constructor arguments. A transparent
 * drawable serves as the background.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;

public class DeleteConversationDialog extends PopupWindow {
    private View mainView;
    private TextView delete_conversation;
    public DeleteConversationDialog(Context context, int width, int height, View.OnClickListener listener) {
        super(context);
        mainView = LayoutInflater.from(context).inflate(R.layout.delete_conversation_layout, null);
        delete_conversation = mainView.findViewById(R.id.delete_conversation);
        // This listener receives only this one view, so no id check is needed on the caller's
        // side.
        delete_conversation.setOnClickListener(listener);
        setContentView(mainView);
        // 设置弹出窗体的宽
        this.setWidth(width);

        // 设置弹出窗体的高
        this.setHeight(height);

        // 设置背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
