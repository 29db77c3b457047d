/*
 * Connects the @BindView fields of StudentPageActivity to their views, and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * takes any root view and assigns each field by its R.id through Utils.findRequiredViewAsType.
 * unbind nulls every field and the stored target, so a second call throws IllegalStateException.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class StudentPageActivity_ViewBinding implements Unbinder {
    private StudentPageActivity target;

    @UiThread
    public StudentPageActivity_ViewBinding(StudentPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentPageActivity_ViewBinding(StudentPageActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when a required view is missing or has
        // the wrong type.
        target.student_head_img = Utils.findRequiredViewAsType(source, R.id.student_head_img, "field 'student_head_img'", ImageView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
        target.student_name = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'student_name'", TextView.class);
        target.school_name = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'school_name'", TextView.class);
        target.add_friend = Utils.findRequiredViewAsType(source, R.id.add_friend, "field 'add_friend'", Button.class);
        target.my_level = Utils.findRequiredViewAsType(source, R.id.my_level, "field 'my_level'", TextView.class);
        target.study_school = Utils.findRequiredViewAsType(source, R.id.study_school, "field 'study_school'", TextView.class);
        target.personal_profile = Utils.findRequiredViewAsType(source, R.id.personal_profile, "field 'personal_profile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentPageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated call fails at the check above instead of nulling
        // the fields twice.
        this.target = null;

        target.student_head_img = null;
        target.sex = null;
        target.student_name = null;
        target.school_name = null;
        target.add_friend = null;
        target.my_level = null;
        target.study_school = null;
        target.personal_profile = null;
    }
}
