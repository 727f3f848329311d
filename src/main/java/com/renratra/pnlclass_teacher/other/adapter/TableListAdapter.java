/*
 * Binds class-schedule entries to list cards. For each entry it chooses a compact card (group g1)
 * or an expanded card (group g2) from its class status, its record status and the gaps between the
 * bean's start, end and current timestamps. The adapter only creates ViewHolder instances, and
 * every display rule lives in ViewHolder.setData. setData first stops any running countdown, then
 * resets the colours and visibilities that the deleted-class branch alters, so a recycled holder
 * starts from a known state. Online classes starting in more than two minutes but less than an
 * hour register a listener with SubscribeTimeManage.getInstance(), whose oneSecond callback counts
 * EndshowTime down on the card. Taps and long presses on the card are passed to the SelectListener
 * given through setSelectListener.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.TableListBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.KeyWordUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Items come from the list handed to the constructor. Each one reaches ViewHolder.setData as a
 * TableListBean.ClassListBean.
 */
public class TableListAdapter extends RecyclerArrayAdapter<TableListBean.ClassListBean> {

    /**
     * Must be set before a non-deleted card is tapped, because the click handler calls it
     * directly. The long-press handler skips the call when it is null.
     */
    private TableListAdapter.SelectListener selectListener;
    public List<String> select_id = new ArrayList<>();

    /**
     * Passes the list to RecyclerArrayAdapter, which keeps the items and later hands each one to a
     * holder's setData.
     */
    public TableListAdapter(Context context, List<TableListBean.ClassListBean> lessonListBeans) {
        super(context, lessonListBeans);
    }

    public void setSelectListener(TableListAdapter.SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * viewType is ignored. Every row uses the same holder and layout, and setData decides which
     * groups are visible.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }


    /**
     * Holds the views of one card. The one layout carries both the compact g1 views (v1 prefix)
     * and the expanded g2 views (v2 prefix), and setData shows one set and fills it.
     */
    public class ViewHolder extends BaseViewHolder<TableListBean.ClassListBean> {
        private ImageView titleImg;
        /**
         * These field initialisers can call $ because Java runs them right after super(parent,
         * layout) returns, when the item view has already been inflated.
         */
        private Group Gtitle = $(R.id.Gtitle);
        private Group g1 = $(R.id.g1);     //已授课
        private Group g3 = $(R.id.g3);     //被删除
        private Group g2 = $(R.id.g2);     //进行中
        /**
         * Shown only on the expanded card when the class has a prep mark, together with red_table
         * when that mark is flagged read.
         */
        private Group g5 = $(R.id.g5);
        private TextView title = $(R.id.title);
        private ImageView x_img;
        private TextView v1Instruments;
        private TextView v1Time;
        private TextView v1Name;
        private TextView v1Date;
        private TextView v2Time;
        private TextView v2Date;
        private TextView v2Name;
        private TextView v2ClassName;
        private TextView v2XS;
        private TextView v1XS;
        private ImageView qx_img;
        /**
         * The tappable card. setData replaces both its click and long-click listeners on every
         * bind, so the callbacks always capture the current bean.
         */
        private CardView info_card_view;
        private TextView v2JXZ;
        private View red_table;
        private RoundedImageView v2_student;
        private RoundedImageView v2_student1;
        private RoundedImageView v2_student2;
        private RoundedImageView v2_student3;
        private View g3d;
        /**
         * Visible only when the bean's getBottom() returns 1, hidden for any other value.
         */
        private View Bottom;
        private TextView v1BK;
        private View v1_red_table;
        private ImageView v1img;
        private View v1bine;

        /**
         * Online/offline tags for each card. setData writes the same text to both tags and hides
         * only the compact pair for deleted classes.
         */
        private View v2ClassOnline;
        private TextView v2TvClassOnlineType;
        private View v1ClassOnline;
        private TextView v1TvClassOnlineType;

        /**
         * Inflates activity_timelist_item through the BaseViewHolder constructor, then looks up
         * the remaining views, each of which must exist in that layout.
         */
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.activity_timelist_item);
            titleImg = $(R.id.titleImg);
            x_img = $(R.id.x_img);
            v1Instruments = $(R.id.v1Instruments);
            v1Time = $(R.id.v1Time);
            v1Name = $(R.id.v1Name);
            v1Date = $(R.id.v1Date);
            v2Time = $(R.id.v2Time);
            v2Date = $(R.id.v2Date);
            v2ClassName = $(R.id.v2ClassName);
            v2XS = $(R.id.v2XS);
            v1XS = $(R.id.v1XS);
            v2JXZ = $(R.id.v2JXZ);
            v2Name = $(R.id.v2Name);
            v2_student = $(R.id.v2_student);
            v2_student1 = $(R.id.v2_student1);
            v2_student2 = $(R.id.v2_student2);
            v2_student3 = $(R.id.v2_student3);
            qx_img = $(R.id.qx_img);
            info_card_view = $(R.id.info_card_view);
            red_table = $(R.id.view_red_class_table);
            v1BK = $(R.id.v1BK);
            v1_red_table = $(R.id.v1_red_table);
            g3d = $(R.id.g3d);
            Bottom = $(R.id.Bottom);
            v1img = $(R.id.v1img);
            v1bine = $(R.id.v1bine);

