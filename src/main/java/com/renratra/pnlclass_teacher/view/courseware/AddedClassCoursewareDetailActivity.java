/*
 * Shows one level of a courseware directory, chosen by the parentId extra, as a paged list the
 * user can open, preview, select and add. getCoursewareDirectory fills the adapter one page at a
 * time, and pageOn goes back to 1 on pull-to-refresh and on restart. Tapping a type-1 row opens a
 * nested instance of this screen; tapping any other row opens a player or an image viewer. The
 * adapter's more callback and the header toggle maintain checkData, and actionBarState keeps the
 * add bar in step with it. The add bar either posts the selection over EventBus, when from is
 * "TaskAssginDetail", or sends the ids to the class through UploadCoursewareToClassPresenter.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CoursewareBaseBean;
import com.renratra.pnlclass_teacher.bean.PostFromRecordBean;
import com.renratra.pnlclass_teacher.bean.PostWorkMUsicBean;
import com.renratra.pnlclass_teacher.other.adapter.AddedClassCoursewareAdapter;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.SelectUploadWayDialog;
import com.renratra.pnlclass_teacher.presenter.courseware.CoursewareOperatingPresenter;
import com.renratra.pnlclass_teacher.presenter.courseware.UploadCoursewareToClassPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 已添加课程详情
 */

