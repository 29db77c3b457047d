/*
 * Shows the available membership cards in a scaling gallery, lists the selected card's enabled
 * rights below it, and buys the chosen card by month or by year. getBuyMemerData loads the cards,
 * fills the gallery and sets up the first card by hand; after that, onPageSelected repeats the
 * same setup for each newly selected card. The shared field memberCardInfo holds the card whose
 * rights and prices are shown. The buy button reads it together with month_or_year to fill
 * need_pay_money and vip_type before getto_pay sends them. A payment failure that mentions
 * recharging offers a way to BalanceRechargeActivity, and a success opens the success screen.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.entity.MemberCardInfo;
import com.dravelor.wannysenglish.entity.MemberRightInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.BuyMemerReceive;
import com.dravelor.wannysenglish.http.model.receive.PayBuyMemerReceive;
import com.dravelor.wannysenglish.http.model.send.BuyMemerSend;
import com.dravelor.wannysenglish.http.model.send.PayBuyMemerSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.MemberRightAdapter;
import com.dravelor.wannysenglish.ui.widget.MyGridView;
import com.dravelor.wannysenglish.ui.widget.ngallerylibrary.GalleryViewPager;
import com.dravelor.wannysenglish.ui.widget.ngallerylibrary.ScalePageTransformer;
import com.dravelor.wannysenglish.ui.widget.ngallerylibrary.adater.MyPageradapter;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.ImageUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class BuyMemberActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    GalleryViewPager mViewPager;

    @BindView(R.id.root_gridView)
    MyGridView root_gridView;

    /**
     * Pager adapter for the card gallery; created in onCreate but attached to the pager only after
     * the card list arrives.
     */
    private SimpleAdapter mPagerAdapter;
    MemberRightAdapter memberRightAdapter;

    /**
     * Card image size in pixels, used both for the page layout and as the decode target of the
     * image loader.
     */
    private float itemWidth, itemHeight;
    private float pagerWidth, pagerHeight;

    @BindView(R.id.member_month)
    LinearLayout member_month;

    @BindView(R.id.member_year)
    LinearLayout member_year;

    @BindView(R.id.now_buy)
    TextView now_buy;

    @BindView(R.id.select_buy_type_ll)
    LinearLayout select_buy_type_ll;

    @BindView(R.id.select_buy_type)
    TextView select_buy_type;

    @BindView(R.id.month_money)
    TextView month_money;

    @BindView(R.id.year_money)
    TextView year_money;

    /**
     * Replaced by the server's list in getBuyMemerData; until then it is empty, which
     * onPageSelected checks before indexing.
     */
    private List<MemberCardInfo> memberCardInfos = new ArrayList<>();
    /**
     * A single list instance shared with memberRightAdapter: it is cleared and refilled in place
     * for each card and never replaced.
     */
    private List<MemberRightInfo> memberRightInfos = new ArrayList<>();

    private MemberCardInfo memberCardInfo;

    /**
     * 1 selects the monthly price and any other value (the year button sets 2) selects the yearly
     * one; the choice is kept when the gallery moves to another card.
     */
    private int month_or_year = 1;//1代表月卡
    private String need_pay_money = "";
    private String vip_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_member);
        ButterKnife.bind(this);

        WannyApplication.addActivity(this);


        int screenWidth = DisplayUtil.getWindowDisplayMetrics(this).widthPixels;
        // Card images take three quarters of the screen width and keep a 554:342 aspect, e.g. a
        // 1080 px screen gives 810 x 500 px.
        itemWidth = (float) (screenWidth / 4.0 * 3);
        itemHeight = itemWidth / 554 * 342;

        // screenWidth / 7 is an integer division done before the 4.5 factor, e.g. 1080 gives 154 *
        // 4.5 = 693 px; the pager height reuses the card image height.
        pagerWidth = (float)(screenWidth / 7 * 4.5);
        pagerHeight = itemWidth / 554 * 342;

        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.width = (int) pagerWidth;

        layoutParams.height = (int) pagerHeight;

        ViewGroup.LayoutParams member_year_params = member_year.getLayoutParams();
        // The month and year boxes each take half of the width left after 30 dp and keep a 336:190
        // aspect in integer arithmetic, e.g. a half width of 495 px gives 495 * 190 / 336 = 279
        // px.
        int screenWidthHalf = (screenWidth - DisplayUtil.dip2px(this,30)) / 2;
        member_year_params.height =  screenWidthHalf * 190 / 336;

        ViewGroup.LayoutParams member_month_params = member_month.getLayoutParams();
        member_month_params.height =  screenWidthHalf * 190 / 336;

        mPagerAdapter = new SimpleAdapter(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                memberRightInfos.clear();
                // The card list is empty until the request succeeds, so before then no card,
                // rights or price views are touched.
                if (memberCardInfos.size() >0){
                    memberCardInfo = memberCardInfos.get(position);
                    List<MemberRightInfo> memberRightInfoList = memberCardInfo.getPermissions();

                    for (int i=0;i<memberRightInfoList.size();i++){
                        MemberRightInfo info = memberRightInfoList.get(i);
                        // Only rights whose permissions_value is not the string "0" are listed.
                        if (!info.getPermissions_value().equals("0")){
                            memberRightInfos.add(info);
                        }
                    }
                    memberRightAdapter.setRangeList(memberRightInfos);

                    //判断普通会员不能选择按月按年
                    if (memberCardInfo.getLevel().equals("1")){

                        select_buy_type.setVisibility(View.GONE);
                        select_buy_type_ll.setVisibility(View.GONE);
                        now_buy.setVisibility(View.GONE);
                    }else {

                        select_buy_type.setVisibility(View.VISIBLE);
                        select_buy_type_ll.setVisibility(View.VISIBLE);
                        now_buy.setVisibility(View.VISIBLE);

                        // Prices come from the card as strings and are shown with per-month and
                        // per-year yuan suffixes.
                        month_money.setText(memberCardInfo.getMonth_price() + "元/月");
                        year_money.setText(memberCardInfo.getYear_price() + "元/年");
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        root_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Created after the page listener is registered but before any card can be selected,
        // because the pager gets its adapter only in the request callback.
        memberRightAdapter = new MemberRightAdapter(this);
        memberRightAdapter.setRangeList(memberRightInfos);
        root_gridView.setAdapter(memberRightAdapter);

        getBuyMemerData();
    }

    @OnClick({R.id.member_month,R.id.member_year,R.id.now_buy})
    public void onClick(View view){
        switch (view.getId()){
            case  R.id.member_month:
                month_or_year = 1;
                member_month.setBackgroundResource(R.mipmap.checked_bg);
                member_year.setBackgroundResource(R.mipmap.check_bg);
                break;
            case  R.id.member_year:
                month_or_year = 2;
                member_year.setBackgroundResource(R.mipmap.checked_bg);
                member_month.setBackgroundResource(R.mipmap.check_bg);
                break;
            case  R.id.now_buy:

                // The price is taken from the card shown at click time, so changing cards after
                // picking month or year uses the new card's price.
                if (month_or_year == 1){
                    need_pay_money = memberCardInfo.getMonth_price();
                }else {
                    need_pay_money = memberCardInfo.getYear_price();
                }

                vip_type = memberCardInfo.getId();

                System.out.println(need_pay_money);

                // The confirmation text is the buy_member_confirm string formatted with the
                // amount; only its confirm action calls getto_pay, and the other action does
                // nothing.
                Utils.showChoiceDialog(this, "提示", getString(R.string.buy_member_confirm, need_pay_money),null,null, new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {
                        getto_pay();
                    }
                }, new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {

                    }
                });
                break;
        }
    }

    public class SimpleAdapter extends MyPageradapter {

        private final List<MemberCardInfo> mList = new ArrayList<MemberCardInfo>();

        /**
         * The context argument is unused; inflation uses the enclosing activity instead.
         */
        public SimpleAdapter(Context context){}

        /**
         * Appends rather than replaces; its only caller is getBuyMemerData, which onCreate calls
         * once.
         */
        public void addAll(List<MemberCardInfo> list){
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
            final MemberCardInfo info = mList.get(position);

            View view = LayoutInflater.from(BuyMemberActivity.this).inflate(R.layout.buy_member_item, container, false);
            final ViewHolder holder = new ViewHolder();
            view.setTag(position);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.tuijian = (ImageView) view.findViewById(R.id.tuijian);

            ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
            layoutParams.width = (int)itemWidth;
            layoutParams.height = (int)itemHeight;

            // The recommendation badge shows only when is_recommend is exactly "1".
            if (info.getIs_recommend().equals("1")){
                holder.tuijian.setVisibility(View.VISIBLE);
            }else {
                holder.tuijian.setVisibility(View.GONE);
            }

            ImageSize targetSize = new ImageSize((int) itemWidth, (int) itemHeight);

            // The image loads asynchronously at the card size. The holder captured here lets the
            // callback fill the view made by this call, and a failed load leaves that view empty.
            ImageLoader.getInstance().loadImage(info.getLevel_logo(), targetSize, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {}

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {}

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    int round = DisplayUtil.dip2px(BuyMemberActivity.this, 5);
                    // All eight radius entries get the same 5 dp value, so every corner is rounded
                    // equally.
                    float[] value = {round, round, round, round, round, round, round, round};
                    holder.img.setImageBitmap(ImageUtil.toRoundCorner(bitmap, (int) itemWidth, (int) itemHeight, value));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {}
            });

            return view;
        }

        class ViewHolder{
            ImageView img,tuijian;
        }
    }

    private void getBuyMemerData(){

        BuyMemerSend send = new BuyMemerSend(this);

        BuyMemerSend.BuyMemerSendata sendData = new BuyMemerSend.BuyMemerSendata();
        send.setData(sendData);

        HttpClient.getInstance(this).doRequestGet(send, BuyMemerReceive.class, new HttpClient.OnRequestListener<BuyMemerReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(BuyMemberActivity.this,msg);
            }

            @Override
            public void onRequestSuccess(BuyMemerReceive entity) {
                if (entity != null){
                    // The field is replaced with the server's list, and onPageSelected reads it
                    // from then on.
                    memberCardInfos = ((BuyMemerReceive.BuyMemerReceiveData)entity.getData()).getList();

                    // Keeps at most five pages on each side of the current one alive, or fewer
                    // when there are fewer cards.
                    mViewPager.setOffscreenPageLimit(Math.min(memberCardInfos.size(), 5));
                    // The first argument requests reverse drawing order for the transformed pages.
                    mViewPager.setPageTransformer(true, new ScalePageTransformer());
                    mViewPager.setAdapter(mPagerAdapter);

                    mPagerAdapter.addAll(memberCardInfos);

                    // ViewPager does not report the first page through onPageSelected when an
                    // adapter is set, so card 0's rights and prices are set up here with the same
                    // steps.
                    memberRightInfos.clear();
                    if (memberCardInfos.size() >0){
                        memberCardInfo = memberCardInfos.get(0);
                        List<MemberRightInfo> memberRightInfoList = memberCardInfo.getPermissions();

                        for (int i=0;i<memberRightInfoList.size();i++){

                            MemberRightInfo info = memberRightInfoList.get(i);
                            if (!info.getPermissions_value().equals("0")){
                                memberRightInfos.add(info);
                            }
                        }
                        memberRightAdapter.setRangeList(memberRightInfos);

                        //判断普通会员不能选择按月按年
                        if (memberCardInfo.getLevel().equals("1")){

                            select_buy_type.setVisibility(View.GONE);
                            select_buy_type_ll.setVisibility(View.GONE);
                            now_buy.setVisibility(View.GONE);
                        }else {

                            select_buy_type.setVisibility(View.VISIBLE);
                            select_buy_type_ll.setVisibility(View.VISIBLE);
                            now_buy.setVisibility(View.VISIBLE);

                            month_money.setText(memberCardInfo.getMonth_price() + "元/月");
                            year_money.setText(memberCardInfo.getYear_price() + "元/年");
                        }
                    }
                }
            }
        });
    }

    private void getto_pay(){
        PayBuyMemerSend send = new PayBuyMemerSend(this);

        PayBuyMemerSend.PayBuyMemerSendata sendData = new PayBuyMemerSend.PayBuyMemerSendata();
        // vip_type and need_pay_money are the values the buy button set just before the
        // confirmation dialog.
        sendData.setVip_type(vip_type);
        sendData.setPrice(need_pay_money);
        send.setData(sendData);

        HttpClient.getInstance(this).doRequestGet(send, PayBuyMemerReceive.class, new HttpClient.OnRequestListener<PayBuyMemerReceive>() {
            @Override
            public void onRequestFail(String msg) {

                // A failure message containing 充值 (recharge) opens a dialog offering
                // BalanceRechargeActivity; any other failure is only shown as a toast.
                if (msg.indexOf("充值") >-1){//去充值
                    Utils.showChoiceDialog(BuyMemberActivity.this, "提示", msg, null,null,new Utils.DialogClickInterface() {
                        @Override
                        public void onClick() {
                            startActivity(new Intent(BuyMemberActivity.this,BalanceRechargeActivity.class));
                        }
                    }, new Utils.DialogClickInterface() {
                        @Override
                        public void onClick() {

                        }
                    });

                }else {
                    ToastUtil.show(BuyMemberActivity.this,msg);
                }
            }

            @Override
            public void onRequestSuccess(PayBuyMemerReceive entity) {
                if (entity != null){
                    // This screen stays open under the success screen, because finish is not
                    // called.
                    startActivity(new Intent(BuyMemberActivity.this, BuyMemberSucessActivity.class));
                }
            }
        });
    }

}
