/*
 * Lists a teacher's received student comments in pages, with pull-to-refresh and a load-more
 * footer. refreshing stamps a new selectTime in whole seconds and resets page to 1.
 * studentCommentList requests that page with grade and selectTime, and its callback checks the
 * time to drop stale replies. The page number only moves on after a full page of 10 arrives. The
 * footer loads again only while the item count is a multiple of 10. grade is read on every
 * request, so setGrade should be called before the view is created.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentCommentListBean;
import com.renratra.pnlclass_teacher.model.EvaluationModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.received_evaluation.MyEvaluationAdapter;

public class MyEvaluationFragment extends BaseFragment {
    private EasyRecyclerView recyclerView;
    private MyEvaluationAdapter adapter;
    private TextView tvMore;
    private ProgressBar pbMore;
    /**
     * Next page to request; it starts at 1 and is reset to 1 by refreshing.
     */
    private int page =1;

    private String grade;
    /**
     * Seconds since the epoch as a string; it marks one refresh generation and is sent with every
     * page of it.
     */
    private String selectTime;
    private SwipeRefreshLayout swipeRefresh;
    private View viewMore;

    /**
     * Returns the fragment so the call can be chained after the constructor.
     */
    public MyEvaluationFragment setGrade(String grade) {
        this.grade = grade;
        return this;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_evaluation,null);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyEvaluationAdapter(getContext());
        recyclerView.setAdapter(adapter);
        this.swipeRefresh = view.findViewById(R.id.swipeRefresh);
        viewMore = LayoutInflater.from(getContext()).inflate(R.layout.load_more, null);

        tvMore = viewMore.findViewById(R.id.tvMore);
        pbMore = viewMore.findViewById(R.id.pbMore);
        // The end text is set once and only shown when the count is not a multiple of 10.
        tvMore.setText("已经全部加载完毕");
        adapter.setMore(viewMore, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // For example, 20 items gives 20 % 10 == 0, so the next page loads; 15 items shows
                // the end text instead. An empty list (0) also passes.
                if (adapter.getCount() % 10 == 0) {
                    tvMore.setVisibility(View.GONE);
                    pbMore.setVisibility(View.VISIBLE);
                    studentCommentList();
                } else {
                    pbMore.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMoreClick() {

            }
        });

        this.swipeRefresh.setColorSchemeColors(ActivityCompat.getColor(getContext(), R.color.colorPrimary));
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing();
            }
        });
        // First load, made as soon as the view is built.
        refreshing();

        return view;
    }

    public void refreshing() {
        // swipeRefresh is null before onCreateView, so an early call does nothing.
        if (swipeRefresh == null)
            return;
        // For example, 1234567 ms becomes "1234".
        selectTime = System.currentTimeMillis() / 1000 + "";
        this.page = 1;
        studentCommentList();
    }


    private void studentCommentList(){
        this.swipeRefresh.setRefreshing(true);
        // page and selectTime are captured now, because a refresh can change them before the reply
        // arrives.
        final int requestPage = page;
        final String requestTime = selectTime;
        EvaluationModel.getInstance().studentCommentList(page, grade, selectTime, new DataResponseCallback<StudentCommentListBean>() {
            @Override
            public void onResponseSuccess(StudentCommentListBean record) {
                // A response that belongs to an earlier refresh is dropped.
                if (!TextUtils.equals(requestTime, selectTime))
                    return;
                if (record != null && record.getComments() != null) {
                    // The first page replaces the list; later pages append to it.
                    if (requestPage == 1) {
                        adapter.clear();
                    }
                    // For example, if page 2 returns 10 comments, page becomes 3; if it returns 7,
                    // page stays 2 and the footer shows the end text.
                    if (record.getComments().size() >= 10)
                        page = requestPage + 1;
                    adapter.addAll(record.getComments());
                }

                swipeRefresh.setRefreshing(false);
                // showError also serves as the empty state when nothing has loaded.
                if (adapter.getCount() <= 0) {
                    recyclerView.showError();
                }
            }

            @Override
            public void onResponseFail(String error) {

                // A failed first page shows the error view; a failed later page only hides the
                // footer spinner.
                if (requestPage == 1) {
                    recyclerView.showError();
                } else {
                    pbMore.setVisibility(View.GONE);
                }
                swipeRefresh.setRefreshing(false);
            }
        });


    }


}
