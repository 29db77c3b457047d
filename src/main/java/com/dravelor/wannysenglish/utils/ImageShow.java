/*
 * Loads images into ImageViews with Glide, falling back to a bundled drawable when the URL is null
 * or empty; avatars are also cross-faded, centre-cropped and clipped to a circle.
 */
package com.dravelor.wannysenglish.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravelor.wannysenglish.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageShow {
    /**
     * 显示头像图片
     * @param imgUrl
     * @param context
     * @param img
     */
    public static void showImg(String imgUrl, Context context, ImageView img) {
        // "".equals(imgUrl) is false for null, so the null test after it still catches a missing
        // URL without a NullPointerException.
        if(("".equals(imgUrl)) || (imgUrl == null)){
            Glide.with(context).load(R.mipmap.default_portrait).into(img);
        }else{
            Glide.with(context)
                    .load(imgUrl)
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.mipmap.default_portrait)//占位图
                    .bitmapTransform(new CropCircleTransformation(context))//圆形图片
                    .into(img);
        }
    }

    /**
     * 显示等级图片
     * @param imgUrl
     * @param context
     * @param img
     */
    public static void showLevelImg(String imgUrl, Context context, ImageView img) {
        // Level images are loaded with no placeholder or transformation; only a missing URL falls
        // back to lv1.
        if(("".equals(imgUrl)) || (imgUrl == null)){
            Glide.with(context).load(R.mipmap.lv1).into(img);
        }else{
            Glide.with(context)
                    .load(imgUrl)
                    .into(img);
        }
    }

    public static void showImgBg(String imgUrl, Context context, ImageView img) {
        if(("".equals(imgUrl)) || (imgUrl == null)){
            Glide.with(context).load(R.mipmap.user_banner).into(img);
        }else{
            // The banner placeholder shows while loading, the same image used for a missing URL.
            Glide.with(context)
                    .load(imgUrl)
                    .placeholder(R.mipmap.user_banner)
                    .into(img);
        }
    }
}
