/*
 * A 44dp-high title bar built by inflating a fixed layout into this FrameLayout and looking up its
 * left and right click areas, right text and icon, and title. A click on the left area finishes
 * the hosting page unless an IButtonClickListener returns true from left; a click on the right
 * area goes only to an IRightButtonClickListener. The public setters change the text, colors,
 * sizes and visibility of those looked-up views, and every click is then reported to
 * SensorsDataAutoTrackHelper.
 */
package com.renratra.pnlclass_teacher.other.widgets.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 标题栏
 */
public class TitleBar extends FrameLayout {

    private TextView tvRight;
    private TextView tvTitle;
    private ImageView ivLeft;
    private ImageView ivRight;
    private IButtonClickListener buttonClickListener;
    private IRightButtonClickListener rightButtonClickListener;
    private View leftClickView;
    private View rightClickView;
    private View titleBarView;

    public TitleBar(Context context) {
        super(context);
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }


    /**
     * Colors the inflated bar view, whereas setTitleBackgroundByColor colors the enclosing
     * FrameLayout.
     */
    public void setBackGroundColor(int color) {
        titleBarView.setBackgroundColor(color);
    }

    private void initView() {
        // Casts the context to Activity to reach its layout inflater, so this view must be created
        // with an Activity context; inflating with a null parent leaves sizing to the LayoutParams
        // below.
        titleBarView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.layout_widget_base_title_bar_layout, null);
        // Width fills the parent and the inflated bar's height is fixed at 44dp, converted to
        // pixels by AppUtil.dip2px.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtil.dip2px(getContext(), 44));
        addView(titleBarView, layoutParams);

        // These lookups run after addView, so they search inside the inflated layout; before
        // addView they would return null.
        leftClickView = findViewById(R.id.leftClickView);
        rightClickView = findViewById(R.id.rightClickView);

        tvRight = findViewById(R.id.tvRight);
        tvTitle = findViewById(R.id.tvTitle);

        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);

        // Handlers go on the whole click areas rather than on the icons, so the entire area
        // responds.
        addLeftClick(leftClickView);
        addRightClick(rightClickView);
    }

    private void addLeftClick(View leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 未设置监听或监听未拦截时默认关闭当前页面
                if (buttonClickListener == null || !buttonClickListener.left(v)) {
                    // Receives the view's context, which initView already requires to be an
                    // Activity.
                    BaseActivity.finishActivity(TitleBar.this.getContext());
                }
                // Tracking runs after the handler, even after the page has been asked to finish.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void addRightClick(View rightButton) {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no right listener set, a right click is only tracked.
                if (rightButtonClickListener != null) {
                    rightButtonClickListener.right(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setRightMargin(int marginToEnd){
        // The cast requires tvRight's parent in the layout to be a RelativeLayout; the margin is
        // applied in pixels as given.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tvRight.getLayoutParams();
        layoutParams.rightMargin = marginToEnd;
        tvRight.setLayoutParams(layoutParams);
    }

    public void setTitleBackgroundByColor(int color) {
        // Colors the FrameLayout itself, not the inflated bar that setBackGroundColor colors.
        setBackgroundColor(color);
    }

    public void hidenLeftButton() {
        // GONE on the whole left click area, so it takes no space and receives no clicks.
        leftClickView.setVisibility(View.GONE);
    }

    public void hidenRightButton() {
        // Only the text becomes INVISIBLE: it keeps its space, and rightClickView's visibility is
        // left unchanged.
        tvRight.setVisibility(View.INVISIBLE);
    }

    public void showRightButton() {
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setRightBackground(int resId) {
        // Makes the click area visible as well, so the icon can be tapped even if the area was
        // hidden before.
        rightClickView.setVisibility(View.VISIBLE);
        ivRight.setImageResource(resId);
        ivRight.setVisibility(View.VISIBLE);
    }

    public void setRightTvBackground(int resId) {
        rightClickView.setVisibility(View.VISIBLE);
        tvRight.setBackgroundResource(resId);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setRightBackgroundColor(int resId) {
        // The argument goes straight to setBackgroundColor, so it is treated as a color int, not a
        // resource id.
        tvRight.setBackgroundColor(resId);
    }

    public void setRightText(String text) {
        rightClickView.setVisibility(View.VISIBLE);
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setRightText(int resId) {
        // Resolves the string resource and reuses the String overload, which also makes the right
        // area visible.
        setRightText(getResources().getString(resId));
    }

    public void setRightTextColor(String thinMenuTextColor) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        tvRight.setTextColor(Color.parseColor(thinMenuTextColor));
    }

    public void setRightTextSize(int size) {
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleText(String text) {
        // Returns quietly when the title view was not found in the layout.
        if (tvTitle == null) {
            return;
        }

        tvTitle.setText(text);
    }

    public void setLeftTextColor(String leftTextColor) {
    }

    public void setLeftTextSize(int size) {
    }

    public void setTitleTextColor(String titleTextColor) {
        if (tvTitle == null) {
            return;
        }

        tvTitle.setTextColor(Color.parseColor(titleTextColor));
    }

    public void setTitleTextSize(int size) {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setButtonClickListener(IButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void setRightButtonClickListener(IRightButtonClickListener listener) {
        rightButtonClickListener = listener;
    }
}
