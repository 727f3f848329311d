/*
 * Shows the teacher's classes in a vertical list and reloads them from the server each time the
 * fragment resumes. Before the rows reach the adapter, it marks classes already present in the
 * hosting StudentManagementListActivity's stuListBeans as selected. Add, edit and choose taps from
 * the adapter are forwarded unchanged to the listener given by setOnClickListener. setIsEdit takes
 * effect only if called before the view is created, while setIsSelect updates an existing adapter
 * at once.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassTeamListBean;
import com.renratra.pnlclass_teacher.bean.CommitHomeWorkStudentBean;
import com.renratra.pnlclass_teacher.other.adapter.ClassListAdapter;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataListResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.view.student_management.StudentManagementListActivity;

import java.util.HashMap;
import java.util.List;

public class ClassListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private ClassListAdapter classListAdapter;
    private ConstraintLayout notDataCl;

    /**
     * Copied into the adapter only once, in initView; changes made after the view exists do not
     * reach it.
     */
    private int isEdit;
    private int isSelect;

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }


    /**
     * When an adapter exists, the value is pushed there and the rows are redrawn; before that, it
     * is only stored in this field.
     */
    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
        if (classListAdapter != null) {
            classListAdapter.isSelect = isSelect;
            classListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Mirrors ClassListAdapter's callbacks; each one passes the row's student list, its position
     * and the class item.
     */
    public interface onClickListener {
        public void onAddStudent(List<ClassTeamListBean.UserListBean> list, int position, ClassTeamListBean item);

        public void onEditStudent(List<ClassTeamListBean.UserListBean> list, int position, ClassTeamListBean item);

        public void onChoice(List<ClassTeamListBean.UserListBean> list, int position, ClassTeamListBean item);
    }

    /**
     * The adapter callbacks call this without a null check, so it must be set before any row is
     * tapped.
     */
    private onClickListener onClickListener;


    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_list, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        notDataCl = view.findViewById(R.id.notDataCl);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // mContext is assigned in BaseFragment.onCreate, which runs before onCreateView, so it is
        // set by this point.
        classListAdapter = new ClassListAdapter(mContext);
        classListAdapter.isEdit = isEdit;

        classListAdapter.setOnClickListener(new ClassListAdapter.onClickListener() {
            @Override
            public void onAddStudent(List<ClassTeamListBean.UserListBean> list, int position, ClassTeamListBean item) {
                onClickListener.onAddStudent(list, position, item);
            }

            @Override
            public void onEditStudent(List<ClassTeamListBean.UserListBean> list, int position, ClassTeamListBean item) {
                onClickListener.onEditStudent(list, position, item);
            }

            @Override
            public void onChoice(List<ClassTeamListBean.UserListBean> list, int position, ClassTeamListBean item) {
                onClickListener.onChoice(list, position, item);
            }
        });
        recyclerView.setAdapter(classListAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after the user returns from another
        // screen.
        loadData();
    }

    public void loadData() {
        // Both callbacks hide this dialog again.
        showProgressDialog("正在加载");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        OkGoUtil.postByJava("/classTeam/selectTeacherClassTeam", map, new DataListResponseCallback<ClassTeamListBean>() {


            @Override
            public void onResponseSuccess(List<ClassTeamListBean> data) {
                hideProgressDialog();
                // A null or empty result clears the old rows and shows the empty view in place of
                // the list.
                if (data == null || data.size() <= 0) {
                    classListAdapter.clear();
                    notDataCl.setVisibility(View.VISIBLE);
                    return;
                }
                notDataCl.setVisibility(View.GONE);
                // Old rows are cleared before adding, so a reload does not append duplicates.
                classListAdapter.clear();

                // 设置已经选中的班级
                StudentManagementListActivity myActivity = (StudentManagementListActivity) getActivity();
                if (myActivity != null && myActivity.stuListBeans != null && myActivity.stuListBeans.size() > 0) {
                    for (CommitHomeWorkStudentBean.StuListBean stuListBean : myActivity.stuListBeans) {
                        for (ClassTeamListBean classTeamListBean : data) {
                            // 类型为 1 表示选中的是班级
                            if (stuListBean.getType() == 1 && stuListBean.getStuId() == classTeamListBean.getClassTeamId()) {
                                classTeamListBean.setSelect(1);
                            }
                        }

                    }
                }

                // Added after marking, so the adapter sees the selection flags.
                classListAdapter.addAll(data);
            }

            @Override
            public void onResponseFail(String code) {
                classListAdapter.clear();
                notDataCl.setVisibility(View.VISIBLE);
                hideProgressDialog();

            }
        });
    }


}
