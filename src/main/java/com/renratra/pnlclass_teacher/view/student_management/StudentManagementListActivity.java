/*
 * Shows a student list and, when the permission reply allows it, a class list as pages of a
 * ViewPager. The teacher can manage students and classes, or pick homework recipients. initView
 * reads fields that getIntentData sets, and loadData fills the pager once the team permission
 * reply arrives. The picked entries live in stuListBeans. addOrRemoveStudent and the class-list
 * onChoice callback change that list, and each change calls commitBtnType to restyle the confirm
 * button. Confirming either sends the picks back over a Flutter event channel and closes the
 * screen, or opens the assignment page with them.
 */
package com.renratra.pnlclass_teacher.view.student_management;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassTeamListBean;
import com.renratra.pnlclass_teacher.bean.CommitHomeWorkStudentBean;
import com.renratra.pnlclass_teacher.bean.TeamAuthBean;
import com.renratra.pnlclass_teacher.other.utils.JsonTools;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.flutter.PageRouter;
import com.renratra.pnlclass_teacher.other.widgets.SideBar;
import com.renratra.pnlclass_teacher.other.widgets.ViewPagerFragmentAdapter;
import com.renratra.pnlclass_teacher.presenter.SMListPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.CommonH5Activity;
import com.renratra.pnlclass_teacher.view.fragment.ClassListFragment;
import com.renratra.pnlclass_teacher.view.fragment.StudentListFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
* 学员管理
* */
public class StudentManagementListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pages handed to the adapter. Index 0 is always the student list, and index 1 holds the class
     * list only when isView is non-zero.
     */
    private List<Fragment> datas = new ArrayList<>();
    private StudentListFragment studentListFragment;
    private ClassListFragment classListFragment;
    private ViewPager viewPager;
    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;
    private TextView tv_class;
    private View view_class;
    private TextView tv_student;
    private View view_student;
    private ConstraintLayout tabLayout;
    private SideBar sideBar;
    private TextView addTv;
    private LinearLayout addLl;

    private TextView tvRight;
    private ImageView ivBack;
    private SMListPresenter presenter;
    private int autoClass = 0;//是否自动创建班级
    private int inviteUser = 0;//是否可以邀请用户
    /**
     * Address opened by tvRight. When it is null, initView hides tvRight.
     */
    private String url = null;
    private int isEdit = 0;//是否可以新增、编辑团队
    private int isView;//是否可以查看全部，为0时只显示学员页
    private LinearLayout homeworkToLl;
    private int Vposition = 0;//当前视图位置
    private LinearLayout numLl;
    private TextView numTv;
    private int homeworkType = 0;//0:学员管理 1:作业选择
    /**
     * The value "TaskAssginDetail" means the screen was opened from the assignment page. It starts
     * in picking mode and its confirm result goes back through a Flutter event.
     */
    private String from;//判断入口
    /**
     * Current picks. Entries of type 1 are classes added by onChoice, and other types come through
     * addOrRemoveStudent.
     */
    public List<CommitHomeWorkStudentBean.StuListBean> stuListBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout here. The fields below are filled by the overridden hooks.
        setContentView(R.layout.activity_student_management_list);
    }

    @Override
    public void getIntentData() {
        from = getIntent().getStringExtra("from");
        autoClass = getIntent().getIntExtra("autoClass", 0);
        inviteUser = getIntent().getIntExtra("inviteUser", 0);
        url = getIntent().getStringExtra("url");
        // Optional JSON list of earlier picks, so returning to this screen keeps them. Without it
        // the list stays empty.
        String data = getIntent().getStringExtra("studentData");
        if (data != null) {
            stuListBeans = JsonTools.getBeanList(data, CommitHomeWorkStudentBean.StuListBean.class);
        }
    }

    @Override
    public void initView() {
        homeworkToLl = findViewById(R.id.homeworkToLl);
        addLl = findViewById(R.id.addLl);
        addTv = findViewById(R.id.addTv);
        tabLayout = findViewById(R.id.tabLayout);
        tv_class = findViewById(R.id.tv_class);
        view_class = findViewById(R.id.view_class);
        tv_student = findViewById(R.id.tv_student);
        view_student = findViewById(R.id.view_student);
        viewPager = findViewById(R.id.viewPager);
        tvRight = findViewById(R.id.tvRight);
        ivBack = findViewById(R.id.ivBack);
        presenter = new SMListPresenter();

        // Shown only when inviteUser is non-zero and url is set. For example, inviteUser=1 with
        // url=null leaves it GONE.
        tvRight.setVisibility((inviteUser == 0 || url == null) ? View.GONE : View.VISIBLE);
        addLl.setVisibility(autoClass == 1 ? View.VISIBLE : View.GONE);
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tv_class.setOnClickListener(this);
        tv_student.setOnClickListener(this);
        homeworkToLl.setOnClickListener(this);
        addLl.setOnClickListener(this);

        numLl = findViewById(R.id.numLl);
        numLl.setOnClickListener(this);
        numTv = findViewById(R.id.numTv);

        // Coming from the assignment page skips the homeworkToLl step: it hides that row and the
        // add button, shows the confirm button and sets homeworkType to 1.
        if (from != null && from.equals("TaskAssginDetail")) {
            homeworkToLl.setVisibility(View.GONE);
            addLl.setVisibility(View.GONE);
            numLl.setVisibility(View.VISIBLE);
            homeworkType = 1;
        }
        // Must run after numLl and numTv are found, because it styles them. It also reflects any
        // picks passed in studentData.
        commitBtnType();
    }

    @Override
    public void loadData() {
        // On error nothing happens, so the pager stays without an adapter.
        presenter.getClassTeamAuth(new IBaseView<TeamAuthBean>() {
            @Override
            public void succeed(TeamAuthBean bean) {
                if (bean != null) {
                    try {
                        isEdit = bean.getIsEdit();
                        isView = bean.getIsView();
                        // Cleared first so another reply does not append a second set of pages.
                        datas.clear();
                        // With isView 0 there is only the student page and the tabs are hidden.
                        // classListFragment stays null, which is why later code checks it for
                        // null.
                        if (isView == 0) {
                            tabLayout.setVisibility(View.GONE);
                            studentListFragment = new StudentListFragment();
                            studentListFragment.setAutoClass(autoClass);
                            datas.add(studentListFragment);
                        } else {
                            tabLayout.setVisibility(View.VISIBLE);
                            studentListFragment = new StudentListFragment();
                            studentListFragment.setAutoClass(autoClass);
                            datas.add(studentListFragment);

                            classListFragment = new ClassListFragment();
                            classListFragment.setIsEdit(isEdit);
                            classListFragment.setOnClickListener(new ClassListFragment.onClickListener() {
                                @Override
                                public void onAddStudent(List<ClassTeamListBean.UserListBean> list, int position, ClassTeamListBean bean) {
                                    //add
                                    Intent intent = new Intent(StudentManagementListActivity.this, StudentListAddActivity.class);
                                    intent.putExtra("classTeamName", bean.getClassTeamName());
                                    intent.putExtra("classTeamId", bean.getClassTeamId());
                                    intent.putExtra("type", 0);//班级
                                    // Ids of the current members, so the add screen knows who is
                                    // already in the class. An empty list is still attached when
                                    // the class has no members.
                                    ArrayList<Integer> userIds = new ArrayList<>();
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            userIds.add(list.get(i).getUserId());
                                        }
                                        intent.putIntegerArrayListExtra("list", userIds);
                                    } else {
                                        intent.putIntegerArrayListExtra("list", userIds);
                                    }
                                    startActivity(intent);
                                }

                                @Override
                                public void onEditStudent(List<ClassTeamListBean.UserListBean> list, int position, ClassTeamListBean bean) {
                                    Intent intent = new Intent(StudentManagementListActivity.this, ClassListEditActivity.class);
                                    intent.putExtra("classTeamName", bean.getClassTeamName());
                                    intent.putExtra("classTeamId", bean.getClassTeamId());
                                    // The member list is passed as a JSON string rather than as
                                    // ids.
                                    intent.putExtra("list", JsonUtil.getJsonString(list));
                                    startActivity(intent);
                                }

                                @Override
                                public void onChoice(List<ClassTeamListBean.UserListBean> list, int position, ClassTeamListBean bean) {
                                    // Builds a type 1 entry for the tapped class, using its team
                                    // id as stuId and an empty head.
                                    CommitHomeWorkStudentBean.StuListBean stuListBean = new CommitHomeWorkStudentBean.StuListBean();
                                    stuListBean.setStuId(bean.getClassTeamId());
                                    stuListBean.setType(1);
                                    stuListBean.setStuHead("");
                                    stuListBean.setStuName(bean.getClassTeamName());
                                    if (stuListBeans == null) {
                                        stuListBeans = new ArrayList<>();
                                    }
                                    CommitHomeWorkStudentBean.StuListBean chosenClass = new CommitHomeWorkStudentBean.StuListBean();
                                    // Finds the last type 1 entry, which is the previously chosen
                                    // class, and removes it so the tapped class replaces it. When
                                    // no entry has type 1, remove is given a newly built object.
                                    for (CommitHomeWorkStudentBean.StuListBean bean1 : stuListBeans) {
                                        if (bean1.getType() == 1) {
                                            chosenClass = bean1;
                                        }
                                    }
                                    stuListBeans.remove(chosenClass);
                                    // Adds the class back only if it has members and its select
                                    // flag is non-zero. Unselecting a class, or tapping an empty
                                    // one, therefore leaves no class picked.
                                    if (list.size() > 0 && bean.getSelect() != 0) {
                                        stuListBeans.add(stuListBean);
                                    }
                                    commitBtnType();
                                }
                            });
                            datas.add(classListFragment);
                        }
                        // Built only after datas is final, because the adapter takes the list as
                        // it stands.
                        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), datas);
                        viewPager.setAdapter(viewPagerFragmentAdapter);
                        viewPager.setCurrentItem(0);
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Read by the addLl click to choose between adding a student and
                                // adding a class.
                                Vposition = position;
                                if (position == 0) {
                                    tv_class.setTextColor(Color.parseColor("#9B9B9B"));
                                    tv_class.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                    tv_student.setTextColor(Color.parseColor("#333333"));
                                    tv_student.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    view_class.setVisibility(View.INVISIBLE);
                                    view_student.setVisibility(View.VISIBLE);
                                    // In picking mode addLl stays hidden. It is relabelled and
                                    // shown only in management mode, and turning to the student
                                    // page makes it visible again whatever autoClass is.
                                    if (homeworkType == 0) {
                                        addTv.setText(" 添加学生");
                                        if (addLl.getVisibility() == View.GONE) {
                                            addLl.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    tv_class.setTextColor(Color.parseColor("#333333"));
                                    tv_class.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_student.setTextColor(Color.parseColor("#9B9B9B"));
                                    tv_student.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                    view_class.setVisibility(View.VISIBLE);
                                    view_student.setVisibility(View.INVISIBLE);
                                    // Each time the class page is shown, it takes the current
                                    // mode: 1 for picking, 0 for managing.
                                    classListFragment.setIsSelect((from != null && from.equals("TaskAssginDetail")) || homeworkType == 1 ? 1 : 0);
                                    if (homeworkType == 0) {
                                        addTv.setText(" 添加班级");
                                        // Without edit rights the add class button is hidden on
                                        // this page.
                                        if (isEdit == 0) {
                                            addLl.setVisibility(View.GONE);
                                        } else {
                                            if (addLl.getVisibility() == View.GONE) {
                                                addLl.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // Puts both pages into the current mode. classListFragment is null when
                        // there is only one page.
                        studentListFragment.setIsSelect((from != null && from.equals("TaskAssginDetail")) || homeworkType == 1 ? 1 : 0);
                        if (classListFragment != null) {
                            classListFragment.setIsSelect((from != null && from.equals("TaskAssginDetail")) || homeworkType == 1 ? 1 : 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to picking mode. Nothing in this class sets homeworkType back to 0.
            case R.id.homeworkToLl:
                homeworkToLl.setVisibility(View.GONE);
                addLl.setVisibility(View.GONE);
                numLl.setVisibility(View.VISIBLE);
                // 无查看全部权限时没有班级页
                if (classListFragment != null) {
                    classListFragment.setIsSelect(1);
                }
                if (studentListFragment != null) {
                    studentListFragment.setIsSelect(1);
                }
                homeworkType = 1;
                break;
            case R.id.addLl:
                // Vposition 0 is the student page. Any other page opens ClassListEditActivity with
                // no extras.
                if (Vposition == 0) {
                    //添加学员
                    startActivity(new Intent(this, AddStudentActivity.class));
                } else {
                    //添加班级
                    startActivity(new Intent(this, ClassListEditActivity.class));
                }
                break;
            case R.id.tvRight:
                // mContext comes from BaseActivity. The page opens url and passes 0 under
                // isNeedNativeTitlrBar.
                Intent intent = new Intent(mContext, CommonH5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("isNeedNativeTitlrBar", 0);
                startActivity(intent);
                break;
            case R.id.ivBack:
                finishActivity();
                break;
            case R.id.tv_class:
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.tv_student:
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.numLl:
                // Payload for the assignment page: the picks as JSON, with isView and classId sent
                // as strings.
                HashMap map = new HashMap();
                map.put("from", "studentSelect");
                map.put("classId", "0");
                map.put("isView", isView + "");
                map.put("studentData", JsonTools.getJsonString(stuListBeans));
                // When opened from the assignment page, the picks go back on the Flutter event
                // channel and this screen closes. Otherwise the assignment page is opened with
                // them.
                if (from != null && from.equals("TaskAssginDetail")) {
                    FlutterBoostPlugin.singleton().sendEvent("com.miaoke.cloud/nativeFlutter", map);
                    finishActivity();
                } else {
                    PageRouter.openPageByUrl(mContext, "TaskAssginDetail", map);
                }
                break;
            default:
                break;
        }
        // Reached after every branch, including default, so each click is recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With edit 0 it removes the last entry matching stuId and type. Any other value appends the
     * new entry without checking for duplicates. For example, (head, 12, 0, 1, name) adds student
     * 12 and (head, 12, 0, 0, name) then removes it. stuHead and stuName matter only when adding.
     */
    public void addOrRemoveStudent(String stuHead, int stuId, int type, int edit, String stuName) {
        CommitHomeWorkStudentBean.StuListBean stuListBean = new CommitHomeWorkStudentBean.StuListBean();
        stuListBean.setStuId(stuId);
        stuListBean.setType(type);
        stuListBean.setStuHead(stuHead);
        stuListBean.setStuName(stuName);
        if (stuListBeans == null) {
            stuListBeans = new ArrayList<>();
        }
        if (edit == 0) {
            //减
            CommitHomeWorkStudentBean.StuListBean existing = new CommitHomeWorkStudentBean.StuListBean();
            for (CommitHomeWorkStudentBean.StuListBean bean : stuListBeans) {
                // Both id and type must match, so an entry with the same id but another type is
                // kept.
                if (bean.getStuId() == stuId && type == bean.getType()) {
                    existing = bean;
                }
            }
            stuListBeans.remove(existing);
        } else {
            //加
            stuListBeans.add(stuListBean);
        }
        commitBtnType();
    }

    /**
     * A non-empty list gives a yellow, enabled confirm button. An empty list greys it out and
     * disables it, so confirm cannot be tapped with nothing picked.
     */
    private void commitBtnType() {
        if (stuListBeans.size() > 0) {
            numTv.setTextColor(Color.parseColor("#333333"));
            numLl.setBackgroundResource(R.drawable.bg_yellow);
            numLl.setEnabled(true);
        } else {
            numTv.setTextColor(Color.parseColor("#D3D3D3"));
            numLl.setBackgroundResource(R.drawable.bg_grey_courseware);
            numLl.setEnabled(false);
        }
    }
}
