/*
 * Runs one practice session as a pager of question pages. Questions are fetched and answers
 * checked over HTTP in one of four modes chosen from the launch intent: wrong-question test,
 * collected-question test, library practice (library flag 11) or ordinary practice. onCreate binds
 * views and registers on EventBus, and the permission dispatcher then calls initData once
 * recording and storage access are held. initData reads the extras, attaches the adapter and sends
 * the first question request; its success fills the adapter, opens the page the reply marks as
 * current and builds the jump popup. Public methods store answers per page, check answers, set the
 * speed buttons and move to the next question, and finishing the last ordinary question requests a
 * result before closing.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetResultReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.CheckCollectSend;
import com.dravelor.wannysenglish.http.model.send.CheckQuestionSend;
import com.dravelor.wannysenglish.http.model.send.CheckWrongSend;
import com.dravelor.wannysenglish.http.model.send.GetCollectTestSend;
import com.dravelor.wannysenglish.http.model.send.GetLibraryQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetResultSend;
import com.dravelor.wannysenglish.http.model.send.GetWrongTestSend;
import com.dravelor.wannysenglish.model.event.QuestionIndexEvent;
import com.dravelor.wannysenglish.model.event.VoiceSpeedEvent;
import com.dravelor.wannysenglish.ui.adapter.PracticePagerAdapter;
import com.dravelor.wannysenglish.ui.widget.NonSwipeableViewPager;
import com.dravelor.wannysenglish.ui.widget.PopQuestionIndex;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PracticeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	@BindView(R.id.tv_index)
	TextView tvIndex;
	@BindView(R.id.view_pager)
	NonSwipeableViewPager viewPager;
	@BindView(R.id.radio_group)
	RadioGroup radioGroup;
	@BindView(R.id.rb_fast)
	RadioButton rbFast;
	@BindView(R.id.rb_middle)
	RadioButton rbMiddle;
	@BindView(R.id.rb_slow)
	RadioButton rbSlow;

	private String mWay;
	private String mType;
	private String mSpeed;
	private ArrayList<String> mGradeId;
	/**
	 * Read only in ordinary practice. A value of 11 selects the library request, which also sends
	 * the chosen question ids; any other value, including the default 12 when the extra is absent,
	 * selects the plain question request.
	 */
	private int is_lib; //11代表题库练习
	/**
	 * Set to 1 for ordinary practice and 2 for the wrong or collected tests, and handed to the
	 * adapter when it is built.
	 */
	private int is_wrong_collect = 1;
	private PracticeModeActivity.PageType mPageType;


	private PracticePagerAdapter adapter;

	private ArrayList<String> questionIds;

	private PopQuestionIndex popQuestionIndex;

	/**
	 * Index of the page last reported by onPageSelected; nextQuestion compares it with the last
	 * index to choose between advancing and ending.
	 */
	private int currentItem;

	/**
	 * One slot per question, indexed by page position; sized when the first questions arrive and
	 * filled through saveAnswer.
	 */
	private CheckQuestionReceive.QuestionAnswerData[] answerDatas;

	private boolean isWrongTest;
	private boolean isCollectText;
	/**
	 * Speed code shared by the radio listener, showSpeedRadio and every posted VoiceSpeedEvent: 1
	 * fast, 2 middle, 3 slow.
	 */
	private int defaultSpeed = 2; //默认播放速度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);
		ButterKnife.bind(this);
		WannyApplication.addActivity(this);
		// Registering here lets showIndex receive QuestionIndexEvent; the matching unregister is
		// in onDestroy.
		EventBus.getDefault().register(this);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_fast:
						defaultSpeed = 1;
						break;
					case R.id.rb_middle:
						defaultSpeed = 2;
						break;
					case R.id.rb_slow:
						defaultSpeed = 3;
						break;
				}
				// Each change is broadcast with the index of the page currently shown, so a change
				// made programmatically in showSpeedRadio also posts through here.
				EventBus.getDefault().post(new VoiceSpeedEvent(viewPager.getCurrentItem(), defaultSpeed, 0, 0));
			}
		});
		// Calls initData at once if both permissions are already held; otherwise loading waits for
		// onRequestPermissionsResult.
		PracticeActivityPermissionsDispatcher.initDataWithCheck(this);
		viewPager.addOnPageChangeListener(this);
	}



	@Override
	protected void onPause() {
		super.onPause();
		AudioPlayManager.getInstance(this).stopPlayRecord(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void setSwipeable(boolean swipeable) {
		viewPager.setSwipeable(swipeable);
	}

	@NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
	public void initData() {
		Intent intent = getIntent();
		// Either test flag routes every request to its own endpoints; way, speed, grades, library
		// flag and question ids are read only in ordinary practice and otherwise stay null or
		// zero.
		isWrongTest = intent.getBooleanExtra("wrong_test", false);
		isCollectText = intent.getBooleanExtra("collect_test", false);
		mType = intent.getStringExtra("practice_type");
		mPageType = (PracticeModeActivity.PageType) intent.getSerializableExtra("page_type");

		if (!isWrongTest && !isCollectText) {
			mWay = intent.getStringExtra("way");
			mSpeed = intent.getStringExtra("speed");
			mGradeId = intent.getStringArrayListExtra("range_id");
			is_lib = intent.getIntExtra("library", 12);
			questionIds = intent.getStringArrayListExtra("question_id");
			is_wrong_collect = 1;
		} else {
			is_wrong_collect = 2;
		}
		getQuestionWithListener();
		// The adapter gets only the settings here; its questions arrive later through
		// setAdapterData.
		adapter = new PracticePagerAdapter(getSupportFragmentManager(), mPageType, mSpeed, is_wrong_collect);
		viewPager.setAdapter(adapter);
	}

	public void getQuestionWithListener() {
		// Position -1 means no current index is sent with the first request.
		getQuestion(-1, new HttpClient.OnRequestListener<GetQuestionReceive>() {
			@Override
			public void onRequestFail(String msg) {
				// Any failure or empty reply closes the activity, because there is nothing to
				// practise.
				dismissLoading();
				ToastUtil.show(PracticeActivity.this, msg);
				finish();
			}

			@Override
			public void onRequestSuccess(GetQuestionReceive entity) {
				dismissLoading();
				if (entity == null) {
					ToastUtil.show(PracticeActivity.this, "未获取到题目");
					finish();
				} else {
					GetQuestionReceive.GetQuestionReceiveData data = entity.getData();
					if (data == null) {
						ToastUtil.show(PracticeActivity.this, "未获取到题目");
						finish();
					} else {
						// A reply with a count of zero is handled like a missing reply.
						if (data.getCount() == 0) {
							ToastUtil.show(PracticeActivity.this, "未获取到题目");
							finish();
						} else {
							setAdapterData(data);
							// Sized from the adapter after setData, so it has one slot per loaded
							// question.
							answerDatas = new CheckQuestionReceive.QuestionAnswerData[adapter.getQuestionCount()];
							int current = data.getCurrent();
							// The reply's current index is 1-based: current 3 opens page 2 and the
							// label shows 3, while 0 or a negative value opens the first page.
							viewPager.setCurrentItem(current > 0 ? current - 1 : 0);
							showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
							popQuestionIndex = new PopQuestionIndex(PracticeActivity.this, adapter.getQuestionCount(),
									viewPager.getCurrentItem(), new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// Tapping the page already shown does nothing and leaves the
									// popup open.
									if (viewPager.getCurrentItem() != position) {
										popQuestionIndex.dismiss();
										popQuestionIndex.setCurrent(position);
										viewPager.setCurrentItem(position, true);
									}
								}
							});
						}
					}
				}
			}
		});
	}

	private void setAdapterData(GetQuestionReceive.GetQuestionReceiveData data) {
		adapter.setData(data);
		// Setting the same adapter again makes the pager rebuild its pages from the new data.
		viewPager.setAdapter(adapter);
	}

	@OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
	@OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
	void noRecordPermission() {
		ToastUtil.show(this, getString(R.string.open_record_permission));
		finish();
	}

	@OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	@OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void noExternalStoragePermission() {
		ToastUtil.show(this, getString(R.string.open_sd_permission));
		finish();
	}

	public void saveAnswer(int position, CheckQuestionReceive.QuestionAnswerData data) {
		int count = adapter.getQuestionCount();
		// Positions at or past the question count are ignored, and the array is created here if
		// the first reply has not sized it yet.
		if (count > 0 && position < count) {
			if (answerDatas == null || answerDatas.length <= 0)
				answerDatas = new CheckQuestionReceive.QuestionAnswerData[count];
			answerDatas[position] = data;
		}
	}

	public CheckQuestionReceive.QuestionAnswerData getAnswer(int position) {
		// Returns null for an unanswered page, for a position beyond the array, or before any
		// questions have loaded.
		return answerDatas != null && position < answerDatas.length ? answerDatas[position] : null;
	}

	public void getQuestion(int position, HttpClient.OnRequestListener<GetQuestionReceive> listener) {
		BaseSend send;
		showLoading();
		// Each branch builds its own request. When position is 0 or more it is sent as a 1-based
		// current index, for example page 4 sends "5", matching how the reply's current is read.
		if (isWrongTest) {
			send = new GetWrongTestSend(this);
			GetWrongTestSend.GetWrongTestSendData sendData = new GetWrongTestSend.GetWrongTestSendData();
			sendData.setType(mType);
			if (position >= 0)
				sendData.setCurrent(String.valueOf(position + 1));
			send.setData(sendData);
		} else if (isCollectText) {
			send = new GetCollectTestSend(this);
			GetCollectTestSend.GetCollectTestSendData sendData = new GetCollectTestSend.GetCollectTestSendData();
			sendData.setType(mType);
			if (position >= 0)
				sendData.setCurrent(String.valueOf(position + 1));
			send.setData(sendData);
		} else {
			// Library practice sends the same fields as ordinary practice plus the question ids
			// from the intent.
			if (is_lib == 11) {
				send = new GetLibraryQuestionSend(this);
				GetLibraryQuestionSend.GetQuestionSendData sendData = new GetLibraryQuestionSend.GetQuestionSendData();
				sendData.setType(mType);
				sendData.setWay(mWay);
				sendData.setSpeed(mSpeed);
				sendData.setGrade(mGradeId);
				sendData.setItem_ids(questionIds);
				if (position >= 0)
					sendData.setCurrent(String.valueOf(position + 1));
				send.setData(sendData);
			} else{
				send = new GetQuestionSend(this);
				GetQuestionSend.GetQuestionSendData sendData = new GetQuestionSend.GetQuestionSendData();
				sendData.setType(mType);
				sendData.setWay(mWay);
				sendData.setSpeed(mSpeed);
				sendData.setGrade(mGradeId);
				if (position >= 0)
					sendData.setCurrent(String.valueOf(position + 1));
				send.setData(sendData);
			}

		}
		HttpClient.getInstance(this).doRequestGet(send, GetQuestionReceive.class, listener);
	}

	public void checkAnswer(String answer, String rid, String id, boolean isRenji,
							HttpClient.OnRequestListener<CheckQuestionReceive> listener) {
		BaseSend send;
		// The test modes send the practice type, question id and answer. Ordinary practice sends
		// the fixed type "1" together with rid, and isRenji is passed to its request object.
		if (isWrongTest) {
			send = new CheckWrongSend(this);
			CheckWrongSend.CheckWrongSendData sendData = new CheckWrongSend.CheckWrongSendData();
			sendData.setType(mType);
			sendData.setId(id);
			sendData.setAnswer(answer);
			send.setData(sendData);
		} else if (isCollectText) {
			send = new CheckCollectSend(this);
			CheckCollectSend.CheckCollectSendData sendData = new CheckCollectSend.CheckCollectSendData();
			sendData.setType(mType);
			sendData.setId(id);
			sendData.setAnswer(answer);
			send.setData(sendData);
		} else {
			send = new CheckQuestionSend(this, isRenji);
			CheckQuestionSend.CheckQuestionSendData sendData = new CheckQuestionSend.CheckQuestionSendData();
			sendData.setType("1");
			sendData.setId(id);
			sendData.setRid(rid);
			sendData.setAnswer(answer);
			send.setData(sendData);
		}
		HttpClient.getInstance(this).doRequestGet(send, CheckQuestionReceive.class, listener);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Kept for nextQuestion, which works from this index rather than asking the pager.
		currentItem = position;
		// the popup is created only after the first page has been selected
		if (popQuestionIndex != null)
			popQuestionIndex.setCurrent(currentItem);
		showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void showIndex(QuestionIndexEvent event) {
		// Shows the label as index out of total question count, e.g. 3 of 10 for the third page.
		if (event != null)
			tvIndex.setText(getString(R.string.question_index, event.getIndex(), adapter.getQuestionCount()));
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}


	public void showSpeedRadio(boolean hasFast, boolean hasMiddle, boolean hasSlow) {
		// When no speed is available, the whole group is hidden and no speed event is posted.
		if (hasFast || hasMiddle || hasSlow) {
			// Type "1" with way "2" hides the buttons even though speeds exist, yet the selection
			// below still runs and posts the speed.
			if (mType.equals("1") && "2".equals(mWay)) {
				radioGroup.setVisibility(View.GONE);
			} else {
				radioGroup.setVisibility(View.VISIBLE);
			}

			rbFast.setEnabled(hasFast);
			rbMiddle.setEnabled(hasMiddle);
			rbSlow.setEnabled(hasSlow);
			// If the remembered speed is unavailable, it falls back: from fast to middle then
			// slow, from middle to slow then fast, and from slow to middle then fast. For example,
			// speed 2 with only fast enabled becomes 1.
			switch (defaultSpeed) {
				case 1:
					if (!hasFast) {
						if (hasMiddle)
							defaultSpeed = 2;
						else if (hasSlow)
							defaultSpeed = 3;
					}
					break;
				case 2:
					if (!hasMiddle) {
						if (hasSlow)
							defaultSpeed = 3;
						else if (hasFast)
							defaultSpeed = 1;
					}
					break;
				case 3:
					if (!hasSlow) {
						if (hasMiddle)
							defaultSpeed = 2;
						else if (hasFast)
							defaultSpeed = 1;
					}
					break;
			}
			// Checking a different button also fires the group listener, which posts its own speed
			// event before the one below.
			switch (defaultSpeed) {
				case 1:
					rbFast.setChecked(true);
					break;
				case 2:
					rbMiddle.setChecked(true);
					break;
				case 3:
					rbSlow.setChecked(true);
					break;
			}
			EventBus.getDefault().post(new VoiceSpeedEvent(viewPager.getCurrentItem(), defaultSpeed, 0, 0));
		} else {
			radioGroup.setVisibility(View.GONE);
		}
	}

	public void nextQuestion(String rid, boolean isRenji) {
		// On the last page, the test modes leave through the base back handling, which skips the
		// confirmation dialog, while ordinary practice first requests the result.
		if (currentItem == adapter.getQuestionCount() - 1) {
			if (isCollectText || isWrongTest) {
				super.onBackPressed();
			} else {
				getResult(rid, isRenji);
			}
		} else {
			viewPager.setCurrentItem(currentItem + 1, true);
		}
	}

	public void getResult(String rid, boolean isRenji) {
		showLoading();
		GetResultSend send = new GetResultSend(this, isRenji);
		GetResultSend.GetResultSendData sendData = new GetResultSend.GetResultSendData();
		sendData.setRid(rid);
		sendData.setType("1");
		send.setData(sendData);
		// A failed result request only shows a toast and keeps the activity open; only success
		// ends the practice.
		HttpClient.getInstance(this).doRequestGet(send, GetResultReceive.class, new HttpClient.OnRequestListener<GetResultReceive>() {
			@Override
			public void onRequestFail(String msg) {
				dismissLoading();
				ToastUtil.show(PracticeActivity.this, msg);
			}

			@Override
			public void onRequestSuccess(GetResultReceive entity) {
				dismissLoading();
				endPractice();
			}
		});
	}

	private void endPractice() {
		// The test modes return through the base back handling without the dialog; ordinary
		// practice calls clearActivity and then finishes.
		if (isCollectText || isWrongTest) {
			super.onBackPressed();
		} else {
			WannyApplication.clearActivity();
			finish();
		}
	}

	@OnClick(R.id.tv_index)
	public void onViewClicked() {
		// The jump popup opens only when the speed extra is "1", and it exists only after the
		// first question reply succeeded.
		if ("1".equals(mSpeed))
			popQuestionIndex.show(viewPager);
	}

	@Override
	public void onBackPressed() {
		// A back press always asks for confirmation first; only confirming runs endPractice.
		Utils.showChoiceDialog(this, "提示", getString(R.string.end_practice_tip), null, null,
				new Utils.DialogClickInterface() {
					@Override
					public void onClick() {
						endPractice();
					}
				}, null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The dispatcher reruns initData only when every permission was granted. The loop then
		// calls the matching handler for each denied permission (-1 is PERMISSION_DENIED), and
		// each handler shows a toast and finishes.
		PracticeActivityPermissionsDispatcher.onRequestPermissionsResult(PracticeActivity.this, requestCode, grantResults);
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == -1) {
				if (Manifest.permission.RECORD_AUDIO.equals(permissions[i]))
					noRecordPermission();
				else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]))
					noExternalStoragePermission();
			}
		}
	}

}
