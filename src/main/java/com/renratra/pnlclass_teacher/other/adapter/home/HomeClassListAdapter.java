/*
 * Binds the home-page class list. It picks a big or small card layout for each item from
 * isBigCard. Both card types forward taps, long presses and refresh requests to the ClassListener
 * given to setClassListener. Big cards register two per-second listeners with the
 * SubscribeTimeManage singleton: a countdown to the start that drives the status text, and a
 * counter from the end time that asks for a refresh. Small cards register only the end counter,
 * and only when the bean's isRefresh is true. Each holder unregisters its previous listeners
 * before registering new ones, because holders are rebound to other items.
 */
package com.renratra.pnlclass_teacher.other.adapter.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.home.HomeClassListBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomeClassListAdapter extends RecyclerArrayAdapter<HomeClassListBean> {

    /**
     * The values returned by getViewType. OnCreateViewHolder maps TYPE_BIG to the big card and any
     * other value to the small card.
     */
    public static final int TYPE_SMALL = 1;

    public static final int TYPE_BIG = 2;

    public HomeClassListAdapter(Context context) {
        super(context);
    }

    /**
     * Null until setClassListener is called. The click handlers check it for null before use.
     */
    private ClassListener classListener;

    public void setClassListener(ClassListener classListener) {
        this.classListener = classListener;
    }

    @Override
    public int getViewType(int position) {

        if (getItem(position).isBigCard()) {
            return TYPE_BIG;
        } else {
            return TYPE_SMALL;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BIG)
            return new BigViewHolder(parent);
        return new SmallViewHolder(parent);
    }

    private class BigViewHolder extends BaseViewHolder<HomeClassListBean> {

        private ImageView ivClassNew;
        private TextView tvTime;
        private TextView tvCourseTime;
        private TextView tvStudentName;
        private TextView tvStudentNew;
        private TextView tvClassOnlineType;
        private View viewRed;
        private TextView tvBeike;
        private TextView tvCourseType;
        private ImageView ivStudent;
        private ImageView ivStudent1;
        private ImageView ivStudent2;
        private ImageView ivStudent3;
        private TextView tvClassStatus;
        private ConstraintLayout clItem;
        /**
         * Seconds until the class starts, recomputed on every bind and lowered by one on each tick
         * of the start listener.
         */
        private long secondsToStart;
        /**
         * Seconds since the class ended; it is negative before the end and raised by one on each
         * tick of the end listener.
         */
        private long lastTime;
        /**
         * Captured once from the layout, so each bind can restore the default text colors after an
         * earlier item turned the status red.
         */
        private ColorStateList statusColors;
        /**
         * Held so the next bind can unregister the listeners made for the previous item. Without
         * this, a rebound holder would keep extra listeners ticking and writing status text for
         * old data.
         */
        private SubscribeTimeManage.OnTimeListener startListener;
        private SubscribeTimeManage.OnTimeListener endListener;

        public BigViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_big);
            ivClassNew = $(R.id.iv_class_new);
            tvTime = $(R.id.tv_time);
            tvCourseTime = $(R.id.tv_course_time);
            tvStudentName = $(R.id.tv_student_name);
            tvStudentNew = $(R.id.tv_student_new);
            tvClassOnlineType = $(R.id.tv_class_online_type);
            viewRed = $(R.id.view_red);
            tvBeike = $(R.id.tv_beike);
            tvCourseType = $(R.id.tv_course_type);
            ivStudent = $(R.id.iv_student);
            ivStudent1 = $(R.id.iv_student1);
            ivStudent2 = $(R.id.iv_student2);
            ivStudent3 = $(R.id.iv_student3);
            tvClassStatus = $(R.id.tv_class_status);
            statusColors = tvClassStatus.getTextColors();
            clItem = $(R.id.cl_item);
        }

        @Override
        public void setData(HomeClassListBean bean) {
            super.setData(bean);
            // Rebuilt on every bind so the tap delivers the bean currently shown.
            clItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (classListener != null)
                        classListener.onClick(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            clItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    classListener.OnLongClickListener(v,bean,getDataPosition());
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
            if (bean.getIsNewClass() == 1) {
                ivClassNew.setVisibility(View.VISIBLE);
            } else {
                ivClassNew.setVisibility(View.GONE);
            }

            // A classEnv of 1 gets the online label and blue styling. Any other value gets the
            // in-person label and orange styling.
            if (bean.getClassEnv() == 1) {
                tvClassOnlineType.setText("网络课");
                tvClassOnlineType.setBackgroundResource(R.drawable.bg_xs_new1);
                tvClassOnlineType.setTextColor(Color.parseColor("#5792F9"));
            } else {
                tvClassOnlineType.setText("现场课");
                tvClassOnlineType.setBackgroundResource(R.drawable.bg_xs_new);
                tvClassOnlineType.setTextColor(Color.parseColor("#FF8410"));
            }

            tvTime.setText(AppDateUtil.getStringByFormat1(bean.getTimeClass(), AppDateUtil.dateDAY3));
            tvCourseTime.setText(bean.getClassTimeName());
            // The first avatar slot is made visible on every bind. Only the extra slots are hidden
            // per case.
            ivStudent.setVisibility(View.VISIBLE);
            // A classType of 1 shows one named student. Both branches read get(0) only when the
            // student list holds an entry.
            if (bean.getClassType() == 1) {
                if (bean.getStudentList().size() > 0) {
                    tvStudentName.setText(bean.getStudentList().get(0).getStudentName());
                    GlideUtil.display(getContext(), ivStudent, bean.getStudentList().get(0).getStudentHeadIcon());
                }
                ivStudent1.setVisibility(View.GONE);
                ivStudent2.setVisibility(View.GONE);
                ivStudent3.setVisibility(View.GONE);
            } else {

                // With more than three students, all three extra slots are shown, but only the
                // first three avatars are loaded.
                if (bean.getStudentList().size() > 3) {
                    ivStudent1.setVisibility(View.VISIBLE);
                    ivStudent2.setVisibility(View.VISIBLE);
                    ivStudent3.setVisibility(View.VISIBLE);
                    GlideUtil.display(getContext(), ivStudent, bean.getStudentList().get(0).getStudentHeadIcon());
                    GlideUtil.display(getContext(), ivStudent1, bean.getStudentList().get(1).getStudentHeadIcon());
                    GlideUtil.display(getContext(), ivStudent2, bean.getStudentList().get(2).getStudentHeadIcon());
                } else if (bean.getStudentList().size() == 3) {
                    ivStudent1.setVisibility(View.VISIBLE);
                    ivStudent2.setVisibility(View.VISIBLE);
                    ivStudent3.setVisibility(View.GONE);
                    GlideUtil.display(getContext(), ivStudent, bean.getStudentList().get(0).getStudentHeadIcon());
                    GlideUtil.display(getContext(), ivStudent1, bean.getStudentList().get(1).getStudentHeadIcon());
                    GlideUtil.display(getContext(), ivStudent2, bean.getStudentList().get(2).getStudentHeadIcon());
                } else if (bean.getStudentList().size() == 2) {
                    ivStudent1.setVisibility(View.VISIBLE);
                    ivStudent2.setVisibility(View.GONE);
                    ivStudent3.setVisibility(View.GONE);
                    GlideUtil.display(getContext(), ivStudent, bean.getStudentList().get(0).getStudentHeadIcon());
                    GlideUtil.display(getContext(), ivStudent1, bean.getStudentList().get(1).getStudentHeadIcon());
                } else {
                    ivStudent1.setVisibility(View.GONE);
                    ivStudent2.setVisibility(View.GONE);
                    ivStudent3.setVisibility(View.GONE);
                    if (bean.getStudentList().size() > 0) {
                        GlideUtil.display(getContext(), ivStudent, bean.getStudentList().get(0).getStudentHeadIcon());
                    }
                }

                // The count is the full list size. For example, five students show 5 here even
                // though at most three avatars are loaded.
                tvStudentName.setText("共" + bean.getStudentList().size() + "名学生");
            }

            if (bean.getIsNewStudent() == 1) {
                tvStudentNew.setVisibility(View.VISIBLE);
            } else {
                tvStudentNew.setVisibility(View.GONE);
            }

            if (bean.getIsClassMarkRead() == 1) {
                viewRed.setVisibility(View.VISIBLE);
            } else {
                viewRed.setVisibility(View.GONE);
            }

            if (bean.getIsClassMark() == 1) {
                tvBeike.setVisibility(View.VISIBLE);
            } else {
                tvBeike.setVisibility(View.GONE);
            }

            tvCourseType.setText(bean.getClassName());

            // For example, a timeClass of 10000 and a timeNow of 9000 give 1000. The first tick
            // lowers it to 999, so an online class shows the countdown.
            secondsToStart = bean.getTimeClass() - bean.getTimeNow();

            startTime(bean);

            // For example, a timeNow of 1000 and a timeEnd of 1030 give -30. The end listener then
            // reaches 60 after 90 ticks, which is 60 seconds past the end.
            lastTime = bean.getTimeNow()-bean.getTimeEnd();

            startEndTime();

        }

        /**
         * Each tick decrements first, so the first text shown is for secondsToStart - 1. At 3600 or more the
         * status is blank. From 120 to 3599, online lessons (classEnv 1) show the countdown and
         * other lessons show a fixed "starting soon" text. Below 120 the status turns to "in
         * progress" in red and the listener removes itself from both registries.
         */
        private void startTime(HomeClassListBean bean) {
            // Resets the status color, because an earlier item may have set it to red.
            tvClassStatus.setTextColor(statusColors);
            // Removes the previous start listener from both registries before a new one replaces
            // it.
            if (startListener != null) {
                SubscribeTimeManage.getInstance().unregister(startListener);
                SubscribeTimeManage.getInstance().removeHomeClassTimeList(startListener);
            }
            SubscribeTimeManage.OnTimeListener timeListener = new SubscribeTimeManage.OnTimeListener() {
                @Override
                public void oneSecond() {
                    secondsToStart--;
                    if (secondsToStart >= 3600) {
                        tvClassStatus.setText("");
                    } else if (secondsToStart >= 2 * 60) {
                        if (bean.getClassEnv() == 1) {
                            // At exactly 300 seconds, the refresh callback runs instead of a text
                            // update, so the text from the previous tick stays for that second.
                            if (secondsToStart == 300){
                                if (classListener !=null){
                                    classListener.onRefresh();
                                }
                            }else {
                                SpannableString spannableString = new SpannableString(AppDateUtil.secToTimeMethodTwo((int) secondsToStart) + " 后开始");
                                // The color span covers the three characters after the space. For
                                // a time string of length 5, it spans indices 6 to 9 of the
                                // 9-character text.
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), AppDateUtil.secToTimeMethodTwo((int) secondsToStart).length() + 1, AppDateUtil.secToTimeMethodTwo((int) secondsToStart).length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //设置部份颜色
                                tvClassStatus.setText(spannableString);
                            }

                        } else {
                            tvClassStatus.setText("课程即将开始");
                        }
                    } else {
                        tvClassStatus.setText("课程进行中");
                        tvClassStatus.setTextColor(Color.parseColor("#FF5748"));
                        // Here "this" is the anonymous listener itself, so it stops its own ticks
                        // once the class is in progress.
                        SubscribeTimeManage.getInstance().unregister(this);
                        SubscribeTimeManage.getInstance().removeHomeClassTimeList(this);
                    }
                }
            };
            // Stored before registering, so the next bind can find and remove this listener.
            startListener = timeListener;
            SubscribeTimeManage.getInstance().register(timeListener);
            SubscribeTimeManage.getInstance().getHomeClassTimeLists().add(timeListener);
        }

        /**
         * Counts up from the end time and asks for a refresh once, at 60 seconds past the end.
         */
        private void startEndTime(){
            if (endListener != null) {
                SubscribeTimeManage.getInstance().unregister(endListener);
                SubscribeTimeManage.getInstance().removeHomeClassTimeList(endListener);
            }

            SubscribeTimeManage.OnTimeListener timeListener = new SubscribeTimeManage.OnTimeListener() {
                @Override
                public void oneSecond() {
                    lastTime++;
                    // The check uses equality, so it fires once. If the item is bound when
                    // lastTime is already above 60, the count never reaches 60 and no refresh is
                    // requested.
                    if (lastTime == 60){
                        if (classListener!=null){
                            classListener.onRefresh();
                        }
                    }
                }
            };

            endListener = timeListener;
            SubscribeTimeManage.getInstance().register(timeListener);
            SubscribeTimeManage.getInstance().getHomeClassTimeLists().add(timeListener);
        }
    }

    private class SmallViewHolder extends BaseViewHolder<HomeClassListBean> {
        private ImageView ivClassNew;
        private TextView tvTime;
        private TextView tvClassName;
        private TextView tvCourseTime;
        private TextView tvStudentName;
        private TextView tvStudentNew;
        private View viewRed;
        private TextView tvBeike;
        private ConstraintLayout clItem;
        private TextView tvClassOnlineType;
        /**
         * Seconds since the class ended, negative before the end; the refresh listener raises it
         * by one each tick.
         */
        long timeSecond;
        /**
         * The end-time listener from the last bind, or null when that bind did not start one.
         */
        private SubscribeTimeManage.OnTimeListener refreshListener;

        public SmallViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_small);
            ivClassNew = $(R.id.iv_class_new);
            tvTime = $(R.id.tv_time);
            tvClassName = $(R.id.tv_class_name);
            tvCourseTime = $(R.id.tv_course_time);
            tvStudentName = $(R.id.tv_student_name);
            tvStudentNew = $(R.id.tv_student_new);
            viewRed = $(R.id.view_red);
            tvBeike = $(R.id.tv_beike);
            clItem = $(R.id.cl_item);
            tvClassOnlineType = $(R.id.tv_class_online_type);
        }

        @Override
        public void setData(HomeClassListBean bean) {
            clItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (classListener != null)
                        classListener.onClick(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Returns false, so the long press is reported as not consumed.
            clItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    classListener.OnLongClickListener(v, bean, getDataPosition());
                    return false;
                }
            });

            if (bean.getIsNewClass() == 1) {
                ivClassNew.setVisibility(View.VISIBLE);
            } else {
                ivClassNew.setVisibility(View.GONE);
            }

            if (bean.getClassEnv() == 1) {
                tvClassOnlineType.setText("网络课");
                tvClassOnlineType.setBackgroundResource(R.drawable.bg_xs_new1);
                tvClassOnlineType.setTextColor(Color.parseColor("#5792F9"));
            } else {
                tvClassOnlineType.setText("现场课");
                tvClassOnlineType.setBackgroundResource(R.drawable.bg_xs_new);
                tvClassOnlineType.setTextColor(Color.parseColor("#FF8410"));
            }

            tvTime.setText(AppDateUtil.getStringByFormat1(bean.getTimeClass(), AppDateUtil.dateDAY3));
            tvClassName.setText(bean.getClassName());
            tvCourseTime.setText(bean.getClassTimeName());
            // A classType of 1 reads get(0) only when the student list holds an entry.
            if (bean.getClassType() == 1) {
                if (bean.getStudentList().size() > 0) {
                    tvStudentName.setText(bean.getStudentList().get(0).getStudentName());
                }
            } else {
                tvStudentName.setText(bean.getStudentList().size() + "名学生");
            }
            if (bean.getIsNewStudent() == 1) {
                tvStudentNew.setVisibility(View.VISIBLE);
            } else {
                tvStudentNew.setVisibility(View.GONE);
            }

            if (bean.getIsClassMarkRead() == 1) {
                viewRed.setVisibility(View.VISIBLE);
            } else {
                viewRed.setVisibility(View.GONE);
            }

            if (bean.getIsClassMark() == 1) {
                tvBeike.setVisibility(View.VISIBLE);
            } else {
                tvBeike.setVisibility(View.GONE);
            }
            // The old listener is cleared even when the new bean does not need a refresh, so a
            // rebound holder never keeps a listener from its previous item.
            if (refreshListener != null) {
                SubscribeTimeManage.getInstance().unregister(refreshListener);
                SubscribeTimeManage.getInstance().removeHomeClassTimeList(refreshListener);
                refreshListener = null;
            }
            timeSecond = bean.getTimeNow()-bean.getTimeEnd();
            // The end counter runs only for beans that ask for a refresh.
            if (bean.isRefresh())
            startTime();
        }

        private void startTime(){
            SubscribeTimeManage.OnTimeListener timeListener= new SubscribeTimeManage.OnTimeListener() {
                @Override
                public void oneSecond() {
                    timeSecond++;
                    // 1860 seconds is 31 minutes past the end. For example, a card bound 100
                    // seconds after the end asks for a refresh after 1760 ticks. If it is bound
                    // later than 1860 seconds after the end, it never asks.
                    if (timeSecond == 1860){
                        if (classListener!=null){
                            classListener.onRefresh();
                        }
                    }
                }
            };

            refreshListener = timeListener;
            SubscribeTimeManage.getInstance().register(timeListener);
            SubscribeTimeManage.getInstance().getHomeClassTimeLists().add(timeListener);

        }
    }

    /**
     * Receives card taps with the bean, long presses with the view, bean and data position, and
     * refresh requests from the per-second listeners.
     */
    public interface ClassListener {

        void onClick(HomeClassListBean bean);

        void OnLongClickListener(View v, HomeClassListBean bean, int pos);

        void onRefresh();

    }
}
