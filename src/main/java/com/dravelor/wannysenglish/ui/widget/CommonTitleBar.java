/*
 * Title bar that inflates view_common_title_bar into itself, binds its child views through
 * ButterKnife, and exposes setters for the title, the right icon and the search field. The
 * attribute constructor applies the TitleBar styled attributes by index: title, background, back
 * arrow and inner padding. Tapping the back arrow goes to an OnBackPressListener if one is set,
 * otherwise to the hosting Activity's onBackPressed. addView sends child views declared inside
 * this tag into the inner root layout, so they sit inside the bar's padded area.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.DisplayUtil;

public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.arrow_view)
    ImageView arrowView;
    @BindView(R.id.right_view)
    ImageView rightView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.root)
    RelativeLayout root;
    private OnBackPressListener mListener;

    public CommonTitleBar(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor reads the TitleBar attributes; the other two just call init.
     */
    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        // 按 R.styleable.TitleBar 中的属性下标读取
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Index 7 holds the title and is null when the attribute is absent, leaving the layout's
        // own text.
        String title = a.getString(7);
        if (title != null) {
            setTitle(title);
        }

        Drawable background = a.getDrawable(0);
        if (background != null) {
            setBackground(background);
        } else {
            // Without a background attribute (index 0) the bar falls back to the purple color
            // resource.
            setBackgroundColor(getResources().getColor(R.color.purple));
        }

        boolean backEnable = a.getBoolean(6, true);
        if (!backEnable) {
            // INVISIBLE hides the arrow but keeps its space in the layout.
            arrowView.setVisibility(INVISIBLE);
        } else {
            arrowView.setVisibility(VISIBLE);
            Drawable backIcon = a.getDrawable(5);
            if (backIcon != null) {
                arrowView.setImageDrawable(backIcon);
            }
        }

        // Indices 1–4 set the inner padding. Each defaults to root's current padding from the
        // layout, so an absent attribute changes nothing.
        int paddingLeft = a.getDimensionPixelSize(1, root.getPaddingLeft());
        int paddingTop = a.getDimensionPixelSize(2, root.getPaddingTop());
        int paddingRight = a.getDimensionPixelSize(3, root.getPaddingRight());
        int paddingBottom = a.getDimensionPixelSize(4, root.getPaddingBottom());
        root.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // The TypedArray must not be read after recycle, so every read comes first.
        a.recycle();
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching to this view must happen before ButterKnife.bind, which finds the fields by id
        // among the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_title_bar, this, true);
        ButterKnife.bind(this);
        setId(R.id.title_bar);
        // The top padding becomes the status bar height, keeping the other paddings, so the bar's
        // content sits below the status bar.
        setPadding(getPaddingLeft(), DisplayUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
        arrowView.setOnClickListener(this);

    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // The inflated view carrying id root goes to super. Any other child is redirected into
        // root, which is bound only after init has run.
        if (child.getId() == R.id.root) {
            super.addView(child, params);
        } else {
            root.addView(child, params);
        }
    }

    public void setOnBackPressListener(OnBackPressListener l) {
        this.mListener = l;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setRightViewBg(int resid){
        rightView.setImageResource(resid);
    }
    public void setRightViewVisibility(int VISIBILITY){
        rightView.setVisibility(VISIBILITY);
    }

    public void setRightViewClick (OnClickListener listener){
        rightView.setOnClickListener(listener);
    }

    public void setEditViewVisibility(int VISIBILITY){
        searchEdit.setVisibility(VISIBILITY);
    }
    public void setEditViewBg(Drawable drawable){
        searchEdit.setBackground(drawable);
    }
    public void getEditViewText(){
        String str = searchEdit.getText().toString();
    }

    @OnClick(R.id.root)
    public void onViewClicked() {
    }

    /**
     * Registered only on arrowView in init.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onBackPress();
        } else {
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }
    }

    public interface OnBackPressListener {

        void onBackPress();
    }
}
