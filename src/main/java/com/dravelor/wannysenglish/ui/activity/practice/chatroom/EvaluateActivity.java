/*
 * Lets the user rate the person identified by owner_id within group group_id. The screen loads
 * that person's profile and a tag list, shows the name, avatar and selectable tags, then submits a
 * star score, text and chosen tags. onCreate reads both ids, wires the star and text listeners,
 * then calls evaluateData. The submit button runs evaluate only when the text box is non-empty.
 * The field list links load and submit: evaluateData fills it, and getSelectedList maps selected
 * tag positions back to its strings.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.TeacherInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.EvaluateDataReceive;
import com.dravelor.wannysenglish.http.model.receive.EvaluateReceive;
import com.dravelor.wannysenglish.http.model.send.EvaluateDataSend;
import com.dravelor.wannysenglish.http.model.send.EvaluateSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.widget.RatingBar;
import com.dravelor.wannysenglish.utils.ImageShow;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.id_flowlayout)
    TagFlowLayout flKeyword;

    @BindView(R.id.star)
    RatingBar star;

    @BindView(R.id.et_evaluate)
    EditText et_evaluate;
    @BindView(R.id.input_num)
    TextView input_num;
    @BindView(R.id.teacher_name)
    TextView teacher_name;
    @BindView(R.id.teacher_head)
    ImageView teacher_head;

    /**
     * Tags from the latest successful load, also given to the flow layout adapter, so selected
     * positions index straight into it.
     */
    private List<String> list;
    /**
     * Submitted as 5.0 if the user never touches the bar; the rating listener overwrites it on
     * each change.
     */
    private float star_value = 5.0F;
    private String group_id;
    private String owner_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        group_id = getIntent().getStringExtra("group_id");
        owner_id = getIntent().getStringExtra("owner_id");

        star.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                star_value = ratingCount;
            }
        });
        et_evaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 500, e.g. 37 characters gives "37/500". This only
                // displays the count and does not limit input.
                input_num.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        evaluateData();
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Only exactly empty text is rejected; text of just spaces passes and is submitted.
        if ("".equals(et_evaluate.getText().toString())) {
            Toast.makeText(this, "你还没有填写评价哦", Toast.LENGTH_SHORT).show();
        } else {
            evaluate();
        }

    }

    /**
     * Turns the layout's selected indices into tag strings. For example, with list ["patient",
     * "clear", "fun"] and selection {0, 2}, the result is ["patient", "fun"], in the set's
     * iteration order.
     */
    private ArrayList<String> getSelectedList() {
        ArrayList<String> data = new ArrayList<>();
        Set<Integer> set = flKeyword.getSelectedList();
        for (Integer i : set) {
            data.add(list.get(i));
        }
        return data;
    }

    private void evaluateData() {
        // Both callbacks dismiss the loading view, so it never stays up after a response or
        // failure.
        showLoading();
        EvaluateDataSend.EvaluateDataSendData sendData = new EvaluateDataSend.EvaluateDataSendData();
        EvaluateDataSend send = new EvaluateDataSend(this);
        sendData.setId(owner_id);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, EvaluateDataReceive.class, new HttpClient.OnRequestListener<EvaluateDataReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(EvaluateActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(EvaluateDataReceive entity) {
                dismissLoading();
                // A null entity is ignored: nothing is shown and list keeps its earlier value.
                if (entity != null) {
                    list = entity.getData().getTags();
                    TeacherInfo info = entity.getData().getUser_info();
                    showView(info, list);
                }
            }
        });
    }

    private void showView(TeacherInfo info, List<String> list) {
        String name = info.getNickname();

        // TextUtils.isEmpty treats null as empty, so a missing or blank nickname falls back to the
        // mobile number.
        if (TextUtils.isEmpty(name)) {
            teacher_name.setText(info.getMobile());
        } else {
            teacher_name.setText(name);
        }
        ImageShow.showImg(info.getHead(), this, teacher_head);

        flKeyword.setAdapter(new TagAdapter<String>(list) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating against flKeyword with attachToRoot false gives the tag view the
                // parent's layout params, and leaves adding it to the layout itself.
                TextView tv = (TextView) LayoutInflater.from(EvaluateActivity.this).inflate(R.layout.evaluate_laber,
                        flKeyword, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * 评价提交事件
     */
    private void evaluate() {
        showLoading();
        EvaluateSend.EvaluateSendData sendData = new EvaluateSend.EvaluateSendData();
        EvaluateSend send = new EvaluateSend(this);
        sendData.setGroup_id(group_id);
        sendData.setOwner_id(owner_id);
        // The float is sent as text, e.g. 4.0 becomes "4.0".
        sendData.setScore(star_value + "");
        sendData.setContent(et_evaluate.getText().toString());
        sendData.setTags(getSelectedList());
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, EvaluateReceive.class, new HttpClient.OnRequestListener<EvaluateReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(EvaluateActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(EvaluateReceive entity) {
                dismissLoading();
                ToastUtil.show(EvaluateActivity.this, "提交成功！");
                // On success the response content is not read: the toast shows and the screen
                // closes through the back action.
                onBackPressed();
            }
        });
    }
}
