/*
 * Shows a list of playback speeds as a popup against the window's right edge, sized from the
 * anchor view given to the constructor, and reports the chosen entry through a listener. The
 * caller fills the adapter from getSpeedAdapter. The position field picks which row is drawn fully
 * opaque. A row tap records that index, stamps it on the item, hands both to the listener and
 * closes the popup, and the listener also hears of each show and dismiss.
 */
package com.renratra.pnlclass_teacher.other.sdk.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;

public class SpeedPopupWindow extends PopupWindow {
    //上下文
    private Context context;
    //View
    private View view;
    //点击回调
    private onClickListener onClickListener;
    //适配器
    private speedAdapter speedAdapter;
    //当前选中位置，默认为2
    private int position = 2;

    public speedAdapter getSpeedAdapter() {
        return speedAdapter;
    }

    /**
     * The anchor must already be laid out, because initView reads its width and height at once; an
     * anchor of size 0 gives a popup and rows of size 0.
     */
    public SpeedPopupWindow(Context context, View view) {
        super(context);
        this.context = context;
        this.view = view;
        initView(context);
    }

    public void show() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Right-top gravity puts the popup against the window's right edge, and the y offset is
        // the anchor's top in window coordinates, so with the popup as tall as the anchor the two
        // line up vertically.
        showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 0, location[1]);
        if (onClickListener != null) {
            onClickListener.show(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (onClickListener != null) {
            onClickListener.dismiss(this);
        }
    }

    public void initView(Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_speed, null);
        setContentView(popupView);
        // Width is the anchor width times 0.29333332, truncated: a 1000 px anchor gives 293 px,
        // and rows use the same width.
        setWidth((int) (view.getWidth() * 0.29333332F));
        setHeight(view.getHeight());
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        //动画效果
        setAnimationStyle(R.style.right_in_animation);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        speedAdapter = new speedAdapter(context);
        recyclerView.setAdapter(speedAdapter);
        speedAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // While no listener is set, a tap does nothing: position is not updated and the
                // popup stays open.
                if (onClickListener != null) {
                    setPosition(position);
                    // The clicked index is written onto the item too, so the listener gets it on
                    // the bean as well as in the argument.
                    speedAdapter.getItem(position).setPosition(position);
                    onClickListener.onClickSpeed(speedAdapter.getItem(position), position);
                    dismiss();
                }
            }
        });
    }

    //设置当前下标
    public void setPosition(int position) {
        this.position = position;
    }

    //点击回调
    public void setOnClickListener(SpeedPopupWindow.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public class speedAdapter extends RecyclerArrayAdapter<viewBean> {
        public speedAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(new TextView(getContext()));
        }

        public class ViewHolder extends BaseViewHolder<viewBean> {
            TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
                // Row height is a fifth of the anchor height by integer division, so a 1000 px
                // anchor gives 200 px rows; five rows fill the popup and any more scroll.
                textView.setLayoutParams(new ViewGroup.LayoutParams((int) (view.getWidth() * 0.29333332F), view.getHeight() / 5));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ActivityCompat.getColor(getContext(), R.color.white));
            }

            @Override
            public void setData(SpeedPopupWindow.viewBean data) {
                super.setData(data);
                textView.setText(data.conText);
                // The highlight is set only when a row is bound, so a changed position shows once
                // rows are bound again.
                if (SpeedPopupWindow.this.position == getDataPosition()) {
                    textView.setAlpha(1f);
                } else {
                    textView.setAlpha(0.6f);
                }
            }
        }
    }

    /**
     * speed is the value handed back and conText is the row label; position stays 0 with the
     * two-argument constructor until a tap sets it.
     */
    public static class viewBean {
        private float speed;
        private String conText;
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public viewBean(float speed, String conText) {
            this.speed = speed;
            this.conText = conText;
        }

        public viewBean(float speed, String conText, int position) {
            this.speed = speed;
            this.conText = conText;
            this.position = position;
        }

        public float getSpeed() {
            return speed;
        }

        public String getConText() {
            return conText;
        }
    }

    /**
     * onClickSpeed fires before the popup closes, and show and dismiss fire after the popup opens
     * or closes.
     */
    public interface onClickListener {
        void onClickSpeed(SpeedPopupWindow.viewBean viewBean, int position);

        void show(SpeedPopupWindow speedPopupWindow);

        void dismiss(SpeedPopupWindow speedPopupWindow);
    }
}
