/*
 * Runs a top-up payment with either WeChat Pay or Alipay. The amount and bonus come from the
 * Intent, and the user picks a channel by tapping its row. Tapping the button starts a chain:
 * buy_order creates a recharge order, and its pay_sn goes to buy_pay, which fetches payment
 * parameters for the chosen channel. WeChat's parameters go to wxPay, which hands a PayReq to the
 * WeChat SDK. Alipay's order string goes to aliPay, which runs PayTask on a worker thread and
 * posts the result to mHandler for a toast. pay_type and the button's clickable flag are state
 * shared across these steps; the flag blocks a second order while one is in progress.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.alipay.PayResult;
import com.dravelor.wannysenglish.entity.OrderInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.ALiBuyPayReceive;
import com.dravelor.wannysenglish.http.model.receive.RechargeOrderReceive;
import com.dravelor.wannysenglish.http.model.receive.WxBuyPayReceive;
import com.dravelor.wannysenglish.http.model.send.BuyPaySend;
import com.dravelor.wannysenglish.http.model.send.RechargeOrderSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 选择支付方式
 */
public class RechargeMoneyTypeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout wechat_layout,ali_layout;
    private CheckBox checkbox_wechat,checkbox_alip;
    private Button recharge;
    private TextView title_name;
    /**
     * "0" means no channel chosen yet, "1" WeChat and "2" Alipay; onClick sends no order while it
     * is "0".
     */
    private String pay_type = "0";//支付方式
    /**
     * The defaults here are replaced in onCreate by the Intent extras of the same names.
     */
    private String pdr_amount = "0.01";//充值
    private String pdr_get_amount = "0";//赠送的


    /**
     * The message code that links aliPay's worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_money_type);
        WannyApplication.addActivity(this);
        // api is created and registered here, before any click can reach wxPay, which sends
        // through it.
        api = WXAPIFactory.createWXAPI(this,"WECHAT_APP_ID_PLACEHOLDER",true);
        //注册到微信
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        // Amount and bonus are read once here and passed unchanged to buy_order on each button
        // press.
        pdr_amount = getIntent().getStringExtra("pdr_amount");
        pdr_get_amount = getIntent().getStringExtra("pdr_get_amount");
        initView();
    }

    /**
     * The checkboxes get no listeners of their own; selection goes through the two row layouts,
     * whose clicks keep one box checked at a time.
     */
    private void initView( ){
        checkbox_alip = (CheckBox) findViewById(R.id.checkbox_alip);
        checkbox_wechat = (CheckBox) findViewById(R.id.checkbox_wechat);
        recharge = (Button) findViewById(R.id.recharge_btn);
        ali_layout = (RelativeLayout) findViewById(R.id.ali_layout);
        wechat_layout = (RelativeLayout) findViewById(R.id.wechat_layout);

        recharge.setOnClickListener(this);
        ali_layout.setOnClickListener(this);
        wechat_layout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the button when the screen comes back, e.g. after the WeChat app returns. The
        // payment branches disable it to stop a second order.
        recharge.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.recharge_btn:
                // Paying is two requests: buy_order creates the order, and its pay_sn then goes to
                // buy_pay. Both payment branches disable the button meanwhile.
                if (pay_type.equals("1")){
                    recharge.setClickable(false);
                    buy_order(pdr_amount,pdr_get_amount,"wxpay");
                }else if (pay_type.equals("2")){
                    recharge.setClickable(false);
                    buy_order(pdr_amount,pdr_get_amount,"alipay");
                }else {
                    Toast.makeText(this, "您还没有选择充值方式哦", Toast.LENGTH_SHORT).show();
                }
                break;
            // Picking a row sets pay_type and checks only that row's box, so the last row tapped
            // decides the channel.
            case R.id.wechat_layout:
                pay_type = "1";
                checkbox_wechat.setChecked(true);
                checkbox_alip.setChecked(false);
                break;
            case R.id.ali_layout:
                pay_type = "2";
                checkbox_wechat.setChecked(false);
                checkbox_alip.setChecked(true);
                break;
        }
    }

    /**
     * The second step of the chain. Both branches send the same request. pay_type chooses the
     * reply type: WeChat expects a structured OrderInfo, Alipay a single order string.
     */
    private void buy_pay(String pay_sn, final String payment_code){
        showLoading();
        BuyPaySend send = new BuyPaySend(RechargeMoneyTypeActivity.this);
        BuyPaySend.BuyPaySendData sendData = new BuyPaySend.BuyPaySendData();
        sendData.setPay_sn(pay_sn);
        sendData.setPayment_code(payment_code);
        send.setData(sendData);
        if (pay_type.equals("1")){
            HttpClient.getInstance(RechargeMoneyTypeActivity.this).doRequestGet(send, WxBuyPayReceive.class, new HttpClient.OnRequestListener<WxBuyPayReceive>() {
                @Override
                public void onRequestFail(String msg) {
                    // On failure the button is re-enabled so the user can try again; the order
                    // from buy_order is not reused, so a retry starts a new order.
                    dismissLoading();
                    recharge.setClickable(true);
                    ToastUtil.show(RechargeMoneyTypeActivity.this,msg);
                }
                @Override
                public void onRequestSuccess(WxBuyPayReceive entity) {
                    // On success the button stays disabled. For WeChat it is re-enabled by
                    // onResume when the screen returns.
                    dismissLoading();
                    if (entity != null){
                        OrderInfo orderInfo = entity.getData().getOrder_info();
                        wxPay(orderInfo);
                    }
                }
            });
        }else{
            HttpClient.getInstance(RechargeMoneyTypeActivity.this).doRequestGet(send, ALiBuyPayReceive.class, new HttpClient.OnRequestListener<ALiBuyPayReceive>() {
                @Override
                public void onRequestFail(String msg) {
                    dismissLoading();
                    recharge.setClickable(true);
                    ToastUtil.show(RechargeMoneyTypeActivity.this,msg);
                }
                @Override
                public void onRequestSuccess(ALiBuyPayReceive entity) {
                    dismissLoading();
                    if (entity != null){
                        String orderInfo = entity.getData().getOrder_info();
                        aliPay(orderInfo);
                    }
                }
            });
        }

    }
    //充值流程
    private void buy_order(String pdr_amount, String pdr_get_amount, final String payment_code){
        showLoading();
        RechargeOrderSend send = new RechargeOrderSend(RechargeMoneyTypeActivity.this);
        RechargeOrderSend.RechargeOrderSendData sendData = new RechargeOrderSend.RechargeOrderSendData();
        sendData.setPdr_amount(pdr_amount);
        sendData.setPdr_get_amount(pdr_get_amount);
        send.setData(sendData);
        HttpClient.getInstance(RechargeMoneyTypeActivity.this).doRequestGet(send, RechargeOrderReceive.class, new HttpClient.OnRequestListener<RechargeOrderReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                recharge.setClickable(true);
                ToastUtil.show(RechargeMoneyTypeActivity.this,msg);
            }
            @Override
            public void onRequestSuccess(RechargeOrderReceive entity) {
                dismissLoading();
                if (entity != null){
                    // The pay_sn of the order just created links the order request to the payment
                    // request.
                    buy_pay(entity.getData().getPay_sn(),payment_code);
                }
            }
        });
    }
    private IWXAPI api;
    //发起微信支付
    public void wxPay(final OrderInfo info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = info.getAppid();
                request.partnerId = info.getPartnerid();
                request.prepayId = info.getPrepayid();
                request.nonceStr = info.getNoncestr();
                request.timeStamp = info.getTimestamp();
                request.packageValue = info.getPackage_str();
                request.sign= info.getSign();
                request.extData= "app data"; // optional
                Log.e("test","============================================="+info.getAppid());
                Toast.makeText(RechargeMoneyTypeActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                api.sendReq(request);
            }
        });
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The button is re-enabled whatever the Alipay outcome, so another payment can
                    // be started.
                    recharge.setClickable(true);
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeMoneyTypeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RechargeMoneyTypeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result string
     * goes back to mHandler in a Message tagged SDK_PAY_FLAG.
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeMoneyTypeActivity.this);
                String result = alipay.pay(orderInfo);
                Log.i("msp",orderInfo);
                Log.i("msp",result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
