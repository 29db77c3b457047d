/*
 * Adapts a list of tree entries for a RecyclerView using two row kinds. Entries whose type is 1
 * get the tree_item_tiem layout with a searchViewHolder, and all others get the tree_item layout
 * with a ViewHolder. getItemViewType picks the kind from the entry, and onCreateViewHolder builds
 * the matching holder. onBindViewHolder only tells the two holder kinds apart.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.TreeInfo;

import java.util.List;

public class TreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    Context mContext;
    private List<TreeInfo> mTreeInfos;

    public TreeAdapter(Context context, List<TreeInfo> treeInfos) {
        mInflater = LayoutInflater.from(context);
        mTreeInfos = treeInfos;
        this.mContext = context;
    }

    /**
     * Swaps the list reference only; no notify call is made here, so refreshing the display is
     * left to the caller.
     */
    public void updateListView(List<TreeInfo> treeInfos) {
        mTreeInfos = treeInfos;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, as it is dereferenced directly.
        return mTreeInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 maps to view type 1; any other value, e.g. 0 or 3, maps to 2, which
        // onCreateViewHolder handles in its default branch.
        if (mTreeInfos.get(position).getType() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View convertView = null;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                convertView = mInflater.inflate(R.layout.tree_item_tiem, parent, false);
                holder = new searchViewHolder(convertView);
                break;
            // Any view type other than 1 lands here and gets a freshly inflated tree_item row,
            // with the holder also stored as the view's tag.
            default:
                if (convertView == null||false) {
                    convertView = mInflater.inflate(R.layout.tree_item, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

        } else if (holder instanceof searchViewHolder) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView add_friend;

        public ViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class searchViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.time_text)
        TextView time_text;
        public searchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