            v2ClassOnline = $(R.id.v2ClassOnline);
            v2TvClassOnlineType = $(R.id.v2TvClassOnlineType);
            v1ClassOnline = $(R.id.v1ClassOnline);
            v1TvClassOnlineType = $(R.id.v1TvClassOnlineType);
        }


        /**
         * Seconds left on this holder's countdown. It is -1 until setData assigns it for an online
         * class. It is decremented before each check, so a start value of 121 shows once at 120
         * and switches to the in-progress text on the next tick at 119.
         */
        private int EndshowTime = -1;
        /**
         * Each holder owns its own listener instance. It writes to v2JXZ, so it has to be
         * unregistered before the holder shows another item, which setData does through stopTime.
         */
        SubscribeTimeManage.OnTimeListener onTimeListener = new SubscribeTimeManage.OnTimeListener() {
            @Override
            public void oneSecond() {
                // Decrements first, so the displayed value is the time left after this tick.
                EndshowTime--;
                if (EndshowTime>=120){
                    Log.d("倒计时:",EndshowTime+"");
                    // Appends the suffix to the formatted seconds. The spans below rely on the
                    // formatted part containing 秒 and on the suffix supplying 后 and 始.
                    SpannableStringBuilder ss = new SpannableStringBuilder(AppDateUtil.secToTimeMethodTwo(EndshowTime)+" 后开始");
                    // Colours from index 0 up to, but not including, the first 秒 in #FF5748.
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                    // either edge.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5748")),0,ss.toString().indexOf("秒"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Colours the suffix from 后 through 始 in #333333. The +1 is needed because the
                    // end index passed to setSpan is exclusive.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),ss.toString().indexOf("后"),ss.toString().indexOf("始")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    v2JXZ.setText(ss);
                }else {
                    // Below 120 seconds the card shows the same in-progress text that setData
                    // shows, without a countdown, for a start two minutes away or less. The
                    // listener then removes itself.
                    v2JXZ.setText("课程进行中");
                    stopTime();
                }

            }
        };

        @Override
        public void setData(TableListBean.ClassListBean classBean) {
            Log.i("ViewHolder", "position" + getDataPosition());
            // Must come before anything else. Without it, a recycled card could keep overwriting
            // v2JXZ with the previous item's countdown.
            stopTime();
            // Restores the compact-card colours and the visibility of v1ClassOnline,
            // v1TvClassOnlineType, v1Time and v1bine. Only the deleted branch changes these, and
            // this holder may next show a non-deleted class.
            v1Instruments.setTextColor(Color.parseColor("#9B9B9B"));
            v1Time.setTextColor(Color.parseColor("#9B9B9B"));
            v1Name.setTextColor(Color.parseColor("#9B9B9B"));
            v1Date.setTextColor(Color.parseColor("#333333"));
            v1ClassOnline.setVisibility(View.VISIBLE);
            v1TvClassOnlineType.setVisibility(View.VISIBLE);
            v1Time.setVisibility(View.VISIBLE);
            v1bine.setVisibility(View.VISIBLE);
            if (classBean.getBottom() == 1) {
                Bottom.setVisibility(View.VISIBLE);
            } else {
                Bottom.setVisibility(View.GONE);
            }
            // Tapping a deleted class (status 2) does not notify the listener, but the Sensors
            // Data click tracking still runs for every tap.
            info_card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (classBean.getClassStatus() != 2) {
                        // getDataPosition() is read when the tap happens, not at bind time, so it
                        // reflects the holder's current position.
                        selectListener.OnSelectListener(getDataPosition(), classBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // A long press reaches the listener for every status, deleted classes included.
            info_card_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (selectListener != null) {
                        selectListener.OnLongClickListener(view, classBean, getDataPosition());
                    }
                    // Returning true consumes the long press, so lifting the finger does not
                    // also deliver the click handled above.
                    return true;
                }
            });
            // Gtitle is made visible first and hidden only when getAp() is not 1, 2 or 3. Each of
            // those three values sets its own title text and icon.
            Gtitle.setVisibility(View.VISIBLE);
            if (classBean.getAp() == 1) {
                title.setText("早上");
                titleImg.setImageResource(R.mipmap.icon_morning);
            } else if (classBean.getAp() == 2) {
                title.setText("下午");
                titleImg.setImageResource(R.mipmap.icon_after);
            } else if (classBean.getAp() == 3) {
                title.setText("晚上");
                titleImg.setImageResource(R.mipmap.icon_night);
            } else {
                Gtitle.setVisibility(View.GONE);
            }
            if (classBean.getIsNewClass() == 1) {
                x_img.setVisibility(View.VISIBLE);
            } else {
                x_img.setVisibility(View.GONE);
            }


            // getClassEnv() == 1 shows 网络课 on both cards. Every other value, not only 2, shows
            // 现场课.
            v2TvClassOnlineType.setText(classBean.getClassEnv() == 1 ? "网络课" : "现场课");
            v1TvClassOnlineType.setText(classBean.getClassEnv() == 1 ? "网络课" : "现场课");


            // Milliseconds until the start, computed from the bean's own classStart and timeNow
            // seconds rather than the device clock. The 1000L literal makes each product a long.
            // Example: start 10,000 and now 9,400 give 600,000 ms, which the branches below treat
            // as under an hour and over two minutes.
            long startOffect = classBean.getClassStart() * 1000L - classBean.getTimeNow() * 1000L;
            // For status 0, a future start is judged against the one-hour and two-minute
            // thresholds. A start at or before now (startOffect ≤ 0) is judged by the end time
            // instead.
            if (classBean.getClassStatus() == 0) {  //待上课 未删除
                if (startOffect > 0) { //课程未开始
                    // 3600*1000 is one hour in ms. A class exactly one hour away fails this test
                    // and gets the compact card. Within the hour the expanded card g2 is shown and
                    // the compact-only prep badges are hidden.
                    if (startOffect<3600*1000){
                        g1.setVisibility(View.GONE);
                        v1img.setVisibility(View.GONE);
                        g3.setVisibility(View.GONE);
                        g2.setVisibility(View.VISIBLE);
                        v1BK.setVisibility(View.GONE);
                        v1_red_table.setVisibility(View.GONE);
                        // One-to-one classes (classType 1) show the first student's name and
                        // avatar and hide the other three slots. With an empty list, the name and
                        // first avatar keep whatever the previous bind set. Other class types fill
                        // avatar slots by list size and show the total as 共N名学生.
                        if (classBean.getClassType() == 1) {    //1对1 课程
                            if (classBean.getStudentList().size() > 0) {
                                v2Name.setText(classBean.getStudentList().get(0).getStudentName());
                                GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                            }
                            v2_student1.setVisibility(View.GONE);
                            v2_student2.setVisibility(View.GONE);
                            v2_student3.setVisibility(View.GONE);
                        } else {
                            // 1对多
                            if (classBean.getStudentList().size() > 3) {
                                // More than three students: all four slots are made visible, but
                                // images are loaded only into the first three. v2_student3 gets no
                                // image from this code. Example: 5 students give four slots, three
                                // loaded images and 共5名学生.
                                v2_student.setVisibility(View.VISIBLE);
                                v2_student1.setVisibility(View.VISIBLE);
                                v2_student2.setVisibility(View.VISIBLE);
                                v2_student3.setVisibility(View.VISIBLE);
                                GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                                GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                                GlideUtil.display(getContext(), v2_student2, classBean.getStudentList().get(2).getStudentHeadIcon());
                            } else if (classBean.getStudentList().size() == 3) {
                                v2_student.setVisibility(View.VISIBLE);
                                v2_student1.setVisibility(View.VISIBLE);
                                v2_student2.setVisibility(View.VISIBLE);
                                v2_student3.setVisibility(View.GONE);
                                GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                                GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                                GlideUtil.display(getContext(), v2_student2, classBean.getStudentList().get(2).getStudentHeadIcon());
                            } else if (classBean.getStudentList().size() == 2) {
                                v2_student.setVisibility(View.VISIBLE);
                                v2_student1.setVisibility(View.VISIBLE);
                                v2_student2.setVisibility(View.GONE);
                                v2_student3.setVisibility(View.GONE);
                                GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                                GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                            } else {
                                // One student or none: only the first slot stays visible, and it
                                // is loaded only when the list is non-empty. An empty group class
                                // still shows that slot.
                                v2_student.setVisibility(View.VISIBLE);
                                v2_student1.setVisibility(View.GONE);
                                v2_student2.setVisibility(View.GONE);
                                v2_student3.setVisibility(View.GONE);
                                if (classBean.getStudentList().size() > 0) {
                                    GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                                }
                            }
                            // Uses the list size, not the number of avatars shown, so 6 students
                            // read 共6名学生 next to four slots.
                            v2Name.setText("共" + classBean.getStudentList().size() + "名学生");

                        }

                        // Every branch on both cards formats classStart with AppDateUtil.dateDAY3.
                        v2Date.setText(AppDateUtil.getStringByFormat1(classBean.getClassStart(), AppDateUtil.dateDAY3));
                        v2Time.setText(classBean.getDuringTime());
                        v2ClassName.setText(classBean.getClassName());
                        // red_table appears only when the class has a prep mark and
                        // getIsClassMarkRead() is 1. Without a mark, both g5 and red_table are
                        // hidden.
                        if (classBean.getIsClassMark() == 1) {                //有备课
                            g5.setVisibility(View.VISIBLE);
                            if (classBean.getIsClassMarkRead() == 1) {
                                red_table.setVisibility(View.VISIBLE);
                            } else {
                                red_table.setVisibility(View.GONE);
                            }
                        } else {
                            g5.setVisibility(View.GONE);   //无备课
                            red_table.setVisibility(View.GONE);
                        }
                        if (classBean.getIsNewStudent() == 1) {
                            v2XS.setVisibility(View.VISIBLE);
                        } else {
                            v2XS.setVisibility(View.GONE);
                        }
                        //课程是否开始上课
                        if (startOffect > (120 * 1000L)) {
                            // The threshold above is 120 * 1000L ms, or two minutes. Beyond it,
                            // online classes (env 1) start a countdown and others show 课程即将开始. At
                            // two minutes or less, the text turns #FF5748 and reads 课程进行中 with no
                            // countdown.
                            v2JXZ.setTextColor(Color.parseColor("#333333"));
                            if (classBean.getClassEnv() == 1) {
                                // The start value is computed by getOffectSec from the same two
                                // millisecond timestamps. It is assigned before startTime
                                // registers the listener, so the first oneSecond call decrements
                                // from it rather than from -1.
                                this.EndshowTime = AppDateUtil.getOffectSec((classBean.getClassStart() * 1000L), (classBean.getTimeNow() * 1000L));
                                startTime();
                            } else {
                                v2JXZ.setText("课程即将开始");
                            }
                        } else {
                            v2JXZ.setText("课程进行中");
                            v2JXZ.setTextColor(Color.parseColor("#FF5748"));
                        }


                    }else{
                        // A class one hour or more away gets the compact card g1 with v1img. The
                        // expanded groups are hidden, and the prep state moves to v1BK and
                        // v1_red_table.
                        g1.setVisibility(View.VISIBLE);
                        v1img.setVisibility(View.VISIBLE);
                        g3.setVisibility(View.GONE);
                        g2.setVisibility(View.GONE);
                        g5.setVisibility(View.GONE);
                        red_table.setVisibility(View.GONE);
                        if (classBean.getIsClassMark() == 1) {            //是否有备课
                            v1BK.setVisibility(View.VISIBLE);
                            if (classBean.getIsClassMarkRead() == 1) {   //是否已阅读备课
                                v1_red_table.setVisibility(View.VISIBLE);
                            } else {
                                v1_red_table.setVisibility(View.GONE);
                            }
                        } else {
                            v1BK.setVisibility(View.GONE);
                            v1_red_table.setVisibility(View.GONE);
                        }
                        if (classBean.getIsNewStudent() == 1) {
                            v1XS.setVisibility(View.VISIBLE);
                        } else {
                            v1XS.setVisibility(View.GONE);
                        }
                        // Only the compact card shows the instrument name. The expanded card has
                        // no field for it.
                        v1Instruments.setText(classBean.getInstrumentName());
                        v1Time.setText(classBean.getDuringTime());
                        if (classBean.getClassType() == 1) {
                            // Like the other one-to-one branches, this checks the size first.
                            if (classBean.getStudentList().size() > 0) {
                                v1Name.setText(classBean.getStudentList().get(0).getStudentName());
                            }
                        } else {
                            // Group classes show N名学生 here, without the 共 prefix that the expanded
                            // card and the deleted card use.
                            v1Name.setText(classBean.getStudentList().size() + "名学生");
                        }
                        v1Date.setText(AppDateUtil.getStringByFormat1(classBean.getClassStart(), AppDateUtil.dateDAY3));


                    }

                } else {   //课程已开始  当前时间-结束时间   大于3天显示已授课
                    // The class has started. 24 * 3600 * 1000L * 3 is three days in ms
                    // (259,200,000). Once now is at least that far past classEnd, the compact card
                    // is used with no prep badge. Example: end 100,000 and now 359,200 give
                    // exactly 259,200,000 ms, so the compact card is chosen.
                    if ((classBean.getTimeNow() * 1000L - classBean.getClassEnd() * 1000L) >= (24 * 3600 * 1000L * 3)) {  //3天前
                        g1.setVisibility(View.VISIBLE);
                        v1img.setVisibility(View.VISIBLE);
                        g3.setVisibility(View.GONE);
                        g2.setVisibility(View.GONE);
                        g5.setVisibility(View.GONE);
                        red_table.setVisibility(View.GONE);
                        v1BK.setVisibility(View.GONE);   //备课
                        v1_red_table.setVisibility(View.GONE);
                        if (classBean.getIsNewStudent() == 1) {
                            v1XS.setVisibility(View.VISIBLE);
                        } else {
                            v1XS.setVisibility(View.GONE);
                        }
                        v1Instruments.setText(classBean.getInstrumentName());
                        v1Time.setText(classBean.getDuringTime());
                        if (classBean.getClassType() == 1) { //1对1
                            if (classBean.getStudentList().size() > 0) {
                                v1Name.setText(classBean.getStudentList().get(0).getStudentName());
                            }
                        } else {
                            v1Name.setText(classBean.getStudentList().size() + "名学生");
                        }
                        v1Date.setText(AppDateUtil.getStringByFormat1(classBean.getClassStart(), AppDateUtil.dateDAY3));
                    } else {
                        // From the start until three days after the end, the expanded card stays,
                        // and its status text is chosen further down.
                        g1.setVisibility(View.GONE);
                        v1img.setVisibility(View.GONE);
                        g3.setVisibility(View.GONE);
                        g2.setVisibility(View.VISIBLE);
                        v1BK.setVisibility(View.GONE);
                        v1_red_table.setVisibility(View.GONE);
                        v2Date.setText(AppDateUtil.getStringByFormat1(classBean.getClassStart(), AppDateUtil.dateDAY3));
                        v2Time.setText(classBean.getDuringTime());


                        // Same avatar and name rules as the not-yet-started expanded card.
                        if (classBean.getClassType() == 1) {    //1对1 课程
                            if (classBean.getStudentList().size() > 0) {
                                v2Name.setText(classBean.getStudentList().get(0).getStudentName());
                                GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                            }
                            v2_student1.setVisibility(View.GONE);
                            v2_student2.setVisibility(View.GONE);
                            v2_student3.setVisibility(View.GONE);
                        } else {
                            // 1对多
                            if (classBean.getStudentList().size() > 3) {
                                v2_student.setVisibility(View.VISIBLE);
                                v2_student1.setVisibility(View.VISIBLE);
                                v2_student2.setVisibility(View.VISIBLE);
                                v2_student3.setVisibility(View.VISIBLE);
                                GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                                GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                                GlideUtil.display(getContext(), v2_student2, classBean.getStudentList().get(2).getStudentHeadIcon());
                            } else if (classBean.getStudentList().size() == 3) {
                                v2_student.setVisibility(View.VISIBLE);
                                v2_student1.setVisibility(View.VISIBLE);
                                v2_student2.setVisibility(View.VISIBLE);
                                v2_student3.setVisibility(View.GONE);
                                GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                                GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                                GlideUtil.display(getContext(), v2_student2, classBean.getStudentList().get(2).getStudentHeadIcon());
                            } else if (classBean.getStudentList().size() == 2) {
                                v2_student.setVisibility(View.VISIBLE);
                                v2_student1.setVisibility(View.VISIBLE);
                                v2_student2.setVisibility(View.GONE);
                                v2_student3.setVisibility(View.GONE);
                                GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                                GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                            } else {
                                v2_student.setVisibility(View.VISIBLE);
                                v2_student1.setVisibility(View.GONE);
                                v2_student2.setVisibility(View.GONE);
                                v2_student3.setVisibility(View.GONE);
                                if (classBean.getStudentList().size() > 0) {
                                    GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                                }
                            }
                            v2Name.setText("共" + classBean.getStudentList().size() + "名学生");

                        }


                        v2ClassName.setText(classBean.getClassName());

                        // The prep badge set here is cleared again below once the class counts as
                        // ended.
                        if (classBean.getIsClassMark() == 1) {                //有备课
                            g5.setVisibility(View.VISIBLE);
                            if (classBean.getIsClassMarkRead() == 1) {
                                red_table.setVisibility(View.VISIBLE);
                            } else {
                                red_table.setVisibility(View.GONE);
                            }

                        } else {
                            g5.setVisibility(View.GONE);   //无备课
                            red_table.setVisibility(View.GONE);
                        }
                        if (classBean.getIsNewStudent() == 1) {
                            v2XS.setVisibility(View.VISIBLE);
                        } else {
                            v2XS.setVisibility(View.GONE);
                        }
                        //课程是否已结束
                        if (((classBean.getClassEnd() * 1000L + 30 * 60 * 1000) - classBean.getTimeNow() * 1000L) > 0 && classBean.getEndClassTime() <= 0) {
                            // The condition above holds while now is earlier than classEnd plus 30
                            // minutes (30 * 60 * 1000 ms) and getEndClassTime() is 0 or less.
                            // Example: end 1,000 and now 1,500 are 500 s past the end, inside the
                            // 1,800 s window, so this branch runs.
                            v2JXZ.setText("课程进行中");
                            v2JXZ.setTextColor(Color.parseColor("#FF5748"));
                            // An offline class already past classEnd swaps the in-progress text
                            // for an ended message in #333333, chosen by getFinishState(). An
                            // online class keeps 课程进行中 for the whole 30-minute window.
                            if (classBean.getClassEnv() != 1) {
                                if (classBean.getClassEnd() < classBean.getTimeNow()) {
                                    v2JXZ.setTextColor(Color.parseColor("#333333"));
                                    if (classBean.getFinishState() == 0) {
                                        // Passes the whole sentence and the （待消课） part with
                                        // #FF5748. The same call appears in every ended branch
                                        // where getFinishState() is 0.
                                        KeyWordUtil.keyWordHighLighting(v2JXZ, Color.parseColor("#FF5748"), "课程已结束（待消课）", "（待消课）");
                                    } else {
                                        v2JXZ.setText("课程已结束");
                                    }
                                }
                            }
                        } else {                                     //课程已结束
                            // Past the 30-minute window, or once getEndClassTime() is positive,
                            // the prep badge is dropped. Only env 2 consults getFinishState(). Env
                            // 1 and any other value show 课后单待填.
                            g5.setVisibility(View.GONE);
                            red_table.setVisibility(View.GONE);
                            v2JXZ.setTextColor(Color.parseColor("#333333"));
                            if (classBean.getClassEnv() == 2) {//现场课
                                if (classBean.getFinishState() == 0) {//待确认
                                    KeyWordUtil.keyWordHighLighting(v2JXZ, Color.parseColor("#FF5748"), "课程已结束（待消课）", "（待消课）");//高亮字样
                                } else {
                                    v2JXZ.setText("课后单待填");
                                }
                            } else {//网络课
                                v2JXZ.setText("课后单待填");
                            }
                        }
                    }

                }

            } else if (classBean.getClassStatus() == 1) {//已上课

                // For status 1, recordStatus 0 and 1 both use the expanded card without a prep
                // badge. They differ only in the offline text when getFinishState() is not 0.
                // recordStatus 2 or 3 uses the compact card. Any other recordStatus sets no group,
                // so the card keeps the previous bind's groups apart from the resets at the top of
                // setData.
                if (classBean.getRecordStatus() == 0) {  //待填课后单
                    g1.setVisibility(View.GONE);
                    v1img.setVisibility(View.GONE);
                    g3.setVisibility(View.GONE);
                    g2.setVisibility(View.VISIBLE);
                    g5.setVisibility(View.GONE);
                    red_table.setVisibility(View.GONE);
                    v2Time.setText(classBean.getDuringTime());
                    // Same avatar and name rules as the status-0 expanded card.
                    if (classBean.getClassType() == 1) {    //1对1 课程
                        if (classBean.getStudentList().size() > 0) {
                            v2Name.setText(classBean.getStudentList().get(0).getStudentName());
                            GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                        }
                        v2_student1.setVisibility(View.GONE);
                        v2_student2.setVisibility(View.GONE);
                        v2_student3.setVisibility(View.GONE);
                    } else {
                        // 1对多
                        if (classBean.getStudentList().size() > 3) {
                            v2_student.setVisibility(View.VISIBLE);
                            v2_student1.setVisibility(View.VISIBLE);
                            v2_student2.setVisibility(View.VISIBLE);
                            v2_student3.setVisibility(View.VISIBLE);
                            GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                            GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                            GlideUtil.display(getContext(), v2_student2, classBean.getStudentList().get(2).getStudentHeadIcon());
                        } else if (classBean.getStudentList().size() == 3) {
                            v2_student.setVisibility(View.VISIBLE);
                            v2_student1.setVisibility(View.VISIBLE);
                            v2_student2.setVisibility(View.VISIBLE);
                            v2_student3.setVisibility(View.GONE);
                            GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                            GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                            GlideUtil.display(getContext(), v2_student2, classBean.getStudentList().get(2).getStudentHeadIcon());
                        } else if (classBean.getStudentList().size() == 2) {
                            v2_student.setVisibility(View.VISIBLE);
                            v2_student1.setVisibility(View.VISIBLE);
                            v2_student2.setVisibility(View.GONE);
                            v2_student3.setVisibility(View.GONE);
                            GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                            GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                        } else {
                            v2_student.setVisibility(View.VISIBLE);
                            v2_student1.setVisibility(View.GONE);
                            v2_student2.setVisibility(View.GONE);
                            v2_student3.setVisibility(View.GONE);
                            if (classBean.getStudentList().size() > 0) {
                                GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                            }
                        }
                        v2Name.setText("共" + classBean.getStudentList().size() + "名学生");

                    }

                    v2Date.setText(AppDateUtil.getStringByFormat1(classBean.getClassStart(), AppDateUtil.dateDAY3));
                    v2ClassName.setText(classBean.getClassName());
                    if (classBean.getIsNewStudent() == 1) {
                        v2XS.setVisibility(View.VISIBLE);
                    } else {
                        v2XS.setVisibility(View.GONE);
                    }
                    // Text colour is set to #333333 before the text. In the offline unconfirmed
                    // case, the highlight call then adds #FF5748 for （待消课）.
                    v2JXZ.setTextColor(Color.parseColor("#333333"));
                    if (classBean.getClassEnv() == 1) { //网络课
                        v2JXZ.setText("课后单待填");
                    } else {//现场课
                        if (classBean.getFinishState() == 0) {//待确认
                            KeyWordUtil.keyWordHighLighting(v2JXZ, Color.parseColor("#FF5748"), "课程已结束（待消课）", "（待消课）");//高亮字样
                        } else {
                            v2JXZ.setText("课程已结束");
                        }
                    }
                    // The compact-card prep badges are cleared as well, since a recycled holder
                    // may have shown them.
                    v1BK.setVisibility(View.GONE);
                    v1_red_table.setVisibility(View.GONE);
                } else if (classBean.getRecordStatus() == 1) {  //已填课后单（已发课消）
                    g1.setVisibility(View.GONE);
                    v1img.setVisibility(View.GONE);
                    g3.setVisibility(View.GONE);
                    g2.setVisibility(View.VISIBLE);
                    g5.setVisibility(View.GONE);
                    red_table.setVisibility(View.GONE);
                    v2Time.setText(classBean.getDuringTime());
                    // Same avatar and name rules as for recordStatus 0.
                    if (classBean.getClassType() == 1) {    //1对1 课程
                        if (classBean.getStudentList().size() > 0) {
                            v2Name.setText(classBean.getStudentList().get(0).getStudentName());
                            GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                        }
                        v2_student1.setVisibility(View.GONE);
                        v2_student2.setVisibility(View.GONE);
                        v2_student3.setVisibility(View.GONE);
                    } else {
                        // 1对多
                        if (classBean.getStudentList().size() > 3) {
                            v2_student.setVisibility(View.VISIBLE);
                            v2_student1.setVisibility(View.VISIBLE);
                            v2_student2.setVisibility(View.VISIBLE);
                            v2_student3.setVisibility(View.VISIBLE);
                            GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                            GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                            GlideUtil.display(getContext(), v2_student2, classBean.getStudentList().get(2).getStudentHeadIcon());
                        } else if (classBean.getStudentList().size() == 3) {
                            v2_student.setVisibility(View.VISIBLE);
                            v2_student1.setVisibility(View.VISIBLE);
                            v2_student2.setVisibility(View.VISIBLE);
                            v2_student3.setVisibility(View.GONE);
                            GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                            GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                            GlideUtil.display(getContext(), v2_student2, classBean.getStudentList().get(2).getStudentHeadIcon());
                        } else if (classBean.getStudentList().size() == 2) {
                            v2_student.setVisibility(View.VISIBLE);
                            v2_student1.setVisibility(View.VISIBLE);
                            v2_student2.setVisibility(View.GONE);
                            v2_student3.setVisibility(View.GONE);
                            GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                            GlideUtil.display(getContext(), v2_student1, classBean.getStudentList().get(1).getStudentHeadIcon());
                        } else {
                            v2_student.setVisibility(View.VISIBLE);
                            v2_student1.setVisibility(View.GONE);
                            v2_student2.setVisibility(View.GONE);
                            v2_student3.setVisibility(View.GONE);
                            if (classBean.getStudentList().size() > 0) {
                                GlideUtil.display(getContext(), v2_student, classBean.getStudentList().get(0).getStudentHeadIcon());
                            }
                        }
                        v2Name.setText("共" + classBean.getStudentList().size() + "名学生");

                    }

                    v2Date.setText(AppDateUtil.getStringByFormat1(classBean.getClassStart(), AppDateUtil.dateDAY3));
                    v2ClassName.setText(classBean.getClassName());
                    if (classBean.getIsNewStudent() == 1) {
                        v2XS.setVisibility(View.VISIBLE);
                    } else {
                        v2XS.setVisibility(View.GONE);
                    }
                    v2JXZ.setTextColor(Color.parseColor("#333333"));
                    if (classBean.getClassEnv() == 1) { //网络课
                        v2JXZ.setText("课后单待填");
                    } else {//现场课
                        if (classBean.getFinishState() == 0) {//待确认
                            KeyWordUtil.keyWordHighLighting(v2JXZ, Color.parseColor("#FF5748"), "课程已结束（待消课）", "（待消课）");//高亮字样
                        } else {
                            // Unlike recordStatus 0, an offline class whose finish state is not 0
                            // reads 课后单待填 here rather than 课程已结束.
                            v2JXZ.setText("课后单待填");
                        }
                    }

                    v1BK.setVisibility(View.GONE);
                    v1_red_table.setVisibility(View.GONE);
                } else if (classBean.getRecordStatus() == 2||classBean.getRecordStatus() == 3) {  //已上课（已填课后，已确认消课）2->通过 3->为通过
                    // Records with status 2 or 3 end on the compact card with v1img shown and
                    // every prep badge cleared.
                    g1.setVisibility(View.VISIBLE);
                    v1img.setVisibility(View.VISIBLE);
                    g3.setVisibility(View.GONE);
                    g2.setVisibility(View.GONE);
                    g5.setVisibility(View.GONE);
                    red_table.setVisibility(View.GONE);
                    v1BK.setVisibility(View.GONE);
                    v1_red_table.setVisibility(View.GONE);
                    if (classBean.getIsNewStudent() == 1) {
                        v1XS.setVisibility(View.VISIBLE);
                    } else {
                        v1XS.setVisibility(View.GONE);
                    }
                    v1Instruments.setText(classBean.getInstrumentName());
                    v1Time.setText(classBean.getDuringTime());
                    if (classBean.getClassType() == 1) {
                        if (classBean.getStudentList().size() > 0) {
                            v1Name.setText(classBean.getStudentList().get(0).getStudentName());
                        }
                    } else {
                        v1Name.setText(classBean.getStudentList().size() + "名学生");
                    }
                    v1Date.setText(AppDateUtil.getStringByFormat1(classBean.getClassStart(), AppDateUtil.dateDAY3));
                }
            } else if (classBean.getClassStatus() == 2) { //已删除
                // A deleted class uses the compact card with the deleted group and grey #CBCBCB
                // text. It also hides the online tag, the time and v1bine. Every bind first sets
                // these three back to visible.
                v1ClassOnline.setVisibility(View.GONE);
                v1TvClassOnlineType.setVisibility(View.GONE);
                // g1 together with g3 gives the deleted look. v1img is hidden here, while the
                // other compact cases show it.
                g1.setVisibility(View.VISIBLE);
                g3.setVisibility(View.VISIBLE);
                g2.setVisibility(View.GONE);
                g5.setVisibility(View.GONE);
                red_table.setVisibility(View.GONE);
                v1BK.setVisibility(View.GONE);
                v1_red_table.setVisibility(View.GONE);
                v1img.setVisibility(View.GONE);
                v1Instruments.setText(classBean.getInstrumentName());
                v1Instruments.setTextColor(Color.parseColor("#CBCBCB"));
                v1Time.setVisibility(View.GONE);
                v1bine.setVisibility(View.GONE);
                if (classBean.getClassType() == 1) {
                    if (classBean.getStudentList().size() > 0) {
                        v1Name.setText(classBean.getStudentList().get(0).getStudentName());
                    }
                } else {
                    // The deleted card uses the 共 prefix for group classes, unlike the other
                    // compact-card branches.
                    v1Name.setText("共" + classBean.getStudentList().size() + "名学生");
                }
                v1Name.setTextColor(Color.parseColor("#CBCBCB"));
                v1Date.setText(AppDateUtil.getStringByFormat1(classBean.getClassStart(), AppDateUtil.dateDAY3));
                v1Date.setTextColor(Color.parseColor("#CBCBCB"));
            }

        }

        /**
         * 开始倒计时
         */
        private void startTime(){
            // While registered, the shared SubscribeTimeManage instance holds this listener and,
            // through it, this holder. stopTime unregisters it, at the start of every bind and
            // once the count drops below 120.
            SubscribeTimeManage.getInstance().register(onTimeListener);
        }

        /**
         * 结束倒计时
         */
        private void stopTime(){
            // Removes the same onTimeListener instance that startTime added. Each holder has its
            // own instance, so stopping one card leaves other cards' countdowns registered.
            SubscribeTimeManage.getInstance().unregister(onTimeListener);
        }




    }

    /**
     * Receives the card's callbacks: taps on non-deleted classes, and long presses on every class
     * when a listener is set.
     */
    public interface SelectListener {
        /**
         * position comes from getDataPosition() at the moment of the tap, and s is the bean the
         * card was last bound to.
         */
        void OnSelectListener(int position, TableListBean.ClassListBean s);

        /**
         * Unlike OnSelectListener, the pressed card view comes first and the position comes last.
         */
        void OnLongClickListener(View view, TableListBean.ClassListBean s, int i);

        void OnShowError(View view, String s);
    }
}
