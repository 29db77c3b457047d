/*
 * Base for the app's screens. On create it makes the status bar transparent and keeps the screen
 * on. On each resume it reports to FlowerCollector, looks up the title_bar view and, once per
 * instance, removes its top padding when the status bar could not be made transparent. A shared
 * loading dialog is shown and hidden by posting messages to a Handler, which reads the cancel
 * settings that the showLoading overloads leave in fields. The title and title-bar setters forward
 * to that title bar, and static helpers report screen size and tablet size class.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.iflytek.sunflower.FlowerCollector;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.CommonTitleBar;
import com.dravelor.wannysenglish.utils.LongLightUtils;
import com.dravelor.wannysenglish.utils.StatusBarUtil;

public class BaseActivity extends FragmentActivity {

    /**
     * Created lazily by the handler on the first show or dismiss message, then reused for the life
     * of the activity.
     */
    private Dialog dialogLoading;
    /**
     * Read by the handler when message 0 is handled, not when showLoading is called, and each
     * showLoading overload overwrites it together with listener.
     */
    private boolean isCancelable = true;
    private DialogInterface.OnCancelListener listener;

    /**
     * Bound in onResume rather than onCreate because subclasses call setContentView only after
     * super.onCreate returns. Until the first onResume, or when the layout has no title_bar view,
     * it is null and the title setters do nothing.
     */
    private CommonTitleBar titleBar;
    /**
     * Result of making the status bar transparent; false means the title bar's top padding is
     * removed.
     */
    private boolean isShowPadding;
    /**
     * Guards handleStatusBarPadding so the padding change happens once per activity instance even
     * though onResume runs many times.
     */
    private boolean isInitPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将状态栏设置为透明
        isShowPadding = StatusBarUtil.setActivityStatusBarTransparency(this);
        //保持屏幕常亮
        LongLightUtils.keepScreenLongLight(this);
    }

    /**
     * Builds the loading dialog from dialog_loading_proess with the CustomDialogStyle theme. The
     * dim behind the window is cleared, and touches outside never cancel it, so only back (when
     * cancelable) or dismissLoading close it.
     */
    private void initLoadingDialog() {
        View viewContent = LayoutInflater.from(this).inflate(R.layout.dialog_loading_proess, null);
        dialogLoading = new Dialog(this, R.style.CustomDialogStyle);
        dialogLoading.setContentView(viewContent);
        Window window = dialogLoading.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogLoading.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        // The FlowerCollector.onResume call here pairs with FlowerCollector.onPause in onPause,
        // one pair per visible session.
        FlowerCollector.onResume(this);
        super.onResume();
        titleBar = findViewById(R.id.title_bar);
        // Must follow the lookup above, since it reads titleBar.
        handleStatusBarPadding();
    }

    @Override
    protected void onPause() {
        FlowerCollector.onPause(this);
        super.onPause();
    }

    private void handleStatusBarPadding() {
        if (!isInitPadding) {
            isInitPadding = true;
            // Only the top padding is zeroed; left, right and bottom are kept as they are.
            if (!isShowPadding && titleBar != null) {
                titleBar.setPadding(
                        titleBar.getPaddingLeft(),
                        0,
                        titleBar.getPaddingRight(),
                        titleBar.getPaddingBottom()
                );
            }
        }
    }

    private void handleScrollView() {
        final ScrollView scrollView = findViewById(R.id.scroll_view);
        if (scrollView != null) {
            final ViewGroup viewGroup = findViewById(R.id.top_layout);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (viewGroup != null && scrollY >= viewGroup.getHeight() || scrollY == 0) {
                            titleBar.setBackgroundColor(getResources().getColor(R.color.purple));
                        } else if (scrollY > 0) {
                            titleBar.setBackgroundColor(getResources().getColor(R.color.yellow));
                        }
                    }
                });
            } else {
                scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        int scrollY = scrollView.getScrollY();
                        if (viewGroup != null && scrollY >= viewGroup.getHeight() || scrollY == 0) {
                            titleBar.setBackgroundColor(getResources().getColor(R.color.purple));
                        } else if (scrollY > 0) {
                            titleBar.setBackgroundColor(getResources().getColor(R.color.yellow));
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows a cancelable dialog with no cancel listener. Calls go through the handler, so the
     * dialog work runs on the handler's thread. If the dialog is already showing, the new cancel
     * settings are not applied.
     */
    public void showLoading() {
        this.isCancelable = true;
        this.listener = null;
        handler.sendEmptyMessage(0);
    }

    //显示Loading
    public void showLoading(DialogInterface.OnCancelListener listener) {
        this.isCancelable = true;
        this.listener = listener;
        handler.sendEmptyMessage(0);
    }

    /**
     * With false the dialog ignores back, and since outside touches never cancel it, it stays
     * until dismissLoading.
     */
    public void showLoading(boolean isCancelable) {
        this.isCancelable = isCancelable;
        this.listener = null;
        handler.sendEmptyMessage(0);
    }

    //移除Loading
    public void dismissLoading() {
        // Message 1 hides the dialog only if it is showing, so extra calls have no effect.
        handler.sendEmptyMessage(1);
    }

    /**
     * Message 0 shows the dialog, message 1 dismisses it, and any other what value only creates
     * it. The handler is built with no explicit Looper, so it uses the looper of the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialogLoading == null) {
                initLoadingDialog();
            }

            switch (msg.what) {
                case 0:
                    if (!dialogLoading.isShowing()) {
                        dialogLoading.setCancelable(isCancelable);
                        dialogLoading.setOnCancelListener(listener);
                        dialogLoading.show();
                    }
                    break;
                case 1:
                    if (dialogLoading.isShowing()) {
                        dialogLoading.dismiss();
                    }
                    break;

            }
        }
    };


    @Override
    public void setTitle(CharSequence title) {
        // The window title is always set, but the title bar only once onResume has found it.
        super.setTitle(title);
        if (titleBar != null)
            titleBar.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (titleBar != null)
            titleBar.setTitle(titleId);
    }

    public void setRightViewVisibility(int right) {
        if (titleBar != null)
            titleBar.setRightViewVisibility(right);
    }

    public void setRightViewClick(View.OnClickListener mRightViewClick) {
        if (titleBar != null)
            titleBar.setRightViewClick(mRightViewClick);
    }

    public void setEditViewVisibility(int visibility){
        if (titleBar != null)
            titleBar.setEditViewVisibility(visibility);
    }

    public void setEditViewBg(Drawable bg){
        if (titleBar != null)
            titleBar.setEditViewBg(bg);
    }

    public void getEditViewText(){
        titleBar.getEditViewText();
    }

    public void setRightViewBg(int resid) {
        if (titleBar != null)
            titleBar.setRightViewBg(resid);
    }

    /**
     * Measures the view with an UNSPECIFIED spec both ways; the literal 0 equals
     * makeMeasureSpec(0, UNSPECIFIED). The result is the size the view asks for, not its laid-out
     * size, and a null view gives 0. isHeight picks which dimension is returned.
     */
    public int getViewHeight(View view, boolean isHeight) {
        if (view == null) return 0;
        if (isHeight) {
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(h, 0);
            return view.getMeasuredHeight();
        } else {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(0, w);
            return view.getMeasuredWidth();
        }

    }

    /**
     * Returns {widthPixels, heightPixels} of the default display, for example {1080, 1920} on such
     * a screen.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }

    /**
     * True when the screen size class is LARGE or above. Masking screenLayout isolates the size
     * bits from the other layout flags.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().
                screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
