/*
 * Lists teachers as RecyclerView rows with avatar, gender icon, name, star rating and counts, and
 * opens the teacher's page when a row is tapped. Data arrives through setData or addData, and
 * onBindViewHolder reads each TeacherInfo, parses the score and good-review percentage to numbers
 * and fills the row from them.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.TeacherInfo;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.TeacherPageActivity;
import com.dravelor.wannysenglish.ui.widget.RatingBar;
import com.dravelor.wannysenglish.utils.ImageShow;
import com.dravelor.wannysenglish.utils.OnItemClickListener;

import java.util.List;

/**
 * 教师列表
 */
public class TeacherListAdapter extends RecyclerView.Adapter<TeacherListAdapter.ViewHolder> {

    private List<TeacherInfo> mDatas;
    private LayoutInflater mInflater;
    OnItemClickListener mlistener;
    Context mContext;

    public TeacherListAdapter(Context context, OnItemClickListener mlistener) {
        mInflater = LayoutInflater.from(context);
        this.mlistener = mlistener;
        this.mContext = context;
    }

    /**
     * Only swaps the list reference; no change notification is sent here, so rows redraw only
     * after a separate notify call.
     */
    public void setData(List<TeacherInfo> datas) {
        mDatas = datas;
    }

    // 添加数据
    public void addData(List<TeacherInfo> datas) {
        // With no list yet the new one is adopted as is; otherwise items are appended in place,
        // again without a change notification.
        if (mDatas == null) {
            setData(datas);
        } else {
            mDatas.addAll(datas);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.teacher_head)
        ImageView teacher_head;
        @BindView(R.id.teacher_sex)
        ImageView teacher_sex;
        @BindView(R.id.teacher_name)
        TextView teacher_name;
        @BindView(R.id.star)
        RatingBar ratingBar;// 星星
        @BindView(R.id.score)
        TextView score;

        @BindView(R.id.open_course)
        TextView open_course;
        @BindView(R.id.teach_Student)
        TextView teach_Student;

        @BindView(R.id.comment_num)
        TextView comment_num;
        @BindView(R.id.good_comment)
        TextView good_comment;

        Drawable defaultSex;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
            // Captures the layout's initial gender icon before any bind changes it, so a reused
            // row can restore it when sex is "1".
            defaultSex = teacher_sex.getDrawable();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.teacher_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TeacherInfo teacherInfo = mDatas.get(position);
        // The listener is re-attached on every bind so a recycled row opens the page of the
        // teacher it currently shows, keyed by id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TeacherPageActivity.class);
                intent.putExtra("id", teacherInfo.getId());
                mContext.startActivity(intent);
            }
        });
        ImageShow.showImg(teacherInfo.getHead(), mContext, holder.teacher_head);
        // Any sex other than "1" gets the women icon, e.g. "0" or "2"; a null sex throws here.
        if (!teacherInfo.getSex().equals("1")) {
            holder.teacher_sex.setImageResource(R.mipmap.women);
        } else {
            holder.teacher_sex.setImageDrawable(holder.defaultSex);
        }
        holder.teacher_name.setText(teacherInfo.getNickname());
        holder.score.setText(teacherInfo.getScore() + "分");
        // The score string is both displayed and parsed for the stars, e.g. "4.5" shows "4.5分" and
        // sets 4.5 stars; a non-numeric score throws.
        holder.ratingBar.setStar(Float.parseFloat(teacherInfo.getScore()));

        holder.open_course.setText("开设" + teacherInfo.getCourse_count() + "门课程");
        holder.teach_Student.setText("教授" + teacherInfo.getStudent_count() + "名学生");
        holder.comment_num.setText(teacherInfo.getComment_count() + "条评论");
        // The percentage is parsed and printed back as a float, so "98" displays as "98.0%好评".
        float good_comment_value = Float.parseFloat(teacherInfo.getHigh_score_percent());
        holder.good_comment.setText(good_comment_value + "%好评");
    }
}
