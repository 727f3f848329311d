/*
 * Lets a teacher tick students from their full student list, grouped under index letters, then
 * either hand the ticked students back to the caller or add them to a class team on the server.
 * The selected user ids live in one list taken from the intent. That same list is given to the
 * adapter and updated by its item callback, so the ticks and the confirm button share state. A
 * side bar of letters scrolls the list to the matching group once data has loaded, and the
 * intent's type value picks which confirm path runs.
 */
package com.renratra.pnlclass_teacher.view.student_management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassTeamListBean;
import com.renratra.pnlclass_teacher.bean.StudentMAnagementListBean;
import com.renratra.pnlclass_teacher.bean.UpdateClassTeamBean;
import com.renratra.pnlclass_teacher.other.adapter.ManagementExpandableListAdapter2;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.widgets.SideBar;
import com.renratra.pnlclass_teacher.other.widgets.expandable.HeaderPinnedExpandableListView;
import com.renratra.pnlclass_teacher.presenter.SMListPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StudentListAddActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvRight;
    private HeaderPinnedExpandableListView mExpandableListView;
    //头部列表
    private String[] headl = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private List<String> hList = new ArrayList<>();
    private ConstraintLayout notDataCl;
    private SMListPresenter presenter;
    private ManagementExpandableListAdapter2 managementExpandableListAdapter;
    /**
     * Groups of students as parsed from the server, each holding its own user list; the type 1
     * confirm path reads it to turn ticked ids back into names and icons.
     */
    private List<StudentMAnagementListBean> studentMAnagementListBeans = new ArrayList<>();

    private String classTeamName;
    private int classTeamId;
    /**
     * 1 returns the selection to the caller; any other value, including the default 0, sends it to
     * the server.
     */
    private int type;
    /**
     * Ids of the ticked students. It is replaced by the intent's list, and that same object is
     * handed to each adapter, so the adapter and the item callback work on one shared list.
     */
    private ArrayList<Integer> list = new ArrayList<>();
    private SideBar sideBar;
    private ImageView addIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_student_list_add);
    }

    @Override
    public void getIntentData() {
        list = getIntent().getIntegerArrayListExtra("list");
        classTeamName = getIntent().getStringExtra("classTeamName");
        classTeamId = getIntent().getIntExtra("classTeamId", 0);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initView() {
        sideBar = findViewById(R.id.sidrbar);
        notDataCl = findViewById(R.id.notDataCl);
        tvRight = findViewById(R.id.tvRight);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        // Arrays.asList gives a fixed-size list backed by the 27 labels, A to Z then #.
        hList = Arrays.asList(headl);
        sideBar.setData(hList);
        presenter = new SMListPresenter();
        mExpandableListView = findViewById(R.id.expandableListView);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Until a load succeeds the adapter field is null, so a touch on the bar throws
                // here and is only logged.
                try {
                    int selection = managementExpandableListAdapter.getPositionForSection(s);
                    // -1 means no group exists for the touched letter, so the list stays where it
                    // is.
                    if (selection != -1) {
                        mExpandableListView.setSelectedGroup(selection);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadData() {
        showProgressDialog("正在加载");
        // Posts with no parameters; the progress dialog is hidden on both success and failure.
        OkGoUtil.postByJava("/userTeacher/getTeacherStudentList", null, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String data) {

                hideProgressDialog();
                studentMAnagementListBeans.clear();
                // The field is replaced by a new list, or by an empty one when nothing parses. The
                // check below treats null and empty alike as "no data".
                List<StudentMAnagementListBean> beans = JsonUtil.getBeanList(data, StudentMAnagementListBean.class);
                studentMAnagementListBeans = beans != null ? beans : new ArrayList<StudentMAnagementListBean>();

                if (studentMAnagementListBeans != null && studentMAnagementListBeans.size() > 0) {
                    notDataCl.setVisibility(View.GONE);
                    // A new adapter is built on each successful load, over the fresh groups and
                    // the shared selection list.
                    managementExpandableListAdapter = new ManagementExpandableListAdapter2(mContext, studentMAnagementListBeans, list);
                    mExpandableListView.setAdapter(managementExpandableListAdapter);
                    mExpandableListView.setSelectedGroup(mExpandableListView.getGetTranslateHeaderPostion());
                    managementExpandableListAdapter.setOnItemClick(new ManagementExpandableListAdapter2.OnItemClick() {
                        @Override
                        public void onItemClick(View v, Object data, int flag, boolean isCheck, int userId) {
                            if (isCheck) {
                                // The contains check keeps each id at most once, so ticking the
                                // same student twice leaves one entry.
                                if (!list.contains(userId)) {
                                    list.add(userId);
                                }
                            } else {
                                if (list.contains(userId)) {
                                    // Boxing the id makes remove match by value; remove(int) would
                                    // treat it as an index and drop the wrong entry or throw.
                                    list.remove(Integer.valueOf(userId));
                                }
                            }
                        }
                    });
                    mExpandableListView.expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, groupPosition);
                            // Returning true marks the click as handled, so tapping a group header
                            // does not expand or collapse it.
                            return true;
                        }
                    });
                } else {
                    notDataCl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponseFail(String msg) {
                // A failed request shows the empty-state view.
                notDataCl.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                if (type == 1) {
                    Intent intent = new Intent();
                    // The ids go back as they are, in tick order, beside the JSON built below.
                    intent.putIntegerArrayListExtra("selectList", list);
                    List<StudentMAnagementListBean.UserListBean> userListBeans = new ArrayList<>();
                    List<ClassTeamListBean.UserListBean> rightUserListBeans = new ArrayList<>();
                    // Flattens every group's users into one list so they can be matched by id.
                    for (int i = 0; i < studentMAnagementListBeans.size(); i++) {
                        userListBeans.addAll(studentMAnagementListBeans.get(i).getUserList());
                    }
                    for (int i = 0; i < userListBeans.size(); i++) {
                        // Output order follows the groups, not the tick order: group A with ids 3
                        // and 5 and group B with 8, ticked as 8 then 5, yield users 5 then 8.
                        if (list.contains(userListBeans.get(i).getId())) {
                            ClassTeamListBean.UserListBean userListBean = new ClassTeamListBean.UserListBean();
                            userListBean.setUserId(userListBeans.get(i).getId());
                            userListBean.setUserName(userListBeans.get(i).getUserName());
                            userListBean.setHeadIcon(userListBeans.get(i).getHeadIcon());
                            rightUserListBeans.add(userListBean);
                        }
                    }
                    intent.putExtra("list1", JsonUtil.getJsonString(rightUserListBeans));
                    // Result code 1801 carries both "selectList" and "list1" back to the caller.
                    setResult(1801, intent);
                    finishActivity();
                } else {
                    showProgressDialog("添加中...");
                    UpdateClassTeamBean updateClassTeamBean = new UpdateClassTeamBean();
                    // The whole shared list is sent, including ids that came in with the intent.
                    updateClassTeamBean.setUserIdList(list);
                    updateClassTeamBean.setClassTeamId(classTeamId);
                    updateClassTeamBean.setClassTeamName(classTeamName);
                    presenter.updateClassTeam(updateClassTeamBean, new IBaseView<String>() {
                        @Override
                        public void succeed(String data) {
                            hideProgressDialog();
                            // Success closes the screen without setting a result, unlike the type
                            // 1 path.
                            finishActivity();
                        }

                        @Override
                        public void error(String msg) {
                            hideProgressDialog();
                            // On failure the screen stays open with the selection kept, so the
                            // user can try again.
                            toast(msg, R.mipmap.ic_prompt);
                        }
                    });
                }
                break;
            case R.id.ivBack:
                finishActivity();
                break;
        }
        // Tracked after the switch, so it runs for both buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
