/*
 * Shows a course group's details and its whiteboard images with captions; tapping an image opens a
 * photo viewer at that image. onCreate fills the header from intent extras so something shows at
 * once. getWhite_board_list then fetches by group_id behind a loading indicator. showData
 * overwrites the header with the server's values and rebuilds the image rows.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.CourseInfo;
import com.dravelor.wannysenglish.entity.WhiteboardInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.WhiteboardReceive;
import com.dravelor.wannysenglish.http.model.send.WhiteboardListSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.utils.ImageShow;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WhiteboardActivity extends BaseActivity {
	@BindView(R.id.course_name)
	TextView course_name;
	@BindView(R.id.teacher_name)
	TextView teacher_name;
	@BindView(R.id.people_num)
	TextView people_num;
	@BindView(R.id.class_num)
	TextView class_num;
	@BindView(R.id.white_board_list)
	LinearLayout white_board_list;
	private String group_id,max_member_num,grade_name,group_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whiteboard);
		ButterKnife.bind(this);
		group_id=getIntent().getStringExtra("group_id");
		max_member_num=getIntent().getStringExtra("max_member_num");
		grade_name=getIntent().getStringExtra("grade_name");
		group_name=getIntent().getStringExtra("group_name");
		course_name.setText(group_name);
		// With max_member_num "6" this shows "1对6"; a missing extra gives "1对null".
		people_num.setText("1对"+max_member_num);
		class_num.setText(grade_name);
		getWhite_board_list(group_id);
	}

	private void getWhite_board_list(String group_id) {
		// dismissLoading is called on both the failure and success paths, so the indicator never
		// stays up after a reply.
		showLoading();
		WhiteboardListSend.WhiteboardListSendData requestData = new WhiteboardListSend.WhiteboardListSendData();
		final WhiteboardListSend homeRequest = new WhiteboardListSend(this);
		requestData.setGroup_id(group_id);
		homeRequest.setData(requestData);
		HttpClient.getInstance(this).doRequestGet(homeRequest, WhiteboardReceive.class,
				new HttpClient.OnRequestListener<WhiteboardReceive>() {
					@Override
					public void onRequestFail(String msg) {
						dismissLoading();
						ToastUtil.show(WhiteboardActivity.this, msg);
					}

					@Override
					public void onRequestSuccess(WhiteboardReceive entity) {
						dismissLoading();
						if (entity != null) {
							List<WhiteboardInfo> list = entity.getData().getList();
							showData(list, entity.getData().getInfo());
						}
					}
				});
	}

	private void showData(List<WhiteboardInfo> list, CourseInfo infoBean) {
		course_name.setText(infoBean.getGroup_name());
		people_num.setText(infoBean.getOne_to_many());
		class_num.setText(infoBean.getGrade_name());
		teacher_name.setText("老师： " + infoBean.getOwner_name());
		if (list != null) {
			// The URLs are collected before the rows are built, so every click listener shares one
			// list holding all images in list order.
			final ArrayList<String> urls = new ArrayList<String>();
			for (int j = 0; j < list.size(); j++) {
				urls.add(list.get(j).getImg());
			}
			// Clears rows from an earlier call so a second response does not stack a duplicate
			// set.
			white_board_list.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				// A final copy of i is captured by the listener; it equals the image's index in
				// urls, so the viewer opens at the tapped image.
				final int finalPosition = i;
				WhiteboardInfo info = list.get(i);
				View view = LayoutInflater.from(this).inflate(R.layout.white_board_content, null);
				TextView white_board_content = (TextView) view.findViewById(R.id.white_board_content);
				white_board_content.setText(info.getDesc());
				ImageView imageView = (ImageView) view.findViewById(R.id.white_board_img);
				ImageShow.showImgBg(info.getImg(), this, imageView);
				white_board_list.addView(view);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						statPhotoViewActivity(finalPosition, urls);
					}
				});
			}
		}
	}

	/**
	 * 启动PhotoViewActivity
	 *
	 * @param urls
	 *            网络图片地址数据
	 * @param dataBeanPosition
	 *            所点击图片在列表中的位置
	 */
	private void statPhotoViewActivity(int dataBeanPosition, ArrayList<String> urls) {
		// The URL list goes into a Bundle under "dataBean" and the index under "currentPosition";
		// both end up in the same intent extras.
		Intent intent = new Intent(this, PhotoViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataBean", urls);
		intent.putExtras(bundle);
		intent.putExtra("currentPosition", dataBeanPosition);
		startActivity(intent);
	}
}
