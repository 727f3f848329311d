/*
 * Shows a teacher's class timetable: a collapsible app bar holds a four-page month calendar of
 * DateFragment pages, with a seven-cell week strip and the chosen day's class list below it.
 * Loading goes through loadTheSomeDayCourseData, a two-step LinkTask. When asked to refresh, it
 * first fetches the calendar days, sorts them into month buckets M1 to M5, and lets ShowDate build
 * the week strip and the four page lists F1 to F4; the second step fetches one day's classes into
 * TableListAdapter. Taps on the strip or a page set SelectDate and reload only the class list,
 * then push the date to all four pages through Up. SelectDate, TDate, XDate, Zposition, Months and
 * TPosition are shared by the app bar listener, the page listener and onResume, which use them to
 * pick the date to reload and the month title to show.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.igexin.sdk.GTServiceManager;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.KeQianTiXingGetStatusBean;
import com.renratra.pnlclass_teacher.bean.TableListBean;
import com.renratra.pnlclass_teacher.bean.TimetableListBean;
import com.renratra.pnlclass_teacher.other.adapter.DatetableAdapter;
import com.renratra.pnlclass_teacher.other.adapter.TableListAdapter;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.flutter.PageRouter;
import com.renratra.pnlclass_teacher.other.widgets.AppBarStateChangeListener;
import com.renratra.pnlclass_teacher.other.widgets.DensityUtil;
import com.renratra.pnlclass_teacher.other.widgets.NoScrollViewPager;
import com.renratra.pnlclass_teacher.other.widgets.SpaceItemDecoration2;
import com.renratra.pnlclass_teacher.other.widgets.TimeTableDialog;
import com.renratra.pnlclass_teacher.other.widgets.TopLayoutManager;
import com.renratra.pnlclass_teacher.other.widgets.ViewPagerFragmentAdapter;
import com.renratra.pnlclass_teacher.other.widgets.dialog.TimeCancelDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.TimeCancelHintDialog;
import com.renratra.pnlclass_teacher.presenter.Set.KeQianTiXingPresenter;
import com.renratra.pnlclass_teacher.presenter.TimetablePresenter;
import com.renratra.pnlclass_teacher.view.fragment.DateFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.manyPeople.CourseDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimetableActivity extends BaseActivity {

    /**
     * Class id taken from the intent as a string. When it parses to a positive number and the load
     * is a refresh, the list scrolls to the class with that id after a delay, through the handler
     * message.
     */
    public String classId;
    private ImageView calendar, left;
    private TextView BackToday, right, txPaike;
    private RecyclerView weekRecycler, ClassList;
    private TextView TimeMonth, empty_text;
    private ImageView empty_img;
    private Group emptyGroup;
    /**
     * Month holds the month number, as a string, of the day the server flags as current; ShowDate
     * parses it to choose which four months the calendar pages show.
     */
    private String Today, Month;
    private AppBarLayout app_bar;
    private ConstraintLayout activity_class_room;
    /**
     * The four month pages, in ViewPager order 0 to 3, fed from F1dayList to F4dayList.
     */
    private DateFragment dateFragment1, dateFragment2, dateFragment3, dateFragment4;
    private List<String> list = new ArrayList<String>();
    private List<TableListBean.ClassListBean> listBeanList;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Mirrors the app bar state. The expand/collapse buttons set it directly, and the offset
     * listener sets it again when the bar settles fully expanded or fully collapsed.
     */
    private boolean appBarExpanded = false;
    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;
    private List<Fragment> datas = new ArrayList<Fragment>();
    private NoScrollViewPager viewpager;
    private View mAppBarChildAt;
    private AppBarLayout.LayoutParams mAppBarParams;
    private DatetableAdapter DListAdapter;
    private TableListAdapter tableListAdapter;
    /**
     * Date passed in through the intent, or 0. When nonzero, onResume and a successful cancel
     * reload this date. The selection handlers overwrite it only while it is positive, so a screen
     * opened on a date keeps following the user's choice.
     */
    public int XDate;
    /**
     * TDate is the dateTime of the day flagged current by the server. SelectDate is the date the
     * user picked, with 0 meaning none. TPosition is the visible calendar page, and Sposition is
     * the last picked cell's index within its page list.
     */
    private int TDate, SelectDate, TPosition, Sposition;
    /**
     * Index from 0 to 6 of the selected cell in the week strip. It is set by ShowDate, Select and
     * strip taps, and is used to update that cell's badge after a class list loads.
     */
    private int Zposition = -1;
    /**
     * DdayList backs the week strip adapter. M1dayList to M5dayList are consecutive month buckets
     * cut from the server's day list, in server order.
     */
    private List<TimetableListBean.DayListBean> DdayList, M1dayList, M2dayList, M3dayList, M4dayList, M5dayList;
    /**
     * F1dayList to F4dayList are the cell lists for the four calendar pages. D1dayList is the week
     * that Select rebuilds from a page list.
     */
    private ArrayList<TimetableListBean.DayListBean> F1dayList, F2dayList, F3dayList, F4dayList, D1dayList;
    private View expandMask;
    private CoordinatorLayout rootLayout;
    private ImageView expandButton;
    private Toolbar toolbar;
    public String type;
    /**
     * First dateTime of the month shown on each calendar page, in page order, so Months.get(page)
     * gives that page's title month.
     */
    private List<Integer> Months;
    private TimetablePresenter timetablePresenter;
    private KeQianTiXingPresenter keQianTiXingPresenter;
    /**
     * Timestamp of the last app bar offset change; -1 means no snap task is pending.
     */
    private long lastScrollUpdate = -1;
    /**
     * False only between a drag starting and the next SETTLING or IDLE state of the pager.
     */
    public boolean isScrolled;
    /**
     * Latest app bar offset seen during the current scroll burst.
     */
    public int NewDownY;
    /**
     * App bar offset at the start of the current scroll burst.
     */
    public int OldDownY;
    private LinkTask linkTask;
    private boolean isRefresh = true;

    /**
     * Reminder switches as 0 or 1. They are loaded by loadData, sent to the settings dialog, and
     * updated only after the server accepts a change.
     */
    private int switchRemind;//早8点
    private int switchOpen;//30分钟前
    private TimeTableDialog timeTableDialog;
    /**
     * Poll interval of scrollerTask in milliseconds.
     */
    private long delayMillis = 100;
    /**
     * Created once by whichever of showErrorDialog or showCancelDialog runs first, then reused by
     * both with the content view chosen at creation.
     */
    private PopupWindow popupWindowError;

    /**
     * Debounced snap of the app bar. The task polls every delayMillis until no offset change has
     * arrived for more than 500 ms. It then collapses the bar if the offset grew during the burst
     * and expands it if the offset shrank. For example, OldDownY 100 and NewDownY 300 gives +200
     * and the bar collapses; equal offsets leave it as it is.
     */
    private Runnable scrollerTask = new Runnable() {
        public void run() {
            long newDwonTime = System.currentTimeMillis();
            if (newDwonTime - lastScrollUpdate > 500) {
                // Reset to -1 so the next offset change starts a new burst and posts the task
                // again.
                lastScrollUpdate = -1;
                Log.d("NewDownY", "NewDownY=" + NewDownY + " OldDownY =" + OldDownY);
                if (NewDownY - OldDownY > 0) {
                    app_bar.setExpanded(false, true);
                    appBarExpanded = false;
                } else if (NewDownY - OldDownY < 0) {
                    app_bar.setExpanded(true, true);
                    appBarExpanded = true;
                }
            } else {
                // The offset changed less than 500 ms ago, so check again later.
                app_bar.postDelayed(this, delayMillis);
            }
        }
    };
    private TextView v1DialogName;
    private TimeCancelDialog timeCancelEditDialog;
    private View popCancelDialogbg;


    /**
     * Sets the timetable layout and paints the status bar white.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    /**
     * Reads the launch arguments. XDate must be empty or an integer string, since Integer.parseInt
     * throws on anything else. The presenters created here are used by every later load and by the
     * reminder settings.
     */
    @Override
    public void getIntentData() {
        String x = getIntent().getStringExtra("XDate");
        if (!TextUtils.isEmpty(x)) {
            XDate = Integer.parseInt(x);
        } else {
            XDate = 0;
        }
        type = getIntent().getStringExtra("type");
        classId = getIntent().getStringExtra("classId");
        timetablePresenter = new TimetablePresenter();
        keQianTiXingPresenter = new KeQianTiXingPresenter();
    }

    /**
     * Binds views, creates the shared lists, and wires every listener: app bar expand/collapse
     * with snapping, week strip and month page selection, class card taps and long presses, pager
     * edge hints, and the reminder dialog. No data is loaded here; onResume triggers the first
     * load.
     */
    @Override
    public void initView() {
        activity_class_room = findViewById(R.id.activity_class_room);
        app_bar = findViewById(R.id.app_bar);
        calendar = findViewById(R.id.calendar);
        weekRecycler = findViewById(R.id.R1);
        ClassList = findViewById(R.id.ClassList);
        TimeMonth = findViewById(R.id.TimeMonth);
        viewpager = findViewById(R.id.viewpager);
        empty_text = findViewById(R.id.empty_text);
        empty_img = findViewById(R.id.empty_img);
        emptyGroup = findViewById(R.id.zw);
        expandMask = findViewById(R.id.v1);
        rootLayout = findViewById(R.id.s1);
        expandButton = findViewById(R.id.d1);
        toolbar = findViewById(R.id.toolbar);
        BackToday = findViewById(R.id.BackToday);
        right = findViewById(R.id.right);
        left = findViewById(R.id.left);
        txPaike = findViewById(R.id.txPaike);


        dateFragment1 = new DateFragment();
        dateFragment2 = new DateFragment();
        dateFragment3 = new DateFragment();
        dateFragment4 = new DateFragment();


        DdayList = new ArrayList<>();
        M1dayList = new ArrayList<>();
        M2dayList = new ArrayList<>();
        M3dayList = new ArrayList<>();
        M4dayList = new ArrayList<>();
        M5dayList = new ArrayList<>();


        F1dayList = new ArrayList<>();
        F2dayList = new ArrayList<>();
        F3dayList = new ArrayList<>();
        F4dayList = new ArrayList<>();
        D1dayList = new ArrayList<>();


        Months = new ArrayList<>();
        listBeanList = new ArrayList<>();


        // Starts collapsed without animation, which matches appBarExpanded starting false.
        app_bar.setExpanded(false, false);


        // Keeps the bar child's layout params so the page listener can switch its scroll flags
        // while the user swipes horizontally.
        mAppBarChildAt = app_bar.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();


        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // Refresh button: collapses the bar, clears the picked date and reloads around TDate with
        // the calendar refetched. It passes type "2" rather than the screen's type. Because "2" is
        // not empty, a nonzero TDate rebuilds the week around that date, while TDate 0 falls back
        // to the current day.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (appBarExpanded) {
                    app_bar.setExpanded(false, true);
                    appBarExpanded = false;
                }

                SelectDate = 0;
                loadTheSomeDayCourseData(TDate, "2", true);

                SensorsDataUtil.track("课程表刷新按钮", TimetableActivity.this, "课程表");
            }
        });

        // Back-to-today: clears the pick, reloads around TDate and shows page 2, which ShowDate
        // fills with the current month.
        BackToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appBarExpanded) {
                    app_bar.setExpanded(false, true);
                    appBarExpanded = false;
                }
                SelectDate = 0;
                loadTheSomeDayCourseData(TDate, type, true);
                viewpager.setCurrentItem(2);
                SensorsDataUtil.track("课程表回到今天按钮", TimetableActivity.this, "课程表");
            }
        });

        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appBarExpanded) {
                    app_bar.setExpanded(false, true);
                    appBarExpanded = false;
                } else {
                    app_bar.setExpanded(true, true);
                    appBarExpanded = true;
                }
            }
        });

        // An empty listener still makes the bar clickable, so taps on its empty areas are consumed
        // by the bar.
        app_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Tapping the dim mask only collapses the bar; appBarExpanded is updated when the offset
        // listener reports COLLAPSED.
        expandMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appBarExpanded) {
                    app_bar.setExpanded(false, true);
                }
            }
        });


        // Turns offset changes into UI state. The full states set the title, the background dim,
        // the toolbar, the mask and whether the pager may swipe. Each change also feeds the snap
        // debounce.
        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {


            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int curOffset, int maxOffset) {

                Log.d("STATE", state.name());
                // One sixth of the full offset range. For example, maxOffset 600 gives half 100,
                // and with curOffset 550 the gap of 50 is at most 100, so the toolbar is hidden.
                // The state branches below then set noScroll again.
                int half = maxOffset / 6;

                if (maxOffset - curOffset > half) {
                    viewpager.noScroll = true;
                } else {
                    viewpager.noScroll = true;
                    toolbar.setVisibility(View.INVISIBLE);
                }

                // Fully expanded: the title shows the visible page's month, needing one Months
                // entry per page, and the pager may swipe under a dimmed background.
                if (state == State.EXPANDED) {
                    if (Months.size() > 0) {
                        TimeMonth.setText(AppDateUtil.getStringByFormat1(Months.get(TPosition), AppDateUtil.deteFormstY_M2));
                    }
                    appBarExpanded = true;
                    rootLayout.setBackgroundColor(Color.parseColor("#55000000"));
                    toolbar.setVisibility(View.INVISIBLE);
                    viewpager.noScroll = false;
                    expandMask.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    if (SelectDate > 0) {
                        TimeMonth.setText(AppDateUtil.getStringByFormat1(SelectDate, AppDateUtil.deteFormstY_M2));
                    } else if (TDate > 0) {
                        TimeMonth.setText(AppDateUtil.getStringByFormat1(TDate, AppDateUtil.deteFormstY_M2));
                    }
                    appBarExpanded = false;
                    rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    toolbar.setVisibility(View.VISIBLE);
                    viewpager.noScroll = true;
                    expandMask.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.INVISIBLE);
                    viewpager.noScroll = false;
                    rootLayout.setBackgroundColor(Color.parseColor("#55000000"));
                }

                // The first change of a burst records the starting offset and posts the snap task
                // once. Later changes only move NewDownY and the timestamp, so the task compares
                // the start of the burst with its latest offset.
                if (lastScrollUpdate == -1) {
                    OldDownY = curOffset;
                    app_bar.postDelayed(scrollerTask, delayMillis);
                }

                NewDownY = curOffset;
                lastScrollUpdate = System.currentTimeMillis();

            }
        });

        for (int i = 1; i <= 7; i++) {
            list.add(i + "");
        }

        // Seven equal columns, one per weekday, for the week strip.
        weekRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        weekRecycler.addItemDecoration(new SpaceItemDecoration2(DensityUtil.dp2px(this, 15)));
        DListAdapter = new DatetableAdapter(this, DdayList);
        weekRecycler.setAdapter(DListAdapter);

        // Week strip tap: reloads only the class list for the date, with no calendar refetch. It
        // moves the selection mark by redrawing the old and new cells, pushes the date into all
        // four pages, and turns to the page whose Months entry has the same year-month. If several
        // pages match, the last one wins.
        DListAdapter.setSelectListener(new DatetableAdapter.SelectListener() {
            @Override
            public void OnSelectListener(int date, int position, int previous) {

                loadTheSomeDayCourseData(date, type, false);

                if (XDate > 0) {
                    XDate = date;
                }

                SelectDate = date;
                TimeMonth.setText(AppDateUtil.getStringByFormat1(date, AppDateUtil.deteFormstY_M2));
                Zposition = position;
                DListAdapter.select = date;
                DListAdapter.notifyItemChanged(previous);
                DListAdapter.notifyItemChanged(position);

                dateFragment1.Up(F1dayList, date);
                dateFragment2.Up(F2dayList, date);
                dateFragment3.Up(F3dayList, date);
                dateFragment4.Up(F4dayList, date);

                for (int i = 0; i < Months.size(); i++) {
                    if (AppDateUtil.getStringByFormat1(Months.get(i), AppDateUtil.deteFormstY_M).equals(AppDateUtil.getStringByFormat1(date, AppDateUtil.deteFormstY_M))) {
                        viewpager.setCurrentItem(i);
                    }
                }

                SensorsDataUtil.track("课程表月历日期按钮", TimetableActivity.this, "课程表");
            }
        });

        TopLayoutManager manager = new TopLayoutManager(this, RecyclerView.VERTICAL, false);
        ClassList.setLayoutManager(manager);
        tableListAdapter = new TableListAdapter(this, listBeanList);
        ClassList.setAdapter(tableListAdapter);


        // Class card tap routes by getClassEnv. A value of 1 opens a native screen; anything else
        // opens a routed page through PageRouter with classId, isTeacher 0 and a stored snapshot
        // value as firstFrame. Within each branch, classType 1 picks the first target and any
        // other type the second.
        tableListAdapter.setSelectListener(new TableListAdapter.SelectListener() {
            @Override
            public void OnSelectListener(int pos, TableListBean.ClassListBean classListBean) {

                if (classListBean.getClassEnv() == 1) {
                    if (classListBean.getClassType() == 1) {
                        Intent intent = new Intent(TimetableActivity.this, CurriculumRequirementActivity.class);
                        intent.putExtra("ClassId", classListBean.getClassId());
                        // Reads the first student of the class, so a class of type 1 here must
                        // have a non-empty student list.
                        intent.putExtra("StudentId", classListBean.getStudentList().get(0).getStudentId());
                        intent.putExtra("isNewStudent", classListBean.getIsNewStudent());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CourseDetailsActivity.class);
                        intent.putExtra("classId", classListBean.getClassId() + "");
                        mContext.startActivity(intent);
                    }


                } else {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("classId", classListBean.getClassId() + "");
                    paramsMap.put("isTeacher", "0");
                    paramsMap.put("firstFrame", AppConfigFileImpl.getStringParams(GTServiceManager.context, "OssSnapshot"));
                    if (classListBean.getClassType() == 1) {
                        PageRouter.openPageByUrl(mContext, "offlineClass", paramsMap);
                    } else {
                        PageRouter.openPageByUrl(mContext, "offlineClass1Vn", paramsMap);
                    }
                }
                SensorsDataUtil.track("课程表课程卡片入口", TimetableActivity.this, "课程表");
            }

            @Override
            public void OnShowError(View view, String message) {
                showErrorDialog(view, message);
            }

            // Long press offers cancellation only if the adapter still has an item at pos and the
            // class has not ended. A class whose end equals the current time still passes, because
            // only a negative difference returns.
            @Override
            public void OnLongClickListener(View view, TableListBean.ClassListBean classListBean, int pos) {
                if (tableListAdapter == null || tableListAdapter.getItem(pos) == null) {
                    return;
                }
                if (classListBean.getClassEnd() - classListBean.getTimeNow() < 0) {
                    return;
                }
                showCancelDialog(view, classListBean);
            }
        });


        // Month page 1 tap: shows progress, collapses the bar, then after 800 ms reloads the day's
        // classes. Select rebuilds the week strip from F1dayList around the tapped cell, and the
        // new date is pushed to all four pages. The Handler is built on the main thread, so the
        // delayed work runs there.
        dateFragment1.setSelectListener(new DateFragment.SelectListener() {
            @Override
            public void OnSelectListener(final int date, final int position) {
                showClassProgressDialog("加载中...");
                if (appBarExpanded) {
                    app_bar.setExpanded(false, true);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTheSomeDayCourseData(date, type, false);

                        if (XDate > 0) {
                            XDate = date;
                        }
                        SelectDate = date;
                        Sposition = position;
                        Select(date, F1dayList, position);
                        dateFragment1.Up(F1dayList, date);
                        dateFragment2.Up(F2dayList, date);
                        dateFragment3.Up(F3dayList, date);
                        dateFragment4.Up(F4dayList, date);

                    }
                }, 800);


                SensorsDataUtil.track("课程表月历日期按钮", TimetableActivity.this, "课程表");
            }
        });

        // Same flow as page 1, with the week strip rebuilt from F2dayList.
        dateFragment2.setSelectListener(new DateFragment.SelectListener() {
            @Override
            public void OnSelectListener(final int date, final int position) {
                showClassProgressDialog("加载中...");
                if (appBarExpanded) {
                    app_bar.setExpanded(false, true);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadTheSomeDayCourseData(date, type, false);

                        if (XDate > 0) {
                            XDate = date;
                        }
                        SelectDate = date;
                        Sposition = position;
                        Select(date, F2dayList, position);
                        dateFragment1.Up(F1dayList, date);
                        dateFragment2.Up(F2dayList, date);
                        dateFragment3.Up(F3dayList, date);
                        dateFragment4.Up(F4dayList, date);

                    }
                }, 800);

                SensorsDataUtil.track("课程表月历日期按钮", TimetableActivity.this, "课程表");
            }
        });

        // Same flow as page 1, with the week strip rebuilt from F3dayList.
        dateFragment3.setSelectListener(new DateFragment.SelectListener() {
            @Override
            public void OnSelectListener(final int date, final int position) {
                showClassProgressDialog("加载中...");
                if (appBarExpanded) {
                    app_bar.setExpanded(false, true);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadTheSomeDayCourseData(date, type, false);

                        if (XDate > 0) {
                            XDate = date;
                        }
                        SelectDate = date;
                        Sposition = position;
                        Select(date, F3dayList, position);
                        dateFragment1.Up(F1dayList, date);
                        dateFragment2.Up(F2dayList, date);
                        dateFragment3.Up(F3dayList, date);
                        dateFragment4.Up(F4dayList, date);

                    }
                }, 800);


                SensorsDataUtil.track("课程表月历日期按钮", TimetableActivity.this, "课程表");
            }
        });

        // Same flow as page 1, with the week strip rebuilt from F4dayList.
        dateFragment4.setSelectListener(new DateFragment.SelectListener() {
            @Override
            public void OnSelectListener(final int date, final int position) {
                showClassProgressDialog("加载中...");
                if (appBarExpanded) {
                    app_bar.setExpanded(false, true);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadTheSomeDayCourseData(date, type, false);

                        if (XDate > 0) {
                            XDate = date;
                        }
                        SelectDate = date;
                        Sposition = position;
                        Select(date, F4dayList, position);
                        dateFragment1.Up(F1dayList, date);
                        dateFragment2.Up(F2dayList, date);
                        dateFragment3.Up(F3dayList, date);
                        dateFragment4.Up(F4dayList, date);

                    }
                }, 800);


                SensorsDataUtil.track("课程表月历日期按钮", TimetableActivity.this, "课程表");
            }
        });


        // Insertion order fixes the page indexes 0 to 3 that Months, TPosition and setCurrentItem
        // rely on.
        datas.add(dateFragment1);
        datas.add(dateFragment2);
        datas.add(dateFragment3);
        datas.add(dateFragment4);

        // A limit of 4 keeps all four pages alive in the ViewPager, so Up and AloneUp reach every
        // page and not just the visible one.
        viewpager.setOffscreenPageLimit(datas.size());

        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), datas);

        viewpager.setAdapter(viewPagerFragmentAdapter);
        // The current month always lands on page 2 of the four. TPosition is set by hand because
        // the page listener is added only after this call.
        viewpager.setCurrentItem(2);
        TPosition = 2;
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("position", "" + position);
            }

            @Override
            public void onPageSelected(int position) {

                // Tracks the visible page for the EXPANDED title; the title is only set once
                // Months has been filled.
                TPosition = position;

                if (Months != null && Months.size() > 0) {
                    TimeMonth.setText(AppDateUtil.getStringByFormat1(Months.get(position), AppDateUtil.deteFormstY_M2));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                Log.d("state", "" + state);

                // During a drag the bar gets NO_SCROLL so vertical scrolling does not fight the
                // horizontal swipe. IDLE restores scroll with exit-until-collapsed. A drag that
                // ends in IDLE without passing through SETTLING leaves isScrolled false; on the
                // last or first page this shows the forward or backward limit toast.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                        mAppBarChildAt.setLayoutParams(mAppBarParams);

                        if (viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1 && !isScrolled) {
                            showMyToast("最多可查看后一个月的课程");
                        }
                        if (viewpager.getCurrentItem() == 0 && !isScrolled) {
                            showMyToast("最多可查看前2个月的课程");
                        }

                        isScrolled = true;

                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled = true;
                        break;
                }
            }
        });

        // Opens the scheduling web page at HomeNewActivity.autoClassUrl with the native title bar
        // turned off. The button is shown only when HomeNewActivity.autoClass is 1.
        txPaike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, CommonH5Activity.class);
                intent.putExtra("url", HomeNewActivity.autoClassUrl);
                intent.putExtra("isNeedNativeTitlrBar", 0);
                startActivity(intent);

            }
        });

        if (HomeNewActivity.autoClass == 1) {
            txPaike.setVisibility(View.VISIBLE);
        } else {
            txPaike.setVisibility(View.GONE);
        }

        // When the dialog reports new switch values, updateTXStatus sends them to the server.
        timeTableDialog = new TimeTableDialog();
        timeTableDialog.setOnClickListener(new TimeTableDialog.onClickListener() {
            @Override
            public void updateStatus(int remindType, int openType) {
                updateTXStatus(remindType, openType);
            }
        });
        // Toggles the reminder dialog, passing the current switches as arguments. If the dialog
        // fragment is already added, it is dismissed instead of shown. Any exception on the way is
        // printed and swallowed.
        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (timeTableDialog != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("switchRemindType", switchRemind);
                        bundle.putInt("switchOpenType", switchOpen);
                        timeTableDialog.setArguments(bundle);
                        if (timeTableDialog.isAdded()) {
                            timeTableDialog.dismissDialog();
                        } else {
                            timeTableDialog.show(getFragmentManager(), "timeTableDialog");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the reminder switch states. On success the calendar icon is shown and each switch is
     * set to 1 only if the server value is exactly 1, otherwise 0. On error the icon is hidden and
     * the message toasted. A null bean keeps the previous values.
     */
    @Override
    public void loadData() {
        keQianTiXingPresenter.getMsgStatus(new IBaseView<KeQianTiXingGetStatusBean>() {
            @Override
            public void succeed(KeQianTiXingGetStatusBean bean) {
                hideProgressDialog();
                calendar.setVisibility(View.VISIBLE);
                if (bean != null) {
                    if (bean.getDayEightOpen() == 1) {
                        switchRemind = 1;
                    } else {
                        switchRemind = 0;
                    }
                    if (bean.getThirtyBeforeOpen() == 1) {
                        switchOpen = 1;
                    } else {
                        switchOpen = 0;
                    }
                }
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg);
                calendar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every resume refetches the calendar (refresh true) for the first available of XDate,
     * SelectDate or the current time. The current time goes through a string into
     * Integer.parseInt, so it must fit in an int or the call throws.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (XDate != 0) {
            loadTheSomeDayCourseData(XDate, type, true);
        } else if (SelectDate > 0) {
            loadTheSomeDayCourseData(SelectDate, type, true);
        } else {
            loadTheSomeDayCourseData(Integer.parseInt("" + AppDateUtil.getCurrentTimeLong()), type, true);
        }
        if (isRefresh) {
            isRefresh = false;
        }
    }

    /**
     * Two chained steps. The first runs only when refresh is true: it fetches the calendar days,
     * rebuilds every bucket and page list, and then calls next. The second always fetches the
     * classes of day. The progress dialog shown here is hidden by the second step's callbacks, by
     * the delayed scroll handler, or by the first step's error, which skips the class step.
     */
    private void loadTheSomeDayCourseData(final int day, final String type, final boolean refresh) {
        showProgressDialog("加载中...");
        if (day > 0) {
            // A day of 0 or less keeps the old title.
            TimeMonth.setText(AppDateUtil.getStringByFormat1(day, AppDateUtil.deteFormstY_M2));
        }
        // Each call replaces the field, so onDestroy clears only the most recent chain.
        linkTask = new LinkTask();
        linkTask
                .start(new LinkTask.Task() {
                    @Override
                    public void task(final LinkTask.Next next, Object args) {
                        if (refresh) {
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("timeZone", AppDateUtil.getDefaultTimeZoneRawOffset());
                            paramsMap.put("appTime", AppDateUtil.getCurrentTimeLong() + "");
                            paramsMap.put("type", type);
                            timetablePresenter.teacherCalendar(paramsMap, new IBaseView<TimetableListBean>() {
                                @Override
                                public void succeed(TimetableListBean listBean) {

                                    // All buckets, page lists, Months and the week strip data are
                                    // emptied before the rebuild, so a failed rebuild leaves them
                                    // empty rather than mixed.
                                    M1dayList.clear();
                                    M2dayList.clear();
                                    M3dayList.clear();
                                    M4dayList.clear();
                                    M5dayList.clear();

                                    Months.clear();
                                    F1dayList.clear();
                                    F2dayList.clear();
                                    F3dayList.clear();
                                    F4dayList.clear();


                                    DdayList.clear();

                                    // Splits the server days into month buckets. monthList
                                    // collects each month string the first time it is seen. A day
                                    // of an already seen month goes to the bucket just before the
                                    // first empty one, and a new month goes into the next bucket
                                    // after the last filled one. For example, Mar 30, Mar 31, Apr
                                    // 1, Apr 2, May 1 gives M1 = {Mar 30, Mar 31}, M2 = {Apr 1,
                                    // Apr 2}, M3 = {May 1} and monthList "3","4","5". Days past a
                                    // fifth month also land in M5.
                                    List<String> monthList = new ArrayList<>();
                                    for (int i = 0; i < listBean.getDayList().size(); i++) {// Date
                                        String monthStr = "" + AppDateUtil.getMMStr(listBean.getDayList().get(i).getDateTime());
                                        // If the first day's month number is 0, this returns
                                        // before next.next, so the class list step does not run
                                        // for this load.
                                        if (AppDateUtil.getMMStr(listBean.getDayList().get(0).getDateTime()) == 0) {
                                            return;
                                        }
                                        if (i == 0) {
                                            monthList.add(monthStr);
                                            M1dayList.add(listBean.getDayList().get(0));
                                        } else {
                                            if (monthList.contains(monthStr)) {
                                                if (M2dayList.size() == 0) {
                                                    M1dayList.add(listBean.getDayList().get(i));
                                                } else if (M3dayList.size() == 0) {
                                                    M2dayList.add(listBean.getDayList().get(i));
                                                } else if (M4dayList.size() == 0) {
                                                    M3dayList.add(listBean.getDayList().get(i));
                                                } else if (M5dayList.size() == 0) {
                                                    M4dayList.add(listBean.getDayList().get(i));
                                                } else {
                                                    M5dayList.add(listBean.getDayList().get(i));
                                                }
                                            } else {
                                                monthList.add(monthStr);
                                                if (M4dayList.size() > 0) {
                                                    M5dayList.add(listBean.getDayList().get(i));
                                                } else if (M3dayList.size() > 0) {
                                                    M4dayList.add(listBean.getDayList().get(i));
                                                } else if (M2dayList.size() > 0) {
                                                    M3dayList.add(listBean.getDayList().get(i));
                                                } else if (M1dayList.size() > 0) {
                                                    M2dayList.add(listBean.getDayList().get(i));
                                                }
                                            }
                                        }
                                    }
                                    // With a non-empty type and a nonzero day, today's fields are
                                    // still taken from the day flagged current, but the week is
                                    // built around the entry whose dateTime equals day. If no
                                    // entry matches, ShowDate is not called and the strip stays
                                    // empty. Otherwise the week is built around today.
                                    if (!TextUtils.isEmpty(type) && day != 0) {
                                        for (int i = 0; i < listBean.getDayList().size(); i++) {
                                            if (listBean.getDayList().get(i).getIsCurrent() == 1) {// 是否是今天
                                                Month = "" + AppDateUtil.getMMStr(listBean.getDayList().get(i).getDateTime());// Date
                                                TDate = listBean.getDayList().get(i).getDateTime();
                                                Today = AppDateUtil.dayForWeek(listBean.getDayList().get(i).getDateTime()); // 中文
                                                break;
                                            }
                                        }

                                        //找到这一天，拿到星期数快速得出这七天的集合数据
                                        for (int i = 0; i < listBean.getDayList().size(); i++) {
                                            if (listBean.getDayList().get(i).getDateTime() == day) {
                                                int date = listBean.getDayList().get(i).getDateTime();
                                                String day2 = AppDateUtil.dayForWeek(listBean.getDayList().get(i).getDateTime());
                                                ShowDate(listBean.getDayList(), i, monthList, date, day2, Month);
                                                break;
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < listBean.getDayList().size(); i++) {
                                            if (listBean.getDayList().get(i).getIsCurrent() == 1) {// 是否是今天
                                                TDate = listBean.getDayList().get(i).getDateTime();
                                                Month = "" + AppDateUtil.getMMStr(listBean.getDayList().get(i).getDateTime());// Date
                                                Today = AppDateUtil.dayForWeek(listBean.getDayList().get(i).getDateTime()); // 中文
                                                ShowDate(listBean.getDayList(), i, monthList, TDate, Today, Month);
                                                break;
                                            }
                                        }
                                    }
                                    // Runs the class list step only after the calendar was
                                    // rebuilt.
                                    next.next("");
                                }

                                @Override
                                public void error(String msg) {
                                    hideProgressDialog();
                                }
                            });
                        } else {
                            // No calendar refetch; go straight to the class list step.
                            next.next("");
                        }

                    }
                })
                .next(new LinkTask.Task() {
                    @Override
                    public void task(final LinkTask.Next next, Object args) {
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("timeZone", AppDateUtil.getDefaultTimeZoneRawOffset());
                        paramsMap.put("appTime", AppDateUtil.getCurrentTimeLong() + "");
                        paramsMap.put("dayTime", day + "");
                        timetablePresenter.teacherClass(paramsMap, new IBaseView<TableListBean>() {
                            @Override
                            public void succeed(TableListBean listBean) {
                                // Non-empty class list branch; a null bean, null list or zero
                                // classes falls to the empty state below.
                                if (listBean != null &&
                                        listBean.getClassList() != null &&
                                        listBean.getClassList().size() > 0) {
                                    showCancelHint();
                                    ClassList.setVisibility(View.VISIBLE);
                                    // On a plain date selection the calendar was not rebuilt, so
                                    // the fresh red flag and class count are copied into the
                                    // selected week cell and into the first cell with the same
                                    // date in each page list. A date that also shows as a neighbor
                                    // cell on another page is updated there too.
                                    if (SelectDate > 0 && !refresh) {
                                        if (DListAdapter != null && DListAdapter.getCount() > 0) {
                                            // Zposition must be a valid strip index here; it is
                                            // set by ShowDate, Select or the strip tap before a
                                            // non-refresh load.
                                            DListAdapter.getItem(Zposition).setHasRed(listBean.getHasRed());
                                            DListAdapter.getItem(Zposition).setClassNum(listBean.getClassCount());
                                            DListAdapter.notifyItemChanged(Zposition);
                                        }

                                        for (int i = 0; i < F1dayList.size(); i++) {
                                            if (SelectDate == F1dayList.get(i).getDateTime()) {
                                                dateFragment1.AloneUp(i,
                                                        listBean.getHasRed(),
                                                        listBean.getClassCount());
                                                break;
                                            }
                                        }

                                        for (int i = 0; i < F2dayList.size(); i++) {
                                            if (SelectDate == F2dayList.get(i).getDateTime()) {
                                                dateFragment2.AloneUp(i,
                                                        listBean.getHasRed(),
                                                        listBean.getClassCount());
                                                break;
                                            }
                                        }

                                        for (int i = 0; i < F3dayList.size(); i++) {
                                            if (SelectDate == F3dayList.get(i).getDateTime()) {
                                                dateFragment3.AloneUp(i,
                                                        listBean.getHasRed(),
                                                        listBean.getClassCount());
                                                break;
                                            }
                                        }
                                        for (int i = 0; i < F4dayList.size(); i++) {
                                            if (SelectDate == F4dayList.get(i).getDateTime()) {
                                                dateFragment4.AloneUp(i,
                                                        listBean.getHasRed(),
                                                        listBean.getClassCount());
                                                break;
                                            }
                                        }
                                    }
                                    // Marks only the first class of each part of the day. The
                                    // value formatted with dateDAY2 is parsed as an integer and
                                    // bucketed into 0–11 (ap 1), 12–18 (ap 2) and 19–23 (ap 3).
                                    // For example, classes starting at 9, 10 and 14 give the first
                                    // ap 1, the third ap 2, and leave the second unmarked. The
                                    // value must parse as an integer or this throws.
                                    List<String> list = new ArrayList<>();
                                    for (int i = 0; i < listBean.getClassList().size(); i++) {
                                        String startHour = AppDateUtil.getStringByFormat1(listBean.getClassList().get(i).getClassStart(),
                                                AppDateUtil.dateDAY2);
                                        if (Integer.parseInt(startHour) >= 0 && Integer.parseInt(startHour) < 12) {
                                            if (!list.contains("1")) {
                                                listBean.getClassList().get(i).setAp(1);
                                                list.add("1");
                                            }
                                        } else if (Integer.parseInt(startHour) >= 12 && Integer.parseInt(startHour) < 19) {
                                            if (!list.contains("2")) {
                                                listBean.getClassList().get(i).setAp(2);
                                                list.add("2");
                                            }
                                        } else if (Integer.parseInt(startHour) >= 19 && Integer.parseInt(startHour) < 24) {
                                            if (!list.contains("3")) {
                                                listBean.getClassList().get(i).setAp(3);
                                                list.add("3");
                                            }
                                        }
                                    }
                                    // Both the old field list and the adapter content are cleared
                                    // before the new list is added.
                                    listBeanList.clear();
                                    tableListAdapter.clear();

                                    if (listBean.getClassList().size() > 0) {
                                        // Flags the last class with bottom 1.
                                        listBean.getClassList().get(listBean.getClassList().size() - 1).setBottom(1);
                                    }
                                    // The field now points at the server list, which the delayed
                                    // scroll handler searches by class id.
                                    listBeanList = listBean.getClassList();
                                    tableListAdapter.addAll(listBean.getClassList());
                                    // Only a refresh with a positive numeric classId schedules the
                                    // scroll. The progress dialog then stays up until the handler
                                    // hides it 1500 ms later. classId must be numeric, or
                                    // Integer.parseInt throws.
                                    if (!TextUtils.isEmpty(classId) &&
                                            Integer.parseInt(classId) > 0 && refresh) {
                                        handler.sendEmptyMessageDelayed(1, 1500);
                                    } else {
                                        hideProgressDialog();
                                    }
                                    emptyGroup.setVisibility(View.GONE);
                                } else {
                                    ClassList.setVisibility(View.GONE);
                                    hideProgressDialog();
                                    emptyGroup.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void error(String msg) {
                                ClassList.setVisibility(View.GONE);
                                hideProgressDialog();
                                emptyGroup.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });

    }

    /**
     * Handles message 1 from the class list load. It smooth-scrolls to each class whose id equals
     * classId, so the last match is where the list ends up, and then hides the progress dialog.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (listBeanList.get(i).getClassId() == Integer.parseInt(classId)) {
                        ClassList.smoothScrollToPosition(i);
                    }
                }
                hideProgressDialog();
            }
            return false;
        }
    });

    /**
     * Network status callback. "no" switches to the no-network empty state. Any other value only
     * resets the empty state's image and text to the no-course version without changing
     * visibility.
     */
    @Override
    public void activityNoNewWork(String Message) {
        super.activityNoNewWork(Message);
        if (Message.equals("no")) {
            ClassList.setVisibility(View.GONE);
            hideProgressDialog();
            emptyGroup.setVisibility(View.VISIBLE);
            empty_text.setText("无网络");
            empty_img.setImageResource(R.mipmap.img_nonetwork);
        } else {
            empty_img.setImageResource(R.mipmap.img_nokecheng);
            empty_text.setText("暂无课程");
        }
    }

    @Override
    public void bindEvent() {

    }

    /**
     * 点击月历的日期按钮时候显示正确的周日历,只改变一周
     *
     * @param date 点中的时间
     * @param list 月历的数据
     */
    private void Select(int date, ArrayList<TimetableListBean.DayListBean> list, int P) {
        // Rebuilds the week strip around cell P of a page list. The weekday label of date, 一 for
        // Monday through 日 for Sunday, becomes the column Zposition. The cells before P are taken
        // unchecked, and the cells after it only while they exist. For example, a Wednesday at P =
        // 10 takes cells 8 to 14 with Zposition 2. If P is smaller than the column, get throws,
        // the catch prints it, and the strip is left cleared.
        try {

            // Works on a copy so the clears below cannot empty the list being read.
            ArrayList<TimetableListBean.DayListBean> backList = new ArrayList<>();
            backList.addAll(list);
            DListAdapter.clear();
            D1dayList.clear();

            String day = AppDateUtil.dayForWeek(date);
            switch (day) {
                case "一":
                    Zposition = 0;
                    D1dayList.add(backList.get(P));
                    for (int i = 1; i <= 6; i++) {
                        if (backList.size() > (P + i)) {
                            D1dayList.add(backList.get(P + i));
                        }
                    }
                    break;
                case "二":
                    Zposition = 1;
                    D1dayList.add(backList.get(P - 1));
                    D1dayList.add(backList.get(P));
                    for (int i = 1; i <= 5; i++) {
                        if (backList.size() > (P + i)) {
                            D1dayList.add(backList.get(P + i));
                        }
                    }
                    break;
                case "三":
                    Zposition = 2;
                    D1dayList.add(backList.get(P - 2));
                    D1dayList.add(backList.get(P - 1));
                    D1dayList.add(backList.get(P));
                    for (int i = 1; i <= 4; i++) {
                        if (backList.size() > (P + i)) {
                            D1dayList.add(backList.get(P + i));
                        }
                    }
                    break;
                case "四":
                    Zposition = 3;
                    D1dayList.add(backList.get(P - 3));
                    D1dayList.add(backList.get(P - 2));
                    D1dayList.add(backList.get(P - 1));
                    D1dayList.add(backList.get(P));
                    for (int i = 1; i <= 3; i++) {
                        if (backList.size() > (P + i)) {
                            D1dayList.add(backList.get(P + i));
                        }
                    }
                    break;
                case "五":
                    Zposition = 4;
                    D1dayList.add(backList.get(P - 4));
                    D1dayList.add(backList.get(P - 3));
                    D1dayList.add(backList.get(P - 2));
                    D1dayList.add(backList.get(P - 1));
                    D1dayList.add(backList.get(P));
                    for (int i = 1; i <= 2; i++) {
                        if (backList.size() > (P + i)) {
                            D1dayList.add(backList.get(P + i));
                        }
                    }
                    break;
                case "六":
                    Zposition = 5;
                    D1dayList.add(backList.get(P - 5));
                    D1dayList.add(backList.get(P - 4));
                    D1dayList.add(backList.get(P - 3));
                    D1dayList.add(backList.get(P - 2));
                    D1dayList.add(backList.get(P - 1));
                    D1dayList.add(backList.get(P));
                    if (backList.size() > (P + 1)) {
                        D1dayList.add(backList.get(P + 1));
                    }
                    break;
                case "日":
                    Zposition = 6;
                    D1dayList.add(backList.get(P - 6));
                    D1dayList.add(backList.get(P - 5));
                    D1dayList.add(backList.get(P - 4));
                    D1dayList.add(backList.get(P - 3));
                    D1dayList.add(backList.get(P - 2));
                    D1dayList.add(backList.get(P - 1));
                    D1dayList.add(backList.get(P));
                    break;
            }

            // Marks the picked date; the adapter's select field must be set before the new cells
            // are bound.
            DListAdapter.select = date;
            DListAdapter.addAll(D1dayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示当前时间的上下文
     *
     * @param list      全部日期数据
     * @param position  选中日期在 list 中的位置
     * @param monthList 出现过的月份
     * @param date      选中的日期
     * @param day2      选中日期是星期几
     * @param Month     当前月份
     */
    private void ShowDate(List<TimetableListBean.DayListBean> list, int position, List<String> monthList,
                          int date, String day2, String Month) {
        // Builds the week strip around position with the picked weekday's column, then all four
        // month pages. None of the seven index reads is bounds-checked. An out-of-range index is
        // caught at the end, which skips the rest, including the page build.
        try {
            switch (day2) {
                case "一":
                    Zposition = 0;
                    DdayList.add(list.get(position));
                    DdayList.add(list.get(position + 1));
                    DdayList.add(list.get(position + 2));
                    DdayList.add(list.get(position + 3));
                    DdayList.add(list.get(position + 4));
                    DdayList.add(list.get(position + 5));
                    DdayList.add(list.get(position + 6));
                    break;
                case "二":
                    Zposition = 1;
                    DdayList.add(list.get(position - 1));
                    DdayList.add(list.get(position));
                    DdayList.add(list.get(position + 1));
                    DdayList.add(list.get(position + 2));
                    DdayList.add(list.get(position + 3));
                    DdayList.add(list.get(position + 4));
                    DdayList.add(list.get(position + 5));
                    break;
                case "三":
                    Zposition = 2;
                    DdayList.add(list.get(position - 2));
                    DdayList.add(list.get(position - 1));
                    DdayList.add(list.get(position));
                    DdayList.add(list.get(position + 1));
                    DdayList.add(list.get(position + 2));
                    DdayList.add(list.get(position + 3));
                    DdayList.add(list.get(position + 4));
                    break;
                case "四":
                    Zposition = 3;
                    DdayList.add(list.get(position - 3));
                    DdayList.add(list.get(position - 2));
                    DdayList.add(list.get(position - 1));
                    DdayList.add(list.get(position));
                    DdayList.add(list.get(position + 1));
                    DdayList.add(list.get(position + 2));
                    DdayList.add(list.get(position + 3));
                    break;
                case "五":
                    Zposition = 4;
                    DdayList.add(list.get(position - 4));
                    DdayList.add(list.get(position - 3));
                    DdayList.add(list.get(position - 2));
                    DdayList.add(list.get(position - 1));
                    DdayList.add(list.get(position));
                    DdayList.add(list.get(position + 1));
                    DdayList.add(list.get(position + 2));
                    break;
                case "六":
                    Zposition = 5;
                    DdayList.add(list.get(position - 5));
                    DdayList.add(list.get(position - 4));
                    DdayList.add(list.get(position - 3));
                    DdayList.add(list.get(position - 2));
                    DdayList.add(list.get(position - 1));
                    DdayList.add(list.get(position));
                    DdayList.add(list.get(position + 1));
                    break;
                case "日":
                    Zposition = 6;
                    DdayList.add(list.get(position - 6));
                    DdayList.add(list.get(position - 5));
                    DdayList.add(list.get(position - 4));
                    DdayList.add(list.get(position - 3));
                    DdayList.add(list.get(position - 2));
                    DdayList.add(list.get(position - 1));
                    DdayList.add(list.get(position));
                    break;
            }

            // The strip adapter is replaced only after all seven cells were collected.
            DListAdapter.clear();
            DListAdapter.select = date;
            DListAdapter.addAll(DdayList);

            // The first page shows the month two before the current one, wrapping across years.
            // For example, 5 gives 3, 1 gives 11 and 2 gives 12. The current month therefore lands
            // on page index 2.
            int NowMonth = Integer.parseInt(Month);
            if (NowMonth == 1) {
                NowMonth = 11;
            } else if (NowMonth == 2) {
                NowMonth = 12;
            } else {
                NowMonth = NowMonth - 2;
            }

            // nextMonth is Month + 1, for example 5 gives 6. It is only passed to getDaysByYearMonth to
            // size the trailing synthesized cells.
            int nextMonth = Integer.parseInt(Month) + 1;

            // Finds the bucket index holding that earlier month. Index 0 builds pages from M1 to
            // M4 and index 1 from M2 to M5. A match at index 2 or later builds nothing.
            for (int i = 0; i < monthList.size(); i++) {
                if (monthList.get(i).equals((NowMonth) + "")) {

                    // Pages come from M1, M2, M3 and M4. Each page is 42 cells, six rows of seven:
                    // blanks with ash 2 or copies of the previous month's last days with ash 1
                    // first, then the month's own days with ash 0, then copies of the next month's
                    // first days with ash 1. For example, dayFor 3 and a 31-day month give 2
                    // blanks, 31 days and 9 cells from M2.
                    if (i == 0) {
                        int Datoe = AppDateUtil.dayFor(M1dayList.get(0).getDateTime()); //获取这个月第一条数据是星期几
                        Months.add(M1dayList.get(0).getDateTime());//获取这个月第一条数据
                        if (Datoe > 1) { //判断如果大于1则在前面加上星期几-1
                            for (int j = 1; j < Datoe; j++) {
                                TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                dayListBean.setAsh(2);
                                F1dayList.add(dayListBean);
                            }
                        }
                        List<TimetableListBean.DayListBean> F1 = new ArrayList<>();
                        F1.addAll(M1dayList);
                        // F1 holds the same bean objects as M1, so setting ash 0 also marks them
                        // in M1 and in any strip list sharing them.
                        for (int j = 0; j < F1.size(); j++) {
                            F1.get(j).setAsh(0);
                        }
                        F1dayList.addAll(F1);
                        // Fills page 1 to 42 cells from M2, which must hold at least that many
                        // days or get throws.
                        int m2 = 42 - F1dayList.size();
                        for (int j = 0; j < m2; j++) {
                            TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                            dayListBean.setClassNum(M2dayList.get(j).getClassNum());
                            dayListBean.setDateTime(M2dayList.get(j).getDateTime());
                            dayListBean.setIsCurrent(M2dayList.get(j).getIsCurrent());
                            dayListBean.setHasRed(M2dayList.get(j).getHasRed());
                            dayListBean.setAsh(1);
                            F1dayList.add(dayListBean);
                        }

                        // Page 2 starts with copies of M1's last dayFor - 1 days. For example,
                        // dayFor 4 copies the last 3.
                        int Datoe2 = AppDateUtil.dayFor(M2dayList.get(0).getDateTime());
                        Months.add(M2dayList.get(0).getDateTime());
                        if (Datoe2 > 1) {
                            for (int j = M1dayList.size() - (Datoe2 - 1); j < M1dayList.size(); j++) {
                                TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                dayListBean.setClassNum(M1dayList.get(j).getClassNum());
                                dayListBean.setDateTime(M1dayList.get(j).getDateTime());
                                dayListBean.setIsCurrent(M1dayList.get(j).getIsCurrent());
                                dayListBean.setHasRed(M1dayList.get(j).getHasRed());
                                dayListBean.setAsh(1);
                                F2dayList.add(dayListBean);
                            }
                        }
                        List<TimetableListBean.DayListBean> F2 = new ArrayList<>();
                        F2.addAll(M2dayList);
                        for (int j = 0; j < F2.size(); j++) {
                            F2.get(j).setAsh(0);
                        }
                        F2dayList.addAll(F2);
                        int m3 = 42 - F2dayList.size();
                        for (int j = 0; j < m3; j++) {
                            TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                            dayListBean.setClassNum(M3dayList.get(j).getClassNum());
                            dayListBean.setDateTime(M3dayList.get(j).getDateTime());
                            dayListBean.setIsCurrent(M3dayList.get(j).getIsCurrent());
                            dayListBean.setHasRed(M3dayList.get(j).getHasRed());
                            dayListBean.setAsh(1);
                            F2dayList.add(dayListBean);
                        }

                        int Datoe3 = AppDateUtil.dayFor(M3dayList.get(0).getDateTime());
                        Months.add(M3dayList.get(0).getDateTime());
                        if (Datoe3 > 1) {
                            for (int j = M2dayList.size() - (Datoe3 - 1); j < M2dayList.size(); j++) {
                                TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                dayListBean.setClassNum(M2dayList.get(j).getClassNum());
                                dayListBean.setDateTime(M2dayList.get(j).getDateTime());
                                dayListBean.setIsCurrent(M2dayList.get(j).getIsCurrent());
                                dayListBean.setHasRed(M2dayList.get(j).getHasRed());
                                dayListBean.setAsh(1);
                                F3dayList.add(dayListBean);
                            }
                        }
                        List<TimetableListBean.DayListBean> F3 = new ArrayList<>();
                        F3.addAll(M3dayList);
                        for (int j = 0; j < F3.size(); j++) {
                            F3.get(j).setAsh(0);
                        }
                        F3dayList.addAll(F3);
                        int m4 = 42 - F3dayList.size();
                        for (int j = 0; j < m4; j++) {
                            TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                            dayListBean.setClassNum(M4dayList.get(j).getClassNum());
                            dayListBean.setDateTime(M4dayList.get(j).getDateTime());
                            dayListBean.setIsCurrent(M4dayList.get(j).getIsCurrent());
                            dayListBean.setHasRed(M4dayList.get(j).getHasRed());
                            dayListBean.setAsh(1);
                            F3dayList.add(dayListBean);
                        }

                        int Datoe4 = AppDateUtil.dayFor(M4dayList.get(0).getDateTime());
                        Months.add(M4dayList.get(0).getDateTime());
                        if (Datoe4 > 1) {
                            for (int j = M3dayList.size() - (Datoe4 - 1); j < M3dayList.size(); j++) {
                                TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                dayListBean.setClassNum(M3dayList.get(j).getClassNum());
                                dayListBean.setDateTime(M3dayList.get(j).getDateTime());
                                dayListBean.setIsCurrent(M3dayList.get(j).getIsCurrent());
                                dayListBean.setHasRed(M3dayList.get(j).getHasRed());
                                dayListBean.setAsh(1);
                                F4dayList.add(dayListBean);
                            }
                        }
                        List<TimetableListBean.DayListBean> F4 = new ArrayList<>();
                        F4.addAll(M4dayList);
                        for (int j = 0; j < F4.size(); j++) {
                            F4.get(j).setAsh(0);
                        }
                        F4dayList.addAll(F4);
                        // The last page has no later bucket to borrow from, so it is padded to 42
                        // with blank ash 2 cells.
                        int m5 = 42 - F4dayList.size();
                        for (int j = 0; j < m5; j++) {
                            TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                            dayListBean.setAsh(2);
                            F4dayList.add(dayListBean);
                        }

                        // Hands each page its list with the picked date to highlight.
                        dateFragment1.Up(F1dayList, date);
                        dateFragment2.Up(F2dayList, date);
                        dateFragment3.Up(F3dayList, date);
                        dateFragment4.Up(F4dayList, date);

                        break;
                    }

                    // Pages come from M2, M3, M4 and M5, so M1 is not shown. Page 3's tail comes
                    // from M5 when it has days; otherwise it is filled with placeholder cells.
                    if (i == 1) {
                        int Datoe = AppDateUtil.dayFor(M2dayList.get(0).getDateTime());
                        Months.add(M2dayList.get(0).getDateTime());
                        if (Datoe > 1) {
                            for (int j = 1; j < Datoe; j++) {
                                TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                dayListBean.setAsh(2);
                                F1dayList.add(dayListBean);
                            }
                        }
                        List<TimetableListBean.DayListBean> F1 = new ArrayList<>();
                        F1.addAll(M2dayList);
                        for (int j = 0; j < F1.size(); j++) {
                            F1.get(j).setAsh(0);
                        }
                        F1dayList.addAll(F1);
                        int m2 = 42 - F1dayList.size();
                        for (int j = 0; j < m2; j++) {
                            TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                            dayListBean.setClassNum(M3dayList.get(j).getClassNum());
                            dayListBean.setDateTime(M3dayList.get(j).getDateTime());
                            dayListBean.setIsCurrent(M3dayList.get(j).getIsCurrent());
                            dayListBean.setHasRed(M3dayList.get(j).getHasRed());
                            dayListBean.setAsh(1);
                            F1dayList.add(dayListBean);
                        }

                        int Datoe2 = AppDateUtil.dayFor(M3dayList.get(0).getDateTime());
                        Months.add(M3dayList.get(0).getDateTime());
                        if (Datoe2 > 1) {
                            for (int j = M2dayList.size() - (Datoe2 - 1); j < M2dayList.size(); j++) {
                                TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                dayListBean.setClassNum(M2dayList.get(j).getClassNum());
                                dayListBean.setDateTime(M2dayList.get(j).getDateTime());
                                dayListBean.setIsCurrent(M2dayList.get(j).getIsCurrent());
                                dayListBean.setHasRed(M2dayList.get(j).getHasRed());
                                dayListBean.setAsh(1);
                                F2dayList.add(dayListBean);
                            }
                        }
                        List<TimetableListBean.DayListBean> F2 = new ArrayList<>();
                        F2.addAll(M3dayList);
                        for (int j = 0; j < F2.size(); j++) {
                            F2.get(j).setAsh(0);
                        }
                        F2dayList.addAll(F2);
                        int m3 = 42 - F2dayList.size();
                        for (int j = 0; j < m3; j++) {
                            TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                            dayListBean.setClassNum(M4dayList.get(j).getClassNum());
                            dayListBean.setDateTime(M4dayList.get(j).getDateTime());
                            dayListBean.setIsCurrent(M4dayList.get(j).getIsCurrent());
                            dayListBean.setHasRed(M4dayList.get(j).getHasRed());
                            dayListBean.setAsh(1);
                            F2dayList.add(dayListBean);
                        }

                        int Datoe3 = AppDateUtil.dayFor(M4dayList.get(0).getDateTime());
                        Months.add(M4dayList.get(0).getDateTime());
                        if (Datoe3 > 1) {
                            for (int j = M3dayList.size() - (Datoe3 - 1); j < M3dayList.size(); j++) {
                                TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                dayListBean.setClassNum(M3dayList.get(j).getClassNum());
                                dayListBean.setDateTime(M3dayList.get(j).getDateTime());
                                dayListBean.setIsCurrent(M3dayList.get(j).getIsCurrent());
                                dayListBean.setHasRed(M3dayList.get(j).getHasRed());
                                dayListBean.setAsh(1);
                                F3dayList.add(dayListBean);
                            }
                        }
                        List<TimetableListBean.DayListBean> F3 = new ArrayList<>();
                        F3.addAll(M4dayList);
                        for (int j = 0; j < F3.size(); j++) {
                            F3.get(j).setAsh(0);
                        }
                        F3dayList.addAll(F3);
                        int m4 = 42 - F3dayList.size();
                        // With M5 present, page 3's tail borrows from M5, and page 4 is M5's days
                        // plus cells with ash 3.
                        if (M5dayList.size() > 0) {
                            // m4 - (m4 - M5.size()) equals M5.size(), so every M5 day is copied
                            // first. For example, m4 11 with 5 M5 days copies 5 and then
                            // synthesizes 6.
                            if (M5dayList.size() < m4) {
                                for (int j = 0; j < m4 - (m4 - M5dayList.size()); j++) {
                                    TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                    dayListBean.setClassNum(M5dayList.get(j).getClassNum());
                                    dayListBean.setDateTime(M5dayList.get(j).getDateTime());
                                    dayListBean.setIsCurrent(M5dayList.get(j).getIsCurrent());
                                    dayListBean.setHasRed(M5dayList.get(j).getHasRed());
                                    dayListBean.setAsh(1);
                                    F3dayList.add(dayListBean);
                                }

                                // Synthesized tail cells take lastDay + 1, lastDay + 2, … as dateTime, where lastDay
                                // is the last M5 day formatted with dateDAY1. They carry ash 4.
                                int lastDay = Integer.parseInt(AppDateUtil.getStringByFormat1(M5dayList.get(M5dayList.size() - 1).getDateTime(), AppDateUtil.dateDAY1));
                                for (int b = 1; b <= m4 - M5dayList.size(); b++) {
                                    TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                    dayListBean.setDateTime((lastDay + b));
                                    dayListBean.setAsh(4);
                                    F3dayList.add(dayListBean);
                                }
                            } else {
                                // M5 has at least m4 days, so only its first m4 fill the tail.
                                for (int j = 0; j < m4; j++) {
                                    TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                    dayListBean.setClassNum(M5dayList.get(j).getClassNum());
                                    dayListBean.setDateTime(M5dayList.get(j).getDateTime());
                                    dayListBean.setIsCurrent(M5dayList.get(j).getIsCurrent());
                                    dayListBean.setHasRed(M5dayList.get(j).getHasRed());
                                    dayListBean.setAsh(1);
                                    F3dayList.add(dayListBean);
                                }
                            }

                            // Page 4 opens with copies of M4's last dayFor - 1 days, as on the
                            // other pages.
                            int Datoe4 = AppDateUtil.dayFor(M5dayList.get(0).getDateTime());
                            Months.add(M5dayList.get(0).getDateTime());
                            if (Datoe4 > 1) {
                                for (int j = M4dayList.size() - (Datoe4 - 1); j < M4dayList.size(); j++) {
                                    TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                    dayListBean.setClassNum(M4dayList.get(j).getClassNum());
                                    dayListBean.setDateTime(M4dayList.get(j).getDateTime());
                                    dayListBean.setIsCurrent(M4dayList.get(j).getIsCurrent());
                                    dayListBean.setHasRed(M4dayList.get(j).getHasRed());
                                    dayListBean.setAsh(1);
                                    F4dayList.add(dayListBean);
                                }
                            }

                            List<TimetableListBean.DayListBean> F4 = new ArrayList<>();
                            F4.addAll(M5dayList);
                            for (int j = 0; j < F4.size(); j++) {
                                F4.get(j).setAsh(0);
                            }
                            F4dayList.addAll(F4);
                            // Page 4 is M5 followed by daysInMonth - M5.size() synthesized cells with ash 3.
                            // This page is not padded to 42. With daysInMonth = 30 and 5 M5 days, 25 cells
                            // are appended.
                            int daysInMonth = AppDateUtil.getDaysByYearMonth(nextMonth); //根据时间获取这个月有多少天
                            int lastDay = Integer.parseInt(AppDateUtil.getStringByFormat1(M5dayList.get(M5dayList.size() - 1).getDateTime(), AppDateUtil.dateDAY1)); //取出这个月5的数据
                            for (int j = 1; j <= daysInMonth - M5dayList.size(); j++) {
                                TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                dayListBean.setDateTime((lastDay + j));
                                dayListBean.setAsh(3);
                                F4dayList.add(dayListBean);
                            }
                            int m5 = F4dayList.size();


                        } else { //这里判断如果特殊条件大于0为类型是4表示占位，
                            // With no M5 data, page 4 is built entirely from perThridMouthTime and
                            // day counters. Only the first cell holds a real dateTime, flagged
                            // with repair 1. The rest hold plain day numbers 2..daysInMonth.
                            if (m4 == 0) {
                                // m4 is 0, so page 3 is already 42 cells and needs no tail, and
                                // page 4 starts without borrowed days.
                                int daysInMonth = AppDateUtil.getDaysByYearMonth(nextMonth);

                                Months.add((int) AppDateUtil.perThridMouthTime());
                                for (int j = 1; j <= daysInMonth; j++) {
                                    TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                    if (j == 1) {
                                        dayListBean.setRepair(1);
                                        dayListBean.setDateTime((int) AppDateUtil.perThridMouthTime());
                                    } else {
                                        dayListBean.setDateTime(j);
                                    }
                                    dayListBean.setAsh(3);
                                    F4dayList.add(dayListBean);
                                }
                            } else {
                                // Page 3's tail is m4 placeholder cells with ash 4. The first
                                // carries perThridMouthTime with repair 1, and the rest carry the
                                // numbers 2 to m4.
                                for (int j = 1; j <= m4; j++) {
                                    TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                    if (j == 1) {
                                        dayListBean.setRepair(1);
                                        dayListBean.setDateTime((int) AppDateUtil.perThridMouthTime());
                                    } else {
                                        dayListBean.setDateTime(j);
                                    }
                                    dayListBean.setAsh(4);
                                    F3dayList.add(dayListBean);
                                }
                                // firstWeekday is the weekday of perThridMouthTime. Page 4 copies the last firstWeekday
                                // - 1 days of M4 ahead of its synthesized days.
                                int firstWeekday = AppDateUtil.dayFor(AppDateUtil.perThridMouthTime());

                                int daysInMonth = AppDateUtil.getDaysByYearMonth(nextMonth);
                                Months.add((int) AppDateUtil.perThridMouthTime());
                                if (firstWeekday > 1) {
                                    for (int j = M4dayList.size() - (firstWeekday - 1); j < M4dayList.size(); j++) {
                                        TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                        dayListBean.setClassNum(M4dayList.get(j).getClassNum());
                                        dayListBean.setDateTime(M4dayList.get(j).getDateTime());
                                        dayListBean.setIsCurrent(M4dayList.get(j).getIsCurrent());
                                        dayListBean.setHasRed(M4dayList.get(j).getHasRed());
                                        dayListBean.setAsh(1);
                                        F4dayList.add(dayListBean);
                                    }
                                }
                                for (int j = 1; j <= daysInMonth; j++) {
                                    TimetableListBean.DayListBean dayListBean = new TimetableListBean.DayListBean();
                                    if (j == 1) {
                                        dayListBean.setRepair(1);
                                        dayListBean.setDateTime((int) AppDateUtil.perThridMouthTime());
                                    } else {
                                        dayListBean.setDateTime(j);
                                    }
                                    dayListBean.setAsh(3);
                                    F4dayList.add(dayListBean);
                                }
                            }
                        }
                        // Both branches for index 1 end by pushing the four lists to the pages.
                        dateFragment1.Up(F1dayList, date);
                        dateFragment2.Up(F2dayList, date);
                        dateFragment3.Up(F3dayList, date);
                        dateFragment4.Up(F4dayList, date);

                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Brings item n to the top of the list. An item above or at the first visible row uses
     * scrollToPosition. A visible item is scrolled by its child's top offset, for example first 3
     * and n 5 reading child 2. An item below the visible range uses scrollToPosition again.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Drops any queued LinkTask steps and the delayed scroll message so neither runs after the
     * screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (linkTask != null) {
            linkTask.clearQueue();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears everything held by SubscribeTimeManage before the screen pauses.
     */
    @Override
    protected void onPause() {
        SubscribeTimeManage.getInstance().clearAll();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public Toast mToast;

    /**
     * Reuses one Toast, so repeated edge swipes replace the text instead of queueing several
     * toasts.
     */
    private void showMyToast(String s) {
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(s);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Shows message in a popup just above the anchor, raised by 52 dp on KitKat and later. The
     * layout is inflated only when no popup exists yet. v1DialogName is set only when this method
     * inflated it, so the text is skipped if showCancelDialog created the popup.
     */
    private void showErrorDialog(View view, String message) {
        if (null == popupWindowError) {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.dialog_time_table_error, null);
            contentView.setPadding(0, 0, 0, 0);
            popupWindowError = new PopupWindow(contentView);
            popupWindowError.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowError.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowError.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            v1DialogName = contentView.findViewById(R.id.v1DialogName);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowError.dismiss();
                }
            });
        }
        if (v1DialogName != null) {
            v1DialogName.setText(message);
        }
        popupWindowError.setFocusable(true);
        popupWindowError.setTouchable(true);
        popupWindowError.setOutsideTouchable(true);
        final int[] location = new int[2];
        view.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindowError.showAsDropDown(view, 0, -(DensityUtil.dp2px(this, 52)));
        } else {
            popupWindowError.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 10, 10);
        }
    }

    /**
     * Shows the cancel-class popup above the long-pressed card, raised by the card's height plus
     * 24 dp. The click listener is set again on every call so it captures the current class.
     * popCancelDialogbg exists only if this method inflated the popup.
     */
    private void showCancelDialog(View view, final TableListBean.ClassListBean classListBean) {
        if (null == popupWindowError) {
            final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.dialog_time_table_cancel, null);
            contentView.setPadding(0, 0, 0, 0);
            popupWindowError = new PopupWindow(contentView);
            popupWindowError.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowError.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowError.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            popCancelDialogbg = contentView.findViewById(R.id.v1Dialog);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowError.dismiss();
                }
            });
        }
        // Dismisses the popup first, then opens the reason editor for the captured class.
        popCancelDialogbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowError.dismiss();
                if (classListBean != null) {
                    showCancelEditDialog(classListBean);
                }
            }
        });
        popupWindowError.setFocusable(true);
        popupWindowError.setTouchable(true);
        popupWindowError.setOutsideTouchable(true);
        final int[] location = new int[2];
        view.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindowError.showAsDropDown(view, 0, -view.getHeight() - AppUtil.dip2px(mContext, 24));
        } else {
            popupWindowError.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 10, 10);
        }
    }

    //编辑取消原因弹窗
    private void showCancelEditDialog(final TableListBean.ClassListBean item) {
        // Reason dialog for cancelling a class. An empty reason or one longer than 20 characters
        // is refused with a toast and the dialog stays open. Otherwise the dialog closes and the
        // cancel is submitted; on success the timetable is refetched for XDate, SelectDate or the
        // current time, in that order, as onResume does.
        timeCancelEditDialog = new TimeCancelDialog.Builder(mContext).show(new TimeCancelDialog.ClickListener() {
            @Override
            public void sure(String content) {
                if (TextUtils.isEmpty(content)) {
                    toast("请填写取消原因");
                } else if (content.length() > 20){
                    toast("不超过20字");
                } else {
                    timeCancelEditDialog.cancel();
                    showProgressDialog("提交中");
                    timetablePresenter.cancelClass("" + item.getClassId(), content, new IBaseView<Object>() {
                        @Override
                        public void succeed(Object obj) {
                            hideProgressDialog();
                            toast("取消成功", Toast.LENGTH_SHORT);
                            if (XDate != 0) {
                                loadTheSomeDayCourseData(XDate, type, true);
                            } else if (SelectDate > 0) {
                                loadTheSomeDayCourseData(SelectDate, type, true);
                            } else {
                                loadTheSomeDayCourseData(Integer.parseInt("" + AppDateUtil.getCurrentTimeLong()), type, true);
                            }
                        }

                        @Override
                        public void error(String msg) {
                            hideProgressDialog();
                            toast(msg, Toast.LENGTH_SHORT);
                        }
                    });
                }
            }

            @Override
            public void cancel() {

            }
        }).create();

        timeCancelEditDialog.show();
    }

    //取消课程弹窗提示
    private void showCancelHint() {
        // Shows the cancel hint dialog only once per install: the stored flag defaults to true and
        // is saved as false before showing.
        if (AppConfigFileImpl.getBooleanParams(mContext, "cancelClassHint", true)) {
            AppConfigFileImpl.saveParams(mContext, "cancelClassHint", false);
            new TimeCancelHintDialog(mContext).show();
        }
    }

    /**
     * Sends both reminder switches to the server. The local values change only on success, so the
     * next dialog opens with the stored state; on error they keep their old values.
     */
    private void updateTXStatus(final int switchRemindType, final int switchOpenType) {
        showProgressDialog("提交中...");
        keQianTiXingPresenter.updateMsgStatus(switchRemindType + "", switchOpenType + "", new IBaseView<KeQianTiXingGetStatusBean>() {
            @Override
            public void succeed(KeQianTiXingGetStatusBean bean) {
                hideProgressDialog();
                switchRemind = switchRemindType;
                switchOpen = switchOpenType;
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg);
            }
        });
    }
}
