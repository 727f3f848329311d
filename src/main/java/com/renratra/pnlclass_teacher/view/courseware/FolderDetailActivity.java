/*
 * Shows the contents of one courseware folder as a paged list, lets the user enter subfolders and
 * step back, and opens files by their type. folderStack and names form the navigation path
 * together. getLayerData pushes or pops both, updates the title and the breadcrumb list, then
 * calls getData for the folder now on top. getData asks CoursewareOperatingPresenter for one page
 * and advances the shared pageOn counter, so every caller that wants a fresh list sets pageOn to 1
 * first. New folder, rename and delete go through the same presenter, then either reload the list
 * or patch it in place.
 */
package com.renratra.pnlclass_teacher.view.courseware;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CoursewareBaseBean;
import com.renratra.pnlclass_teacher.other.adapter.CoursewareLibraryAdapter;
import com.renratra.pnlclass_teacher.other.adapter.FolderNameListAdapter;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.widgets.CourseWareSettingDialog;
import com.renratra.pnlclass_teacher.other.widgets.NewFolderDialog;
import com.renratra.pnlclass_teacher.other.widgets.SelectUploadWayDialog;
import com.renratra.pnlclass_teacher.presenter.courseware.CoursewareOperatingPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：资料夹详情页
 */

public class FolderDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * 顶部menu  --  底部
     */
    private LinearLayout bottomView;
    /**
     * Enabled only after a successful load leaves at least one row in the adapter, and disabled
     * again on an empty or null reply.
     */
    private TextView editorTv;
    private TextView newFolderTv;
    private TextView uploadTv;

    /**
     * Shown in place of rvList whenever a load returns nothing or fails.
     */
    private LinearLayout notDataLl;

    /**
     * 列表
     */
    private TextView tvRight;
    private EasyRecyclerView rvList;
    /**
     * Horizontal breadcrumb fed from names, hidden when a keyWord was passed in.
     */
    private RecyclerView fileNameList;

    private CoursewareLibraryAdapter coursewareLibraryAdapter;
    private FolderNameListAdapter folderNameListAdapter;
    private CoursewareOperatingPresenter coursewareOperatingPresenter;


    /**
     * Folder received from the intent and pushed as the first stack entry in loadData; stays null
     * when the extra is absent.
     */
    private CoursewareBaseBean.RowsBean rowsBean;
    /**
     * Only compared with null; its text is never read here.
     */
    private String keyWord;
    private int sourceType = 0;//0普通文件夹，1备课的课件库（屏蔽：编辑，+号）

    //当前文件夹层级（最后一条数据，即滑入层级）
    private List<CoursewareBaseBean.RowsBean> folderStack = new ArrayList<>();
    /**
     * Breadcrumb labels for folderNameListAdapter. It starts with the root label "课件库" added in
     * getIntentData, so it always holds one entry more than folderStack.
     */
    private List<String> names = new ArrayList<>();

    /**
     * Number of the next page to request. Every fresh load sets it to 1, and each successful reply
     * adds one, so load-more continues from where the last page ended.
     */
    private int pageOn = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_detail);
    }

    @Override
    public void getIntentData() {
        rowsBean = (CoursewareBaseBean.RowsBean) getIntent().getSerializableExtra("rowsBean");

        keyWord = getIntent().getStringExtra("keyWord");
        // Falls back to 0, the ordinary folder mode, when the extra is missing.
        sourceType = getIntent().getIntExtra("sourceType",0);

        // Root label, added before any folder, so names stays one entry longer than folderStack.
        names.add("课件库");
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("课件库");

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        bottomView = findViewById(R.id.bottomView);
        editorTv = findViewById(R.id.editorTv);
        editorTv.setOnClickListener(this);
        newFolderTv = findViewById(R.id.newFolderTv);
        newFolderTv.setOnClickListener(this);
        uploadTv = findViewById(R.id.uploadTv);
        uploadTv.setOnClickListener(this);

        notDataLl = findViewById(R.id.notDataLl);

        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        coursewareLibraryAdapter = new CoursewareLibraryAdapter(mContext);
        rvList.setAdapter(coursewareLibraryAdapter);

        fileNameList = findViewById(R.id.fileNameList);
        fileNameList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        folderNameListAdapter = new FolderNameListAdapter(mContext);
        fileNameList.setAdapter(folderNameListAdapter);


        coursewareOperatingPresenter = new CoursewareOperatingPresenter(mContext);

        // Any non-null keyWord hides the breadcrumb, including an empty one.
        if (keyWord != null){
            fileNameList.setVisibility(View.GONE);
        }
        if(sourceType == 1){
            bottomView.setVisibility(View.GONE);
            // In course-prep mode the adapter also receives 1 through setNoMore.
            coursewareLibraryAdapter.setNoMore(1);
        }
    }

    @Override
    public void bindEvent() {

        coursewareLibraryAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Type 1 marks a folder. Tapping one pushes it onto the stack and restarts paging
                // at page 1.
                if (coursewareLibraryAdapter.getItem(position).getType() == 1) {
                    pageOn = 1;
                    getLayerData(coursewareLibraryAdapter.getItem(position), true);
                } else if (coursewareLibraryAdapter.getItem(position).getFileType().equals("video")) {
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("url", coursewareLibraryAdapter.getItem(position).getFilePath());
                    startActivity(intent);
                } else if (coursewareLibraryAdapter.getItem(position).getFileType().equals("audio")) {
                    Intent intent = new Intent(mContext, AudioPlayActivity.class);
                    intent.putExtra("audioUrl", coursewareLibraryAdapter.getItem(position).getFilePath());
                    intent.putExtra("audioName", coursewareLibraryAdapter.getItem(position).getName());
                    startActivity(intent);
                } else if (coursewareLibraryAdapter.getItem(position).getConvertStatus() == 1 || coursewareLibraryAdapter.getItem(position).getType() == 2) {
                    Intent intent = new Intent(mContext, CheckCourseWareImgActivity.class);
                    intent.putExtra("bookName", coursewareLibraryAdapter.getItem(position).getName());
                    // The id is sent as a String, and the viewer opens at index 0.
                    intent.putExtra("coursewareId", coursewareLibraryAdapter.getItem(position).getId() + "");
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        });

        coursewareLibraryAdapter.setMoreListener(new CoursewareLibraryAdapter.onMoreListener() {
            @Override
            public void OnMoreListener(int position, CoursewareBaseBean.RowsBean rowsBean) {
                showSettingDialog(rowsBean);
            }
        });

        // Requests page pageOn, which the last successful reply already advanced. The target is
        // the folder on top of the stack, or id 0 when the stack is empty.
        coursewareLibraryAdapter.setMore(LayoutInflater.from(mContext).inflate(R.layout.load_more, null), new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (folderStack.size() <= 0) {
                    getData(0);
                } else {
                    getData(folderStack.get(folderStack.size() - 1).getId());
                }
            }
        });

        rvList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes succeed clear the adapter before adding rows, so
                // refreshed rows replace the old ones instead of being appended.
                pageOn = 1;
                if (folderStack.size() <= 0) {
                    getData(0);
                } else {
                    getData(folderStack.get(folderStack.size() - 1).getId());
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Without a folder in the intent nothing is loaded and folderStack stays empty.
        if(rowsBean != null) {
            getLayerData(rowsBean, true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // With one folder or none on the stack the screen closes, because the first entry
                // is the folder it was opened with. Otherwise the top folder is popped and its
                // parent reloads from page 1.
                if(folderStack.size() <= 1){
                    finishActivity();
                }else {
                    pageOn = 1;
                    getLayerData(folderStack.get(folderStack.size() - 1), false);
                }
                break;

            case R.id.editorTv:
                Intent intent = new Intent(mContext, CoursewareEditorActivity.class);
                // Edit, new folder and upload all act on the folder on top of the stack, so folderStack
                // must not be empty here.
                intent.putExtra("parentId", folderStack.get(folderStack.size() - 1).getId());
                startActivity(intent);
                break;

            case R.id.newFolderTv:
                // An empty initial name makes the dialog's commit create a folder under this id
                // instead of renaming.
                showNewFileOrRenameDialog("", folderStack.get(folderStack.size() - 1).getId());
                break;

            case R.id.uploadTv:
                // Both upload choices pass the top folder's id as parentId and differ only in the
                // "type" extra.
                SelectUploadWayDialog selectUploadWayDialog = new SelectUploadWayDialog.Builder(mContext).show(new SelectUploadWayDialog.IDialogView() {
                    @Override
                    public void file() {
                        Intent intent = new Intent(mContext, AddCoursewareActivity.class);
                        intent.putExtra("parentId", folderStack.get(folderStack.size() - 1).getId());
                        intent.putExtra("type", "file");
                        startActivity(intent);
                    }

                    @Override
                    public void camera() {
                        Intent intent = new Intent(mContext, AddCoursewareActivity.class);
                        intent.putExtra("parentId", folderStack.get(folderStack.size() - 1).getId());
                        intent.putExtra("type", "camera");
                        startActivity(intent);
                    }
                }).create();
                selectUploadWayDialog.setCanceledOnTouchOutside(true);
                // Shown only if the freshly created dialog is not already showing.
                if (!selectUploadWayDialog.isShowing()) {
                    selectUploadWayDialog.show();
                }
                break;
        }
        // Runs after the switch, so every click through this listener is tracked, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Leaves pageOn unchanged. Every caller either sets it to 1 first or relies on its initial
     * value of 1, as loadData does.
     */
    private void getLayerData(CoursewareBaseBean.RowsBean rowsBean, boolean enter) {
        int id = 0;
        if (enter) {
            folderStack.add(rowsBean);
            names.add(rowsBean.getName());
            id = rowsBean.getId();

            // The title follows the folder just entered, and on the way back it follows the new
            // top.
            tvTitle.setText(rowsBean.getName());
        } else {
            // folderStack drops the first equal element and names drops its last label. For example, folderStack
            // [A, B] with B passed in becomes [A], and the last label is removed from names.
            folderStack.remove(rowsBean);
            names.remove(names.size() - 1);
            // At least one folder must remain after the removal. The back button only calls this
            // when folderStack holds two or more.
            id = folderStack.get(folderStack.size() - 1).getId();

            tvTitle.setText(folderStack.get(folderStack.size() - 1).getName());
        }
        // The breadcrumb is redrawn from the full names list after each push or pop.
        folderNameListAdapter.setDatas(names);
        getData(id);
    }

    /**
     * The request carries pageOn and sourceType. For example, after entering a folder pageOn is 1:
     * the reply clears and refills the list, pageOn becomes 2, and the next load-more asks for
     * page 2 and appends to it.
     */
    private void getData(int id) {
        coursewareOperatingPresenter.getCoursewareDirectory(id, pageOn, sourceType, new IBaseView<CoursewareBaseBean>() {
            @Override
            public void succeed(CoursewareBaseBean coursewareBaseBean) {
                // A null reply shows the empty view and disables editing. The adapter is not
                // cleared and pageOn does not advance.
                if (coursewareBaseBean == null) {
                    notDataLl.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);

                    editorTv.setTextColor(Color.parseColor("#D3D3D3"));
                    editorTv.setEnabled(false);
                } else {
                    if (pageOn == 1) {
                        coursewareLibraryAdapter.clear();
                    }
                    coursewareLibraryAdapter.addAll(coursewareBaseBean.getRows());
                    pageOn++;

                    // Visibility depends on the adapter's total count, not on this page. An empty
                    // later page therefore keeps the earlier rows on screen.
                    if (coursewareLibraryAdapter.getCount() > 0) {
                        notDataLl.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);

                        editorTv.setTextColor(Color.parseColor("#333333"));
                        editorTv.setEnabled(true);
                    } else {
                        notDataLl.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                        editorTv.setTextColor(Color.parseColor("#D3D3D3"));
                        editorTv.setEnabled(false);
                    }
                }
            }

            @Override
            public void error(String msg) {
                notDataLl.setVisibility(View.VISIBLE);
                rvList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 添加文件夹
     */
    private void addFolder(String name,int id) {
        // Creates the folder under id. On success it reloads page 1 of the folder on top of the
        // stack, which matches id when the call comes from newFolderTv.
        coursewareOperatingPresenter.addFolder(name, id, new IBaseView<String>() {
            @Override
            public void succeed(String s) {
                toast("新建成功", 0);
                pageOn = 1;
                CoursewareBaseBean.RowsBean parentFolder = folderStack.get(folderStack.size() - 1);
                getData(parentFolder.getId());
            }

            @Override
            public void error(String msg) {
                toast(msg, 0);
            }
        });
    }

    /**
     * 修改文件名称或添加文件名
     */
    private void showNewFileOrRenameDialog(String name, int id) {
        // The dialog opens pre-filled with name, so one dialog serves both creating and renaming.
        new NewFolderDialog.Builder(mContext).show(name, new NewFolderDialog.IDialogView() {
            @Override
            public void commit(String s) {
                if (name.equals("")) {
                    addFolder(s, id);
                } else {
                    //修改
                    renameFile(id, s);
                }
            }

            @Override
            public void cancel() {

            }
        }).create().show();
    }

    /**
     * 修改文件（文件夹）名称
     */
    private void renameFile(int id, String name) {
        // On success it updates the first loaded row with a matching id in place, without a new
        // request. If no loaded row matches, the list stays as it is.
        coursewareOperatingPresenter.renameFile(id, name, new IBaseView<String>() {
            @Override
            public void succeed(String s) {
                for (CoursewareBaseBean.RowsBean re : coursewareLibraryAdapter.getAllData()) {
                    if (re.getId() == id) {
                        re.setName(name);
                        coursewareLibraryAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            @Override
            public void error(String msg) {
                toast(msg, 0);
            }
        });
    }

    /**
     * 删除
     */
    private void deleteFile(final int id) {
        // Nothing is sent until the user confirms in the two-button dialog.
        dialog("确认删除？", "取消", "确认", new IDialogTwoView() {
            @Override
            public void onSure() {
                // The delete call takes a list, here holding
                // the single id.
                List<Integer> ids = new ArrayList();
                ids.add(id);
                //请求接口删除
                coursewareOperatingPresenter.deleteFile(ids, new IBaseView<String>() {
                    @Override
                    public void succeed(String s) {
                        // After the server confirms, only the first loaded row with this id is
                        // removed locally, and paging state is left untouched.
                        toast("删除成功", 0);
                        for (CoursewareBaseBean.RowsBean coursewareListBean : coursewareLibraryAdapter.getAllData()) {
                            if (coursewareListBean.getId() == id) {
                                coursewareLibraryAdapter.remove(coursewareListBean);
                                coursewareLibraryAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }

                    @Override
                    public void error(String msg) {
                        toast(msg, 0);
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 显示 重命名 或 删除 对话框
     */
    private void showSettingDialog(CoursewareBaseBean.RowsBean rowsBean) {
        // The menu is titled with the row's name, and every action uses this rowsBean.
        CourseWareSettingDialog courseWareSettingDialog = new CourseWareSettingDialog.Builder(mContext).show(rowsBean.getName(), new CourseWareSettingDialog.IDialogView() {
            @Override
            public void move() {
                List<CoursewareBaseBean.RowsBean> cb = new ArrayList();
                cb.add(rowsBean);

                // Move sends a one-entry selection, serialized by JsonUtil, in the "checkData"
                // extra.
                Intent intent = new Intent(mContext, TargetFilePageActivity.class);
                // type 0/1 entries mark the selection with noImg
                for (CoursewareBaseBean.RowsBean rows : cb){
                    if(rows.getType() == 0 || rows.getType() == 1){
                        // Set to 1 for type 0 or type 1 entries. For other types the extra is
                        // absent.
                        intent.putExtra("noImg",1);
                    }
                }
                intent.putExtra("checkData", JsonUtil.getJsonString1(cb));
                startActivity(intent);
            }

            @Override
            public void rename() {
                showNewFileOrRenameDialog(rowsBean.getName(), rowsBean.getId());
            }

            @Override
            public void delete() {
                deleteFile(rowsBean.getId());
            }

            @Override
            public void cancel() {
            }
        }).create();
        // Shown only if the new dialog is not already showing.
        if (!courseWareSettingDialog.isShowing()) {
            courseWareSettingDialog.show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pageOn = 1;
        if (folderStack.size() <= 0) {
            getData(0);
        } else {
            getData(folderStack.get(folderStack.size() - 1).getId());
        }
    }
}
