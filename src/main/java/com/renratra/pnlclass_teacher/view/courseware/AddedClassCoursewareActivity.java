/*
 * Shows the teacher's courseware as a paged list and lets the user pick files to attach. While
 * keyWord is empty the list shows the directory, topped by a local 机构文件夹 row; otherwise it shows
 * keyword search results. keyWord, pageOn, checkData and isCheckAll are shared by the listeners,
 * loadData and setCheckAll, and actionBarState refreshes the add button after each selection
 * change. The add button sends the selected ids to the class through
 * UploadCoursewareToClassPresenter. When opened with from "TaskAssginDetail" it instead posts
 * PostWorkMUsicBean items on the EventBus tag "work_music_data", which getWorkMusicData forwards
 * to Flutter before finishing.
 */
package com.renratra.pnlclass_teacher.view.courseware;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CoursewareBaseBean;
import com.renratra.pnlclass_teacher.bean.PostFromRecordBean;
import com.renratra.pnlclass_teacher.bean.PostWorkMUsicBean;
import com.renratra.pnlclass_teacher.other.adapter.AddedClassCoursewareAdapter;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonTools;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.SelectUploadWayDialog;
import com.renratra.pnlclass_teacher.presenter.courseware.CoursewareOperatingPresenter;
import com.renratra.pnlclass_teacher.presenter.courseware.UploadCoursewareToClassPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AddedClassCoursewareActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private EasyRecyclerView rvList;
    private ImageView ivClear;
    private LinearLayout notDataLl;
    private AddedClassCoursewareAdapter addedClassCoursewareAdapter;
    private EditText etSearch;
    private TextView uploadTv;
    private TextView tvCancel;
    private TextView tvRight;
    private LinearLayout addClassLl;
    private TextView addClassTv;
    private TextView checkNumTv;
    /**
     * Empty means loadData fetches the directory, and non-empty means it runs a search with this
     * text. It is set only by an accepted search entry and reset by the clear and cancel buttons.
     */
    private String keyWord = "";
    /**
     * Next page to request. Setting it to 1 makes the next successful load replace the list and
     * the selection instead of appending. Each successful load with a non-null bean then
     * increments it.
     */
    private int pageOn = 1;
    private String classId;
    /**
     * Selected rows, held as the same objects the adapter shows. Its size drives actionBarState,
     * and its contents become the ids or beans sent by the add button.
     */
    private List<CoursewareBaseBean.RowsBean> checkData = new ArrayList<>();
    /**
     * Whether select-all is on. While true, every successful load rebuilds checkData from all
     * loaded rows, so appended pages join the selection.
     */
    private boolean isCheckAll = false;
    /**
     * Any non-zero value switches row taps to single selection. Only the value 1 also hides the
     * select-all and upload buttons in initView.
     */
    private int fromRecord = 0;
    private CoursewareOperatingPresenter coursewareOperatingPresenter;
    private UploadCoursewareToClassPresenter uploadCoursewareToClassPresenter;
    /**
     * Passed on unchanged to the detail and add-courseware screens.
     */
    private int inClass = 0;
    /**
     * The value "TaskAssginDetail" switches to task mode: audio and video are refused, and the
     * selection is posted on the EventBus instead of uploaded.
     */
    private String from;
    /**
     * Counts forwards in getWorkMusicData, so only the first delivered list reaches Flutter.
     */
    private int isGetDataNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById lookups in initView depend on this layout being set before they run.
        setContentView(R.layout.activity_added_class_courseware);
    }

    @Override
    public void getIntentData() {
        from = getIntent().getStringExtra("from");
        classId = getIntent().getStringExtra("classId");
        // Both int extras default to 0 when absent, which means multi-select and not in class.
        fromRecord = getIntent().getIntExtra("fromRecord", 0);
        inClass = getIntent().getIntExtra("inClass", 0);
        coursewareOperatingPresenter = new CoursewareOperatingPresenter(mContext);
        uploadCoursewareToClassPresenter = new UploadCoursewareToClassPresenter(mContext);
    }

    @Override
    public void initView() {
        addedClassCoursewareAdapter = new AddedClassCoursewareAdapter(mContext);
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(addedClassCoursewareAdapter);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvRight = findViewById(R.id.tvRight);
        tvRight.setOnClickListener(this);
        etSearch = findViewById(R.id.etSearch);
        uploadTv = findViewById(R.id.uploadTv);
        uploadTv.setOnClickListener(this);
        addClassLl = findViewById(R.id.addClassLl);
        addClassLl.setOnClickListener(this);
        addClassTv = findViewById(R.id.addClassTv);
        checkNumTv = findViewById(R.id.checkNumTv);
        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        ivClear = findViewById(R.id.ivClear);
        ivClear.setOnClickListener(this);
        notDataLl = findViewById(R.id.notDataLl);
        // In record mode or task mode the select-all toggle and the upload entry are hidden, so
        // select-all cannot be turned on from the UI.
        if (fromRecord == 1 || (from != null && from.equals("TaskAssginDetail"))) {
            tvRight.setVisibility(View.GONE);
            uploadTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindEvent() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // keyWord takes the entry only once the length check passes, so a rejected
                    // entry leaves the query of a later refresh, load-more or onRestart as it was.
                    String entry = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(entry)) {
                        entry = "";
                    }
                    // Accepts 2 to 19 characters after trimming. For example "ab" starts a page-1
                    // search and shows tvCancel, while a one-character or 20-character entry only
                    // shows the toast. Returning true in both cases consumes the search action.
                    if (entry.length() >= 2 && entry.length() < 20) {
                        keyWord = entry;
                        pageOn = 1;
                        loadData();
                        tvCancel.setVisibility(View.VISIBLE);
                    } else {
                        toast("字数必须在2-20范围", 0);
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout while the
                // field is empty.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addedClassCoursewareAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The local 机构文件夹 row (type -2, absent from search results) opens the
                // organisation's folder. Only this path passes sourceType 1.
                if (addedClassCoursewareAdapter.getItem(position).getType() == -2) {
                    Intent intent = new Intent(mContext, AddedClassCoursewareDetailActivity.class);
                    intent.putExtra("classId", classId);
                    intent.putExtra("fromRecord", fromRecord);
                    intent.putExtra("inClass", inClass);
                    intent.putExtra("parentId", addedClassCoursewareAdapter.getItem(position).getId());
                    intent.putExtra("title", addedClassCoursewareAdapter.getItem(position).getName());
                    intent.putExtra("from", from);
                    intent.putExtra("sourceType", 1);
                    startActivity(intent);
                } else {
                    // A regular folder opens the same detail screen without sourceType, so the
                    // detail screen gets only that extra's default.
                    if (addedClassCoursewareAdapter.getItem(position).getType() == 1) {
                        Intent intent = new Intent(mContext, AddedClassCoursewareDetailActivity.class);
                        intent.putExtra("classId", classId);
                        intent.putExtra("fromRecord", fromRecord);
                        intent.putExtra("inClass", inClass);
                        intent.putExtra("parentId", addedClassCoursewareAdapter.getItem(position).getId());
                        intent.putExtra("title", addedClassCoursewareAdapter.getItem(position).getName());
                        intent.putExtra("from", from);
                        startActivity(intent);
                    } else {
                        // Files are routed by fileType: video and audio open their players with
                        // filePath. Any other file opens the page viewer from page 0 only when
                        // convertStatus is 1 or type is 2. Every other row does nothing on tap.
                        if (addedClassCoursewareAdapter.getItem(position).getFileType().equals("video")) {
                            Intent intentVideo = new Intent(mContext, VideoPlayActivity.class);
                            intentVideo.putExtra("url", addedClassCoursewareAdapter.getItem(position).getFilePath());
                            startActivity(intentVideo);
                        } else if (addedClassCoursewareAdapter.getItem(position).getFileType().equals("audio")) {
                            Intent intent = new Intent(mContext, AudioPlayActivity.class);
                            intent.putExtra("audioUrl", addedClassCoursewareAdapter.getItem(position).getFilePath());
                            intent.putExtra("audioName", addedClassCoursewareAdapter.getItem(position).getName());
                            startActivity(intent);
                        } else if (addedClassCoursewareAdapter.getItem(position).getConvertStatus() == 1 || addedClassCoursewareAdapter.getItem(position).getType() == 2) {
                            Intent intent = new Intent(mContext, CheckCourseWareImgActivity.class);
                            intent.putExtra("bookName", addedClassCoursewareAdapter.getItem(position).getName());
                            // The viewer receives the id as a string, built by concatenating it
                            // with an empty string.
                            intent.putExtra("coursewareId", addedClassCoursewareAdapter.getItem(position).getId() + "");
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        addedClassCoursewareAdapter.setMoreListener(new AddedClassCoursewareAdapter.onMoreListener() {
            @Override
            public void OnMoreListener(int position, CoursewareBaseBean.RowsBean data) {
                // Folders (type 1) cannot be selected. Tapping them only navigates, through the
                // item click listener.
                if (addedClassCoursewareAdapter.getItem(position).getType() != 1) {
                    // In task mode audio and video files are refused with a toast before any
                    // selection state changes.
                    if (from != null && from.equals("TaskAssginDetail")) {
                        if (addedClassCoursewareAdapter.getItem(position).getFileType().equals("audio")) {
                            toast("不能添加音频", 0);
                            return;
                        }
                        if (addedClassCoursewareAdapter.getItem(position).getFileType().equals("video")) {
                            toast("不能添加视频", 0);
                            return;
                        }
                    }
                    if (fromRecord == 0) {
                        // Tapping a single row turns off the adapter's and the page's select-all
                        // state before this row is toggled.
                        addedClassCoursewareAdapter.setCheckAll(0);
                        isCheckAll = false;
                        tvRight.setText("全选");
                        if (addedClassCoursewareAdapter.getItem(position).getIsCheck() == 0) {
                            addedClassCoursewareAdapter.getItem(position).setIsCheck(1);
                            checkData.add(addedClassCoursewareAdapter.getItem(position));
                        } else {
                            addedClassCoursewareAdapter.getItem(position).setIsCheck(0);
                            // Removal relies on the same object having been added, since both
                            // branches use the adapter's item instance.
                            checkData.remove(addedClassCoursewareAdapter.getItem(position));
                        }
                        LogUtil.d("选中个数----" + checkData.size());
                    } else {
                        // Coming from a record only one item may be selected
                        checkData.clear();
                        // Every loaded row's flag is cleared first, so after the tap exactly one
                        // row shows as checked and checkData holds that one row.
                        for (int i = 0; i < addedClassCoursewareAdapter.getCount(); i++) {
                            addedClassCoursewareAdapter.getItem(i).setIsCheck(0);
                        }
                        checkData.add(addedClassCoursewareAdapter.getItem(position));
                        addedClassCoursewareAdapter.getItem(position).setIsCheck(1);
                    }
                    // Redraws all rows, because in single-select mode flags on other rows may have
                    // changed too.
                    addedClassCoursewareAdapter.notifyDataSetChanged();
                    actionBarState();
                }
            }
        });
        addedClassCoursewareAdapter.setMore(LayoutInflater.from(mContext).inflate(R.layout.load_more, null), new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageOn stays 1 until the first page after a reset succeeds. This guard therefore
                // keeps the footer from fetching page 1 a second time and appending duplicates.
                if (pageOn != 1) {
                    loadData();
                }
            }
        });
        rvList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 for whichever mode keyWord currently selects.
                pageOn = 1;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        if (TextUtils.isEmpty(keyWord)) {
            // Directory mode. The page number comes from pageOn, and the other two arguments are
            // fixed at 0.
            coursewareOperatingPresenter.getCoursewareDirectory(0, pageOn, 0, new IBaseView<CoursewareBaseBean>() {
                @Override
                public void succeed(CoursewareBaseBean bean) {
                    if (bean != null) {
                        // A first page resets the selection and the rows, then puts the 机构文件夹 row
                        // first. On a successful directory load the adapter therefore always has
                        // at least one row, and the empty view is not shown.
                        if (pageOn == 1) {
                            checkData.clear();
                            addedClassCoursewareAdapter.clear();
                            // Header row leading to the institution folder
                            CoursewareBaseBean.RowsBean r = new CoursewareBaseBean.RowsBean();
                            r.setName("机构文件夹");
                            r.setType(-2);
                            addedClassCoursewareAdapter.add(r);
                        }
                        addedClassCoursewareAdapter.addAll(bean.getRows());
                        if (isCheckAll) {
                            checkData.clear();
                            for (int i = 0; i < addedClassCoursewareAdapter.getAllData().size(); i++) {
                                // When select-all is on, the selection is rebuilt from every
                                // loaded row so rows from newly appended pages are included. Folders
                                // and the 机构文件夹 row are skipped, as in setCheckAll.
                                if (addedClassCoursewareAdapter.getAllData().get(i).getType() != 1 && addedClassCoursewareAdapter.getAllData().get(i).getType() != -2) {
                                    checkData.add(addedClassCoursewareAdapter.getItem(i));
                                }
                            }
                        }
                        actionBarState();
                        // The page counter advances only after a successful non-null response.
                        // After an error or a null bean the next load requests the same page
                        // again.
                        pageOn++;
                        if (addedClassCoursewareAdapter.getCount() > 0) {
                            notDataLl.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                        } else {
                            notDataLl.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                        }
                    } else {
                        // A null bean shows the empty view even if earlier pages are loaded, and
                        // those rows stay in the adapter behind it.
                        notDataLl.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                    }

                }

                @Override
                public void error(String msg) {
                    // Any failure, including one on a later page, hides the whole list behind the
                    // empty view.
                    notDataLl.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
            });
        } else {
            // Search mode: results come from the same pageOn counter, and no 机构文件夹 row is added.
            coursewareOperatingPresenter.searchCourseWaer(keyWord, pageOn, new IBaseView<CoursewareBaseBean>() {
                @Override
                public void succeed(CoursewareBaseBean bean) {
                    if (bean != null) {
                        if (pageOn == 1) {
                            checkData.clear();
                            addedClassCoursewareAdapter.clear();
                        }
                        addedClassCoursewareAdapter.addAll(bean.getRows());
                        if (isCheckAll) {
                            checkData.clear();
                            for (int i = 0; i < addedClassCoursewareAdapter.getAllData().size(); i++) {
                                // Search results hold no 机构文件夹 row, so only folders (type 1) are
                                // left out of the rebuilt selection.
                                if (addedClassCoursewareAdapter.getAllData().get(i).getType() != 1) {
                                    checkData.add(addedClassCoursewareAdapter.getItem(i));
                                }
                            }
                        }
                        actionBarState();
                        pageOn++;
                        if (addedClassCoursewareAdapter.getCount() > 0) {
                            notDataLl.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                        } else {
                            notDataLl.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                        }
                    } else {
                        notDataLl.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void error(String msg) {
                    hideProgressDialog();
                    notDataLl.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Back closes the screen and discards any selection.
                finishActivity();
                break;
            case R.id.ivClear:
                // Clearing resets the keyword and reloads the directory from page 1, so a later
                // load-more does not append directory pages to search results.
                etSearch.setText("");
                keyWord = "";
                pageOn = 1;
                loadData();
                break;
            // Both upload choices open the add screen at the root (parentId 0) and differ only in
            // the type extra, "file" or "camera".
            case R.id.uploadTv:
                SelectUploadWayDialog dialog = new SelectUploadWayDialog.Builder(mContext).show(new SelectUploadWayDialog.IDialogView() {
                    @Override
                    public void file() {
                        Intent intent = new Intent(mContext, AddCoursewareActivity.class);
                        intent.putExtra("parentId", 0);
                        intent.putExtra("type", "file");
                        intent.putExtra("inClass", inClass);
                        startActivity(intent);
                    }

                    @Override
                    public void camera() {
                        Intent intent = new Intent(mContext, AddCoursewareActivity.class);
                        intent.putExtra("parentId", 0);
                        intent.putExtra("type", "camera");
                        intent.putExtra("inClass", inClass);
                        startActivity(intent);
                    }
                }).create();
                dialog.setCanceledOnTouchOutside(true);
                // The show call is guarded so the dialog is not shown a second time if the builder
                // already displayed it.
                if (!dialog.isShowing()) dialog.show();
                break;
            case R.id.addClassLl:
                List<Integer> ids = new ArrayList<>();
                List<PostWorkMUsicBean> list = new ArrayList<>();
                // One pass over checkData builds the output for the current mode. Task mode gets
                // beans with classId "0", type 0 and an empty cover. Otherwise only the ids are
                // collected.
                for (CoursewareBaseBean.RowsBean rowsBean : checkData) {
                    if (from != null && from.equals("TaskAssginDetail")) {
                        PostWorkMUsicBean bean = new PostWorkMUsicBean();
                        bean.setClassId("0");
                        bean.setId(rowsBean.getId() + "");
                        bean.setName(rowsBean.getName());
                        bean.setType(0);
                        bean.setCover("");
                        list.add(bean);
                    } else {
                        ids.add(rowsBean.getId());
                    }
                }
                if (from != null && from.equals("TaskAssginDetail")) {
                    // The early return skips the shared tracking call at the end of onClick, so
                    // the tracking call is made here.
                    EventBus.getDefault().post(list, "work_music_data");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // actionBarState enables this button only while checkData is non-empty, so the ids
                // list has at least one entry whenever the enabled button is tapped.
                uploadCoursewareToClassPresenter.postCoursewareToClass(ids, classId, fromRecord, new IBaseView<String>() {
                    @Override
                    public void succeed(String success) {
                        PostFromRecordBean postFromRecordBean = new PostFromRecordBean();
                        // The record event describes only the first selected row, with course type
                        // 3, even when several ids were uploaded. It is sent as a JSON string on
                        // "from_h5_recode_data" before the screen closes.
                        postFromRecordBean.setCourseId(checkData.get(0).getId() + "");
                        postFromRecordBean.setCourseName(checkData.get(0).getName());
                        postFromRecordBean.setCourseType(3);
                        toast("添加成功", 0);
                        EventBus.getDefault().post(JsonUtil.getJsonString(postFromRecordBean), "from_h5_recode_data");
                        finishActivity();
                    }

                    @Override
                    public void error(String msg) {
                        // On failure the server message is shown and the screen stays open with
                        // the selection intact.
                        toast(msg, 0);
                    }
                });
                break;
            case R.id.tvCancel:
                // Unlike the clear icon, cancel also hides itself and the keyboard before going
                // back to the directory from page 1.
                tvCancel.setVisibility(View.GONE);
                AppUtil.hideInputMethod(etSearch);
                etSearch.setText("");
                keyWord = "";
                pageOn = 1;
                loadData();
                break;
            case R.id.tvRight:
                // The field and the argument flip together, so loadData's rebuild and setCheckAll
                // see the same state.
                isCheckAll = !isCheckAll;
                setCheckAll(isCheckAll);
                break;
            default:
                break;
        }
        // Every click path except the early task-mode return reaches this tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every loaded row gets its isCheck flag set for display, but only files enter checkData (not
     * folders, type 1, nor the local 机构文件夹 row, type -2). Turning select-all off clears both the flags and the selection.
     */
    private void setCheckAll(boolean isCheckAll) {
        if (isCheckAll) {
            tvRight.setText("取消全选");
            // Clearing first stops rows from being added twice when select-all is turned on again
            // over the same list.
            checkData.clear();
            addedClassCoursewareAdapter.setCheckAll(1);
            for (int i = 0; i < addedClassCoursewareAdapter.getAllData().size(); i++) {
                addedClassCoursewareAdapter.getAllData().get(i).setIsCheck(1);
                // Folders and the 机构文件夹 row still show as checked through their flag but never
                // enter checkData.
                if (addedClassCoursewareAdapter.getAllData().get(i).getType() != 1 && addedClassCoursewareAdapter.getAllData().get(i).getType() != -2) {
                    checkData.add(addedClassCoursewareAdapter.getItem(i));
                }
            }
        } else {
            tvRight.setText("全选");
            addedClassCoursewareAdapter.setCheckAll(0);
            for (int i = 0; i < addedClassCoursewareAdapter.getAllData().size(); i++) {
                addedClassCoursewareAdapter.getAllData().get(i).setIsCheck(0);
            }
            checkData.clear();
        }
        addedClassCoursewareAdapter.notifyDataSetChanged();
        actionBarState();
    }

    private void actionBarState() {
        // For example, three selected rows enable the button, darken its text and show 已选择3项. With
        // zero rows the button is disabled and greyed with #D3D3D3, and the count is hidden.
        if (checkData.size() > 0) {
            addClassLl.setEnabled(true);
            addClassLl.setBackgroundResource(R.drawable.bg_gradual_change_round);
            addClassTv.setTextColor(Color.parseColor("#333333"));
            checkNumTv.setVisibility(View.VISIBLE);
            checkNumTv.setText("已选择" + checkData.size() + "项");

        } else {
            addClassLl.setEnabled(false);
            addClassLl.setBackgroundResource(R.drawable.bg_gradual_change_round_un);
            addClassTv.setTextColor(Color.parseColor("#D3D3D3"));
            checkNumTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from any screen opened here reloads page 1 in the current mode. The first
        // page clears checkData, so the selection is lost unless select-all is on, in which case
        // it is rebuilt from the new rows.
        pageOn = 1;
        loadData();
    }

    @Subscriber(tag = "work_music_data")
    public void getWorkMusicData(List<PostWorkMUsicBean> list) {
        // Only the first delivery is forwarded. Any later delivery is ignored even before
        // unregistering takes effect.
        if (isGetDataNum == 0) {
            isGetDataNum++;
            HashMap<String, Object> map = new HashMap<>();
            // The map carries the marker "musicBase" and the list as a JSON string. It is sent on
            // the named FlutterBoost event channel for the Flutter side to read.
            map.put("from", "musicBase");
            map.put("musicList", JsonTools.getJsonString(list));
            FlutterBoostPlugin.singleton().sendEvent("com.miaoke.cloud/nativeFlutter", map);
            // Unregistering before finishing stops further EventBus deliveries to this instance.
            EventBus.getDefault().unregister(this);
            finishActivity();
        }
    }

    @Subscriber(tag = "from_h5_recode_data")
    public void getFaceType(String typeRecordBeanString) {
        // The payload is ignored; any event on this tag just closes this screen.
        finishActivity();
    }


}