public class AddedClassCoursewareDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView ivBack;
    private TextView tvTitle,tvRight,uploadTv,addClassTv,checkNumTv;
    private EasyRecyclerView rvList;
    private LinearLayout addClassLl,notDataLl;
    private AddedClassCoursewareAdapter addedClassCoursewareAdapter;
    /**
     * pageOn is the next page to request. It starts at 1 and rises after each successful load.
     * fromRecord 1 switches row selection to single-choice and hides the header actions.
     * isGetDataNum counts handled "work_music_data" events.
     */
    private int pageOn = 1,fromRecord = 0,inClass = 0,isGetDataNum = 0;
    /**
     * Rows currently selected for adding. Type-1 rows are never put here. The add bar is enabled
     * only while this list is non-empty.
     */
    private List<CoursewareBaseBean.RowsBean> checkData = new ArrayList<>();
    private List<Integer> ids =new ArrayList<>();
    /**
     * Mirrors the header select-all toggle, and is also read by loadData to extend the selection
     * to newly loaded pages.
     */
    private boolean isCheckAll = false;
    private String classId,title,from;
    /**
     * parentId is the directory whose contents are requested. sourceType is passed to the
     * presenter and forwarded to nested screens unchanged.
     */
    private int parentId,sourceType;
    private CoursewareOperatingPresenter coursewareOperatingPresenter;
    private UploadCoursewareToClassPresenter uploadCoursewareToClassPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_class_detail_courseware);
    }

    @Override
    public void getIntentData() {
        // Every extra read here is used by initView, bindEvent and the click handlers, so this
        // must run before them.
        from = getIntent().getStringExtra("from");
        fromRecord = getIntent().getIntExtra("fromRecord",0);
        parentId = getIntent().getIntExtra("parentId",0);
        classId = getIntent().getStringExtra("classId");
        title = getIntent().getStringExtra("title");
        inClass = getIntent().getIntExtra("inClass",0);
        sourceType = getIntent().getIntExtra("sourceType",0);
        coursewareOperatingPresenter = new CoursewareOperatingPresenter(mContext);
        uploadCoursewareToClassPresenter = new UploadCoursewareToClassPresenter(mContext);
        ids.add(parentId);
    }

    @Override
    public void initView() {
        addedClassCoursewareAdapter = new AddedClassCoursewareAdapter(mContext);
        tvTitle = findViewById(R.id.tvTitle);
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(addedClassCoursewareAdapter);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvRight = findViewById(R.id.tvRight);
        tvRight.setOnClickListener(this);
        uploadTv = findViewById(R.id.uploadTv);
        uploadTv.setOnClickListener(this);
        addClassLl = findViewById(R.id.addClassLl);
        // Starts disabled because nothing is selected yet. actionBarState enables it once
        // checkData gains a row.
        addClassLl.setEnabled(false);
        addClassLl.setOnClickListener(this);
        addClassTv = findViewById(R.id.addClassTv);
        checkNumTv = findViewById(R.id.checkNumTv);
        notDataLl = findViewById(R.id.notDataLl);

        tvTitle.setText(title);
        // Both the record flow and the task-assignment flow hide select-all and upload, leaving
        // only row selection and the add bar.
        if (fromRecord == 1 || (from != null && from.equals("TaskAssginDetail"))){
            tvRight.setVisibility(View.GONE);
            uploadTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindEvent() {
        addedClassCoursewareAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A type-1 row opens another instance of this screen with the row's id as
                // parentId. Every mode extra is passed on, so the nested level behaves the same
                // way.
                if (addedClassCoursewareAdapter.getItem(position).getType() ==1){
                    Intent intent = new Intent(mContext,AddedClassCoursewareDetailActivity.class);
                    intent.putExtra("classId",classId);
                    intent.putExtra("inClass",inClass);
                    intent.putExtra("parentId",addedClassCoursewareAdapter.getItem(position).getId());
                    intent.putExtra("title",addedClassCoursewareAdapter.getItem(position).getName());
                    intent.putExtra("from",from);
                    intent.putExtra("sourceType",sourceType);
                    intent.putExtra("fromRecord",fromRecord);
                    startActivity(intent);
                }else {
                    // Non-type-1 rows are routed by fileType: video to the video player, audio to
                    // the audio player, and otherwise to the image viewer. The image viewer opens
                    // only when the row's conversion status is 1 or its type is 2. Any other row
                    // does nothing when tapped.
                    if (addedClassCoursewareAdapter.getItem(position).getFileType().equals("video")){
                        Intent intent = new Intent(mContext,VideoPlayActivity.class);
                        intent.putExtra("url",addedClassCoursewareAdapter.getItem(position).getFilePath());
                        startActivity(intent);
                    }else if (addedClassCoursewareAdapter.getItem(position).getFileType().equals("audio")){
                        Intent intent = new Intent(mContext,AudioPlayActivity.class);
                        intent.putExtra("audioUrl",addedClassCoursewareAdapter.getItem(position).getFilePath());
                        intent.putExtra("audioName",addedClassCoursewareAdapter.getItem(position).getName());
                        startActivity(intent);
                    }else if ((addedClassCoursewareAdapter.getItem(position).getConvertStatus() == 1)
                            || addedClassCoursewareAdapter.getItem(position).getType() == 2){//转换成功状态
                        Intent intent = new Intent(mContext, CheckCourseWareImgActivity.class);
                        intent.putExtra("bookName", addedClassCoursewareAdapter.getItem(position).getName());
                        // The id is passed as a string, and the viewer always opens at page 0.
                        intent.putExtra("coursewareId", ""+addedClassCoursewareAdapter.getItem(position).getId());
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                }
            }
        });

        addedClassCoursewareAdapter.setMoreListener(new AddedClassCoursewareAdapter.onMoreListener() {
            @Override
            public void OnMoreListener(int position, CoursewareBaseBean.RowsBean rowsBean) {
                // The more callback ignores type-1 rows, so they can only be opened, never
                // selected.
                if (addedClassCoursewareAdapter.getItem(position).getType() != 1){
                    // In the task-assignment flow, audio and video rows are refused with a toast
                    // before any selection change.
                    if (from != null && from.equals("TaskAssginDetail")){
                        if (addedClassCoursewareAdapter.getItem(position).getFileType().equals("audio")){
                            toast("不能添加音频",Toast.LENGTH_SHORT);
                            return;
                        }else if (addedClassCoursewareAdapter.getItem(position).getFileType().equals("video")){
                            toast("不能添加视频",Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    if (fromRecord == 0){
                        // Tapping a single row turns off the adapter's and the page's select-all
                        // state before this row is toggled.
                        addedClassCoursewareAdapter.setCheckAll(0);
                        isCheckAll = false;
                        tvRight.setText("全选");
                        // Multi-select toggle: a row with isCheck 0 becomes 1 and joins checkData,
                        // and a second tap reverses both steps.
                        if (addedClassCoursewareAdapter.getItem(position).getIsCheck() == 0){
                            addedClassCoursewareAdapter.getItem(position).setIsCheck(1);
                            checkData.add(addedClassCoursewareAdapter.getItem(position));
                        }else {
                            addedClassCoursewareAdapter.getItem(position).setIsCheck(0);
                            checkData.remove(addedClassCoursewareAdapter.getItem(position));
                        }
                        LogUtil.d("选中个数----"+checkData.size());
                    }else {
                        // Single-choice mode: every row's flag is cleared and checkData is reset,
                        // then only this row is marked. For example, tapping row 4 after row 2
                        // leaves checkData holding just row 4.
                        checkData.clear();
                        for (int i=0;i<addedClassCoursewareAdapter.getCount();i++){
                            addedClassCoursewareAdapter.getItem(i).setIsCheck(0);
                        }
                        checkData.add(addedClassCoursewareAdapter.getItem(position));
                        addedClassCoursewareAdapter.getItem(position).setIsCheck(1);
                    }
                    // The redraw and the bar update run after either branch, so the checkboxes and
                    // the "selected N" count agree with checkData.
                    addedClassCoursewareAdapter.notifyDataSetChanged();
                    actionBarState();
                }
            }
        });

        addedClassCoursewareAdapter.setMore(LayoutInflater.from(mContext).inflate(R.layout.load_more,null), new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored until the first page has arrived, so it cannot race the
                // initial or refresh load for page 1.
                if (pageOn != 1){
                    loadData();
                }
            }
        });
        rvList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing restarts paging. loadData then clears the adapter and checkData,
                // because pageOn is 1 when the response comes back.
                pageOn = 1;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Page pageOn of parentId's children is requested. pageOn is read again inside the
        // callback, so the reset to 1 on refresh or restart decides whether the new rows replace
        // the list or append to it.
        coursewareOperatingPresenter.getCoursewareDirectory(parentId, pageOn, sourceType, new IBaseView<CoursewareBaseBean>() {
            @Override
            public void succeed(CoursewareBaseBean baseBean) {
                if (baseBean != null){
                    // The first page replaces the list and drops any selection. Later pages are
                    // appended, and the current selection is kept.
                    if (pageOn == 1){
                        checkData.clear();
                        addedClassCoursewareAdapter.clear();
                    }
                    addedClassCoursewareAdapter.addAll(baseBean.getRows());
                    // While check-all is on, the selection is rebuilt from every loaded row, so
                    // rows from a newly loaded page join it. Only rows whose type is not 1 are
                    // collected here, as in setCheckAll.
                    if (isCheckAll){
                        checkData.clear();
                        for (int i=0;i<addedClassCoursewareAdapter.getAllData().size();i++){
                            if (addedClassCoursewareAdapter.getAllData().get(i).getType() != 1){
                                checkData.add(addedClassCoursewareAdapter.getItem(i));
                            }
                        }
                        actionBarState();
                    }
                    // Advances only on a non-null response. A failed or empty request leaves
                    // pageOn as it was, so the next load-more asks for the same page.
                    pageOn++;
                    // An empty first page shows the no-data view instead of the list.
                    if (addedClassCoursewareAdapter.getCount() > 0) {
                        notDataLl.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                    } else {
                        notDataLl.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                    }
                }else {
                    notDataLl.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String error) {
                notDataLl.setVisibility(View.VISIBLE);
                rvList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finishActivity();
        } else if (id == R.id.tvRight) {
            // The header toggles between select-all and clear-all. setCheckAll receives the new
            // state.
            isCheckAll = !isCheckAll;
            setCheckAll(isCheckAll);
        } else if (id == R.id.uploadTv) {
            // Both dialog choices open AddCoursewareActivity into the current parentId. They
            // differ only in the "type" extra, "file" or "camera". The list reloads through
            // onRestart when the user returns.
            SelectUploadWayDialog dialogBuilder = new SelectUploadWayDialog
                    .Builder(mContext)
                    .show(new SelectUploadWayDialog.IDialogView() {
                        @Override
                        public void file() {
                            Intent intent = new Intent(mContext, AddCoursewareActivity.class);
                            intent.putExtra("parentId",parentId);
                            intent.putExtra("type", "file");
                            intent.putExtra("inClass",inClass);
                            startActivity(intent);
                        }

                        @Override
                        public void camera() {
                            Intent intent = new Intent(mContext, AddCoursewareActivity.class);
                            intent.putExtra("parentId",parentId);
                            intent.putExtra("type", "camera");
                            intent.putExtra("inClass",inClass);
                            startActivity(intent);
                        }
                    })
                    .create();
            dialogBuilder.setCanceledOnTouchOutside(true);
            if (!dialogBuilder.isShowing()) {
                dialogBuilder.show();
            }
        } else if (id == R.id.addClassLl) {
            // This local list is built fresh on each tap from checkData. It is separate from the
            // ids field filled in getIntentData.
            List<Integer> ids = new ArrayList<>();
            List<PostWorkMUsicBean> dataList = new ArrayList<>();
            for (CoursewareBaseBean.RowsBean rowsBean:checkData){
                // Task-assignment flow: each selected row becomes a PostWorkMUsicBean with classId
                // "0", type 0 and an empty cover, and nothing is sent to the server here.
                if (from != null && from.equals("TaskAssginDetail")){
                    PostWorkMUsicBean bean = new PostWorkMUsicBean();
                    bean.setClassId("0");
                    bean.setId(""+rowsBean.getId());
                    bean.setName(rowsBean.getName());
                    bean.setType(0);
                    bean.setCover("");
                    dataList.add(bean);
                }else {
                    ids.add(rowsBean.getId());
                }
            }
            if (from != null && from.equals("TaskAssginDetail")){
                // the "work_music_data" subscriber closes this screen
                EventBus.getDefault().post(dataList,"work_music_data");
            }else {
                // Class flow: the selected ids are posted together with classId and fromRecord.
                uploadCoursewareToClassPresenter.postCoursewareToClass(ids, classId, fromRecord, new IBaseView<String>() {
                    @Override
                    public void succeed(String s) {
                        // Only the first selected row is reported on "from_h5_recode_data", as
                        // course type 3, even when several rows were added. checkData is non-empty
                        // here because the add bar is disabled otherwise.
                        PostFromRecordBean postFromRecordBean = new PostFromRecordBean();
                        postFromRecordBean.setCourseId(""+checkData.get(0).getId());
                        postFromRecordBean.setCourseName(checkData.get(0).getName());
                        postFromRecordBean.setCourseType(3);
                        EventBus.getDefault().post(JsonUtil.getJsonString(postFromRecordBean),"from_h5_recode_data");
                        finishActivity();
                        toast("添加成功",Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void error(String error) {
                        toast(error,Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    /**
     * Selecting all marks every row, type-1 rows included, but adds only non-type-1 rows to
     * checkData. For example, with 5 loaded rows of which 2 are type 1, the bar reads "已选择3项".
     * Clearing unmarks all rows and empties checkData.
     */
    private void setCheckAll(boolean isCheckAll){
        if (isCheckAll){
            tvRight.setText("取消全选");
            checkData.clear();
            addedClassCoursewareAdapter.setCheckAll(1);
            for (int i = 0; i< addedClassCoursewareAdapter.getAllData().size(); i++){
                addedClassCoursewareAdapter.getAllData().get(i).setIsCheck(1);
                if (addedClassCoursewareAdapter.getAllData().get(i).getType() !=1){
                    checkData.add(addedClassCoursewareAdapter.getItem(i));
                }
            }
        }else {
            tvRight.setText("全选");
            addedClassCoursewareAdapter.setCheckAll(0);
            for (int i = 0; i< addedClassCoursewareAdapter.getAllData().size(); i++){
                addedClassCoursewareAdapter.getAllData().get(i).setIsCheck(0);
            }
            checkData.clear();
        }
        addedClassCoursewareAdapter.notifyDataSetChanged();
        actionBarState();
    }

    /**
     * Drives the add bar from checkData alone: enabled, with the active background and a dark
     * label showing the count, when at least one row is selected; disabled, grey and without the
     * count otherwise.
     */
    private void actionBarState(){
        if (checkData.size() >0){
            addClassLl.setEnabled(true);
            addClassLl.setBackgroundResource(R.drawable.bg_gradual_change_round);
            addClassTv.setTextColor(Color.parseColor("#333333"));
            checkNumTv.setVisibility(View.VISIBLE);
            checkNumTv.setText("已选择"+checkData.size()+"项");

        }else {
            addClassLl.setEnabled(false);
            addClassLl.setBackgroundResource(R.drawable.bg_gradual_change_round_un);
            addClassTv.setTextColor(Color.parseColor("#D3D3D3"));
            checkNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * isGetDataNum makes this instance finish at most once, even if several "work_music_data"
     * events arrive.
     */
    @Subscriber(tag = "work_music_data")
    public void getWorkMusicData(List<PostWorkMUsicBean> dataList){
        if (isGetDataNum ==0){
            isGetDataNum++;
            finishActivity();
        }
    }

    /**
     * Returning to this screen reloads from page 1, so uploads made in AddCoursewareActivity
     * appear. The reload also resets the selection, unless select-all is still on, in which case
     * loadData rebuilds it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        pageOn =1;
        loadData();
    }
}
