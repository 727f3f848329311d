package com.renratra.pnlclass_teacher.view.classroom;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.adapter.SuperRecyclerAdapter;
import com.renratra.pnlclass_teacher.other.adapter.ZanAnimListAdapter;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.TuYaView;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.dialog.CourseYuePuDialog;
import com.renratra.pnlclass_teacher.other.widgets.easy_popup_window.EasyPopup;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.MyMusicBookActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryFragment;
import java.util.ArrayList;
import java.util.List;

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener,IClassHelp {
    private String title = "";
    private CourseBean courseBean;//传递进来的课程
    private boolean isVideo = false; //是否正在演示
    private boolean isTape = false;//是否正在录音
    private Boolean IsRequirement =false;//判断是否是课程列表是从图书馆返回的
    private UserBean userBean;
    private CourseListBean.RowsBean courseYuepu;//点击选择上课的乐谱
    private CourseYuePuDialog courseYuePuDialog;//乐谱对话框
    private String classId;
    private List<CourseListBean.RowsBean> courseYuepuList;


    private FrameLayout viewStudentVideo;//学生视频surfaceView
    private FrameLayout viewTeacherVideo;//老师视频surfaceView
    private ImageView ivLRlagan;//视频拉杆
    private RelativeLayout vedioLayout;//视频弹窗的整体布局
    private UserBean bean;
    private PopupWindow popupWindowMore;
    private NotSlideViewPager yuepuVp;//乐谱翻页控件

    private int line = 4; //当前线路，初始值为4
    private int recordImageCount = 0;//已保存照片张数
    private boolean isPencilSelected;//判断是否选中铅笔
    private boolean isRubberSelected;//判断是否选中橡皮
    private TextView zhidaoTv;//指导按钮
    private View zhidaoTv_red;//指导按钮上面的红点
    private List<View> yuepuIVList = new ArrayList<>();
    private EasyPopup popupWindowZan;//赞扬学生下拉弹窗
    private boolean isSwitchLinePorgress;//是否是切换线路标识
    private LinearLayout noYuePuLayout;//暂无乐谱的布局
    private boolean isStudentUpload;//学生是否正在上传乐谱
    private boolean isShowVedio = false;
    private int otherType;


    private TextView switchLineTv3;//线路三的View
    private TextView tvSwitchLine4;//线路四的View
    private boolean isGoAddYuePu = false;
    private ClassRoomPresenter classRoomPresenter;
    private boolean isShowShiPingTongHua = false; // 是否开启了视频通话
    private boolean isshowFishEyeVideo = false;
    private ImageView vedioImg;//开/关视频图标
    private TextView txVedio;//开/关视频文字
    private TextView screenshotNumberTv;//照片张数
    private ImageView lastYuePuIv;//上一页乐谱
    private ImageView nextYuePuIv;//下一页乐谱

    private void switchMusics() {
        // The rubber takes precedence over the pencil. If neither is selected, the drawing mode is
        // left unchanged.
        setOutSidePenType(otherType);
        if (isRubberSelected) {
            setTuYaViewMode(2);
        } else if (isPencilSelected) {
            setTuYaViewMode(1);
        }
    }

    /**
     * 当切换乐谱的时候，加载当前乐谱，改变监听后，监听之前有的回执原来的东西，所以，在当前乐谱的基础上，先加载之前的乐谱
     */
    private void loadMarkRecordsPre(TuYaView mTuYaView, List<MarkRecordBean> tmpMarkRecords, String songId, int pageNo) {
        try {
            if (mTuYaView != null && tmpMarkRecords != null && tmpMarkRecords.size() != 0) {
                for (MarkRecordBean markRecordBean : tmpMarkRecords) {
                    String tmpSongId = markRecordBean.getSongId();
                    String tmpPage = markRecordBean.getPage();
                    if (tmpSongId == null || tmpPage == null) continue;
                    // Page is compared as text, so pageNo 2 matches "2" but not "02". Records
                    // without a song, page or points are skipped.
                    if (tmpSongId.equals(songId) && tmpPage.equals(String.valueOf(pageNo)) && markRecordBean.getPointArray() != null && markRecordBean.getPointArray().size() != 0) {
                        // A markColor that is not an integer throws, and the catch then ends the
                        // loop, so the remaining records are not drawn.
                        mTuYaView.drawMarkRecordPath(classRoomPresenter.markRecordToPath(markRecordBean.getPointArray()), Integer.valueOf(markRecordBean.getMarkColor()));
                        // This marks the previously loaded records, while loadMarkRecordsCur marks
                        // the current ones with setLoadCurrent.
                        mTuYaView.setLoad(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当切换乐谱的时候，加载当前乐谱
     */
    private void loadMarkRecordsCur(TuYaView mTuYaView, List<MarkRecordBean> tmpMarkRecords, String songId, int pageNo) {
        try {
            if (mTuYaView != null && tmpMarkRecords != null && tmpMarkRecords.size() != 0) {
                for (MarkRecordBean markRecordBean : tmpMarkRecords) {
                    String tmpSongId = markRecordBean.getSongId();
                    String tmpPage = markRecordBean.getPage();
                    if (tmpSongId == null || tmpPage == null) continue;
                    if (tmpSongId.equals(songId) && tmpPage.equals(String.valueOf(pageNo)) && markRecordBean.getPointArray() != null && markRecordBean.getPointArray().size() != 0) {
                        mTuYaView.drawMarkRecordPath(classRoomPresenter.markRecordToPath(markRecordBean.getPointArray()), Integer.valueOf(markRecordBean.getMarkColor()));
                        mTuYaView.setLoadCurrent(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载自建
     */
    private void loadMarkRecordsCurSelf(TuYaView mTuYaView, List<MarkRecordBean> tmpMarkRecords, String songId, int pageNo) {
        try {
            if (mTuYaView != null && tmpMarkRecords != null && tmpMarkRecords.size() != 0) {
                for (MarkRecordBean markRecordBean : tmpMarkRecords) {
                    // Self-built scores are matched by song name, not id, in the same way
                    // syncYuepu and onDeleYP use the name when courseType is not 1.
                    String tmpSongId = markRecordBean.getSongName();
                    String tmpPage = markRecordBean.getPage();
                    if (tmpSongId == null || tmpPage == null) continue;
                    if (tmpSongId.equals(songId) && tmpPage.equals(String.valueOf(pageNo)) && markRecordBean.getPointArray() != null && markRecordBean.getPointArray().size() != 0) {
                        mTuYaView.drawMarkRecordPath(classRoomPresenter.markRecordToPath(markRecordBean.getPointArray()), Integer.valueOf(markRecordBean.getMarkColor()));
                        mTuYaView.setLoadCurrent(true);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否显示上一页下一页
     */
    private void isShowLastNextBtn() {
        // Fewer than two pages, including an empty list, hides both buttons.
        if (yuepuIVList.size() < 2){
            lastYuePuIv.setVisibility(View.GONE);
            nextYuePuIv.setVisibility(View.GONE);
        }else{
            lastYuePuIv.setVisibility(View.VISIBLE);
            nextYuePuIv.setVisibility(View.VISIBLE);
            int currIndex = yuepuVp.getCurrentItem();
            if (currIndex==0){
                lastYuePuIv.setVisibility(View.GONE);
            }else if(yuepuIVList.size() == ++currIndex){
                nextYuePuIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 停止视频
     */
    private void stopVideo() {
        ivLRlagan.setVisibility(View.GONE);
        showOpenShiPingHint();
        //更多界面开启视频的状态改变
        isShowShiPingTongHua = false;
        //关闭两方视频
        classRoomPresenter.stopVideo(viewStudentVideo,viewTeacherVideo);
        //改变视频图标样式
        vedioImg.setImageResource(R.mipmap.icon_video);
        txVedio.setText("视频");
        //调整乐谱位置
        setYuePuWeizhi(false);
    }

    /** 点击切换线路*/
    private void switchLineDlg(){
        // These checks run in priority order, and the first blocking state decides the message.
        // Blocked states return and leave the more popup open. The in-progress case and a normal
        // switch both dismiss it.
        sensorTrack("t_switch");
        if(isshowFishEyeVideo){
            toast("指法指导时\n不能切换线路",R.mipmap.ic_prompt);
            return;
        }else if(isVideo){
            toast("演示开启时\n不能切换线路", R.mipmap.ic_prompt);
            return;
        }else if(isTape){
            toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
            return;
        }else if(isShowVedio){
            toast("视频开启时，不能切换线路", R.mipmap.ic_prompt);
            return;
        }else if(isStudentUpload){
            toast("学生正在上传乐谱\n暂时无法进行该操作" ,R.mipmap.ic_prompt);
            return;
        }else if(isSwitchLinePorgress){
            toast("切换线路过于频繁\n请稍后重试" ,R.mipmap.ic_prompt);
        }else{
            switchLineDialog();
        }
        popupWindowMore.dismiss();
    }

    private void switchLineDialog(){
        // While the video window shows, confirming only hangs up the video; the line is not
        // switched, and the user has to choose switch again.
        if (vedioLayout.getVisibility() ==View.VISIBLE ){
            dialogNew("需要挂断视频才能切换线路！确定挂断", "确定", new IDialogTwoView() {
                @Override
                public void onSure() {
                    closeVedio();
                }

                @Override
                public void cancel() {

                }
            });
        }else{
            dialogNew("是否切换到" + title, "确定", new IDialogTwoView() {
                @Override
                public void onSure() {
                    switchLine(null);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    private void switchLine(final IBaseView<Boolean> iBaseView){
        //可用线路不足时不切换
        if(!TextUtils.isEmpty(courseBean.getClassImOpen()) && courseBean.getClassImOpen().equals("1")){
            if((courseBean.getYunxinSmallOpen() == 0 && courseBean.getAgoraSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0
                        || courseBean.getAgoraAudioOpen().equals("0")) && courseBean.getYunxinSmallOpen() == 0 && courseBean.getJustalkSmallOpen() == 0
                    || (courseBean.getYunxinSmallOpen() == 0 && courseBean.getAgoraSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0
                        || courseBean.getAgoraAudioOpen().equals("0")) && courseBean.getLiteavSmallOpen() == 0 && courseBean.getJustalkSmallOpen() == 0
                    || (courseBean.getYunxinSmallOpen() == 0 && courseBean.getAgoraSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0
                        || courseBean.getAgoraAudioOpen().equals("0")) && courseBean.getYunxinSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0
                    || courseBean.getYunxinSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0 && courseBean.getJustalkSmallOpen() == 0){
                if(iBaseView!=null) {
                    iBaseView.error("");
                }
                return;
            }
        }else{
            // Without the IM flag, any three of the four small-line flags being 0 refuses the
            // switch.
            if(courseBean.getYunxinSmallOpen() == 0 && courseBean.getJustalkSmallOpen() == 0 && courseBean.getAgoraSmallOpen() == 0
                    || courseBean.getJustalkSmallOpen() == 0 && courseBean.getAgoraSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0 || courseBean.getYunxinSmallOpen() == 0
                    && courseBean.getAgoraSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0 || courseBean.getYunxinSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0 && courseBean.getJustalkSmallOpen() == 0){
                if(iBaseView!=null) {
                    iBaseView.error("");
                }
                return;
            }
        }
        showProgressDialog("切换线路中...", R.mipmap.ic_upload, false);
        // This flag is set before the asynchronous setLine call and cleared in both succeed and
        // error. Until then, switchLineDlg rejects new switch attempts as too frequent.
        isSwitchLinePorgress = true;
        LogUtil.i("当前线路:" + line);
        if(line == 4){
            classRoomPresenter.postSW(classId,userBean.getUid(),"切换线路","1");
        }
        switch (title) {
            case "线路三":
                line = 4;
                switchLineXL(iBaseView, line);
                break;
            case "线路四":
                line = 5;
                switchLineXL(iBaseView, line);
                break;
        }
    }

    private void switchLine2(final IBaseView<Boolean> iBaseView){
        showProgressDialog("切换线路中...", R.mipmap.ic_upload, false);
        isSwitchLinePorgress = true;
        LogUtil.i("当前线路:" + line);
        int newLine;
        //两条线路都开启时，在4和5之间切换
        if (courseBean.getAgoraSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1) {
            if (line == 4) {
                newLine = 5;
                line = newLine;
                switchLineXL(iBaseView,newLine);
            } else {
                newLine = 4;
                line = newLine;
                switchLineXL(iBaseView,newLine);
            }
        }
    }

    /** 切换线路*/
    private void switchLineXL(final IBaseView<Boolean> iBaseView,final int newLine){
        //根据新的线路修改数据库课程信息-line
        classRoomPresenter.setLine(newLine, new IBaseView<Integer>() {
            @Override
            public void succeed(Integer integer) {
                isSwitchLinePorgress = false;
                hideProgressDialog();
                // The line the presenter reports replaces the value set before the call.
                line = integer;
                toast("已切换到" + title, R.mipmap.ic_successed);
                // If the caller passed a callback, the caller gets the result and the line buttons
                // are left untouched. Otherwise the buttons for the open lines are shown here and
                // the current line's button is hidden.
                if(iBaseView!=null){
                    iBaseView.succeed(true);
                }else{
                    // The line buttons may not exist yet; the switch still counts as done.
                    if(switchLineTv3 == null || tvSwitchLine4 == null){
                        return;
                    }
                    //显示另外的线路
                    if (courseBean.getAgoraSmallOpen() == 1) {
                        switchLineTv3.setVisibility(View.VISIBLE);
                    }
                    if (courseBean.getLiteavSmallOpen() == 1) {
                        tvSwitchLine4.setVisibility(View.VISIBLE);
                    }
                    switch (integer) {
                        case 4://线路三
                            switchLineTv3.setVisibility(View.GONE);
                            break;
                        case 5://线路四
                            tvSwitchLine4.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            @Override
            public void error(String msg) {
                isSwitchLinePorgress = false;
                hideProgressDialog();
                toast("切换线路失败，请稍后\n再次尝试", R.mipmap.ic_prompt);
                if(iBaseView!=null){
                    iBaseView.error("");
                }
            }
        });
    }

    /** 同步乐谱*/
    private void syncYuepu(){
        if(courseYuepu!=null) {
            LogUtil.i("同步乐谱");
            String path;
            // courseType 1 scores sync by id, others by name. The page is the zero-based pager
            // index, e.g. "同步乐谱:乐谱ID:12;page:0". With no score selected, as on a blank board,
            // nothing is sent.
            if (courseYuepu.getCourseType() == 1) {
                path = "同步乐谱:乐谱ID:" + courseYuepu.getCourseId() + ";page:" + yuepuVp.getCurrentItem();
            } else {
                path = "同步乐谱:乐谱名字:" + courseYuepu.getName() + ";page:" + yuepuVp.getCurrentItem();
            }
            LogUtil.i("乐谱同步：" + path);
            sendMessage(path);
        }
    }

    private void showZanDialog(View view){
        // The popup and its adapter are built once. The position passed to zanStudent is the index
        // into the three icons, 0 to 2.
        if (popupWindowZan == null) {
            popupWindowZan = new EasyPopup(this)
                    .setContentView(R.layout.dialog_zan)
                    .setFocusAndOutsideEnable(true)
                    .createPopup();
            RecyclerView zanRecyclerView = (RecyclerView) popupWindowZan.getView(R.id.zanRv);
            zanRecyclerView.setHasFixedSize(true);
            LinearLayoutManager zanAnimListLLM = new LinearLayoutManager(this);
            zanAnimListLLM.setOrientation(LinearLayoutManager.HORIZONTAL);
            zanRecyclerView.setLayoutManager(zanAnimListLLM);
            List<Integer> zanAnimList = new ArrayList<>();
            zanAnimList.add(R.mipmap.ic_zan1);
            zanAnimList.add(R.mipmap.ic_zan2);
            zanAnimList.add(R.mipmap.ic_zan3);
            ZanAnimListAdapter zanAnimListAdapter = new ZanAnimListAdapter(this,zanAnimList);
            zanRecyclerView.setAdapter(zanAnimListAdapter);
            zanAnimListAdapter.setOnItemClick(new SuperRecyclerAdapter.OnItemClick<Integer>() {
                @Override
                public void onItemClick(View view, Integer o, int position) {
                    zanStudent(position);
                    popupWindowZan.dismiss();
                }
            });
        }
        // Both listeners are set again on every call, before showing.
        popupWindowZan.setOnAttachedWindowListener(new EasyPopup.OnAttachedWindowListener() {
            @Override
            public void onAttachedWindow(int windowWidth, int windowHeight, EasyPopup popup) {
                sensorTrack("t_click_like_enable");
            }
        });
        popupWindowZan.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sensorTrack("t_click_like_disable");
            }
        });

        // The popup is shifted 3dp upward, converted to pixels for this screen.
        popupWindowZan.showAtAnchorView(view, 1, 0, 0, AppUtil.dip2px(this,-3));

    }


    private void showYuepuDialog(){
        // The score list is refreshed before the dialog shows, and setData then fills it with
        // courseYuepuList.
        updateMusicBookList();
        // The dialog and its listener are created once and reused on later calls.
        if(courseYuePuDialog==null) {
            courseYuePuDialog = new CourseYuePuDialog(mContext);
            courseYuePuDialog.setListener(new CourseYuePuDialog.ClickListener() {
                @Override
                public void onCreateHuaBan() {//创建画板
                    courseYuePuDialog.dismiss();
                    hideDownLoadStatus();
                    zhidaoTv.setVisibility(View.GONE);
                    zhidaoTv_red.setVisibility(View.GONE);
                    paintClearAll();
                    List yuepuUrlList = new ArrayList<>();
                    // A single null entry gives one blank drawing page.
                    yuepuUrlList.add(null);//空白画板
                    showYuepuImg(yuepuUrlList);
                    // With courseYuepu null, syncYuepu sends nothing until a score is chosen
                    // again.
                    courseYuepu = null;
                    delAllMarking();
                    noYuePuLayout.setVisibility(View.GONE);
                    sendMessage("新建白板");
                    courseYuePuDialog.dismiss();
                    // The count is reset to 0, so the branch below always hides the photo count.
                    recordImageCount = 0;
                    if (recordImageCount > 0) {
                        screenshotNumberTv.setVisibility(View.VISIBLE);
                        screenshotNumberTv.setText("" + recordImageCount);
                    } else {
                        screenshotNumberTv.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onYuePuKu() {//跳转乐谱库
                    courseYuePuDialog.dismiss();
                    if(courseBean!=null){
                        Intent intent = new Intent(mContext,AddedClassMusicActivity.class);
                        intent.putExtra("class_id",classId);
                        intent.putExtra(MusicLibraryFragment.IS_CLASS_JOIN,1);
                        // Both score pickers use request code 2030, so their results arrive the
                        // same way. Only this path sets IsRequirement.
                        startActivityForResult(intent, 2030);
                        IsRequirement = true ;
                        isGoAddYuePu = true;
                    }
                }
                @Override
                public void onMyYuePu() {//我的乐谱
                    courseYuePuDialog.dismiss();
                    Intent intent = new Intent(mContext,MyMusicBookActivity.class);
                    intent.putExtra(MyMusicBookActivity.CLASSID,""+classId);
                    // Unlike onYuePuKu, this path reads courseBean without a null check.
                    intent.putExtra(MyMusicBookActivity.INSTRUMENT_ID,""+courseBean.getInstrumentId());
                    intent.putExtra(MyMusicBookActivity.STUDENT_ID,""+courseBean.getStudentId());
                    startActivityForResult(intent, 2030);
                    isGoAddYuePu = true;
                }

                @Override
                public void onSwichYP(CourseListBean.RowsBean yuepu) {
                    courseYuePuDialog.dismiss();
                    switchYuePu(yuepu);
                }
                @Override
                public void onDeleYP(final int position, final CourseListBean.RowsBean data) {
                    final String courseId;
                    // Deletion follows the same rule as syncing: courseType 1 deletes by course
                    // id, others by name.
                    if (data.getCourseType() == 1){
                        courseId = ""+ data.getCourseId();
                    }else{
                        courseId = ""+ data.getName();
                    }
                    dialog("是否确认删除乐谱？", "取消", "删除", new IDialogTwoView() {
                        @Override
                        public void onSure() {
                            showProgressDialog("删除中...");
                            //这里执行删除操作
                            if (data.getCourseType() == 1){
                                DeleteMusic(position,classId,courseId);
                            }else{
                                DeleteselfMusic(position,classId,courseId);
                            }
                        }
                        @Override
                        public void cancel() {

                        }
                    });
                }

                @Override
                public void onClose() {

                }
            });
        }
        courseYuePuDialog.show();
        courseYuePuDialog.setData(courseYuepuList);
    }


}
