/*
 * Shows the teacher's students as letter-grouped rows in a pinned-header expandable list, with a
 * side bar of A–Z and "#" that jumps to the first group for a letter. Each time the fragment
 * resumes, it posts to the student-list endpoint and replaces the bean list. It then marks the
 * rows whose ids the host StudentManagementListActivity already holds in stuListBeans and builds a
 * fresh adapter. Row taps either go back to that activity to add or remove a student, or open the
 * detail screen. The host must be StudentManagementListActivity, because both the response path
 * and the click path cast getActivity() to it.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CommitHomeWorkStudentBean;
import com.renratra.pnlclass_teacher.bean.StudentMAnagementListBean;
import com.renratra.pnlclass_teacher.other.adapter.ManagementExpandableListAdapter;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.widgets.SideBar;
import com.renratra.pnlclass_teacher.other.widgets.expandable.HeaderPinnedExpandableListView;
import com.renratra.pnlclass_teacher.view.student_management.ManagementInformationActivity;
import com.renratra.pnlclass_teacher.view.student_management.StudentManagementListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 学生列表的fragment
 */
public class StudentListFragment extends BaseFragment {
    private HeaderPinnedExpandableListView mExpandableListView;
    private SideBar sideBar;
    //header A--Z #
    private String[] headl = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#"};
    private List<String> hList = new ArrayList<>();
    private ConstraintLayout notDataCl;
    private List<StudentMAnagementListBean> studentMAnagementListBeans = new ArrayList<>();
    private ManagementExpandableListAdapter managementExpandableListAdapter;
    /**
     * Only stored so it can be forwarded as the "autoClass" extra when a student's detail screen
     * opens; nothing else here reads it.
     */
    private int autoClass;
    /**
     * Mirrored into the adapter both when set later and whenever loadData builds a new adapter, so
     * a reload keeps the current value.
     */
    private int isSelect;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_list, null);
        initView(view);
        return view;
    }

    public void setAutoClass(int autoClass) {
        this.autoClass = autoClass;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
        // Before the first successful load there is no adapter, so the value waits in the field
        // and is copied in when loadData creates one.
        if (managementExpandableListAdapter != null) {
            managementExpandableListAdapter.isSelect = isSelect;
            managementExpandableListAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {
        sideBar = view.findViewById(R.id.sidrbar);
        notDataCl = view.findViewById(R.id.notDataCl);
        // Arrays.asList gives a fixed-size list backed by headl, so the side bar shows the 27
        // entries in array order, with "#" last.
        hList = Arrays.asList(headl);
        sideBar.setData(hList);
        mExpandableListView = view.findViewById(R.id.expandableListView);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 列表数据尚未加载
                if (managementExpandableListAdapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = managementExpandableListAdapter.getPositionForSection(s);
                // A position of -1 means no group exists for that letter, so the list stays where
                // it is instead of jumping.
                if (position != -1) {
                    mExpandableListView.setSelectedGroup(position);
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the detail screen, or from anywhere
        // else, fetches the list again and reapplies the selection marks from the activity.
        loadData();
    }

    public void loadData() {
        showProgressDialog("正在加载");
        OkGoUtil.postByJava("/userTeacher/getTeacherStudentList", null, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String data) {
                hideProgressDialog();
                studentMAnagementListBeans.clear();
                // The parsed result replaces the cleared list instead of filling it, or an empty
                // list when nothing parses, so the next load can clear it again.
                List<StudentMAnagementListBean> beans = JsonUtil.getBeanList(data, StudentMAnagementListBean.class);
                studentMAnagementListBeans = beans != null ? beans : new ArrayList<StudentMAnagementListBean>();
                if (studentMAnagementListBeans != null && studentMAnagementListBeans.size() > 0) {
                    notDataCl.setVisibility(View.GONE);
                } else {
                    notDataCl.setVisibility(View.VISIBLE);
                    return;
                }
                StudentManagementListActivity activity = (StudentManagementListActivity) getActivity();
                //标记已选中的学生
                if (activity != null && activity.stuListBeans != null && activity.stuListBeans.size() > 0) {
                    for (CommitHomeWorkStudentBean.StuListBean stuListBean : activity.stuListBeans) {
                        for (StudentMAnagementListBean studentMAnagementListBean : studentMAnagementListBeans) {
                            List<StudentMAnagementListBean.UserListBean> userListBeans = studentMAnagementListBean.getUserList();
                            for (StudentMAnagementListBean.UserListBean userListBean : userListBeans) {
                                // Only entries with type 0 count, which is the same type this
                                // fragment passes to addOrRemoveStudent. Each match sets select to
                                // 1 on the freshly parsed bean before any adapter sees it, so the
                                // marks always come from the activity's list and not from the
                                // previous load.
                                if (stuListBean.getType() == 0 && stuListBean.getStuId() == userListBean.getId()) {
                                    userListBean.setSelect(1);
                                }
                            }
                        }
                    }
                }
                // A new adapter is built on every load rather than updating the old one, so the
                // listeners below are attached again each time and the side bar lookup always
                // reads the latest groups.
                managementExpandableListAdapter = new ManagementExpandableListAdapter(mContext, studentMAnagementListBeans);
                managementExpandableListAdapter.isSelect = isSelect;
                mExpandableListView.setAdapter(managementExpandableListAdapter);
                mExpandableListView.setSelectedGroup(mExpandableListView.getGetTranslateHeaderPostion());

                managementExpandableListAdapter.setOnItemClick(new ManagementExpandableListAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        StudentMAnagementListBean.UserListBean bean = (StudentMAnagementListBean.UserListBean) data;
                        switch (view.getId()) {
                            case R.id.choiceIv:
                                ((StudentManagementListActivity) getActivity()).addOrRemoveStudent(bean.getHeadIcon(),
                                        bean.getId(), 0, bean.getSelect(), bean.getUserName());
                                break;
                            case R.id.bgLl://详情
                                if (bean == null) {
                                    toast("未获取到学生信息", 0);
                                    return;
                                }
                                Intent intent = new Intent(getContext(), ManagementInformationActivity.class);
                                intent.putExtra("data", bean);
                                intent.putExtra("autoClass", autoClass);
                                startActivityForResult(intent, 1111);
                                break;
                        }
                    }
                });

                mExpandableListView.expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                        // Returning true consumes the group click, so ExpandableListView neither
                        // collapses nor expands the group; the handler only records the click for
                        // analytics.
                        return true;
                    }
                });


            }

            @Override
            public void onResponseFail(String failStr) {
                // On failure only the no-data layout and the dialog change; the bean list and any
                // adapter from an earlier load are left as they were.
                notDataCl.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        });
    }
}
