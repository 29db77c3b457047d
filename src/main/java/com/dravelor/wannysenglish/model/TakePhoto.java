/*
 * Shows a full-screen bottom popup menu for choosing between taking a photo and picking one from
 * the roll, while making a separate cover view visible behind it. The constructor hides the cover.
 * initTakePhoto must run before show or dismiss, because it creates the PopupWindow they use. show
 * opens the popup only when isDismissed is true and then shows the cover. Any dismissal runs the
 * dismiss listener, which hides the cover and resets the flag, so the menu can open again. Button
 * clicks are forwarded to a CenterActionClick callback.
 */
package com.dravelor.wannysenglish.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;

public class TakePhoto {
    private Context context;
    private View cover;
    private View popView;
    private PopupWindow popupWindow;
    private View parent;
    /**
     * Starts true so the first show() call opens the popup. It is set false while the popup is
     * open and restored by fadeOut.
     */
    private boolean isDismissed = true;
    private CenterActionClick centerActionClick;
    private InitView initViewInterface;

    public TakePhoto(Context context, View parent, View cover){
        this.context = context;
        this.parent = parent;
        this.cover = cover;
        // The cover starts hidden and is only made visible by show().
        this.cover.setVisibility(View.GONE);
    }

    /**
     * Supplying a custom view here makes initTakePhoto skip the default inflation and click
     * wiring. That view is instead passed to the InitView callback for setup.
     */
    public void setPopView(View view) {
        popView = view;
    }


    public interface CenterActionClick {
        void takePhoto();

        void fromRoll();
    }

    public interface InitView{
        public void initView(View view);
    }

    /**
     * Wiring is only done for the default layout, so a custom popView gets no ClickListener; its
     * buttons must be set up through InitView. Calling this again builds a new PopupWindow around
     * the same view.
     */
    public void initTakePhoto(){
        if(popView == null) {
            popView = LayoutInflater.from(context).inflate(R.layout.popwin_camera, null);
            TextView btnTakePhoto = (TextView)popView.findViewById(R.id.tv_take_photo);
            TextView btnPhotograph = (TextView)popView.findViewById(R.id.tv_photograph);
            TextView btnCancel = (TextView)popView.findViewById(R.id.tv_cancel);
            LinearLayout llCamera = (LinearLayout) popView.findViewById(R.id.ll_camera);
            btnTakePhoto.setText(context.getString(R.string.pc_take_photo));
            btnPhotograph.setText(context.getString(R.string.pc_photograph));
            ClickListener listener = new ClickListener();
            btnTakePhoto.setOnClickListener(listener);
            btnPhotograph.setOnClickListener(listener);
            // The cancel button is optional in the layout; a click on it falls to the default
            // branch and only dismisses.
            if (btnCancel!=null) {
                btnCancel.setOnClickListener(listener);
            }
            // Clicking the full-screen container outside the buttons also dismisses the menu.
            llCamera.setOnClickListener(listener);
        }else{
            if(initViewInterface!=null){
                initViewInterface.initView(popView);
            }
        }


        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events such as back.
        popupWindow.setFocusable(true);
        // An empty background drawable lets outside touches and the back key dismiss the popup on
        // older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // Every dismissal path, whether a button, an outside touch or back, ends here, so the
        // cover state and flag stay in sync.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fadeOut();
            }
        });
    }

    /**
     * 隐藏遮罩
     */
    private void fadeOut() {
        if (cover != null) {
            cover.setVisibility(View.GONE);
            isDismissed = true;
        }
    }

    public void setInitViewInterface(InitView initViewInterface) {
        this.initViewInterface = initViewInterface;
    }



    /**
     * 显示菜单
     */
    public void show() {
        // Guards against stacking a second showAtLocation on an already open popup.
        if (isDismissed) {
            isDismissed = false;
            popupWindow.showAtLocation(parent,
                    Gravity.BOTTOM, 0, 0);
            if (cover != null) {
                cover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏popupwindow
     */
    public void dismiss(){
        popupWindow.dismiss();
    }

    public void setCenterActionClick(CenterActionClick centerActionClick) {
        this.centerActionClick = centerActionClick;
    }

    /**
     * Dispatches on view id: tv_photograph calls fromRoll and tv_take_photo calls takePhoto. Every
     * click, including unknown ids, then dismisses the popup.
     */
    class ClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_photograph:
                    if(centerActionClick!=null){
                        centerActionClick.fromRoll();
                    }
                    break;
                case R.id.tv_take_photo:
                    if(centerActionClick!=null){
                        centerActionClick.takePhoto();
                    }
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }
}
