/*
 * Shows the outcome of a course booking, chosen by the int extra "isSucess". A value of 1 sets the
 * success icon and button labels. Any other value, including a missing extra (read as 0), sets the
 * fail icon, reveals fail_reason and relabels both buttons. The buttons and the back key then open
 * another screen or close screens through WannyApplication. ButterKnife.bind must run before any
 * bound view is touched.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.mine.BalanceRechargeActivity;
import com.dravelor.wannysenglish.ui.activity.mine.MyCourseActivity;

public class OrderCourseResultActivity extends BaseActivity {

    @BindView(R.id.see_order_course)
    Button see_order_course;
    @BindView(R.id.back_list)
    Button back_list;
    @BindView(R.id.result_img)
    ImageView result_img;
    @BindView(R.id.result_text)
    TextView result_text;
    @BindView(R.id.fail_reason)
    TextView fail_reason;

    /**
     * Read once in onCreate; onCreate and OnClick both treat only the value 1 as success.
     */
    private int isSucess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_course_result);
        // Must come before the branch below, because both branches write to the bound views.
        ButterKnife.bind(this);
        // Registers this screen so that WannyApplication.clearActivity calls can include it.
        WannyApplication.addActivity(this);

        isSucess = getIntent().getIntExtra("isSucess", 0);
        if (isSucess == 1) {
            result_img.setImageResource(R.mipmap.success_icon);
            result_text.setText("预约成功");
            back_list.setText("返回老师列表");
            see_order_course.setText("查看预约课程");
        } else {
            result_img.setImageResource(R.mipmap.fail_icon);
            result_text.setText("预约失败");
            // Only this branch changes fail_reason's visibility; on success it keeps whatever the
            // layout declares.
            fail_reason.setVisibility(View.VISIBLE);
            back_list.setText("放弃预约");
            see_order_course.setText("立即充值");
        }
    }

    /**
     * Both buttons share this handler; the binding delivers clicks through a debouncing listener.
     */
    @OnClick({R.id.see_order_course, R.id.back_list})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.see_order_course:
                // The destination follows the same flag: 1 opens MyCourseActivity, anything else
                // opens BalanceRechargeActivity.
                Intent intent = new Intent();
                if (isSucess == 1) {
                    intent.setClass(OrderCourseResultActivity.this, MyCourseActivity.class);
                } else {
                    intent.setClass(OrderCourseResultActivity.this, BalanceRechargeActivity.class);
                }
                startActivity(intent);

                WannyApplication.clearActivity();
                break;
            case R.id.back_list:
                // On success this button calls clearActivity; on failure it finishes only this
                // screen.
                if (isSucess == 1) {
                    WannyApplication.clearActivity();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key always finishes through super and then calls clearActivity, whatever the
        // flag.
        super.onBackPressed();
        WannyApplication.clearActivity();
    }
}
