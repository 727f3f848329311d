/*
 * Lists the user's uploaded music page by page, in one of two modes set by the classId extra.
 * Without it the screen manages the music, with an edit mode for deleting or renaming checked
 * items. With it the screen picks items to add to that class, or to post back over EventBus for
 * the TaskAssginDetail caller. Selection is kept both in each row's isCheck flag and in checkData,
 * and actionBarState must follow any change so the bottom buttons match. getMyUploadMusicData
 * loads according to pageOn: page 1 resets the selection and the list, and later pages append
 * until a page under 10 rows clears haveMore.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.GetPrivateMyMusicBean;
import com.renratra.pnlclass_teacher.bean.MyUploadMusicBean;
import com.renratra.pnlclass_teacher.bean.PostFromRecordBean;
import com.renratra.pnlclass_teacher.bean.PostPrivateMusicBean;
import com.renratra.pnlclass_teacher.bean.PostWorkMUsicBean;
import com.renratra.pnlclass_teacher.other.adapter.MyUploadMusicAdapter;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.other.widgets.NewFolderDialog;
import com.renratra.pnlclass_teacher.presenter.MyUploadMusicPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The activity is its own click listener, so one onClick handles every view registered in initView
 * by switching on the view id.
 */
public class MyUploadMusicActivity extends BaseActivity implements View.OnClickListener {


    //用于判断从哪个界面跳转到该界面
    private String from;
    //左部按钮
    private TextView checkAllTv, renameTv, addClassTv;
    private TextView deleteTv;
    //添加到班级列表的id
    private String classId;
    //添加到班级的栏目
    private LinearLayout addClassLl;
    private ImageView ivBack;
    private TextView rightTv;
    private TextView uploadTv;
    private Group mrdGroup;
    private TextView checkNumTv;
    private LinearLayout uploadLl;

