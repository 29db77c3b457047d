/*
 * Shows a full-screen popup that slides in from the bottom and holds a grid of numbered cells, one
 * per question, whose clicks go to the caller's listener. The constructor stores the count, the
 * current position, the question ids and the saved ids, and then initView builds the GridView
 * adapter and the PopupWindow. show, dismiss and setOnDismissListener only forward to that window.
 * GAdapter reads current, ids and saveIds from the outer object each time it draws a cell, so
 * setCurrent affects only cells drawn after it. A cell looks selected at the current position and
 * gets a highlighted background when its stored reading time and its saved status both qualify.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.JTMFSharedPreferencesUtil;

import java.util.List;

public class JTMFPopQuestionIndex {

    private Context      context;
    private GridView     gridView;
    private PopupWindow  popupWindow;
    /**
     * Number of grid cells; ids is indexed by every position up to count - 1, so ids must hold at
     * least count entries.
     */
    private int          count;
    /**
     * Zero-based position of the cell drawn as selected.
     */
    private int          current;
    private String[]     ids;
    /**
     * Scanned by isAddID for every drawn cell, so it must be non-null whenever the grid draws.
     */
    private List<String> saveIds;

    private AdapterView.OnItemClickListener onItemClickListener;

    public JTMFPopQuestionIndex(Context context, int count, int current, String[] ids, List<String> saveIds, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.count = count;
        this.current = current;
        this.ids = ids;
        this.saveIds = saveIds;
        this.onItemClickListener = onItemClickListener;
        initView();
    }

    public void initView() {
        // Inflated without a parent; the popup's size comes from the MATCH_PARENT values passed to
        // PopupWindow below.
        View view = LayoutInflater.from(context).inflate(R.layout.common_window_gd, null);
        gridView = (GridView) view.findViewById(R.id.gd_g);
        LinearLayout rlRoot = (LinearLayout) view.findViewById(R.id.rl_poproot);

        GAdapter adapter = new GAdapter(context, count);
        gridView.setAdapter(adapter);
        // The caller's listener receives the zero-based position, while getItem labels cells from
        // 1, so the cell showing "1" reports position 0.
        gridView.setOnItemClickListener(onItemClickListener);
        // A tap that reaches the root rather than a grid cell closes the popup.
        rlRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so that the focusable and outside-touchable settings can
        // dismiss the window; PopupWindow needs a background for that on many platform levels.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }


    /**
     * Only replaces the stored values; cells already on screen keep their look until the grid
     * draws them again.
     */
    public void setCurrent(int current,String[] ids,List<String> saveIds) {
        this.current = current;
        this.ids = ids;
        this.saveIds = saveIds;

    }

    public void show(View rootView) {
        // Placed at the bottom of rootView's window with no offset; rootView must already be
        // attached to a window.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    class GAdapter extends BaseAdapter {
        int     count;
        Context context;
        int     itemWidth;

        GAdapter(Context context, int count) {
            this.context = context;
            this.count = count;
            DisplayMetrics displayMetrics = DisplayUtil.getWindowDisplayMetrics(context);
            // Six columns share the width left after padding on both sides and five 18dp gaps: a
            // 1080 px screen with 30 px padding and 54 px from dip2px gives (1080 - 60 - 270) / 6
            // = 125 px per cell.
            itemWidth = (int) ((displayMetrics.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.horizontal_padding) * 2 - DisplayUtil.dip2px(context, 18f) * 5) / 6f);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public String getItem(int position) {
            // Labels are one-based: position 0 shows "1".
            return String.valueOf(position + 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are recycled, so the holder is created and tagged only on first inflation and
            // read back from the tag afterwards.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_major_discpline, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ViewGroup.LayoutParams layoutParams = viewHolder.tvGd.getLayoutParams();
            // Width and height are both itemWidth, so every cell is a square.
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            // Reads the same key that JTMFRecordView.stopTime writes for this question id; a
            // question with nothing stored reads as 0 and is never highlighted.
            long old_time_difference = JTMFSharedPreferencesUtil.getLong("jtmf_read_timer" + ids[position], 0L);
            viewHolder.tvGd.setText(getItem(position));
            viewHolder.tvGd.setSelected(position == current);
            // The highlight needs both a saved time of at least 240000 (the question's time cap)
            // and the id being present in saveIds.
            if (old_time_difference >= 240000L && isAddID(ids[position])) {
                viewHolder.tvGd.setBackgroundResource(R.drawable.selected_bg);
            } else {
                // Restores the background captured when the holder was built, since a recycled
                // view may still carry selected_bg from another position.
                viewHolder.tvGd.setBackgroundDrawable(viewHolder.defaultBackground);
            }
            return convertView;
        }

        /**
         * Linear scan using equals; an empty saveIds list or an id not in it gives false.
         */
        private boolean isAddID(String id) {
            boolean isIDExist = false;
            for (int i = 0; i < saveIds.size(); i++) {
                if (saveIds.get(i).equals(id)) {
                    isIDExist = true;
                    break;
                }
            }
            return isIDExist;
        }

        class ViewHolder {
            @BindView(R.id.tv_gd)
            TextView tvGd;
            /**
             * The layout's own background for the cell, kept so the highlight can be undone on
             * reuse.
             */
            Drawable defaultBackground;

            ViewHolder(View view) {
                // Binding must run first because tvGd is null until ButterKnife fills it.
                ButterKnife.bind(this, view);
                defaultBackground = tvGd.getBackground();
            }
        }
    }
}
