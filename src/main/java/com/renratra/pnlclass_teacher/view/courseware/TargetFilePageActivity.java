/*
 * Lets the user browse the courseware library folder by folder and move the selected items into
 * the folder currently open. folderStack holds the path from the root, and its last entry supplies
 * the parent id for both the listing request and the move request. getData pages through the
 * server's list with pageOn and keeps only rows of type 1. Paging restarts at page 1 whenever the
 * user enters a folder, goes back or pulls to refresh. The items to move arrive either as
 * checkData, a JSON list whose row ids fill moveIds, or as checkMusicIds, a JSON list of course
 * ids.
 */
package com.renratra.pnlclass_teacher.view.courseware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CoursewareBaseBean;
import com.renratra.pnlclass_teacher.other.adapter.CoursewareLibraryAdapter;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.presenter.courseware.CoursewareOperatingPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择目标文件夹（课件库内），把选中的课件/文件夹（checkData）或课程（checkMusicIds）移动到当前文件夹
 */
public class TargetFilePageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private EasyRecyclerView rvList;
    private LinearLayout notDataLl;
    private TextView commitTv;

    private CoursewareLibraryAdapter coursewareLibraryAdapter;
    private CoursewareOperatingPresenter coursewareOperatingPresenter;

    private String checkData;
    private String checkMusicIds;
    /**
     * 要移动的课件/文件夹 id
     */
    private List<Integer> moveIds = new ArrayList<>();

    //当前文件夹层级（最后一条数据即当前所在文件夹，为空时在课件库根目录）
    private List<CoursewareBaseBean.RowsBean> folderStack = new ArrayList<>();

    /**
     * Next page to request. It only increases after a successful response, so 1 means the first
     * page of the current folder has not arrived yet.
     */
    private int pageOn = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_file_page);
    }

    @Override
    public void getIntentData() {
        checkData = getIntent().getStringExtra("checkData");
        checkMusicIds = getIntent().getStringExtra("checkMusicIds");

        List<CoursewareBaseBean.RowsBean> rows = JsonUtil.getBeanList(checkData, CoursewareBaseBean.RowsBean.class);
        if (rows != null) {
            for (CoursewareBaseBean.RowsBean row : rows) {
                moveIds.add(row.getId());
            }
        }
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("课件库");
        tvRight = findViewById(R.id.tvRight);
        tvRight.setOnClickListener(this);
        commitTv = findViewById(R.id.commitTv);
        commitTv.setOnClickListener(this);

        notDataLl = findViewById(R.id.notDataLl);

        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        coursewareLibraryAdapter = new CoursewareLibraryAdapter(mContext);
        // 选择目标时不显示行上的“更多”按钮
        coursewareLibraryAdapter.setNoMore(1);
        rvList.setAdapter(coursewareLibraryAdapter);

        coursewareOperatingPresenter = new CoursewareOperatingPresenter(mContext);
    }

    @Override
    public void bindEvent() {
        coursewareLibraryAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 只有文件夹可以进入
                if (coursewareLibraryAdapter.getItem(position).getType() == 1) {
                    CoursewareBaseBean.RowsBean rowsBean = coursewareLibraryAdapter.getItem(position);
                    // Entering a folder pushes it onto the stack, shows its name as the title and
                    // reloads from page 1 with its id as the parent.
                    folderStack.add(rowsBean);
                    tvTitle.setText(rowsBean.getName());
                    pageOn = 1;
                    getData();
                }
            }
        });

        coursewareLibraryAdapter.setMore(LayoutInflater.from(mContext).inflate(R.layout.load_more, null), new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while pageOn is 1, so it never requests while the first
                // page is still pending or has failed.
                if (pageOn != 1) {
                    getData();
                }
            }
        });

        rvList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageOn = 1;
                getData();
            }
        });
    }

    @Override
    public void loadData() {
        getData();
    }

    /**
     * 当前文件夹id，根目录为0
     */
    private int getParentId() {
        // For the path root, then A (id 5), then B (id 9), the stack holds A and B and this
        // returns 9. With an empty stack it returns 0.
        if (folderStack.size() <= 0) {
            return 0;
        }
        return folderStack.get(folderStack.size() - 1).getId();
    }

    /**
     * 获取当前文件夹下的文件夹列表（服务端排除正在移动的文件夹）
     */
    private void getData() {
        coursewareOperatingPresenter.getMoveCoursewareDirectory(moveIds, getParentId(), pageOn, new IBaseView<CoursewareBaseBean>() {
            @Override
            public void succeed(CoursewareBaseBean coursewareBaseBean) {
                // Page 1 replaces the list; later pages are appended to it.
                if (pageOn == 1) {
                    coursewareLibraryAdapter.clear();
                }
                if (coursewareBaseBean != null && coursewareBaseBean.getRows() != null) {
                    // 目标只能是文件夹
                    List<CoursewareBaseBean.RowsBean> folders = new ArrayList<>();
                    for (CoursewareBaseBean.RowsBean row : coursewareBaseBean.getRows()) {
                        if (row.getType() == 1) {
                            folders.add(row);
                        }
                    }
                    coursewareLibraryAdapter.addAll(folders);
                    // The page counter advances even when filtering left no folders from this
                    // page, so the next load-more asks for the following page.
                    pageOn++;
                }
                // The empty view depends on everything shown so far, not only on this page.
                if (coursewareLibraryAdapter.getCount() > 0) {
                    notDataLl.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                } else {
                    notDataLl.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String msg) {
                // Any failure hides the list, even when earlier pages were already showing.
                notDataLl.setVisibility(View.VISIBLE);
                rvList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 移动到当前文件夹
     */
    private void move() {
        IBaseView<String> iBaseView = new IBaseView<String>() {
            @Override
            public void succeed(String s) {
                hideProgressDialog();
                toast("移动成功", 0);
                // CoursewareEditorActivity 收到 1004 后一并关闭
                setResult(1004);
                finishActivity();
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg, 0);
            }
        };
        // checkData takes priority. When it is present, the courseware ids in moveIds are moved;
        // otherwise the course ids parsed from checkMusicIds are moved.
        if (checkData != null) {
            showProgressDialog("移动中");
            coursewareOperatingPresenter.moveFile(moveIds, getParentId(), iBaseView);
        } else {
            List<Long> courseIds = JsonUtil.getBeanList(checkMusicIds, Long.class);
            // With no course ids there is nothing to move, and the method returns without a dialog
            // or message.
            if (courseIds == null || courseIds.size() <= 0) {
                return;
            }
            showProgressDialog("移动中");
            coursewareOperatingPresenter.moveMuiscImg(courseIds, getParentId(), iBaseView);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // 根目录时关闭页面，否则回到上一级文件夹
                if (folderStack.size() <= 0) {
                    finishActivity();
                } else {
                    // Popping the last folder returns to its parent, the title falls back to the
                    // library name at the root, and the list reloads from page 1. For example,
                    // going back from B inside A shows A's name and lists with parent 5.
                    folderStack.remove(folderStack.size() - 1);
                    tvTitle.setText(folderStack.size() <= 0 ? "课件库" : folderStack.get(folderStack.size() - 1).getName());
                    pageOn = 1;
                    getData();
                }
                break;
            case R.id.tvRight:
                // Closes without setting a result, so nothing is moved.
                finishActivity();
                break;
            case R.id.commitTv:
                move();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
