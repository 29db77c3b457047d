/*
 * Lets the user pick a recharge amount from a server price list and passes it on to the
 * payment-method screen. Price_Type requests the list and, on success, fills the grid adapter. A
 * grid tap stores the selected item's pay and get amounts and highlights it. The recharge button
 * sends those two strings to RechargeMoneyTypeActivity and stays disabled until an item is tapped.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.entity.PriceInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.PriceTypeReceive;
import com.dravelor.wannysenglish.http.model.send.PriceTypeSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.RechargeChangeMoneyAdapter;
import com.dravelor.wannysenglish.ui.widget.MyGridView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class BalanceRechargeActivity extends BaseActivity {

    private RechargeChangeMoneyAdapter adapter;

    private Button recharge_change;
    private MyGridView recharge_type;
    /**
     * Set only by the price request's success callback, which is also where the grid gets its
     * adapter, so item clicks always index into a loaded list.
     */
    private List<PriceInfo> infos;
    private String pdr_amount="";
    private String pdr_get_amount="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_recharge);

        WannyApplication.addActivity(this);
        Price_Type();
        initView();
        // Disabled until a grid item is picked, so the empty default amounts are never sent.
        recharge_change.setEnabled(false);
    }

    private void initView(){
        recharge_change = (Button)findViewById(R.id.recharge_change);
        recharge_type = (MyGridView)findViewById(R.id.recharge_type);
        recharge_type.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new RechargeChangeMoneyAdapter(this);

        recharge_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                recharge_change.setEnabled(true);
                // Both amounts are kept as the strings the server returned, and each later tap
                // overwrites them.
                pdr_amount = infos.get(position).getPay_money();
                pdr_get_amount = infos.get(position).getGet_money();

                // Marks the tapped position in the adapter and redraws the grid to show the
                // highlight.
                adapter.setSelection(position);
                adapter.notifyDataSetChanged();
            }
        });

        recharge_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BalanceRechargeActivity.this, RechargeMoneyTypeActivity.class);
                intent.putExtra("pdr_amount",pdr_amount);
                intent.putExtra("pdr_get_amount",pdr_get_amount);
                startActivity(intent);
            }
        });
    }

    private void Price_Type(){
        PriceTypeSend.PriceTypeSendData sendData=new PriceTypeSend.PriceTypeSendData();
        PriceTypeSend send = new PriceTypeSend(this);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, PriceTypeReceive.class, new HttpClient.OnRequestListener<PriceTypeReceive>() {
            @Override
            public void onRequestFail(String msg) {
                // A failed request only shows its message; the grid stays empty and the button
                // stays disabled.
                ToastUtil.show(BalanceRechargeActivity.this,msg);
            }

            @Override
            public void onRequestSuccess(PriceTypeReceive entity) {
                // A null response leaves the screen unchanged and shows no message.
                if (entity != null){
                    infos = ((PriceTypeReceive.PriceTypeReceiveData)entity.getData()).getList();
                    adapter.setDataList(infos);
                    recharge_type.setAdapter(adapter);
                }
            }
        });
    }

}