    private MyUploadMusicPresenter myUploadMusicPresenter;
    private EasyRecyclerView rvList;
    private MyUploadMusicAdapter myUploadMusicAdapter;
    //加载更多
    private View loadMore;
    private LinearLayout notDataLl;
    private String keyWord;
    private int fromRecord; //是否设置为课后录制的来源页 0：不设置  1：设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_upload_music);


    }

    @Override
    public void getIntentData() {
        // classId stays null when the extra is absent, and that null is what selects the manage
        // mode everywhere below.
        from = getIntent().getStringExtra("from");
        classId = getIntent().getStringExtra("classId");
        keyWord = getIntent().getStringExtra("keyWord");
        // fromRecord defaults to 0 when the extra is missing. A value of 1 hides the right button
        // and makes picking single-choice.
        fromRecord = getIntent().getIntExtra("fromRecord", 0);

    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        // The right button's id comes from the yunketang R class, and onClick matches it against
        // that same id.
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        rightTv.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the header's layout while making select-all and edit
        // unreachable in record mode.
        if (fromRecord == 1) {
            rightTv.setVisibility(View.INVISIBLE);
        }

        checkAllTv = findViewById(R.id.checkAllTv);
        checkAllTv.setOnClickListener(this);
        deleteTv = findViewById(R.id.deleteTv);
        deleteTv.setOnClickListener(this);
        renameTv = findViewById(R.id.renameTv);
        renameTv.setOnClickListener(this);
        addClassLl = findViewById(R.id.addClassLl);
        addClassLl.setOnClickListener(this);
        uploadTv = findViewById(R.id.uploadTv);
        uploadTv.setOnClickListener(this);
        uploadLl = findViewById(R.id.uploadLl);
        mrdGroup = findViewById(R.id.mrdGroup);
        addClassTv = (TextView) findViewById(R.id.addClassTv);
        checkNumTv = findViewById(R.id.checkNumTv);
        notDataLl = findViewById(R.id.notDataLl);

        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        myUploadMusicAdapter = new MyUploadMusicAdapter(mContext);
        myUploadMusicAdapter.setKeyWordString(keyWord);
        rvList.setAdapter(myUploadMusicAdapter);
        // In pick mode the check images show from the start, the upload bar is visible, and the
        // right button starts as select-all instead of edit.
        if (classId != null) {
            myUploadMusicAdapter.setIsShowCheckImg(1);
            uploadLl.setVisibility(View.VISIBLE);
            rightTv.setText("全选");
        }

        // The footer is inflated with no parent. getMyUploadMusicData shows it while a request
        // runs and hides it on success or error.
        loadMore = LayoutInflater.from(mContext).inflate(R.layout.load_more, null);
        myUploadMusicAdapter.setMore(loadMore, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // haveMore turns false once a short page arrives and true again when page 1 loads.
                if (!haveMore) {
                    return;
                }
                // Page 1 is fetched only by loadData, refresh, rename, delete or onRestart.
                // Skipping while pageOn is still 1 keeps load-more from requesting the first page
                // again before that response has advanced pageOn.
                if (pageOn != 1) {
                    getMyUploadMusicData();
                }
            }
        });

        //刷新
        rvList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success handler clear the list and the selection before
                // adding the fresh rows.
                pageOn = 1;
                getMyUploadMusicData();
            }
        });

        myUploadMusicAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With singlePoint at 0, the leftBtnCheckState call below leaves select-all
                // without clearing individual checks.
                singlePoint = 0;
                if (classId == null) {
                    // Forcing isAllCheck to 1 sends leftBtnCheckState into its else branch. That
                    // resets the select-all label and the adapter flag but unchecks nothing, so a
                    // single tap ends select-all while keeping earlier checks.
                    isAllCheck = 1;
                    leftBtnCheckState();
                    // Rows toggle only in edit mode, where rightState is 1. Outside it, a tap only
                    // runs the reset above.
                    if (rightState == 1) {
                        // The row's isCheck flag and checkData change together, so the bottom
                        // buttons count what the list shows.
                        if (myUploadMusicAdapter.getItem(position).getIsCheck() == 0) {
                            myUploadMusicAdapter.getItem(position).setIsCheck(1);
                            checkData.add(myUploadMusicAdapter.getItem(position));
                        } else {
                            myUploadMusicAdapter.getItem(position).setIsCheck(0);
                            checkData.remove(myUploadMusicAdapter.getItem(position));
                        }
                        actionBarState();
                        myUploadMusicAdapter.notifyDataSetChanged();
                    }
                } else {
                    // In pick mode without fromRecord, taps toggle rows freely and clear the
                    // adapter's select-all flag.
                    if (fromRecord == 0) {
                        myUploadMusicAdapter.setIsCheckAll(0);
                        if (myUploadMusicAdapter.getItem(position).getIsCheck() == 0) {
                            myUploadMusicAdapter.getItem(position).setIsCheck(1);
                            checkData.add(myUploadMusicAdapter.getItem(position));
                        } else {
                            myUploadMusicAdapter.getItem(position).setIsCheck(0);
                            checkData.remove(myUploadMusicAdapter.getItem(position));
                        }
                        // The check compares against loaded rows only. With 10 of 20 rows loaded
                        // and all 10 checked, the button already switches to cancel-all and
                        // rightState becomes 1.
                        if (checkData.size() == myUploadMusicAdapter.getCount()) {
                            rightTv.setText("取消全选");
                            rightState = 1;
                        } else {
                            rightState = 0;
                            rightTv.setText("全选");
                        }
                    } else {

                        // In record mode picking is single-choice. Every row is unchecked and
                        // checkData is emptied before the tapped row is checked, so checkData ends
                        // up holding exactly one item.
                        for (int i = 0; i < myUploadMusicAdapter.getCount(); i++) {
                            myUploadMusicAdapter.getItem(i).setIsCheck(0);
                        }
                        checkData.clear();
                        myUploadMusicAdapter.getItem(position).setIsCheck(1);
                        checkData.add(myUploadMusicAdapter.getItem(position));
                    }
                    actionBarState();
                    myUploadMusicAdapter.notifyDataSetChanged();
                }
            }
        });

        // Both the editor and the child callbacks open UploadMusicActivity with the row and its
        // courseId as a string.
        myUploadMusicAdapter.setEditorListener(new MyUploadMusicAdapter.onEditorListener() {
            @Override
            public void onEditorListener(int position, final MyUploadMusicBean.RowsBean item) {
                Intent intent = new Intent(mContext, UploadMusicActivity.class);
                intent.putExtra("data", item);
                intent.putExtra("courseId", "" + item.getCourseId());
                startActivity(intent);
            }
        });

        myUploadMusicAdapter.setChildListener(new MyUploadMusicAdapter.onChildListener() {
            @Override
            public void onChildListener(int position, final MyUploadMusicBean.RowsBean item) {
                Intent intent = new Intent(mContext, UploadMusicActivity.class);
                intent.putExtra("data", item);
                intent.putExtra("courseId", "" + item.getCourseId());
                // Only the child path sets goToEditorPage, carrying the tapped position.
                intent.putExtra("goToEditorPage", position);
                startActivity(intent);
            }
        });

    }


    @Override
    public void loadData() {
        // A fresh presenter is created on each call. This method fetches whatever page pageOn
        // holds, so callers that want a reload set pageOn to 1 first.
        myUploadMusicPresenter = new MyUploadMusicPresenter();
        getMyUploadMusicData();
    }

    //左边全选按钮的状态
    private int isAllCheck = 0;
    //判断是否保留上一次点击状态
    private int singlePoint = 0;
    //右边按钮默认值
    private int rightState = 0;
    //待添加入班的栏目数组
    private List<MyUploadMusicBean.RowsBean> checkData = new ArrayList<>();

    @Override
    public void bindEvent() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack: //返回
                finishActivity();
                break;
            case com.renratra.pnlclass_teacher.yunketang.R.id.rightTv: //编辑/全选
                // In manage mode the right button toggles edit mode. Entering it hides the back
                // button and shows the left select-all, the check images and the bottom group;
                // leaving restores them without clearing existing checks.
                if (classId == null) {
                    if (rightState == 0) {
                        rightState = 1;
                        rightTv.setText("完成");

                        ivBack.setVisibility(View.GONE);
                        checkAllTv.setVisibility(View.VISIBLE);

                        myUploadMusicAdapter.setIsShowCheckImg(1);
                        mrdGroup.setVisibility(View.VISIBLE);
                    } else {
                        rightState = 0;
                        rightTv.setText("编辑");
                        ivBack.setVisibility(View.VISIBLE);
                        checkAllTv.setVisibility(View.GONE);
                        myUploadMusicAdapter.setIsShowCheckImg(0);
                        mrdGroup.setVisibility(View.GONE);
                    }
                } else {
                    // In pick mode the same button acts as a select-all toggle.
                    rightBtnState();
                }

                break;
            case R.id.checkAllTv: //全选
                // Setting singlePoint makes leaving select-all from this button also uncheck all
                // rows.
                singlePoint = 1;
                leftBtnCheckState();
                break;
            case R.id.deleteTv: //删除
                deleteImg();
                break;
            case R.id.renameTv: //重命名

                // Uses the first checked item. actionBarState enables the rename button only when
                // exactly one item is checked.
                showNewFileOrRenameDialog(checkData.get(0).getCourseName(), checkData.get(0).getCourseId());

                break;
            case R.id.addClassLl: //添加到班级
                List<PostWorkMUsicBean> workMusic = new ArrayList();

                // For the TaskAssginDetail caller, each checked row becomes a PostWorkMUsicBean
                // with class id "0", type 2 and an empty cover. The list is posted under the
                // work_music_data tag, and the screen closes without calling the server.
                if (from != null && from.equals("TaskAssginDetail")) {  //作业交音频用
                    for (MyUploadMusicBean.RowsBean checkDatum : checkData) {
                        PostWorkMUsicBean postWorkMUsicBean = new PostWorkMUsicBean();
                        postWorkMUsicBean.setClassId("0");
                        postWorkMUsicBean.setId("" + checkDatum.getCourseId());
                        postWorkMUsicBean.setName(checkDatum.getCourseName());
                        postWorkMUsicBean.setType(2);
                        postWorkMUsicBean.setCover("");
                        workMusic.add(postWorkMUsicBean);
                    }

                    EventBus.getDefault().post(workMusic, "work_music_data");
                    finishActivity();
                    // Tracked here because the return skips the tracking call at the end of
                    // onClick.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Otherwise a single request adds all checked rows to the one class from the
                // extra, passing fromRecord along.
                PostPrivateMusicBean postPrivateMusicBean = new PostPrivateMusicBean();
                List<String> classIds = new ArrayList<>();
                classIds.add(classId);
                postPrivateMusicBean.setClassIds(classIds);
                postPrivateMusicBean.setRows(checkData);
                postPrivateMusicBean.setFromRecord(fromRecord);

                myUploadMusicPresenter.savePrivateMusic(postPrivateMusicBean, new IBaseView<GetPrivateMyMusicBean>() {
                    @Override
                    public void succeed(GetPrivateMyMusicBean bean) {
                        PostFromRecordBean postFromRecordBean = new PostFromRecordBean();

                        postFromRecordBean.setCourseType(2);
                        // Only the first entry of the response's added-course list is used. It is
                        // posted as JSON under from_h5_recode_data before the screen closes.
                        postFromRecordBean.setCourseName(bean.getAddCourseDetail().get(0).getAddName());
                        postFromRecordBean.setCourseId("" + bean.getAddCourseDetail().get(0).getAddId());

                        EventBus.getDefault().post(JsonUtil.getJsonString(postFromRecordBean), "from_h5_recode_data");
                        finishActivity();
                        toast("添加成功");
                    }

                    @Override
                    public void error(String message) {
                        toast("添加失败");
                    }
                });
                break;
            case R.id.uploadTv: //上传音频
                startActivity(new Intent(mContext, UploadMusicActivity.class));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * pageOn is the next page to request. It starts at 1, and each successful response advances it
     * by one.
     */
    private int pageOn = 1;
    private boolean haveMore = true;

    /**
     * 获取我上传的音乐列表
     */
    private void getMyUploadMusicData() {
        loadMore.setVisibility(View.VISIBLE);
        myUploadMusicPresenter.getMyUploadMusicData(pageOn, new IBaseView<MyUploadMusicBean>() {
            @Override
            public void succeed(MyUploadMusicBean t) {
                if (t == null) {
                    return;
                }

                // Page 1 is a fresh load: haveMore, both select-all buttons and checkData are
                // reset, and the list is cleared before the new rows go in, so old checks never
                // survive a reload.
                if (pageOn == 1) {
                    haveMore = true;
                    isAllCheck = 0;
                    checkAllTv.setText("全选");
                    myUploadMusicAdapter.setIsCheckAll(0);
                    if (classId != null) {
                        rightState = 0;
                        rightTv.setText("全选");
                    }
                    checkData.clear();
                    actionBarState();
                    myUploadMusicAdapter.clear();
                }
                myUploadMusicAdapter.addAll(t.getRows());
                pageOn++;
                // A page under 10 rows is taken as the last. With 25 items, pages of 10, 10 and 5
                // arrive, and the third sets haveMore false, stopping load-more until the next
                // page-1 load.
                if (t.getRows().size() < 10) {
                    haveMore = false;
                }
                // The empty view shows only when no rows are loaded at all.
                if (myUploadMusicAdapter.getCount() > 0) {
                    notDataLl.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                } else {
                    notDataLl.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
                loadMore.setVisibility(View.GONE);
            }

            @Override
            public void error(String message) {
                // On failure the current rows stay, and the empty view replaces the list only if
                // nothing had been loaded.
                if (myUploadMusicAdapter.getCount() == 0) {
                    notDataLl.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
                loadMore.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 右边全选按钮
     */
    private void rightBtnState() {
        // Pick-mode select-all either checks every loaded row and makes checkData the adapter's
        // full list, or unchecks every row and empties checkData.
        if (rightState == 0) {
            rightState = 1;
            rightTv.setText("取消全选");
            myUploadMusicAdapter.setIsCheckAll(1);
            for (MyUploadMusicBean.RowsBean allDatum : myUploadMusicAdapter.getAllData()) {
                allDatum.setIsCheck(1);
            }
            checkData.clear();
            checkData = myUploadMusicAdapter.getAllData();
        } else {
            rightState = 0;
            rightTv.setText("全选");
            myUploadMusicAdapter.setIsCheckAll(0);
            for (MyUploadMusicBean.RowsBean allDatum : myUploadMusicAdapter.getAllData()) {
                allDatum.setIsCheck(0);
            }
            checkData.clear();
        }
        actionBarState();
        myUploadMusicAdapter.notifyDataSetChanged();
    }

    /**
     * 左边全选按钮
     */

    private void leftBtnCheckState() {
        // Entering select-all checks every loaded row. Leaving it clears the rows only when
        // singlePoint is 1, which the row tap handler relies on to keep checks.
        if (isAllCheck == 0) {
            isAllCheck = 1;
            checkAllTv.setText("取消全选");
            myUploadMusicAdapter.setIsCheckAll(1);
            for (MyUploadMusicBean.RowsBean allDatum : myUploadMusicAdapter.getAllData()) {
                allDatum.setIsCheck(1);
            }
            checkData.clear();
            checkData = myUploadMusicAdapter.getAllData();

        } else {
            isAllCheck = 0;
            checkAllTv.setText("全选");
            myUploadMusicAdapter.setIsCheckAll(0);
            if (singlePoint == 1) {
                for (MyUploadMusicBean.RowsBean allDatum : myUploadMusicAdapter.getAllData()) {
                    allDatum.setIsCheck(0);
                }
                checkData.clear();
            }
        }
        actionBarState();
        myUploadMusicAdapter.notifyDataSetChanged();
    }

    /**
     * 底部按钮的状态
     */

    private void actionBarState() {
        // In manage mode delete is enabled for one or more checked items and rename for exactly
        // one, so 2 checked enables delete but greys out rename. In pick mode add-to-class is
        // enabled and the count text is built from checkData.size().
        if (checkData.size() > 0) {
            if (classId == null) {
                ViewUtil.setTextViewDrawable(mContext, deleteTv, R.mipmap.icon_d_file_y, 0);
                deleteTv.setTextColor(Color.parseColor("#4A4A4A"));
                deleteTv.setEnabled(true);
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
                addClassLl.setEnabled(true);
                addClassLl.setBackgroundResource(R.drawable.bg_gradual_change_round);

                addClassTv.setTextColor(Color.parseColor("#333333"));
                checkNumTv.setVisibility(View.VISIBLE);
                checkNumTv.setText("已选择" + checkData.size() + "项");
            }

        } else {
            // With nothing checked, every action is disabled and the count is hidden.
            if (classId == null) {
                deleteTv.setEnabled(false);
                renameTv.setEnabled(false);
                deleteTv.setTextColor(Color.parseColor("#9B9B9B"));
                renameTv.setTextColor(Color.parseColor("#9B9B9B"));
                ViewUtil.setTextViewDrawable(mContext, deleteTv, R.mipmap.icon_d_file_n, 0);
                ViewUtil.setTextViewDrawable(mContext, renameTv, R.mipmap.icon_e_name_n, 0);
            } else {
                addClassLl.setEnabled(false);
                addClassLl.setBackgroundResource(R.drawable.bg_gradual_change_round_un);
                addClassTv.setTextColor(Color.parseColor("#D3D3D3"));
                checkNumTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重命名
     *
     * @param courseId
     * @param newName
     */
    private void renameFile(long courseId, String newName) {
        // On success pageOn is reset and the list reloaded so the new name shows. On failure the
        // server message is toasted.
        myUploadMusicPresenter.updateName(courseId, newName, new IBaseView<String>() {
            @Override
            public void succeed(String t) {
                pageOn = 1;
                loadData();
            }

            @Override
            public void error(String message) {
                toast(message, 0);
            }
        });
    }

    /**
     * 删除
     */
    private void deleteImg() {
        // On confirm, the checked course ids are sent together with isAllCheck, and a successful
        // delete reloads from page 1.
        dialog("确认删除？", "取消", "确认", new IDialogTwoView() {
            @Override
            public void onSure() {
                List<Long> courseId = new ArrayList<>();
                for (MyUploadMusicBean.RowsBean checkDatum : checkData) {
                    courseId.add(checkDatum.getCourseId());
                }

                myUploadMusicPresenter.deletePrivateCoursesByCourseId(isAllCheck, courseId, new IBaseView<String>() {
                    @Override
                    public void succeed(String t) {
                        toast("删除成功", 0);
                        pageOn = 1;
                        loadData();
                    }


                    @Override
                    public void error(String message) {
                        toast(message, 0);
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 显示新建、编辑弹窗
     */
    private void showNewFileOrRenameDialog(String title, final long id) {
        // The dialog is prefilled with the current name, and its commit passes the entered name
        // straight to renameFile with the captured id.
        NewFolderDialog.Builder builder = new NewFolderDialog.Builder(mContext);
        NewFolderDialog dialog = builder.show(title, new NewFolderDialog.IDialogView() {
            @Override
            public void commit(String name) {
                renameFile(id, name);
            }

            @Override
            public void cancel() {
            }
        }).create();


        dialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading page 1 on restart shows changes made in UploadMusicActivity and clears any
        // selection.
        pageOn = 1;
        getMyUploadMusicData();
    }
}
