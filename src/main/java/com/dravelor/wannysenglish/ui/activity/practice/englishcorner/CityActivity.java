/*
 * Shows the cities of one province in a list and returns the tapped city to the caller. onCreate
 * reads the province id from the launching intent, attaches an empty adapter and starts an HTTP
 * GET for that id's area list. The success callback hands the list to the adapter, which redraws.
 * Tapping a row puts that item's id and name into the result intent as city_id and city_name, sets
 * RESULT_OK and finishes, so the caller must start this activity for a result to receive them.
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

public class CityActivity extends BaseActivity {

    private CitySelectAdapter adapter;
    /**
     * Taken from the province_id extra; it is null if the caller left that extra out, and it is
     * passed to the request unchanged.
     */
    private String province_id;
    @BindView(R.id.online_students_list)
    ListView online_students_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);

        province_id = getIntent().getStringExtra("province_id");
        // A ColorDrawable of 0 is fully transparent, so tapping a row shows no selection
        // highlight.
        online_students_list.setSelector(new ColorDrawable(0));
        // The adapter starts with no list, so the screen shows zero rows until the request
        // succeeds.
        adapter = new CitySelectAdapter(this);
        online_students_list.setAdapter(adapter);

        getCityList();
    }

    /**
     * Builds the request from province_id and runs it through the shared HttpClient. The result
     * arrives later through the listener, not as a return value.
     */
    private void getCityList(){
        ProvinceSend send = new ProvinceSend(this);
        ProvinceSend.ProvinceSendData sendData = new ProvinceSend.ProvinceSendData();
        sendData.setArea_id(province_id);
        send.setData(sendData);

        HttpClient.getInstance(CityActivity.this).doRequestGet(send, ProvinceReceive.class, new HttpClient.OnRequestListener<ProvinceReceive>() {
            @Override
            public void onRequestFail(String msg) {
                // On failure the list keeps what it had and only the message is shown.
                ToastUtil.show(CityActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(ProvinceReceive entity) {
                // A null entity leaves the list unchanged. A non-null one replaces the adapter's
                // whole list with its area list.
                if(entity != null){
                    List<ProvinceInfo> provinceInfos = entity.getData().getArea_list();
                    adapter.setData(provinceInfos);
                }
            }
        });
    }


    /**
     * This is a non-static inner class so that row clicks can call the activity's setResult and
     * finish.
     */
    public class CitySelectAdapter extends BaseAdapter {
        private Context context;
        private List<ProvinceInfo> provinceInfos;

        public CitySelectAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list object itself, not a copy, and asks the list view to redraw.
         */
        public void setData(List<ProvinceInfo> courseInfos) {
            provinceInfos = courseInfos;
            notifyDataSetChanged();
        }

        /**
         * Appends into the list object that setData stored, which is the caller's own list. When
         * no list is held yet, it behaves like setData.
         */
        public void addData(List<ProvinceInfo> messageList) {
            if (provinceInfos == null) {
                setData(messageList);
            } else {
                provinceInfos.addAll(messageList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // With no list yet the count is zero, so the ListView asks for no rows.
            return provinceInfos == null ? 0 : provinceInfos.size();
        }

        @Override
        public ProvinceInfo getItem(int position) {
            // Returns null for positions at or past the end; for example, position 3 of a
            // three-item list gives null.
            return provinceInfos != null && position < provinceInfos.size() ? provinceInfos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row is inflated and its holder stored as the row's tag only
            // the first time; later calls reuse the holder from the tag.
            ViewHolder holder = null;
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
                // The listener is replaced on every bind, so a recycled row always reports the
                // item it now shows.
                holder.province_item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("city_id", provinceInfo.getId());
                        intent.putExtra("city_name", provinceInfo.getName());
                        // Hands the chosen city to the activity that started this one and closes
                        // this screen.
                        setResult(RESULT_OK, intent);
                        finish();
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
