/*
 * Popup filter listing four teacher categories: all, foreign, domestic and part-time. The
 * constructor inflates the layout and highlights the row for the current teacher_type, turning its
 * text orange and showing its marker image. It gives the caller's click listener to all four rows,
 * so the caller decides what a tap does and when to dismiss. Size, animation and background are
 * fixed at construction.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;

/**
 * 筛选 全部老师 外教老师 内教老师 兼职老师
 */
public class TypeDropDownPop extends PopupWindow {

    /**
     * Root of the inflated layout, used as the popup's content.
     */
    private View mainView;
    private TextView foreign_teachers, domestic_teachers, parttime_teachers, all_teachers;
    private LinearLayout ll_foreign_teachers, ll_domestic_teachers, ll_parttime_teachers, ll_all_teachers;
    private ImageView foreign_teachers_img,domestic_teachers_img,parttime_teachers_img, all_teachers_img;


    public TypeDropDownPop(Context context, int teacher_type, int width, int height, View.OnClickListener onClickListener) {
        super(context);

        // Inflated with a null parent, so the root's own layout size is not applied; the width and
        // height arguments set the popup size instead.
        this.mainView = LayoutInflater.from(context).inflate(R.layout.type_drop_down_pop, null);
        foreign_teachers = (TextView) mainView.findViewById(R.id.foreign_teachers);
        domestic_teachers = (TextView) mainView.findViewById(R.id.domestic_teachers);
        parttime_teachers = (TextView) mainView.findViewById(R.id.parttime_teachers);
        all_teachers = (TextView) mainView.findViewById(R.id.all_teachers);
        ll_foreign_teachers = (LinearLayout) mainView.findViewById(R.id.ll_foreign_teachers);
        ll_domestic_teachers = (LinearLayout) mainView.findViewById(R.id.ll_domestic_teachers);
        ll_parttime_teachers = (LinearLayout) mainView.findViewById(R.id.ll_parttime_teachers);
        ll_all_teachers = (LinearLayout) mainView.findViewById(R.id.ll_all_teachers);
        foreign_teachers_img = (ImageView) mainView.findViewById(R.id.foreign_teachers_img);
        domestic_teachers_img = (ImageView) mainView.findViewById(R.id.domestic_teachers_img);
        parttime_teachers_img = (ImageView) mainView.findViewById(R.id.parttime_teachers_img);
        all_teachers_img = (ImageView) mainView.findViewById(R.id.all_teachers_img);

        //按老师类型判断点击
        switch (teacher_type) {
            case 2://外教
                foreign_teachers.setTextColor(context.getResources().getColor(R.color.orange));
                foreign_teachers_img.setVisibility(View.VISIBLE);
                break;
            case 3://内教
                domestic_teachers.setTextColor(context.getResources().getColor(R.color.orange));
                domestic_teachers_img.setVisibility(View.VISIBLE);
                break;
            case 4://兼职
                parttime_teachers.setTextColor(context.getResources().getColor(R.color.orange));
                parttime_teachers_img.setVisibility(View.VISIBLE);
                break;
            case 1://全部
                all_teachers.setTextColor(context.getResources().getColor(R.color.orange));
                all_teachers_img.setVisibility(View.VISIBLE);
                break;
        }

        // One listener serves all four rows, so it has to tell them apart by the clicked view, for
        // example by ids such as R.id.ll_all_teachers.
        ll_foreign_teachers.setOnClickListener(onClickListener);
        ll_domestic_teachers.setOnClickListener(onClickListener);
        ll_parttime_teachers.setOnClickListener(onClickListener);
        ll_all_teachers.setOnClickListener(onClickListener);

        this.setContentView(mainView);
        this.setWidth(width);
        this.setHeight(height);
        this.setAnimationStyle(R.style.popmenu_animation);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }
}
