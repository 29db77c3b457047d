/*
 * Shows one teacher's profile above a paged list of student evaluations, and fades the title bar
 * in as the profile header scrolls away. onCreate reads the teacher id and a type flag from the
 * intent, puts the inflated profile header into the XListView, and requests page 1. Each load-more
 * raises pageIndex and calls getData again. The callbacks share pageIndex: page 1 replaces the
 * adapter's rows, and later pages append to them. Every response also refreshes the header and
 * teacher_name, which the order button passes on. Before any response arrives, teacher_name is
 * null.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.entity.EvaluateInfo;
import com.dravelor.wannysenglish.entity.TeacherInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.TeacherDetailReceive;
import com.dravelor.wannysenglish.http.model.send.TeacherDetailSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.TeacherPageAdapter;
import com.dravelor.wannysenglish.ui.widget.CommonTitleBar;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ImageShow;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class TeacherPageActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Header scroll offset, in pixels, over which the title bar goes from transparent (alpha 0) to
	 * opaque (alpha 1).
	 */
	private final static int DISTANCE = 500;
	/**
	 * Rows asked for per request; a response with fewer rows than this turns load-more off.
	 */
	private static final int PAGE_SIZE = 10;
	private static final int FIRST_PAGE = 1;
	public CommonTitleBar titleBar;
	private ImageView arrow_view2, sex, head;
	private TextView tv_name, student_num, course_num, be_good_at, personal_profile, evaluate_num;
	@BindView(R.id.evaluate_list)
	XListView evaluate_list;
	private TeacherPageAdapter adapter;
	@BindView(R.id.order_course)
	TextView order_course;
	private String id, teacher_name;
	/**
	 * pageIndex is the 1-based page most recently requested; it starts at FIRST_PAGE.
	 */
	private int pageIndex = 1, type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_page);
		ButterKnife.bind(this);
		WannyApplication.addActivity(this);
		id = getIntent().getStringExtra("id");
		type = getIntent().getIntExtra("type", 0);
		// A type of 1 hides the button that opens this teacher's course list.
		if (type == 1) {
			order_course.setVisibility(View.GONE);
		}
		titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
		// The header is inflated without a parent, so its views are found on it rather than on the
		// activity.
		View view = LayoutInflater.from(this).inflate(R.layout.my_page_head, null, false);
		arrow_view2 = (ImageView) view.findViewById(R.id.arrow_view2);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		student_num = (TextView) view.findViewById(R.id.student_num);
		course_num = (TextView) view.findViewById(R.id.course_num);
		be_good_at = (TextView) view.findViewById(R.id.be_good_at);
		sex = (ImageView) view.findViewById(R.id.sex);
		personal_profile = (TextView) view.findViewById(R.id.personal_profile);
		head = (ImageView) view.findViewById(R.id.iv_avatar);
		evaluate_num = (TextView) view.findViewById(R.id.evaluate_num);
		adapter = new TeacherPageAdapter(this);
		evaluate_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// On older Android versions ListView accepts header views only before setAdapter, so this
		// order is kept.
		evaluate_list.addHeaderView(view);
		evaluate_list.setAdapter(adapter);
		evaluate_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fade the title bar in as the header scrolls away
				int scrollY = 0;
				// While the first item is still at the top, its negative top is the scroll
				// distance: a top of -250 gives scrollY 250 and alpha 0.5. Once a later row is
				// first, scrollY is DISTANCE and alpha is 1.
				if (firstVisibleItem == 0) {
					View currentItem = evaluate_list.getChildAt(0);
					if (currentItem != null)
						scrollY = -1 * currentItem.getTop();
				} else {
					scrollY = DISTANCE;
				}
				float fraction = (float) 1 * scrollY / DISTANCE;
				// A top below -500 gives a fraction above 1, so the last alpha set is kept.
				if (fraction < 0 || fraction > 1) {
					return;
				}
				titleBar.setAlpha(fraction);
			}
		});
		evaluate_list.setXListViewListener(this);
		// Only load-more is used; onRefresh does nothing.
		evaluate_list.setPullRefreshEnable(false);
		arrow_view2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getData();
	}

	@OnClick(R.id.order_course)
	public void onClicked(View view) {
		Intent it = new Intent(TeacherPageActivity.this, TeacherCourseActivity.class);
		it.putExtra("id", id);
		it.putExtra("teacher_name", teacher_name);
		startActivity(it);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		getData();
	}

	private void getData() {
		TeacherDetailSend.TeacherDetailSendData requestData = new TeacherDetailSend.TeacherDetailSendData();
		final TeacherDetailSend homeRequest = new TeacherDetailSend(this);
		requestData.setOwner_id(id);
		requestData.setPage(pageIndex);
		requestData.setPagesize(PAGE_SIZE);
		homeRequest.setData(requestData);
		HttpClient.getInstance(this).doRequestGet(homeRequest, TeacherDetailReceive.class,
				new HttpClient.OnRequestListener<TeacherDetailReceive>() {
					@Override
					public void onRequestFail(String msg) {
						ToastUtil.show(TeacherPageActivity.this, msg);
						// Page 1 is the initial load, so the refresh indicator is stopped; any
						// later page came from load-more.
						if (pageIndex == FIRST_PAGE) {
							evaluate_list.stopRefresh();
						} else {
							evaluate_list.stopLoadMore();
							// The failed page is undone so the next load-more asks for the same
							// page again.
							pageIndex--;
						}
					}

					@Override
					public void onRequestSuccess(TeacherDetailReceive entity) {
						if (pageIndex == FIRST_PAGE) {
							evaluate_list.stopRefresh();
						} else {
							evaluate_list.stopLoadMore();
						}
						if (entity != null) {
							List<EvaluateInfo> dataList = entity.getData().getList();
							showView(entity.getData().getInfo());
							evaluate_num.setText("学生评价(" + entity.getData().getCount() + ")");
							// With 10 rows, more may follow and load-more stays on; 7 rows or a
							// null list means the last page was reached.
							if (dataList == null || dataList.size() < PAGE_SIZE) {
								evaluate_list.setPullLoadEnable(false);
							} else {
								evaluate_list.setPullLoadEnable(true);
							}
							// Page 1 replaces the rows and later pages append, so a repeated
							// first-page load does not duplicate evaluations.
							if (pageIndex == FIRST_PAGE) {
								adapter.setData(dataList);
							} else {
								adapter.addData(dataList);
							}
						}
					}
				});
	}

	private void showView(TeacherInfo infoBean) {
		ImageShow.showImg(infoBean.getHead(), TeacherPageActivity.this, head);// 头像
		// Any sex value other than "1" shows the women icon; for "1", the icon from the layout is
		// left as is.
		if (!infoBean.getSex().equals("1")) {
			sex.setImageResource(R.mipmap.women);
		}
		// Kept in a field so the order button can send it to the course list.
		teacher_name = infoBean.getNickname();
		tv_name.setText(teacher_name);// 老师姓名
		student_num.setText("学生 " + infoBean.getStudent_count());
		course_num.setText("课程 " + infoBean.getCourse_count());
		be_good_at.setText(infoBean.getSkills());
		personal_profile.setText(infoBean.getIntroduce());
	}

}
