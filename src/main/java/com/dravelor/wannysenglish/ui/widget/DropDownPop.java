/*
 * Builds a popup menu of four sort options from the drop_down_pop layout, marks the option chosen
 * by type, and sends taps on any row to one listener supplied by the caller. The constructor does
 * all the work. It inflates the view and looks up each row's label, indicator image and clickable
 * container. It then highlights one row, wires the listener, and sets the content, size, animation
 * and a transparent background. The caller shows the popup with the usual PopupWindow calls.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;

public class DropDownPop extends PopupWindow {

    /**
     * Root of the inflated layout; every child lookup below searches within it, and it becomes the
     * popup's content.
     */
    private View mainView;
    /**
     * Labels of the four rows, in the order that type 1 to 4 selects them; only the selected one
     * is recolored.
     */
    private TextView zonghe,open_course_num,good_comment_num,teach_Student_num;
    /**
     * Indicator images paired with the labels; the constructor only makes one visible and never
     * hides any, so their starting visibility comes from the layout.
     */
    private ImageView zonghe_img,open_course_img,good_comment_img,teach_Student_img;
    /**
     * Clickable row containers; these, not the labels, receive the listener.
     */
    private LinearLayout ll_zonghe,ll_open_course,ll_good_comment_num,ll_teach_Student;

    /**
     * width and height go straight to the popup. itemsOnClick is shared by all four rows, so it
     * must tell them apart by view id.
     */
    @SuppressLint({"InflateParams", "InlinedApi"})
    public DropDownPop(Context context, int type, int width, int height, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the view is handed to the popup as content rather than
        // attached to a view tree here.
        mainView = inflater.inflate(R.layout.drop_down_pop, null);

        zonghe = (TextView)mainView.findViewById(R.id.zonghe);
        open_course_num = (TextView)mainView.findViewById(R.id.open_course_num);
        good_comment_num = (TextView)mainView.findViewById(R.id.good_comment_num);
        teach_Student_num = (TextView)mainView.findViewById(R.id.teach_Student_num);

        ll_zonghe = (LinearLayout)mainView.findViewById(R.id.ll_zonghe);
        ll_open_course = (LinearLayout)mainView.findViewById(R.id.ll_open_course);
        ll_good_comment_num = (LinearLayout)mainView.findViewById(R.id.ll_good_comment_num);
        ll_teach_Student = (LinearLayout)mainView.findViewById(R.id.ll_teach_Student);

        zonghe_img = (ImageView)mainView.findViewById(R.id.zonghe_img);
        open_course_img = (ImageView)mainView.findViewById(R.id.open_course_img);
        good_comment_img = (ImageView)mainView.findViewById(R.id.good_comment_img);
        teach_Student_img = (ImageView)mainView.findViewById(R.id.teach_Student_img);

        // Values outside 1 to 4 leave every row as the layout draws it. For example, type 3 turns
        // the third label orange and shows its image, and the other three stay untouched.
        switch (type){
            case 1:
                zonghe.setTextColor(context.getResources().getColor(R.color.orange));
                zonghe_img.setVisibility(View.VISIBLE);
                break;
            case 2:
                open_course_num.setTextColor(context.getResources().getColor(R.color.orange));
                open_course_img.setVisibility(View.VISIBLE);
                break;
            case 3:
                good_comment_num.setTextColor(context.getResources().getColor(R.color.orange));
                good_comment_img.setVisibility(View.VISIBLE);
                break;
            case 4:
                teach_Student_num.setTextColor(context.getResources().getColor(R.color.orange));
                teach_Student_img.setVisibility(View.VISIBLE);
                break;
        }

        ll_zonghe.setOnClickListener(itemsOnClick);
        ll_open_course.setOnClickListener(itemsOnClick);
        ll_good_comment_num.setOnClickListener(itemsOnClick);
        ll_teach_Student.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mainView);
        // 设置弹出窗体的宽
        this.setWidth(width);
        // 设置弹出窗体的高
        this.setHeight(height);
        // 设置动画和透明背景
        this.setAnimationStyle(R.style.popmenu_animation);
        // An alpha of zero makes the background fully transparent, so only the inflated layout is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }
}
