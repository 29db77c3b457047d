/*
 * Full-screen picture pager. onCreate reads the URL list and the start index from the launching
 * intent. It builds a pager adapter that creates one image view per URL as pages are needed, and a
 * page-change listener keeps an "n/total" label in step. The label is also set directly after
 * choosing the start page, because selecting the page that is already current, page 0, fires no
 * page-change callback.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Shows the pictures of "dataBean" (their URLs) one per page, starting at "currentPosition", with
 * the page number. A tap on a picture closes the viewer.
 */
public class PhotoViewActivity extends BaseActivity {
    private ViewPager photo_pager;
    private TextView photo_index;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        photo_pager = (ViewPager) findViewById(R.id.photo_pager);
        photo_index = (TextView) findViewById(R.id.photo_index);
        // A missing extra becomes an empty list, so getCount and showIndex still work; with no
        // extra the label reads "1/0".
        urls = getIntent().getStringArrayListExtra("dataBean");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        // Without the extra, the pager starts on the first page.
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        photo_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the image view itself as the page key, so an identity
                // check is enough here.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoViewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide.with(activity) ties the load to this activity's lifecycle, so a pending
                // load stops when the viewer closes.
                Glide.with(PhotoViewActivity.this).load(urls.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view must be attached here, because destroyItem later removes this same
                // object from the container.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        photo_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        photo_pager.setCurrentItem(currentPosition);
        showIndex(currentPosition);
    }

    private void showIndex(int position) {
        // The label is 1-based: position 2 of 5 URLs shows "3/5".
        photo_index.setText((position + 1) + "/" + urls.size());
    }
}
