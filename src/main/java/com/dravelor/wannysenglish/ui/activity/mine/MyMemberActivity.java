/*
 * Shows the member screen: the avatar and purchase label come from saved preferences, and the
 * expiry date, level name, nickname and a paged list come from the server. onCreate reads the
 * preferences, sets the adapter and registers the XListView listener, and startRefresh is its last
 * step. Refresh resets pageIndex to the first page and load-more moves it forward. Both then call
 * getMemberList, which requests that page. Its callbacks stop the matching spinner, set the header
 * text, and either replace or append the list rows. pageIndex is state shared by the listener and
 * the callbacks, and it is read again when the response arrives.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.entity.MemberInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.MemberInfoData;
import com.dravelor.wannysenglish.http.model.receive.MemberListReceive;
import com.dravelor.wannysenglish.http.model.send.MyMemberSend;
import com.dravelor.wannysenglish.http.model.send.PageData;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.MyInfoAdapter;
import com.dravelor.wannysenglish.ui.widget.CircleImageView;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

/**
 * 我的会员
 */

public class MyMemberActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView member_name;
    @BindView(R.id.member_time)
    TextView member_time;
    @BindView(R.id.list_view)
    XListView listView;
    @BindView(R.id.tv_member)
    TextView tv_member;
    /**
     * Stays null until onCreate creates it; the request callbacks use it for every page.
     */
    private MyInfoAdapter adapter;
    /**
     * Sent as pagesize on every request and compared with the row count of each reply to decide
     * whether load-more stays enabled.
     */
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE = 1;
    /**
     * The page the next or pending request asks for, starting at 1; refresh sets it and load-more
     * increments it.
     */
    private int pageIndex = FIRST_PAGE;
    @BindView(R.id.member_renew)
    TextView member_renew;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member);
        WannyApplication.addActivity(this);
        ButterKnife.bind(this);
        String userHead = SharedPreferencesUtil.getString("userHead", "");
        // A missing level defaults to "0", so a user with no saved level sees the purchase label.
        String member_level = SharedPreferencesUtil.getString("member_level", "0");
        // Levels "0" and "1" get the buy-membership label; any other value gets the renewal label.
        // Both open the same screen through onClicked.
        if (member_level.equals("0") || member_level.equals("1")){
            member_renew.setText("购买会员");
        }else {
            member_renew.setText("会员续费");
        }
        // 85 dp in pixels is the target size the avatar image is decoded to.
        int size = DisplayUtil.dip2px(MyMemberActivity.this, 85);
        // With no saved avatar URL nothing is loaded, and the view keeps its layout image.
        if (!userHead.equals("")){
            ImageLoader.getInstance().displayImage(userHead,iv_avatar,new ImageSize(size,size));
        }
        adapter = new MyInfoAdapter(MyMemberActivity.this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = FIRST_PAGE;
                getData();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                getData();
            }
        });
        // No request is sent directly in onCreate; startRefresh comes after the adapter and
        // listener are set, so a refresh finds both ready.
        listView.startRefresh();
    }

    @OnClick(R.id.member_renew)
    public void onClicked() {
        startActivity(new Intent(MyMemberActivity.this, BuyMemberActivity.class));
    }

    private void getData() {
        getMemberList();
    }

    private void getMemberList() {
        MyMemberSend send = new MyMemberSend(MyMemberActivity.this);
        PageData sendData = new PageData();
        sendData.setPage(pageIndex);
        sendData.setPagesize(PAGE_SIZE);
        send.setData(sendData);
        HttpClient.getInstance(MyMemberActivity.this).doRequestGet(send, MemberListReceive.class, new HttpClient.OnRequestListener<MemberListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(MyMemberActivity.this,msg);
                // A failed first page only stops the refresh spinner. A failed later page is
                // rolled back: if page 3 fails, pageIndex returns to 2, and the next load-more
                // asks for page 3 again.
                if (pageIndex == FIRST_PAGE){
                    listView.stopRefresh();
                }else {
                    listView.stopLoadMore();
                    pageIndex--;
                }
            }
            @Override
            public void onRequestSuccess(MemberListReceive entity) {
                if (pageIndex == FIRST_PAGE){
                    listView.stopRefresh();
                }else {
                    listView.stopLoadMore();
                }
                if (entity != null) {
                    MemberListReceive.MemberListReceiveData data = entity.getData();
                    if (data != null) {
                        MemberInfo info = data.getInfo();
                        List<MemberInfoData> list = data.getList();
                        // A missing or short page, e.g. 7 rows with PAGE_SIZE 10, means no more
                        // rows, so load-more is turned off. A full page turns it back on.
                        if (list == null || list.size() < PAGE_SIZE) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        // The header fields are rewritten from the info of every successful page,
                        // not only the first.
                        member_time.setText(info.getEnd_time()+"到期");
                        tv_member.setText(info.getVipe_name());
                        member_name.setText(info.getNickname());
                        // Page 1 replaces the rows, so pull-to-refresh drops rows loaded before;
                        // later pages are appended.
                        if (pageIndex == FIRST_PAGE) {
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                }
            }
        });
    }
}
