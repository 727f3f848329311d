/*
 * Shows the teacher's courseware as a paged list and lets the user open, upload, create, move,
 * rename and delete items. setIntent reads the mode from an Intent, creates the presenter and
 * loads page one, and loadData does nothing until then. With an empty keyword the list shows the
 * directory listing, headed by a locally built institution-folder row. Otherwise it shows search
 * results and reports back to the parent search dialog. pageOn is shared by refresh, load-more and
 * every reload path: it is reset to 1 before a fresh load and advanced after each non-null page.
 * Creating a folder reloads the list, while delete and rename patch the loaded rows in place.
 */
package com.renratra.pnlclass_teacher.view.courseware;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renratra.pnlclass_teacher.other.widgets.CourseWareSettingDialog;
import com.renratra.pnlclass_teacher.other.widgets.NewFolderDialog;
import com.renratra.pnlclass_teacher.other.widgets.SelectUploadWayDialog;
import com.renratra.pnlclass_teacher.presenter.courseware.CoursewareOperatingPresenter;
import com.renratra.pnlclass_teacher.view.fragment.BaseFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibrarySearchDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CoursewareLibraryFragment extends BaseFragment implements View.OnClickListener {

    private EasyRecyclerView coursewareRv;
    private TextView editorTv;
    private TextView newFolderTv, uploadTv;
    private LinearLayout bottomLl;
    private CoursewareLibraryAdapter coursewareLibraryAdapter;
    private CoursewareOperatingPresenter coursewareOperatingPresenter;
    /**
     * Null or empty selects directory mode in loadData, and any other text selects search mode. It
     * is also forwarded as the keyWord extra whenever a folder row is opened.
     */
    private String keyWord = "";
    private String classId = null;
    /**
     * Extra keys for the Intent passed to setIntent. SEARCH_MUSIC holds the keyword that picks
     * search mode, and CLASS_ID and IS_CLASS_JOIN are read into the fields of the same names.
     */
    public static String SEARCH_MUSIC = "search_music";
    public static String CLASS_ID = "class_id";
    public static String STUDENT_ID = "studentId";
    public static String IS_CLASS_JOIN = "isClassJoin";
    public static String IS_SEARCH = "isSearch";
    private LinearLayout notDataLl;
    private int isClassJoin = 0;
    /**
     * Set from the Intent. When it is 1 at the moment initUI runs, the bottom bar is hidden.
     */
    private int isSearch = 0;
    private int fromRecord;
    /**
     * Next page to request, counted from 1. Refresh, setIntent, syncLoadData and a successful
     * folder creation reset it to 1. Each non-null response advances it, so after page one has
     * loaded it is 2 and load-more asks for page 2.
     */
    private int pageOn = 1;
    private View viewMore;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courseware_library, null);
        initUI(view);
        return view;
    }

    /**
     * Binds the views and click listeners and sets up the adapter with pull-to-refresh, a
     * load-more footer, item navigation and the per-row settings menu. It requests nothing itself;
     * rows arrive only once setIntent has run.
     */
    private void initUI(View view) {

        coursewareRv = view.findViewById(R.id.coursewareRv);
        editorTv = view.findViewById(R.id.editorTv);
        editorTv.setOnClickListener(this);
        newFolderTv = view.findViewById(R.id.newFolderTv);
        newFolderTv.setOnClickListener(this);
        uploadTv = view.findViewById(R.id.uploadTv);
        uploadTv.setOnClickListener(this);
        notDataLl = view.findViewById(R.id.notDataLl);
        bottomLl = view.findViewById(R.id.bottomLl);
        coursewareRv.setLayoutManager(new LinearLayoutManager(mContext));
        coursewareLibraryAdapter = new CoursewareLibraryAdapter(mContext);
        coursewareRv.setAdapter(coursewareLibraryAdapter);
        // Only sees a value set by a setIntent call made before the view was created, because
        // initUI runs once from onCreateView.
        if (isSearch == 1) {
            bottomLl.setVisibility(View.GONE);
        }
        // Footer view the adapter shows at the end of the list; its appearance triggers onMoreShow
        // below.
        viewMore = LayoutInflater.from(getContext()).inflate(R.layout.load_more, null);
        coursewareRv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page one makes the success callback clear the adapter before
                // adding rows.
                pageOn = 1;
                loadData();
            }
        });

        coursewareLibraryAdapter.setMore(viewMore, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // The footer can appear before any page has arrived. Skipping while pageOn is
                // still 1 leaves the first page to setIntent or refresh, so page one is not
                // requested twice.
                if (pageOn != 1) {
                    loadData();
                }
            }

            @Override
            public void onMoreClick() {

            }
        });
        coursewareLibraryAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The local institution folder row (type -2, absent from search results) is passed
                // with sourceType 1 instead of going through the type checks below.
                if (coursewareLibraryAdapter.getItem(position).getType() == -2) {// 跳转机构文件夹
                    Intent intent = new Intent(mContext, FolderDetailActivity.class);
                    intent.putExtra("rowsBean", coursewareLibraryAdapter.getAllData().get(position));
                    intent.putExtra("keyWord", keyWord);
                    intent.putExtra("sourceType", 1);// 来自顶上的机构文件夹
                    startActivity(intent);
                    return;
                }
                // Ordinary folders (type 1) open the same activity without sourceType. Every other
                // row is a file routed by fileType, and a file matching none of the branches below
                // does nothing when tapped.
                if (coursewareLibraryAdapter.getAllData().get(position).getType() == 1) {// 跳文件夹
                    Intent intent = new Intent(mContext, FolderDetailActivity.class);
                    intent.putExtra("rowsBean", coursewareLibraryAdapter.getAllData().get(position));
                    intent.putExtra("keyWord", keyWord);
                    startActivity(intent);
                    return;
                }
                if (coursewareLibraryAdapter.getItem(position).getFileType().equals("video")) {// 视频播放
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("url", coursewareLibraryAdapter.getItem(position).getFilePath());
                    startActivity(intent);
                } else if (coursewareLibraryAdapter.getItem(position).getFileType().equals("audio")) {// 音频播放页
                    Intent intent = new Intent(mContext, AudioPlayActivity.class);
                    intent.putExtra("audioUrl", coursewareLibraryAdapter.getItem(position).getFilePath());
                    intent.putExtra("audioName", coursewareLibraryAdapter.getItem(position).getName());
                    startActivity(intent);
                } else if (coursewareLibraryAdapter.getItem(position).getConvertStatus() == 1 || coursewareLibraryAdapter.getItem(position).getType() == 2) {
                    Intent intent = new Intent(mContext, CheckCourseWareImgActivity.class);
                    intent.putExtra("bookName", coursewareLibraryAdapter.getItem(position).getName());
                    intent.putExtra("coursewareId", coursewareLibraryAdapter.getItem(position).getId() + "");
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        });
        // The row's own more button opens the settings dialog for that row.
        coursewareLibraryAdapter.setMoreListener(new CoursewareLibraryAdapter.onMoreListener() {
            @Override
            public void OnMoreListener(int position, CoursewareBaseBean.RowsBean rowsBean) {
                showSettingDialog(rowsBean);// 显示设置
            }
        });
    }


    /**
     * Configures the fragment: reads the keyword and flags, creates the presenter that loadData
     * needs, and loads page one. A null Intent returns early, so no presenter is made and loadData
     * stays a no-op. Calling it again replaces the presenter and restarts paging from page one.
     */
    public void setIntent(Intent intent) {
        if (intent == null) return;
        classId = intent.getStringExtra(CLASS_ID);
        keyWord = intent.getStringExtra(SEARCH_MUSIC);
        isSearch = intent.getIntExtra("isSearch", 0);
        fromRecord = intent.getIntExtra("fromRecord", 0);
        isClassJoin = intent.getIntExtra(IS_CLASS_JOIN, 0);
        coursewareOperatingPresenter = new CoursewareOperatingPresenter(mContext);
        pageOn = 1;
        loadData();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uploadTv:// 上传
                // Both choices open AddCoursewareActivity with parentId 0, and only the type extra
                // differs ("file" or "camera").
                SelectUploadWayDialog dialog = new SelectUploadWayDialog.Builder(mContext)
                        .show(new SelectUploadWayDialog.IDialogView() {
                            @Override
                            public void file() {
                                Intent intent = new Intent(mContext, AddCoursewareActivity.class);
                                //文件：file   照片：camera
                                intent.putExtra("type", "file");
                                intent.putExtra("parentId", 0);
                                startActivity(intent);
                            }

                            @Override
                            public void camera() {
                                Intent intent = new Intent(mContext, AddCoursewareActivity.class);
                                intent.putExtra("type", "camera");
                                intent.putExtra("parentId", 0);
                                startActivity(intent);
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(true);
                if (!dialog.isShowing()) {
                    dialog.show();
                }


                break;
            case R.id.newFolderTv:// 新建文件夹
                // An empty name tells showNewFileOrRenameDialog to create a folder rather than
                // rename one.
                showNewFileOrRenameDialog("", 0);

                break;
            case R.id.editorTv:// 课件编辑页
                Intent intent = new Intent(mContext, CoursewareEditorActivity.class);
                intent.putExtra("parentId", 0);
                // Request code 1004 identifies this launch when the editor activity returns a
                // result.
                startActivityForResult(intent, 1004);
                break;
        }
        // Runs after the switch, so every click, including ids the switch does not handle, is
        // reported to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 上拉、下拉、开始加载数据
     */
    private void loadData() {
        // Before setIntent has created the presenter, nothing is requested and no progress dialog
        // appears.
        if (coursewareOperatingPresenter == null) return;
        showProgressDialog("正在加载");
        // Directory mode requests the listing for pageOn, and the else branch sends the keyword to
        // the search call instead.
        if (keyWord == null || keyWord.equals("")) {
            coursewareOperatingPresenter.getCoursewareDirectory(0, pageOn, 0, new IBaseView<CoursewareBaseBean>() {
                @Override
                public void succeed(CoursewareBaseBean coursewareBaseBean) {
                    // A null body counts as no data: the empty view replaces the list and pageOn
                    // is not advanced, so the same page is requested next time.
                    if (coursewareBaseBean == null) {

                        notDataLl.setVisibility(View.VISIBLE);
                        coursewareRv.setVisibility(View.GONE);
                    } else {
                        // Page one rebuilds the list with the locally built institution-folder row
                        // (type -2) first. In this branch the count is therefore at least 1 once
                        // page one has arrived, and the empty view is hidden.
                        if (pageOn == 1) {
                            coursewareLibraryAdapter.clear();
                            CoursewareBaseBean.RowsBean bean = new CoursewareBaseBean.RowsBean();
                            bean.setName("机构文件夹");
                            bean.setType(-2);
                            coursewareLibraryAdapter.add(bean);
                        }
                        coursewareLibraryAdapter.addAll(coursewareBaseBean.getRows());
                        // Advanced only after rows were added. An error leaves it unchanged, so
                        // the next load-more asks for the same page again.
                        pageOn++;
                        if (coursewareLibraryAdapter.getCount() > 0) {
                            notDataLl.setVisibility(View.GONE);
                            coursewareRv.setVisibility(View.VISIBLE);
                            // The edit button is dark and enabled when rows exist, and grey and
                            // disabled when none do.
                            editorTv.setTextColor(Color.parseColor("#333333"));
                            editorTv.setEnabled(true);
                        } else {
                            notDataLl.setVisibility(View.VISIBLE);
                            coursewareRv.setVisibility(View.GONE);
                            editorTv.setTextColor(Color.parseColor("#D3D3D3"));
                            editorTv.setEnabled(false);
                        }
                    }
                    hideProgressDialog();
                }

                @Override
                public void error(String s) {
                    // A failed request hides the list and shows the empty view, but it keeps the
                    // rows already held by the adapter.
                    hideProgressDialog();
                    notDataLl.setVisibility(View.VISIBLE);
                    coursewareRv.setVisibility(View.GONE);
                }
            });
        } else {
            // Search mode adds no institution-folder row, so page one holds only results. Every
            // outcome except an error also tells the parent whether its edit button should be
            // visible. The parent must be a MusicLibrarySearchDialog, or the cast throws.
            coursewareOperatingPresenter.searchCourseWaer(keyWord, pageOn, new IBaseView<CoursewareBaseBean>() {
                @Override
                public void succeed(CoursewareBaseBean coursewareBaseBean) {
                    if (coursewareBaseBean == null) {

                        notDataLl.setVisibility(View.VISIBLE);
                        coursewareRv.setVisibility(View.GONE);
                        ((MusicLibrarySearchDialog) getParentFragment()).setEditorTvVisible(false);
                    } else {
                        if (pageOn == 1) {
                            coursewareLibraryAdapter.clear();
                        }
                        coursewareLibraryAdapter.addAll(coursewareBaseBean.getRows());
                        pageOn++;
                        if (coursewareLibraryAdapter.getCount() > 0) {
                            ((MusicLibrarySearchDialog) getParentFragment()).setEditorTvVisible(true);
                            notDataLl.setVisibility(View.GONE);
                            coursewareRv.setVisibility(View.VISIBLE);
                            editorTv.setTextColor(Color.parseColor("#333333"));
                            editorTv.setEnabled(true);
                        } else {
                            ((MusicLibrarySearchDialog) getParentFragment()).setEditorTvVisible(false);
                            notDataLl.setVisibility(View.VISIBLE);
                            coursewareRv.setVisibility(View.GONE);
                            editorTv.setTextColor(Color.parseColor("#D3D3D3"));
                            editorTv.setEnabled(false);
                        }
                    }
                    hideProgressDialog();
                }

                @Override
                public void error(String s) {
                    hideProgressDialog();
                    notDataLl.setVisibility(View.VISIBLE);
                    coursewareRv.setVisibility(View.GONE);
                }
            });
        }


    }

    /**
     * 显示列表“设置”弹窗
     *
     * @param rowsBean 选中的课件或文件夹
     */
    private void showSettingDialog(CoursewareBaseBean.RowsBean rowsBean) {
        // Offers move, rename and delete for one row; cancel does nothing.
        CourseWareSettingDialog dialog = new CourseWareSettingDialog.Builder(mContext)
                .show(rowsBean.getName(), new CourseWareSettingDialog.IDialogView() {

                    @Override
                    public void move() {
                        List<CoursewareBaseBean.RowsBean> list = new ArrayList<>();
                        list.add(rowsBean);
                        Intent intent = new Intent(mContext, TargetFilePageActivity.class);
                        // Folders and type-0 rows get noImg=1. The row itself is sent under
                        // checkData as a JSON array with one element.
                        if (rowsBean.getType() == 0 || rowsBean.getType() == 1) {
                            intent.putExtra("noImg", 1);
                        }
                        intent.putExtra("checkData", JsonUtil.getJsonString1(list));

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
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 创建文件夹
     *
     * @param foldName 文件夹名称
     * @param fileId   文件Id或文件夹Id
     */
    private void addFolder(String foldName, int fileId) {
        // The dialog below always calls this with fileId 0. On success the whole list is reloaded
        // from page one instead of being patched.
        coursewareOperatingPresenter.addFolder(foldName, fileId, new IBaseView<String>() {
            @Override
            public void succeed(String s) {
                toast("新建成功", 0);
                pageOn = 1;
                loadData();
            }

            @Override
            public void error(String s) {
                toast(s, 0);
            }
        });
    }

    /**
     * 删除文件
     *
     * @param id 文件id
     */
    private void deleteFile(int id) {
        // The delete request is sent only after the user confirms; cancel does nothing.
        dialog("确认删除？", "取消", "确认", new IDialogTwoView() {
            @Override
            public void onSure() {
                List<Integer> list = new ArrayList<>();
                list.add(id);
                coursewareOperatingPresenter.deleteFile(list, new IBaseView<String>() {
                    @Override
                    public void succeed(String s) {
                        toast("删除成功", 0);
                        // Removes the first loaded row with the deleted id instead of reloading.
                        // The return ends the loop right after that single removal.
                        for (CoursewareBaseBean.RowsBean bean : coursewareLibraryAdapter.getAllData()) {
                            if (bean.getId() == id) {
                                coursewareLibraryAdapter.remove(bean);
                                coursewareLibraryAdapter.notifyDataSetChanged();
                                return;

                            }
                        }
                    }

                    @Override
                    public void error(String s) {
                        toast(s, 0);
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 文件重命名
     *
     * @param id   文件id
     * @param name 新名称
     */
    private void renameFile(int id, String name) {
        // On success the name of the first loaded row with this id is changed in place and the
        // list redrawn, without a reload. Unlike create and delete, success shows no toast.
        coursewareOperatingPresenter.renameFile(id, name, new IBaseView<String>() {
            @Override
            public void succeed(String s) {

                for (CoursewareBaseBean.RowsBean bean : coursewareLibraryAdapter.getAllData()) {
                    if (bean.getId() == id) {
                        bean.setName(name);
                        coursewareLibraryAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            @Override
            public void error(String s) {
                toast(s, 0);
            }
        });
    }

    /**
     * 创建文件夹或文件重命名弹窗
     *
     * @param name 原名称，为空时新建文件夹
     * @param id   文件id
     */
    private void showNewFileOrRenameDialog(String name, int id) {
        // The original name picks the action. An empty name creates a folder under parent 0 and
        // ignores id, and any other name renames the row with this id. A row whose current name is
        // empty would therefore take the create path.
        NewFolderDialog dialog = new NewFolderDialog.Builder(mContext).show(name, new NewFolderDialog.IDialogView() {
            @Override
            public void commit(String folderName) {
                if (name.equals("")) {
                    addFolder(folderName, 0);
                } else {
                    renameFile(id, folderName);
                }
            }

            @Override
            public void cancel() {

            }
        }).create();
        dialog.show();
    }

    /**
     * 供外部调用
     */
    public void syncLoadData() {
        // Lets an outer screen force a fresh reload starting from page one.
        pageOn = 1;
        loadData();
    }
}
