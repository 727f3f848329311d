/*
 * A full-width, non-focusable popup that shows one message's title, content and formatted creation
 * time, with a "know" button and a "see" button. The template message type picks the title icon
 * and the label of the see button, and the index given at construction picks the background.
 * Button clicks go to the one listener set by setListener, along with that index and the message,
 * and the listener is left to dismiss the popup.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.GetTeacherHomeMessageListBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MessageNotificationPopupWindow extends PopupWindow implements View.OnClickListener
{

    private Context context;

    private TextView tvTitle;

    private TextView tvTime;

    private TextView tvContent;

    private TextView tvKnow;

    private TextView tvSee;

    private View view;

    /**
     * Index from the manager: 0 selects the shadow image background and any other value a
     * transparent one; it is also passed back with each click.
     */
    private int position;

    private onMessageNotificationListener listener;

    private GetTeacherHomeMessageListBean.RowsBean bean;

    public GetTeacherHomeMessageListBean.RowsBean getBean()
    {
        return bean;
    }

    /**
     * Everything is built here, so the bean must be non-null because init reads it at once.
     */
    public MessageNotificationPopupWindow(Context context, GetTeacherHomeMessageListBean.RowsBean bean, int position)
    {
        super(context);
        this.context = context;
        this.position = position;
        this.bean = bean;
        init();
    }

    private void init()
    {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height of 204 dp converted to pixels, whatever the content.
        setHeight(AppUtil.dip2px(context, 204));
        // Not focusable, so the popup does not take focus or key events from the Activity
        // underneath.
        setFocusable(false);
        ColorDrawable colorDrawable = new ColorDrawable();
        // Fully transparent, used as the background for every index other than 0.
        colorDrawable.setColor(Color.parseColor("#00000000"));
        if (position == 0) {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.pic_yinying));
        }
        else {
            setBackgroundDrawable(colorDrawable);
        }
        setAnimationStyle(R.style.AnimTop);

        view = LayoutInflater.from(context).inflate(R.layout.layout_popup_window_message_notification, null);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvTime = view.findViewById(R.id.tvTime);
        tvContent = view.findViewById(R.id.tvContent);


        tvKnow = view.findViewById(R.id.tvKnow);
        tvSee = view.findViewById(R.id.tvSee);

        tvKnow.setOnClickListener(this);
        tvSee.setOnClickListener(this);

        setContentView(view);

        //1--上课通知  2--课程提醒   3--注册待处理
        if(3==bean.getTemplateMessageType())
        {
            // Types 1, 2 and 3 each get their own icon. Any other value falls through to the last
            // branch, which uses the add icon and the same label as type 3.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_notification_class_no,0,0,0);
            tvSee.setText("去处理");
        }else
        if(1==bean.getTemplateMessageType())
        {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_notification_class_start,0,0,0);
            tvSee.setText("去上课");
        }else
        if(2==bean.getTemplateMessageType())
        {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_notification_class_ok,0,0,0);
            tvSee.setText("去上课");

        }else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_notification_add,0,0,0);
            tvSee.setText("去处理");
        }

        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getContent());
        // The creation time is formatted for display by AppDateUtil.getShowNotificationTime.
        tvTime.setText(AppDateUtil.getShowNotificationTime(bean.getCreateTime()));
        tvKnow.setText("我知道了");

    }


    /**
     * Maps the button id to a click type. With no listener set a click does not close the popup,
     * since dismissal is left to the listener; the tracking call runs for every click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.tvKnow:
                if (listener != null) {
                    listener.onClick(ClickType.KNOW, position, bean);
                }
                break;
            case R.id.tvSee:
                if (listener != null) {
                    listener.onClick(ClickType.SEE, position, bean);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    public void setListener(onMessageNotificationListener listener)
    {
        this.listener = listener;
    }

    /**
     * Receives the click type, the index from construction and the message shown.
     */
    public interface onMessageNotificationListener
    {
        void onClick(ClickType clickType, int position, GetTeacherHomeMessageListBean.RowsBean bean);
    }

    public enum ClickType
    {
        /**
         * onClick in this class only produces SEE and KNOW.
         */
        SEE, KNOW, CLASS
    }
}
