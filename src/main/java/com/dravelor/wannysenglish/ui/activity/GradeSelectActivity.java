/*
 * Shows a pull-to-refresh list of practice ranges fetched from the server and returns the picked
 * one to the calling activity. onCreate wires the adapter and listeners and then calls
 * getRangeList; on success that replaces rangeList, which GradeListAdapter reads for its count,
 * items and row text. Tapping a row always finishes the screen: a result is set only when the
 * row's name differs from the "grade" extra the caller passed in. Pull-down refresh repeats the
 * same request, and load-more does nothing.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.ScopeReceive;
import com.dravelor.wannysenglish.http.model.send.ScopeSend;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class GradeSelectActivity extends BaseActivity {

    @BindView(R.id.list_view)
    XListView listView;

    private List<ScopeReceive.PracticeRange> rangeList;
    private GradeListAdapter adapter;

    /**
     * Name of the range the caller already has, or null when no "grade" extra was sent; it decides
     * whether a tap returns a result.
     */
    private String grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_modify_grade);
        ButterKnife.bind(this);

        grade = getIntent().getStringExtra("grade");
        adapter = new GradeListAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getRangeList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reported position is one higher than the rangeList index, so a tap reported
                // as position 1 reads rangeList.get(0).
                position--;

                // Choosing the range already held closes the screen without setResult, so the
                // caller does not receive RESULT_OK.
                if (grade != null && grade.equals(rangeList.get(position).getName())) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    // The result carries the range name under "grade" and its id under "value".
                    intent.putExtra("grade", rangeList.get(position).getName());
                    intent.putExtra("value", rangeList.get(position).getId());

                    //年级有变化时返回结果
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        getRangeList();
    }


    /**
     * Used both for the first load and for each pull-down refresh, with one shared loading dialog.
     */
    private void getRangeList() {

        //发送请求需要的数据实体类
        ScopeSend rankSend = new ScopeSend(this);

        //获取网络数据
        showLoading();
        HttpClient.getInstance(this).doRequestGet(rankSend, ScopeReceive.class, new HttpClient.OnRequestListener<ScopeReceive>() {

            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                // Both the refresh and the load-more indicators are stopped on either outcome, so
                // the list never stays in a loading state.
                listView.stopRefresh();
                listView.stopLoadMore();
                ToastUtil.show(GradeSelectActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(ScopeReceive entity) {
                dismissLoading();
                listView.stopRefresh();
                listView.stopLoadMore();

                if (entity != null) {
                    // The whole list is replaced, not appended, and notifyDataSetChanged makes the
                    // adapter reread rangeList.
                    rangeList = entity.getData().getList();
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }


    public class GradeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null or empty rangeList gives a count of 0, so getView is not asked for rows
            // before the first successful load.
            if (rangeList == null || rangeList.size() == 0) {
                return 0;
            } else {
                return rangeList.size();
            }
        }

        @Override
        public ScopeReceive.PracticeRange getItem(int position) {
            if (rangeList == null || rangeList.size() == 0) {
                return null;
            } else {
                return rangeList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder in its tag, so only new rows are
            // inflated and bound.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(GradeSelectActivity.this).inflate(R.layout.item_grade_select, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvGradeName.setText(rangeList.get(position).getName());
            return convertView;
        }
    }

    /**
     * Static holder that keeps the row's TextView so getView does not look it up on every bind.
     */
    static class ViewHolder {
        @BindView(R.id.tv_grade_name)
        TextView tvGradeName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
