/*
 * Shows one student's details in two lists, class preferences and base info, each a RecyclerView
 * driven by its own RequireDetailAdapter. The fragment loads nothing itself: a caller pushes a
 * StudentBean in through onToStudentDetailFragmentClick, which clears and refills both adapters
 * and sets section, divider, button and no-data visibility from which arrays are non-empty. The
 * views and adapters come from InitView during onCreateView; until then a pushed student is
 * ignored. The studentId saved by that push is what the three history buttons pass to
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
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.presenter.ipresenter.StudentDetailPresenter;
import com.renratra.pnlclass_teacher.view.HistoryCourseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StudentInfoFragment extends BaseFragment implements StudentDetailPresenter {
    /**
     * 商户详情
     */
    public static final String MERCHANT_DETAILS_PAGE = "MERCHANT_DETAILS_PAGE";
    /**
     * Application context taken in onCreate, so it outlives the hosting activity.
     */
    private Context context;
    private EasyRecyclerView rv_Preference;

    public static StudentInfoFragment newInstance(String studentDetailPage) {
        Bundle arg = new Bundle();
        arg.putString(MERCHANT_DETAILS_PAGE, studentDetailPage);
        StudentInfoFragment detailFragment = new StudentInfoFragment();
        detailFragment.setArguments(arg);
        return detailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity().getApplicationContext();
    }

    @Override
    public void onToStudentDetailFragmentClick(StudentBean student, String studentId) {
        try {
            if (view == null) {
                return;
            }
            if (baseInfoAdapter == null) {
                return;
            }
            if (detailAdapter == null) {
                return;
            }
            if (student != null) {
                this.studentId = studentId;
            }
            if (student == null) {
                return;
            }
            baseInfoAdapter.clear();
            detailAdapter.clear();
            // Reset to empty so a student without one of the arrays does not keep the previous
            // student's list.
            PreferenceList = new ArrayList();
            BaseList = new ArrayList();
            if (student.getClassPre() != null && student.getClassPre().length > 0) {
                // Arrays.asList gives a fixed-size view backed by the bean's array, not a copy.
                PreferenceList = Arrays.asList(student.getClassPre());

                if (tv_Preference != null) {
                    tv_Preference.setVisibility(View.VISIBLE);
                }
                if (out_Preference != null) {
                    out_Preference.setVisibility(View.VISIBLE);
                }
                if (rv_Preference != null) {
                    rv_Preference.setVisibility(View.VISIBLE);
                }
                if (detailAdapter != null) {
                    detailAdapter.addAll(PreferenceList);
                }
            } else {
                if (out_Preference != null) {
                    out_Preference.setVisibility(View.GONE);
                }
                if (tv_Preference != null) {
                    tv_Preference.setVisibility(View.GONE);
                }
                if (rv_Preference != null) {
                    rv_Preference.setVisibility(View.GONE);
                }
            }

            // Base info follows the same show-and-fill or hide pattern as preferences, with its
            // own adapter.
            if (student.getInfos() != null && student.getInfos().length > 0) {
                BaseList = Arrays.asList(student.getInfos());

                if (out_base != null) {
                    out_base.setVisibility(View.VISIBLE);
                }
                if (rv_baseinfo != null) {
                    rv_baseinfo.setVisibility(View.VISIBLE);
                }
                if (baseInfoAdapter != null) {
                    baseInfoAdapter.addAll(BaseList);
                }
            } else {
                if (out_base != null) {
                    out_base.setVisibility(View.GONE);
                }
                if (rv_baseinfo != null) {
                    rv_baseinfo.setVisibility(View.GONE);
                }

            }

            // The divider between sections appears only when both are present, e.g. 3 infos and 2
            // preferences shows it, while 3 infos and 0 preferences hides it.
            if (line != null) {
                if ((student.getInfos() != null && student.getInfos().length > 0) && (student.getClassPre() != null && student.getClassPre().length > 0)) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
            }
            // When either section has data, one history button is shown: with infos the button
            // under base info, otherwise the one under preferences. When both are empty only the
            // no-data panel is shown, and the buttons keep their earlier visibility.
            if ((student.getInfos() != null && student.getInfos().length > 0) || (student.getClassPre() != null && student.getClassPre().length > 0)) {

                if (out_noData != null) {
                    out_noData.setVisibility(View.GONE);
                }

                if (student.getInfos() != null && student.getInfos().length > 0) {

                    if (btn_historySituation != null) {
                        btn_historySituation.setVisibility(View.VISIBLE);
                    }
                    if (btn_historySituation1 != null) {
                        btn_historySituation1.setVisibility(View.GONE);
                    }
                } else if (student.getClassPre() != null && student.getClassPre().length > 0) {

                    if (btn_historySituation1 != null) {
                        btn_historySituation1.setVisibility(View.VISIBLE);
                    }
                    if (btn_historySituation != null) {
                        btn_historySituation.setVisibility(View.GONE);
                    }
                }
            } else {
                if (out_noData != null) {
                    out_noData.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any exception during the update is logged and swallowed, so the views may stay half
            // updated.
            Log.e("StudentInfoFragment", "student detail update failed", e);
        }
    }

    /**
     * Raw lists holding whichever array was last pushed; each update replaces them.
     */
    private List PreferenceList;
    private List BaseList;
    /**
     * Null until a non-null student is pushed. Every history button sends it as the "studentId"
     * extra.
     */
    private String studentId;
    private RequireDetailAdapter detailAdapter;
    private RequireDetailAdapter baseInfoAdapter;
    private View line;
    private RelativeLayout out_Preference;
    private RelativeLayout out_base;
    private RelativeLayout out_noData;
    private RelativeLayout btn_historySituation1;
    private RelativeLayout btn_historySituation2;
    private RelativeLayout btn_historySituation;
    private EasyRecyclerView rv_baseinfo;
    /**
     * The root view is cached across onCreateView calls, so the layout is inflated only once per
     * fragment instance.
     */
    private View view;
    private TextView tv_Preference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            LogUtil.i("new布局","3");
            // Inflating against the container without attaching lets the root keep its XML layout
            // parameters.
            view = inflater.inflate(R.layout.student_info_view, container, false);
        }
        // Runs on every onCreateView even with a cached view, so new adapters replace the old ones
        // and the lists show nothing until data is pushed again.
        InitView(view);
        return view;
    }

    /**
     * Binds all views and creates the two adapters. The data method checks for view and adapters
     * before touching them, so this must run first.
     */
    public void InitView(View view) {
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

        btn_historySituation = view.findViewById(R.id.btn_historySituation);
        baseInfoAdapter = new RequireDetailAdapter(getContext());
        rv_baseinfo = view.findViewById(R.id.rv_baseinfo);
        rv_baseinfo.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_baseinfo.setAdapter(baseInfoAdapter);
        // All three buttons do the same thing: send the tracking event with this fragment as the
        // source, then open HistoryCourseActivity for the current studentId with request code 0.
        btn_historySituation.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataUtil.track("中间页历史课后单入口", StudentInfoFragment.this, "中间页");
                Intent intent = new Intent(getContext(), HistoryCourseActivity.class);
                intent.putExtra("studentId", studentId);
                startActivityForResult(intent, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_historySituation1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataUtil.track("中间页历史课后单入口", StudentInfoFragment.this, "中间页");
                Intent intent = new Intent(getContext(), HistoryCourseActivity.class);
                intent.putExtra("studentId", studentId);
                startActivityForResult(intent, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This listener is always attached, but nothing in this class changes this button's
        // visibility, so the layout alone decides whether it shows.
        btn_historySituation2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataUtil.track("中间页历史课后单入口", StudentInfoFragment.this, "中间页");
                Intent intent = new Intent(getContext(), HistoryCourseActivity.class);
                intent.putExtra("studentId", studentId);
                startActivityForResult(intent, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
