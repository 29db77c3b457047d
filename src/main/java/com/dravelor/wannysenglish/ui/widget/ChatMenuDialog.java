/*
 * Popup menu inflated from chat_menu_layout with three text entries. All three report taps to the
 * one listener passed in, so the caller tells them apart by view id. The size comes from the
 * constructor arguments, and the background is a transparent drawable.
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

public class ChatMenuDialog extends PopupWindow {
    private View mainView;
    private TextView teacher_detail,online_student,course_bank;

    public ChatMenuDialog(Context context, int width, int height, View.OnClickListener listener) {
        super(context);
        // Inflated with no parent; the popup's own width and height, set below, size the content.
        mainView = LayoutInflater.from(context).inflate(R.layout.chat_menu_layout, null);
        teacher_detail = mainView.findViewById(R.id.teacher_detail);
        course_bank = mainView.findViewById(R.id.course_bank);
        online_student = mainView.findViewById(R.id.online_student);
        // A single shared listener means the caller's onClick must switch on the id of the tapped
        // view.
        online_student.setOnClickListener(listener);
        teacher_detail.setOnClickListener(listener);
        course_bank.setOnClickListener(listener);

        setContentView(mainView);

        // 设置弹出窗体的宽
        this.setWidth(width);

        // 设置弹出窗体的高
        this.setHeight(height);

        // 设置背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
