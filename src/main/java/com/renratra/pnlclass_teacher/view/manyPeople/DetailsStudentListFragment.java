/*
 * Shows a class's students in a list. onToDetailsStudentListFragment replaces the adapter's rows
 * with the student list from a details bean.
 */
package com.renratra.pnlclass_teacher.view.manyPeople;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ManyPeopleDetailsBean;
import com.renratra.pnlclass_teacher.other.adapter.ManyPoepleStudentListAdapter;
import com.renratra.pnlclass_teacher.view.fragment.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DetailsStudentListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view is cached and inflated only once, but initView still runs on every onCreateView,
     * creating a new adapter that starts empty until onToDetailsStudentListFragment is called
     * again.
     */
    private View view;
    private RecyclerView studentRv;
    private ManyPoepleStudentListAdapter manyPoepleStudentListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view == null){
            view =inflater.inflate(R.layout.fragment_details_student_list,container,false);
        }

        initView(view);
        bindEvent();

        return view;
    }

    private void initView(View view) {
        studentRv = view.findViewById(R.id.studentRv);
        studentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        manyPoepleStudentListAdapter = new ManyPoepleStudentListAdapter(mContext);
        studentRv.setAdapter(manyPoepleStudentListAdapter);
    }

    private void bindEvent() {

    }

    /**
     * 显示详情
     */
    public void onToDetailsStudentListFragment(ManyPeopleDetailsBean data,String classId) {
        // Before onCreateView has created the adapter, the call does nothing and the data is not
        // kept.
        if (manyPoepleStudentListAdapter != null) {
            manyPoepleStudentListAdapter.setDatas(data.getStudentList());
        }
    }

    /**
     * Only reports the click to analytics tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
