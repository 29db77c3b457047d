/*
 * A course search screen with a saved search history. onCreate first loads stored entries of
 * search type 3 into searched, then init builds two lists: history, with a header holding a clear
 * icon, and results. A TextWatcher shows history while the input is empty and results otherwise.
 * Tapping a result saves the current input as a type-3 entry unless isSame already finds it.
 * Tapping a history row copies its text into the input. searched is the same list object the
 * history adapter shows, so the code changes it in place and then calls notifyDataSetChanged.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.db.DaoHelper;
import com.dravelor.wannysenglish.entity.SearchCacheManager;
import com.dravelor.wannysenglish.entity.SearchInfo;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.SearchTeacherAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchMyCourseActivity extends BaseActivity {
    @BindView(R.id.seach_list)
    ListView seach_list;//搜索结果
    @BindView(R.id.history_seach_list)
    ListView history_seach_list;//历史记录view
    @BindView(R.id.search_teacher)
    EditText search_teacher;//输入文本框
    private SearchTeacherAdapter adapter;
    private HistorySearchAdapter historySearchAdapter;
    private ImageView clear_img;
    /**
     * searched_all holds every cached entry; searched holds the type-3 subset. addData must run
     * before init so the adapter gets the filled list.
     */
    private List<SearchInfo> searched_all = new ArrayList<>();
    private List<SearchInfo> searched = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_my_course);
        ButterKnife.bind(this);
        addData();
        init();
    }

    private void init() {
        //历史搜索adpater
        historySearchAdapter = new HistorySearchAdapter(SearchMyCourseActivity.this);
        //历史记录头部view
        View view = LayoutInflater.from(SearchMyCourseActivity.this).inflate(R.layout.history_search_head, null);
        clear_img = (ImageView) view.findViewById(R.id.clean_img);
        history_seach_list.addHeaderView(view);
        historySearchAdapter.setData(searched);
        // A transparent selector, so pressed rows show no highlight.
        history_seach_list.setSelector(new ColorDrawable(0));
        history_seach_list.setAdapter(historySearchAdapter); //直接设置历史记录adapter
        //搜索结果adpater
        adapter = new SearchTeacherAdapter(SearchMyCourseActivity.this);
        seach_list.setSelector(new ColorDrawable(0));
        seach_list.setAdapter(adapter);

        //保存搜索记录
        seach_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The saved text is the input field's content, not the text of the tapped result
                // row.
                SearchInfo searchInfo = new SearchInfo();
                searchInfo.setSearchType(3);
                searchInfo.setSearchText(search_teacher.getText().toString());
                // The duplicate check runs against searched, which addData fills and each new save extends.
                if (!isSame(search_teacher.getText().toString())){
                    DaoHelper.getInstance().save(searchInfo);
                    searched.add(searchInfo);
                    historySearchAdapter.notifyDataSetChanged();
                }
            }
        });


        search_teacher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Any character typed switches to results; deleting back to empty brings the
                // history back.
                if (s.length() == 0) {
                    history_seach_list.setVisibility(View.VISIBLE);
                    seach_list.setVisibility(View.GONE);
                } else {
                    history_seach_list.setVisibility(View.GONE);
                    seach_list.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clear_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SearchInfo searchInfo = new SearchInfo();
                searchInfo.setSearchType(3);
                searchInfo.setSearchText(search_teacher.getText().toString());
                if (!isSame(search_teacher.getText().toString())){
                    DaoHelper.getInstance().save(searchInfo);
                }
                DaoHelper.getInstance().deleteAll(SearchInfo.class);
                // Cleared in place rather than replaced, because the adapter holds this same list.
                searched.clear();
                historySearchAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Copies only entries with search type 3. For example, 5 cached entries of which 2 are type 3
     * leave 2 in searched. If reading the cache throws, searched keeps whatever was added before
     * the failure.
     */
    public void addData(){
        try {
            searched_all = SearchCacheManager.getAll();
            for (int i = 0;i < searched_all.size();i++){
                if (searched_all.get(i).getSearchType() == 3){
                  searched.add(searched_all.get(i));
                }
            }
        } catch (Exception e) {

        }
    }
    //判断是否重复
    public boolean isSame(String keyword){
        for (SearchInfo searchInfo : searched){
            if (searchInfo.getSearchText().equals(keyword)){
                return true;
            }
        }
        return false;
    }



    /**
     * 搜索历史adapter
     */
    public class HistorySearchAdapter extends BaseAdapter {
        private Context context;
        private List<SearchInfo> leacherInfoList;

        public HistorySearchAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<SearchInfo> teacherInfoList) {
            this.leacherInfoList = teacherInfoList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return leacherInfoList == null ? 0 : leacherInfoList.size();
        }

        @Override
        public SearchInfo getItem(int position) {
            // A position past the end returns null, and getView then skips binding that row.
            return leacherInfoList != null && position < leacherInfoList.size() ? leacherInfoList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and keep their ViewHolder in the tag; recycled rows reuse
            // it.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.history_search_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SearchInfo searchInfo = getItem(position);
            if (searchInfo != null){
                holder.searched_content.setText(searchInfo.getSearchText());
                // A new listener is set on each bind and captures this row's entry, so a recycled
                // view points to its current item.
                holder.searched_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting the text fires the TextWatcher, which hides the history and
                        // shows the results list.
                        search_teacher.setText(searchInfo.getSearchText());
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.searched_content)
            TextView searched_content;

            ViewHolder(View view) {
                // Fills searched_content through the matching ViewHolder binding class.
                ButterKnife.bind(this, view);
            }


        }
    }
}
