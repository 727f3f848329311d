/*
 * Shows one student's class preferences and basic info in two lists, and lets the teacher open
 * that student's history course page. onCreateView inflates the layout once and caches it, then
 * InitView binds the views and builds a fresh adapter for each list. Data arrives through
 * onToStudentDetailFragmentClick, which fills both adapters and sets which sections, the divider,
 * the empty state and the entry buttons are visible. That callback does nothing until onCreateView
 * has run, and the studentId it stores is what every entry button puts into the intent for
 * HistoryCourseActivity.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentBean;
import com.renratra.pnlclass_teacher.other.adapter.RequireDetailAdapter;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.presenter.ipresenter.ClassStudentDetailPresenter;
import com.renratra.pnlclass_teacher.view.HistoryCourseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassStudentInfoFragment extends BaseFragment implements ClassStudentDetailPresenter {
    /**
     * Argument key under which newInstance stores its int in the fragment's Bundle.
     */
    public static final String MERCHANT_DETAILS_PAGE = "MERCHANT_DETAILS_PAGE";

    private  RequireDetailAdapter detailAdapter;
    private RequireDetailAdapter baseInfoAdapter;

    private Context context;
    private View view;

    //上课偏好
    private RelativeLayout out_Preference;
    private TextView tv_Preference;
    private List PreferenceList;

    private EasyRecyclerView rv_Preference;
    private EasyRecyclerView rv_baseinfo ;
    private List BaseList;
    private View line;
    private RelativeLayout out_noData,out_base;
    private RelativeLayout btn_historySituation,btn_historySituation1,btn_historySituation2;
    private String studentId;

    /**
     * The int is kept in the fragment's arguments, so the framework restores it together with the
     * fragment.
     */
    public static ClassStudentInfoFragment newInstance(int childCount) {
        Bundle args = new Bundle();
        args.putInt(MERCHANT_DETAILS_PAGE, childCount);
        ClassStudentInfoFragment fragment = new ClassStudentInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs after the fragment is attached; the
        // application context is kept instead of the activity itself.
        context = getActivity().getApplicationContext();
    }


    @Override
    public void onToStudentDetailFragmentClick(StudentBean studentBean,String StudentId) {
        try {
            // A call that arrives before onCreateView is dropped, not queued.
            if (view == null) return;
            if (studentBean != null){
                // studentId changes only with a non-null bean, so a null bean leaves the previous
                // student's id for the history buttons.
                this.studentId = StudentId;
            }
            if (baseInfoAdapter == null) return;
            if (detailAdapter == null) return;
            if (studentBean == null) return;
            // Clearing both adapters first means each call replaces the previous student's rows
            // instead of appending to them.
            detailAdapter.clear();
            baseInfoAdapter.clear();
            //填充数据
            PreferenceList = new ArrayList();
            BaseList = new ArrayList();

            if (studentBean.getClassPre() != null && studentBean.getClassPre().length > 0){
                // Arrays.asList wraps the array as a fixed-size list; e.g. a classPre of two
                // entries shows the preference header, frame and list with two rows.
                PreferenceList = Arrays.asList(studentBean.getClassPre());
                tv_Preference.setVisibility(View.VISIBLE);
                out_Preference.setVisibility(View.VISIBLE);
                rv_Preference.setVisibility(View.VISIBLE);
                detailAdapter.addAll(PreferenceList);
            }else {
                tv_Preference.setVisibility(View.GONE);
                out_Preference.setVisibility(View.GONE);
                rv_Preference.setVisibility(View.GONE);
            }

            if (studentBean.getInfos() != null && studentBean.getInfos().length > 0){
                BaseList = Arrays.asList(studentBean.getInfos());
                out_base.setVisibility(View.VISIBLE);
                rv_baseinfo.setVisibility(View.VISIBLE);
                baseInfoAdapter.addAll(BaseList);
            }else {
                out_base.setVisibility(View.GONE);
                rv_baseinfo.setVisibility(View.GONE);
            }

            // The divider only separates two sections, so it is shown only when both infos and
            // classPre have entries.
            if (studentBean.getInfos() != null && studentBean.getInfos().length > 0 && studentBean.getClassPre() != null && studentBean.getClassPre().length > 0){
                line.setVisibility(View.VISIBLE);
            }else {
                line.setVisibility(View.GONE);
            }

            // Example: with empty infos and three classPre entries, the empty view is hidden,
            // btn_historySituation1 is shown and btn_historySituation is hidden. When infos has
            // entries, btn_historySituation is shown whatever classPre holds. When both are empty,
            // only out_noData is changed, and the two buttons keep their earlier visibility.
            if ((studentBean.getInfos() != null && studentBean.getInfos().length > 0) || (studentBean.getClassPre() != null && studentBean.getClassPre().length > 0)){
                out_noData.setVisibility(View.GONE);
                if (studentBean.getInfos() != null && studentBean.getInfos().length > 0){
                    btn_historySituation.setVisibility(View.VISIBLE);
                    btn_historySituation1.setVisibility(View.GONE);
                }else {
                    if (studentBean.getClassPre() != null && studentBean.getClassPre().length > 0){
                        btn_historySituation1.setVisibility(View.VISIBLE);
                        btn_historySituation.setVisibility(View.GONE);
                    }
                }
            }
            else {
                out_noData.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            // Any exception ends the update; it is logged, and the views stay as far as they got.
            Log.e("ClassStudentInfoFragment", "student detail update failed", e);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so returning to this fragment
        // reuses the same hierarchy instead of inflating it again.
        if (view == null){
            view =  inflater.inflate(R.layout.classstudent_info_view,container,false);
        }
        // InitView runs on every onCreateView and replaces both adapters with empty ones, so the
        // lists stay empty until the next onToStudentDetailFragmentClick.
        InitView(view);
        return view;
    }

    /**
     * Must run before any data update, because the callback's null checks depend on the adapters
     * and views assigned here.
     */
    public void InitView(View view){
        //上课偏好
        out_Preference = view.findViewById(R.id.out_Preference);
        btn_historySituation2 = view.findViewById(R.id.btn_historySituation2);
        out_base = view.findViewById(R.id.out_base);
        line = view.findViewById(R.id.line);
        btn_historySituation1 = view.findViewById(R.id.btn_historySituation1);
        tv_Preference = view.findViewById(R.id.tv_Preference);
        out_noData = view.findViewById(R.id.out_noData);
        detailAdapter = new RequireDetailAdapter(getContext());
        rv_Preference = view.findViewById(R.id.rv_Preference);
        rv_Preference.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_Preference.setAdapter(detailAdapter);

        //基本信息
        btn_historySituation = view.findViewById(R.id.btn_historySituation);
        baseInfoAdapter = new RequireDetailAdapter(getContext());
        rv_baseinfo = view.findViewById(R.id.rv_baseinfo);
        rv_baseinfo.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_baseinfo.setAdapter(baseInfoAdapter);

        // All three buttons use the same handler: they send the same tracking event, then open
        // HistoryCourseActivity with the current studentId, which is still null if no bean has
        // arrived yet.
        btn_historySituation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtil.track("中间页历史课后单入口", ClassStudentInfoFragment.this,"中间页");
                Intent intent = new Intent(getContext(),HistoryCourseActivity.class);
                intent.putExtra("studentId",studentId);
                startActivityForResult(intent,0);
            }
        });
        btn_historySituation1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtil.track("中间页历史课后单入口", ClassStudentInfoFragment.this,"中间页");
                Intent intent = new Intent(getContext(),HistoryCourseActivity.class);
                intent.putExtra("studentId",studentId);
                startActivityForResult(intent,0);
            }
        });

        btn_historySituation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtil.track("中间页历史课后单入口", ClassStudentInfoFragment.this,"中间页");
                Intent intent = new Intent(getContext(),HistoryCourseActivity.class);
                intent.putExtra("studentId",studentId);
                startActivityForResult(intent,0);
            }
        });
    }

}
