/*
 * Picks a province and then a city, and returns both to its caller. On creation it requests the
 * province list over HTTP and shows it. Tapping a row records that province's id and name in
 * fields and opens CityActivity for a result. When that returns RESULT_OK, the city id and name
 * from CityActivity and the recorded province are sent back together, and this screen closes. The
 * two province fields are the only state carried between the tap and the result.
 */
package com.dravelor.wannysenglish.ui.activity.practice.englishcorner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.ProvinceInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.ProvinceReceive;
import com.dravelor.wannysenglish.http.model.send.ProvinceSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class ProvinceActivity extends BaseActivity {

    @BindView(R.id.online_students_list)
    ListView online_students_list;
    private ProvinceSelectAdapter adapter;
    private String province_id;
    private String province_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        ButterKnife.bind(this);
        // Transparent selector, so rows show no press highlight.
        online_students_list.setSelector(new ColorDrawable(0));
        adapter = new ProvinceSelectAdapter(this);
        online_students_list.setAdapter(adapter);
        // The adapter is attached empty first; rows appear only when the request succeeds.
        getProvinceList();
    }

    private void getProvinceList() {
        ProvinceSend send = new ProvinceSend(this);
        ProvinceSend.ProvinceSendData sendData = new ProvinceSend.ProvinceSendData();
        sendData.setArea_id("0");
        send.setData(sendData);
        // The request completes through the listener. On failure the message is shown as a toast
        // and the list stays empty.
        HttpClient.getInstance(this).doRequestGet(send, ProvinceReceive.class, new HttpClient.OnRequestListener<ProvinceReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(ProvinceActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(ProvinceReceive entity) {
                // A null response is ignored; otherwise the area list replaces whatever the
                // adapter held.
                if (entity != null) {
                    List<ProvinceInfo> friendInfos = entity.getData().getArea_list();
                    adapter.setData(friendInfos);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK result is treated as a city choice. Leaving
        // CityActivity without a result keeps this screen open so another province can be tried.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("city_id",data.getStringExtra("city_id"));
            intent.putExtra("city_name", data.getStringExtra("city_name"));
            // These fields hold the row tapped last, set just before CityActivity was started.
            intent.putExtra("province_name",province_name);
            intent.putExtra("province_id",province_id);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public class ProvinceSelectAdapter extends BaseAdapter {

        private Context context;
        private List<ProvinceInfo> provinceInfos;

        public ProvinceSelectAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<ProvinceInfo> courseInfos) {
            // Keeps the given list itself; addData appends into that same list.
            this.provinceInfos = courseInfos;
            notifyDataSetChanged();
        }

        // 新增数据
        public void addData(List<ProvinceInfo> messageList) {
            // With no list yet, the new list is adopted as is; otherwise its items are appended
            // and the view is refreshed.
            if (provinceInfos == null) {
                this.setData(messageList);
            } else {
                provinceInfos.addAll(messageList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return provinceInfos == null ? 0 : provinceInfos.size();
        }

        @Override
        public ProvinceInfo getItem(int position) {
            // Positions at or beyond the size yield null, and getView then leaves that row's
            // contents untouched.
            return (provinceInfos != null && position < provinceInfos.size()) ? provinceInfos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is offered; the holder is kept in the
            // view's tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.province_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ProvinceInfo provinceInfo = getItem(position);
            if (provinceInfo != null) {
                holder.province_name.setText(provinceInfo.getName());
                // Rebound on every call so a recycled row opens the city list for its current
                // province.
                holder.province_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before launching CityActivity so onActivityResult can attach them
                        // to the result.
                        province_id = provinceInfo.getId();
                        province_name = provinceInfo.getName();
                        Intent intent_city = new Intent(ProvinceActivity.this, CityActivity.class);
                        intent_city.putExtra("province_id", province_id);
                        // Only the province id goes to CityActivity; its result comes back through
                        // onActivityResult.
                        startActivityForResult(intent_city, 200);
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.province_name)
            TextView province_name;
            @BindView(R.id.province_item)
            RelativeLayout province_item;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
