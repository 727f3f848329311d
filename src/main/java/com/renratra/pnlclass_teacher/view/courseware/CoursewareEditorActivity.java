/*
 * Shows a page-loaded list of courseware rows in a selectable editing mode and runs delete, move
 * and rename on the rows the user picks. Rows come either from a folder listing for parentId or
 * from a keyword search, chosen by whether keyWord is empty, and each successful page advances
 * pageOn so refresh and load-more share one cursor. Row taps and the select-all toggle keep each
 * row's isCheck flag and the checkData list in step, and actionBarState redraws the bottom actions
 * from checkData's size after every change. Delete reloads from page one, rename patches the
 * loaded row in place, and a move result of 1004 is passed back to the caller before closing.
 */
package com.renratra.pnlclass_teacher.view.courseware;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CoursewareBaseBean;
import com.renratra.pnlclass_teacher.other.adapter.EditCoursewareAdapter;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.other.widgets.NewFolderDialog;
import com.renratra.pnlclass_teacher.presenter.courseware.CoursewareOperatingPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * ==================================
 * 编辑课件
 * ==================================
 */
public class CoursewareEditorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bottom action buttons and the select-all toggle; actionBarState enables delete and move only
     * when something is selected, and rename only for exactly one row.
     */
    private TextView deleteTv, moveTv, renameTv, checkAllTv;
    private EasyRecyclerView dataRv;
    private EditCoursewareAdapter editCoursewareAdapter;
    private CoursewareOperatingPresenter coursewareOperatingPresenter;
    /**
     * pageOn is the next page to request: 1 means the next load replaces the list, and each
     * successful load adds one. parentId is 0 when the launching intent omits it.
     */
    private int parentId, pageOn = 1;
    private TextView rightTv;
    /**
     * Rows currently selected, in selection order; rename reads its first element, while delete
     * and move use all of it.
     */
    private List<CoursewareBaseBean.RowsBean> checkData = new ArrayList<>();
    /**
     * True while select-all is on; a single row tap turns it off again.
     */
    private boolean isCheckAll = false;
    private LinearLayout notDataLl;
    /**
     * A non-empty keyWord switches loadData from the folder listing to the search request.
     */
    private String keyWord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_editor);
    }

    @Override
    public void getIntentData() {
        parentId = getIntent().getIntExtra("parentId", 0);
        keyWord = getIntent().getStringExtra("keyWord");
    }

    @Override
    public void initView() {
        notDataLl = findViewById(R.id.notDataLl);
        deleteTv = findViewById(R.id.deleteTv);
        deleteTv.setOnClickListener(this);

        renameTv = findViewById(R.id.renameTv);
        renameTv.setOnClickListener(this);
        moveTv = findViewById(R.id.moveTv);
        moveTv.setOnClickListener(this);
        checkAllTv = findViewById(R.id.checkAllTv);
        checkAllTv.setOnClickListener(this);
        // This id comes from a different R class than the rest of the layout, and onClick matches
        // it against that same class.
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        rightTv.setOnClickListener(this);

        dataRv = findViewById(R.id.dataRv);
        dataRv.setLayoutManager(new LinearLayoutManager(mContext));
        editCoursewareAdapter = new EditCoursewareAdapter(mContext);
        dataRv.setAdapter(editCoursewareAdapter);
        coursewareOperatingPresenter = new CoursewareOperatingPresenter(mContext);
    }

    @Override
    public void bindEvent() {


        editCoursewareAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a single row turns off the adapter's and the page's select-all state
                // before this row is toggled.
                editCoursewareAdapter.setCheckAll(0);
                isCheckAll = false;
                checkAllTv.setText("全选");


                //选中状态 0 未选中 1选中

                if (editCoursewareAdapter.getItem(position).getIsCheck() == 0) {
                    editCoursewareAdapter.getItem(position).setIsCheck(1);
                    checkData.add(editCoursewareAdapter.getItem(position));
                } else {
                    editCoursewareAdapter.getItem(position).setIsCheck(0);
                    checkData.remove(editCoursewareAdapter.getItem(position));
                }
                LogUtil.d("选中个数----" + checkData.size());

                actionBarState();
                // The whole list is redrawn, not just this row, since the adapter's select-all
                // state was also reset above.
                editCoursewareAdapter.notifyDataSetChanged();
            }
        });

        editCoursewareAdapter.setMore(LayoutInflater.from(mContext).inflate(R.layout.load_more, null), new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored until a first page has arrived: pageOn only leaves 1 after
                // a successful load, so the first page must come from the refresh path or from
                // loadData being called directly.
                if (pageOn != 1) {
                    loadData();
                }
            }
        });
        dataRv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which makes the success callback clear both
                // the list and the selection before adding rows.
                pageOn = 1;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Both branches handle their result the same way; only the request differs. The folder
        // request also passes a fixed 0 as its third argument.
        if (TextUtils.isEmpty(keyWord)) {
            coursewareOperatingPresenter.getCoursewareDirectory(parentId, pageOn, 0, new IBaseView<CoursewareBaseBean>() {
                @Override
                public void succeed(CoursewareBaseBean coursewareBaseBean) {
                    if (coursewareBaseBean != null) {
                        // A first page replaces everything, so selections of rows no longer shown
                        // are dropped.
                        if (pageOn == 1) {

                            checkData.clear();
                            editCoursewareAdapter.clear();
                        }
                        editCoursewareAdapter.addAll(coursewareBaseBean.getRows());
                        // With select-all on, the selection is replaced by the adapter's whole
                        // data set, so newly appended rows count as selected too.
                        if (isCheckAll) {
                            checkData.clear();
                            checkData = editCoursewareAdapter.getAllData();
                        }

                        // The cursor only moves on a non-null result: after a refresh (page 1) and
                        // one load-more, the next request would be page 3.
                        pageOn++;
                        if (editCoursewareAdapter.getCount() > 0) {
                            notDataLl.setVisibility(View.GONE);
                            dataRv.setVisibility(View.VISIBLE);
                        } else {
                            notDataLl.setVisibility(View.VISIBLE);
                            dataRv.setVisibility(View.GONE);
                        }
                        actionBarState();
                    } else {

                        // A null result shows the empty view but leaves pageOn and the list data
                        // unchanged.
                        notDataLl.setVisibility(View.VISIBLE);
                        dataRv.setVisibility(View.GONE);

                    }
                }

                @Override
                public void error(String errorInfo) {
                    // A failed request shows the empty view; pageOn is not advanced, so the same
                    // page is requested again next time.
                    notDataLl.setVisibility(View.VISIBLE);
                    dataRv.setVisibility(View.GONE);

                }
            });
        } else {
            coursewareOperatingPresenter.searchCourseWaer(keyWord, pageOn, new IBaseView<CoursewareBaseBean>() {
                @Override
                public void succeed(CoursewareBaseBean coursewareBaseBean) {
                    if (coursewareBaseBean != null) {
                        if (pageOn == 1) {

                            checkData.clear();
                            editCoursewareAdapter.clear();
                        }
                        editCoursewareAdapter.addAll(coursewareBaseBean.getRows());
                        if (isCheckAll) {
                            checkData.clear();
                            checkData = editCoursewareAdapter.getAllData();
                        }

                        pageOn++;
                        if (editCoursewareAdapter.getCount() > 0) {
                            notDataLl.setVisibility(View.GONE);
                            dataRv.setVisibility(View.VISIBLE);
                        } else {
                            notDataLl.setVisibility(View.VISIBLE);
                            dataRv.setVisibility(View.GONE);
                        }
                        actionBarState();
                    } else {

                        notDataLl.setVisibility(View.VISIBLE);
                        dataRv.setVisibility(View.GONE);

                    }
                }

                @Override
                public void error(String errorInfo) {
                    // The search failure also hides the progress dialog before showing the empty
                    // view.
                    hideProgressDialog();
                    notDataLl.setVisibility(View.VISIBLE);
                    dataRv.setVisibility(View.GONE);

                }
            });
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkAllTv:

                // The flag is flipped first, so setCheckAll receives the new state.
                isCheckAll = !isCheckAll;
                setCheckAll(isCheckAll);

                break;
            case com.renratra.pnlclass_teacher.yunketang.R.id.rightTv:

                finishActivity();
                break;
            case R.id.renameTv:
                // Relies on actionBarState enabling renameTv only when checkData holds exactly one
                // row; get(0) on an empty list would throw.
                showNewFileOrRenameDialog(checkData.get(0).getName(), checkData.get(0).getId());
                break;
            case R.id.moveTv:

                Intent intent = new Intent(mContext, TargetFilePageActivity.class);
                // noImg is set to 1 if any selected row has type 0 or 1 and is otherwise left out
                // of the intent; later matches rewrite the same value.
                for (CoursewareBaseBean.RowsBean datum : checkData) {
                    if (datum.getType() == 0 || datum.getType() == 1) {
                        intent.putExtra("noImg", 1);

                    }
                }
                // The whole selection is sent as a JSON string; the outcome comes back through
                // onActivityResult and is judged by its result code.
                intent.putExtra("checkData", JsonUtil.getJsonString1(checkData));
                startActivityForResult(intent, 1004);
                break;
            case R.id.deleteTv:
                deleteFile();
                break;
        }
        // Every click, whatever the view, is reported to the analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Turning select-all on sets every loaded row's flag and rebuilds checkData from scratch, so
     * it holds each loaded row once, e.g. 20 loaded rows give 20 selections regardless of earlier
     * taps. Turning it off clears all flags and the selection.
     */
    private void setCheckAll(boolean isChecked) {
        if (isChecked) {
            checkAllTv.setText("取消全选");
            checkData.clear();

            editCoursewareAdapter.setCheckAll(1);
            for (int i = 0; i < editCoursewareAdapter.getAllData().size(); i++) {
                editCoursewareAdapter.getAllData().get(i).setIsCheck(1);
                checkData.add(editCoursewareAdapter.getItem(i));
            }
        } else {
            checkAllTv.setText("全选");
            editCoursewareAdapter.setCheckAll(0);
            for (int i = 0; i < editCoursewareAdapter.getAllData().size(); i++) {
                editCoursewareAdapter.getAllData().get(i).setIsCheck(0);
            }
            checkData.clear();
        }

        actionBarState();
        editCoursewareAdapter.notifyDataSetChanged();
    }


    /**
     * The action bar follows checkData's size: 0 disables all three actions with the disabled
     * colour and _n icons; 1 enables all three; 2 or more enable delete and move but keep rename
     * disabled.
     */
    private void actionBarState() {
        if (checkData.size() > 0) {
            ViewUtil.setTextViewDrawable(mContext, deleteTv, R.mipmap.icon_d_file_y, 0);
            ViewUtil.setTextViewDrawable(mContext, moveTv, R.mipmap.icon_m_file_y, 0);
            deleteTv.setTextColor(Color.parseColor("#4A4A4A"));
            moveTv.setTextColor(Color.parseColor("#4A4A4A"));
            deleteTv.setEnabled(true);
            moveTv.setEnabled(true);
            if (checkData.size() == 1) {
                renameTv.setTextColor(Color.parseColor("#4A4A4A"));
                renameTv.setEnabled(true);

                ViewUtil.setTextViewDrawable(mContext, renameTv, R.mipmap.icon_e_name_y, 0);
            } else {
                renameTv.setTextColor(Color.parseColor("#9B9B9B"));
                renameTv.setEnabled(false);

                ViewUtil.setTextViewDrawable(mContext, renameTv, R.mipmap.icon_e_name_n, 0);
            }
        } else {
            deleteTv.setEnabled(false);
            moveTv.setEnabled(false);
            renameTv.setEnabled(false);

            moveTv.setTextColor(Color.parseColor("#9B9B9B"));
            deleteTv.setTextColor(Color.parseColor("#9B9B9B"));
            renameTv.setTextColor(Color.parseColor("#9B9B9B"));
            ViewUtil.setTextViewDrawable(mContext, deleteTv, R.mipmap.icon_d_file_n, 0);
            ViewUtil.setTextViewDrawable(mContext, moveTv, R.mipmap.icon_m_file_n, 0);
            ViewUtil.setTextViewDrawable(mContext, renameTv, R.mipmap.icon_e_name_n, 0);
        }
    }

    /**
     * The dialog opens with the current name; confirming passes the entered name and the row id to
     * renameFile, and cancelling does nothing.
     */
    private void showNewFileOrRenameDialog(String name, int id) {

        new NewFolderDialog.Builder(mContext).show(name, new NewFolderDialog.IDialogView() {
            @Override
            public void commit(String folderName) {


                renameFile(id, folderName);
            }

            @Override
            public void cancel() {
            }
        }).create().show();
    }

    /**
     * 重命名文件或文件夹
     */
    private void renameFile(int id, String newName) {
        // On success only the first loaded row with this id is renamed in place, with no reload.
        // An error is shown as a toast and changes nothing else.
        coursewareOperatingPresenter.renameFile(id, newName, new IBaseView<String>() {
            @Override
            public void succeed(String s) {
                // The presenter's response text is not used; success alone triggers the local
                // rename.
                for (CoursewareBaseBean.RowsBean datum : editCoursewareAdapter.getAllData()) {
                    if (datum.getId() == id) {
                        datum.setName(newName);
                        editCoursewareAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void error(String errorInfo) {
                toast(errorInfo, 0);
            }
        });
    }

    /**
     * 删除文件或文件夹
     */
    private void deleteFile() {

        // Nothing is sent until the user confirms; cancelling leaves the selection as it is.
        dialog("确认删除？", "取消", "确认", new IDialogTwoView() {
            @Override
            public void onSure() {
                // Only ids are sent, one per selected row, in checkData order.
                List<Integer> uploadData = new ArrayList<>();
                for (CoursewareBaseBean.RowsBean datum : checkData) {
                    uploadData.add(datum.getId());
                }
                coursewareOperatingPresenter.deleteFile(uploadData, new IBaseView<String>() {
                    @Override
                    public void succeed(String s) {

                        toast("删除成功", 0);
                        // Reloading from page 1 clears both the list and checkData, so the deleted
                        // rows and their selection disappear together.
                        pageOn = 1;
                        loadData();
                    }

                    @Override
                    public void error(String errorInfo) {
                        // On failure the selection and the enabled actions stay as they were.
                        toast(errorInfo, 0);
                    }
                });

            }

            @Override
            public void cancel() {

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so a child returning 1004 closes
        // this screen and reports 1004 to the caller.
        if (resultCode == 1004) {
            new Intent();

            setResult(1004);
            finishActivity();
        }
    }
}
