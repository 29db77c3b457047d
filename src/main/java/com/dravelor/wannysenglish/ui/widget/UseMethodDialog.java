/*
 * Popup that shows usage instructions: it inflates menu_layout, puts the given text into
 * use_method, and fixes the popup's size, animation and transparent background.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;

/**
 * 使用教程
 */
public class UseMethodDialog extends PopupWindow {

    private View mainView;
    private TextView use_method;

    public UseMethodDialog(Context context, String use_methods, int width, int height) {
        super(context);

        // With a null parent, the width and height arguments decide the popup size, not the layout
        // root.
        this.mainView = LayoutInflater.from(context).inflate(R.layout.menu_layout, null);
        use_method = (TextView) mainView.findViewById(R.id.use_method);

        use_method.setText(use_methods);

        this.setContentView(mainView);
        this.setWidth(width);
        this.setHeight(height);
        this.setAnimationStyle(R.style.AnimTools);
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

}
