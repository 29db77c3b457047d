/*
 * Wires each view field of a teacher-row ViewHolder to its child view in the row layout, and
 * clears those fields again on unbind. The constructor looks up each id under the source view and
 * casts it to the field's declared type, so a missing view or a mismatched type fails as soon as
 * the row is created. The star rating comes from the star id into the app's own RatingBar widget.
 * Unbind nulls every field and refuses a second call once the stored target has been cleared.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.RatingBar;

public class TeacherListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; nulled on the first unbind, which marks the binding
   * as spent.
   */
  private TeacherListAdapter.ViewHolder target;

  @UiThread
  public TeacherListAdapter$ViewHolder_ViewBinding(TeacherListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.teacher_head = Utils.findRequiredViewAsType(source, R.id.teacher_head, "field 'teacher_head'", ImageView.class);
    target.teacher_sex = Utils.findRequiredViewAsType(source, R.id.teacher_sex, "field 'teacher_sex'", ImageView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    // The field name differs from the layout id here: ratingBar is filled from R.id.star, cast to
    // the app's RatingBar, not the platform one.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.star, "field 'ratingBar'", RatingBar.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.open_course = Utils.findRequiredViewAsType(source, R.id.open_course, "field 'open_course'", TextView.class);
    target.teach_Student = Utils.findRequiredViewAsType(source, R.id.teach_Student, "field 'teach_Student'", TextView.class);
    target.comment_num = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'comment_num'", TextView.class);
    target.good_comment = Utils.findRequiredViewAsType(source, R.id.good_comment, "field 'good_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherListAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind rather than clearing an already cleared holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacher_head = null;
    target.teacher_sex = null;
    target.teacher_name = null;
    target.ratingBar = null;
    target.score = null;
    target.open_course = null;
    target.teach_Student = null;
    target.comment_num = null;
    target.good_comment = null;
  }
}
