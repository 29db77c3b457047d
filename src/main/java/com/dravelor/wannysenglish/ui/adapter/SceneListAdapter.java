/*
 * Fills a scene list in which each row shows a scene's name, a download marker when the version
 * saved in preferences differs from the scene's version, and its background image. The image is
 * fetched asynchronously, then corner-rounded at a size fixed in the constructor. setData replaces
 * the list and addData appends to it, both refreshing the view. Because rows are recycled, getView
 * stores the requested URL in the holder, and the load callback drops any bitmap whose URL no
 * longer matches.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.VrSceneListInfo;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.ImageUtil;
import com.dravelor.wannysenglish.utils.VRSharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class SceneListAdapter extends BaseAdapter {
    private Context context;
    private List<VrSceneListInfo> messageList;
    /**
     * Image size in pixels, shared by every row's card layout and image request.
     */
    private float itemWidth;
    private float itemHeight;

    public SceneListAdapter(Context context) {
        this.context = context;
        //计算图片的大小
        int screenWidth = DisplayUtil.getWindowDisplayMetrics(context).widthPixels;
        // Example: on a 1080px wide screen where 36dp is 108px, itemWidth is 972 and itemHeight is
        // 972 / 690 * 360 ≈ 507.1, cut to 507 when cast.
        itemWidth = (float) (screenWidth - DisplayUtil.dip2px(context, 36.0F));
        itemHeight = itemWidth / 690 * 360;
    }

    public void setData(List<VrSceneListInfo> dataList) {
        this.messageList = dataList;
        notifyDataSetChanged();
    }

    public void addData(List<VrSceneListInfo> dataList) {
        if (this.messageList == null) {
            // With no list yet, the given list is stored as is; afterwards items are appended into
            // that same list object, so the list passed to setData grows too.
            setData(dataList);
        } else {
            this.messageList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messageList == null ? 0 : messageList.size();
    }

    @Override
    public VrSceneListInfo getItem(int position) {
        // Returns null instead of throwing when no data is set or the position is past the end;
        // getView then skips binding.
        return messageList == null ? null : position < messageList.size() ? messageList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scene_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            //设置图片的大小
            ViewGroup.LayoutParams lp = holder.cardView.getLayoutParams();
            lp.width = (int) itemWidth;
            lp.height = (int) itemHeight;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VrSceneListInfo vrSceneListInfo = getItem(position);
        if (null != vrSceneListInfo) {
            holder.scene_dtail.setText(vrSceneListInfo.getName());
            // The key is "Scene" plus the id, e.g. Scene12; with nothing stored the default "0" is
            // compared, so the marker shows unless the scene's version is also "0".
            String version = VRSharedPreferencesUtil.getString("Scene" + vrSceneListInfo.getId(), "0");
            //判断是否显示下载图标
            if (vrSceneListInfo.getVersion().equals(version)) {
                holder.down_load_ll.setVisibility(View.GONE);
            } else {
                holder.down_load_ll.setVisibility(View.VISIBLE);
            }

            final ViewHolder finalHolder = holder;
            final String imageUrl = vrSceneListInfo.getBgimage();
            // Records the URL this row now wants; a later getView for a different scene overwrites
            // it.
            finalHolder.imageUrl = imageUrl;
            ImageLoader.getInstance().loadImage(vrSceneListInfo.getBgimage(), new ImageSize((int) itemWidth, (int) itemHeight), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Drops the bitmap if the holder was reused for another scene before this load
                    // finished, so a late load cannot replace the newer image.
                    if (!TextUtils.equals(finalHolder.imageUrl, imageUrl)) {
                        return;
                    }
                    //设置四角弧度
                    int conner = DisplayUtil.dip2px(context, 5.0F);
                    // Eight equal values, each the 5dp radius in pixels, passed with the item size
                    // to ImageUtil.toRoundCorner.
                    float[] outerR = new float[]{conner, conner, conner, conner, conner, conner, conner, conner};
                    Bitmap bitmapRound = ImageUtil.toRoundCorner(bitmap, (int) itemWidth, (int) itemHeight, outerR);
                    finalHolder.scene_img.setImageBitmap(bitmapRound);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.scene_img)
        ImageView scene_img;
        @BindView(R.id.scene_dtail)
        TextView scene_dtail;
        @BindView(R.id.down_load)
        ImageView down_load;
        @BindView(R.id.w)
        CardView cardView;
        @BindView(R.id.down_load_ll)
        RelativeLayout down_load_ll;
        String imageUrl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
