/*
 * Shows incoming teacher home messages as popups anchored to a view, and sends a tap on a popup's
 * action button to the matching screen. One shared instance comes from getInstall. It holds the
 * Activity used for the lifecycle guard and for navigation, which setContext can replace, and a
 * list of the popups added so far. showPopupWindow walks a whole message list and skips ids that
 * are already on screen, while addPopupWindow adds one message at the next index. Each popup
 * removes itself from the list and dismisses on either button click, so that message id can be
 * shown again.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renratra.pnlclass_teacher.bean.GetTeacherHomeMessageListBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.flutter.PageRouter;
import com.renratra.pnlclass_teacher.presenter.MsgCenterPresenter;
import com.renratra.pnlclass_teacher.view.CommonH5JGActivity;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.TimetableActivity;
import com.renratra.pnlclass_teacher.view.manyPeople.CourseDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageNotificationManager
{
    /**
     * Shared instance, created lazily; the Activity passed on first creation stays until
     * setContext replaces it.
     */
    private static MessageNotificationManager install = null;

    /**
     * Popups added and not yet clicked. isShow scans it for duplicate message ids, and
     * addPopupWindow uses its size as the index of a new popup.
     */
    private ArrayList<MessageNotificationPopupWindow> list;

    /**
     * Must not be finishing or destroyed for a popup to be added, and is the Activity that
     * launches every navigation in the click handler.
     */
    private Activity context;

    private MsgCenterPresenter presenter;

    private String title = "首页";

    public MessageNotificationManager(Activity context)
    {
        this.context = context;
        if (list == null) {
            list = new ArrayList<>();
        }
        presenter = new MsgCenterPresenter(context);
    }

    /**
     * Only the first call creates the instance, so later arguments are ignored; callers that
     * change screens pass the new Activity through setContext.
     */
    public static MessageNotificationManager getInstall(Activity context)
    {
        if (install == null) {
            install = new MessageNotificationManager(context);
        }
        return install;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setContext(Activity context)
    {
        this.context = context;
    }

    public Activity getActivity()
    {
        return context;
    }

    /**
     * The index is the current number of tracked popups, so index 0, which gets the shadow
     * background in the popup, goes only to a popup added while the list is empty. Unlike
     * showPopupWindow, no message-id duplicate check is made here.
     */
    public void addPopupWindow(GetTeacherHomeMessageListBean.RowsBean bean, View view)
    {
        if (context == null) return;
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        // The anchor must already be laid out, because its height sets the upward offset used when
        // the popup is shown.
        if (bean == null || view == null || view.getHeight() <= 0) {
            return;
        }

        addShowMessage(bean, view, list.size());

    }

    /**
     * Uses each row's position in the incoming list as its index, not the number of popups already
     * shown. For example, with rows [A, B] and A already on screen, B is added with index 1 and so
     * gets the transparent background.
     */
    public void showPopupWindow(GetTeacherHomeMessageListBean bean, View view)
    {
        if (context == null) return;
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        if (bean == null || bean.getRows() == null || bean.getRows().size() <= 0 || view == null || view.getHeight() <= 0) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < bean.getRows().size(); i++) {
            GetTeacherHomeMessageListBean.RowsBean bean1 = bean.getRows().get(i);
            if (isShow(bean1)) {
                continue;
            }
            addShowMessage(bean1, view, i);
        }

    }

    /**
     * Compares message ids with == and returns true at the first tracked popup that holds the same
     * id.
     */
    private boolean isShow(GetTeacherHomeMessageListBean.RowsBean bean)
    {
        for (MessageNotificationPopupWindow item : list) {
            if (item.getBean().getMessageId() == bean.getMessageId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the popup for one row, wires its click handling, records it and shows it over the
     * anchor.
     */
    private void addShowMessage(GetTeacherHomeMessageListBean.RowsBean bean, View view, int index)
    {

        bean.getClassStartTime();
        System.currentTimeMillis();

        if (bean.getTemplateMessageType() == 0)//普通消息不弹框
        {
            return;
        }

        MessageNotificationPopupWindow popupWindow = new MessageNotificationPopupWindow(view.getContext(), bean, index);
        // On SEE the message type picks the target: "0" finishes a TimetableActivity if that is
        // the current context, "1" opens a class screen, "2" opens the link in the web activity,
        // and "3" opens the timetable. Any other type, and any KNOW click, only closes the popup.
        popupWindow.setListener(new MessageNotificationPopupWindow.onMessageNotificationListener()
        {
            @Override
            public void onClick(MessageNotificationPopupWindow.ClickType type, int position, GetTeacherHomeMessageListBean.RowsBean bean)
            {
                if (type == MessageNotificationPopupWindow.ClickType.SEE) {

                    if ("0".equals(bean.getMessageType())) { // 系统消息:首页

                        // When the current Activity is neither HomeActivity nor TimetableActivity,
                        // nothing is opened or closed here.
                        if (!(context instanceof HomeActivity)) {
                            if (context instanceof TimetableActivity) {
                                ((TimetableActivity)context).finishActivity();
                            }
                        }

                    }
                    else if ("1".equals(bean.getMessageType())) { // 课程提醒

                        //新课程页面去完善课堂要求
                        if ("1".equals(bean.getClassEnvironment())) {
                            // Class type "1" gets the numeric class id and IsNewStudent false;
                            // type "2" gets the id as a string under a lower-case key. Any other
                            // class type opens nothing.
                            if ("1".equals(bean.getClassType())) {
                                Intent intent = new Intent(context, CurriculumRequirementActivity.class);
                                intent.putExtra("ClassId", bean.getClassId());
                                intent.putExtra("IsNewStudent", false);
                                context.startActivity(intent);
                            }
                            else if ("2".equals(bean.getClassType())) {
                                Intent intent = new Intent(context, CourseDetailsActivity.class);
                                intent.putExtra("classId", bean.getClassId() + "");
                                context.startActivity(intent);
                            }
                        }
                        else {
                            //都是老页面不再完善课堂要求
                            HashMap map = new HashMap();
                            // Otherwise the page is opened by route name through PageRouter with
                            // string parameters, and the snapshot value is read from the app
                            // config key OssSnapshot. Class type "1" picks offlineClass; every
                            // other type picks offlineClass1Vn.
                            map.put("classId", bean.getClassId() + "");
                            map.put("isTeacher", "0");
                            map.put("firstFrame", AppConfigFileImpl.getStringParams(context, "OssSnapshot"));
                            if ("1".equals(bean.getClassType())) {
                                PageRouter.openPageByUrl(context, "offlineClass", map);
                            }
                            else {
                                PageRouter.openPageByUrl(context, "offlineClass1Vn", map);
                            }
                        }

                    }
                    else if ("2".equals(bean.getMessageType())) { //系统消息:链接
                        Intent intent = new Intent(context, CommonH5JGActivity.class);
                        intent.putExtra("url", bean.getLinkUrl());
                        intent.putExtra("isNeedNativeTitlrBar", 0);
                        context.startActivity(intent);
                    }
                    else if ("3".equals(bean.getMessageType())) {
                        // 跳转到课表页面
                        Intent intent = new Intent(context, TimetableActivity.class);
                        // Date and class id extras are added only when non-zero, with the start
                        // time converted by AppDateUtil.getCurrentTimeLong and sent as a string;
                        // type "1" is always sent.
                        if (bean.getClassStartTime() != 0) {//如果课程有时间
                            intent.putExtra("XDate", "" + AppDateUtil.getCurrentTimeLong(bean.getClassStartTime()));
                        }
                        if (bean.getClassId() != 0) {//如果课程ID有值
                            intent.putExtra("classId", "" + bean.getClassId());
                        }
                        intent.putExtra("type", "1");
                        context.startActivity(intent);
                    }

                }

                // Runs for every click type after any navigation has started, so the popup leaves
                // the list before it closes.
                list.remove(popupWindow);
                popupWindow.dismiss();
            }
        });
        // Recorded before showing, so a later isShow check already sees this message id.
        list.add(popupWindow);
        // A y offset of minus the anchor height moves the popup from below the anchor up to its
        // top. For example, with a 120 px anchor the popup's top lines up with the anchor's top
        // edge.
        popupWindow.showAsDropDown(view, 0, view.getHeight() * -1);
    }

}
