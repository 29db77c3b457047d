/*
 * Shows a paged article list fetched over HTTP in an XListView. pageIndex is the shared state:
 * onRefresh resets it, onLoadMore advances it, getArticleList sends it, and the reply callbacks
 * read it to decide whether to replace or append to articles. The adapter and the click handler
 * both read articles directly. Page 1 is requested as soon as the view is created, and load-more
 * stays hidden until a full page arrives.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.ArticleInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.ArticleListReceive;
import com.dravelor.wannysenglish.http.model.send.ArticleListSend;
import com.dravelor.wannysenglish.http.model.send.PageData;
import com.dravelor.wannysenglish.ui.activity.DiscoveryInfoActivity;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * News page of the Discovery tab: the articles, a page at a time. A row opens the article in
 * DiscoveryInfoActivity.
 */
public class NewsListFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * Sent as the page size, and also the threshold for offering load-more: a reply shorter than
     * this means there are no further pages.
     */
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE = 1;
    private View view;
    private Context context;
    private XListView listView;
    private NewsListAdapter adapter;
    /**
     * Backing list for both the adapter and the click handler. A page-1 reply clears it; later
     * pages are appended.
     */
    private List<ArticleInfo> articles = new ArrayList<>();
    /**
     * 1-based number of the page most recently requested.
     */
    private int pageIndex = FIRST_PAGE;

    public static NewsListFragment getInstance() {
        return new NewsListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_fragment, container, false);
        context = getActivity();
        listView = view.findViewById(R.id.news_list);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setXListViewListener(this);
        // Load-more starts hidden and is enabled only by onRequestSuccess after a full page.
        listView.setPullLoadEnable(false);
        adapter = new NewsListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 skips the list's header row
                Intent intent = new Intent(context, DiscoveryInfoActivity.class);
                intent.putExtra("id", articles.get(position - 1).getId());
                startActivity(intent);
            }
        });
        // Loads page 1 every time the view is created; articles keeps its earlier entries until
        // that reply clears them.
        getArticleList();
        return view;
    }

    @Override
    public void onRefresh() {
        // Back on page 1, the reply replaces the list instead of appending to it.
        pageIndex = FIRST_PAGE;
        getArticleList();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; onRequestFail rolls it back if the request fails.
        pageIndex++;
        getArticleList();
    }

    private void getArticleList() {
        ArticleListSend send = new ArticleListSend(getContext());
        PageData data = new PageData();
        data.setPage(pageIndex);
        data.setPagesize(PAGE_SIZE);
        send.setData(data);
        HttpClient.getInstance(getContext()).doRequestGet(send, ArticleListReceive.class, new HttpClient.OnRequestListener<ArticleListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                // Undoes the onLoadMore step so the next load-more asks for the same page again.
                // For example, if page 3 fails, pageIndex returns to 2 and the next pull asks for
                // 3. This runs even when the fragment is detached.
                if (pageIndex > FIRST_PAGE) {
                    pageIndex--;
                }
                // Stops here if the fragment is no longer attached, so no toast is shown and no
                // view is touched.
                if (!isAdded()) return;
                ToastUtil.show(getContext(), msg);
                // Both indicators are stopped because the callback cannot tell whether a refresh
                // or a load-more started the request.
                listView.stopRefresh();
                listView.stopLoadMore();
            }

            @Override
            public void onRequestSuccess(ArticleListReceive entity) {
                // A reply that arrives after detachment, or a null reply, leaves the list and the
                // indicators as they are.
                if (!isAdded() || entity == null) return;
                listView.stopRefresh();
                listView.stopLoadMore();
                List<ArticleInfo> list = entity.getData().getList();
                // Page 1 (the first load or a refresh) replaces the list; any later page appends.
                if (pageIndex == FIRST_PAGE) {
                    articles.clear();
                }
                articles.addAll(list);
                // Only a full page may have another after it.
                listView.setPullLoadEnable(list.size() >= PAGE_SIZE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adapter over the fragment's articles field; its positions do not count the list's header
     * row.
     */
    class NewsListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public ArticleInfo getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position; rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View-holder reuse: a row is inflated and tagged with a new holder only when no
            // recycled view is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ArticleInfo info = getItem(position);
            holder.news_title.setText(info.getTitle());
            holder.news_time.setText(info.getAdd_time());
            // Loads the image asynchronously into this row's image view through the shared
            // ImageLoader.
            ImageLoader.getInstance().displayImage(info.getImg(), holder.news_img);
            return convertView;
        }
    }

    /**
     * Holds the three child views of a news_item row so getView calls findViewById only once per
     * row.
     */
    class ViewHolder {
        ImageView news_img;
        TextView news_title;
        TextView news_time;

        ViewHolder(View view) {
            news_img = view.findViewById(R.id.news_img);
            news_title = view.findViewById(R.id.news_title);
            news_time = view.findViewById(R.id.news_time);
        }
    }
}
