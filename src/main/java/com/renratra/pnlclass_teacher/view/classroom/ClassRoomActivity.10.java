package com.renratra.pnlclass_teacher.view.classroom;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.adapter.ViewPagerCallBackAdapter;
import com.renratra.pnlclass_teacher.other.data_adapter.DataAdapter;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.ImgListener;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.DrawPathWeb;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.TuYaView;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.other.widgets.mkYuepuView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Classroom screen: shows score pages, each with its own doodle layer, keeps the student side on
 * the same score and page through sendMessage, and lets the video windows be dragged.
 */
public class ClassRoomActivity extends BaseActivity
        implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {

    private UserBean bean;
        private CourseBean courseBean;

        private LinearLayout noYuePuLayout;
    private mkYuepuView yuepuIv;
    private ViewPagerCallBackAdapter yuepuIVListAdapter;
    private List<View> yuepuIVList = new ArrayList<>();
    private ImageView lastYuePuIv;
    private ImageView nextYuePuIv;
    
    private mkScaleView doodelLayout;
    
    private NotSlideViewPager yuepuVp;
    private TextView screenshotNumberTv;//截图数量
    
    private ImageView ivLRlagan;
    private RelativeLayout vedioLayout;
            private ConstraintLayout frameLayout;
    
    private List<SelfCourseBean> yuepuUrlList = new ArrayList<>();

    private View markingRl;

    private ClassRoomPresenter classRoomPresenter;

    private boolean isPencilSelected;
    private boolean isRubberSelected;

            private boolean isStudentAtClassRoom = false;
                private boolean isTeacherCanUsePaint = false;
    private int MusicId = 0;
            private int SongId = 0;
            private String oldUrl = "";
            private boolean studentOldVersion ;
                        private String privateUrl = "";
    private TextView musicNameTv;
        private CourseListBean.RowsBean courseYuepu;

    private List<CourseBean.TagListBean> tagTypeList;
        private TextView zhidaoTv;
    private View zhidaoTv_red;
                /**
                 * Starts at 4 and stays so until ProcesVideo handles a score that has a private
                 * URL. After that it is 0 or 3.
                 */
                private int StudentDownCode = 4;
    private List<String> Studentlist = new ArrayList<>();
            private List<MusicBookIdGetBean.MusicDataBean> beanList;

    private String classId;
        private Boolean isVideoAuthority = false;
    private String SongName = "";//歌曲名字

                private boolean uploadFlag ;//判断录制是否开始上传的
    private boolean tuYaFlag;

    private int lastPaintX;
    private int lastPaintY;
            /**
             * Created on the first recorded stroke, so it stays null until then. Strokes are added
             * only when courseYuepu is set.
             */
            private List<MarkRecordBean> recordBeansCur;
    private List<MarkRecordBean> recordBeansPre;

            private int recordImageCount = 0;
    private boolean isshowFishEyeVideo = false;
    private boolean isVideo = false;


    /**
     * Treats x as the right edge of the video window and y as its top margin. The top margin is
     * kept between 0 and the frame height minus the window height. Another 100dp is kept free
     * while a page button shows. Dragging past either side hides the window and puts the edge
     * handle at that side, 30dp lower than y.
     */
    private void smallVideoMove(int x, int y) {

        //videoview移动距离
        LogUtil.i("x:" + x + "---y:" + y);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ivLRlagan.getLayoutParams();
        if(y <= 0) {
            y=0;
        }

        if(nextYuePuIv.getVisibility() == View.VISIBLE
                || lastYuePuIv.getVisibility() == View.VISIBLE) {
            // Example: frame 1000px, window 300px, 100dp = 200px, so y is capped at 500.
            if(y > frameLayout.getHeight() - vedioLayout.getHeight() -AppUtil.dip2px(this, 100.0)) {
                y=frameLayout.getHeight() - vedioLayout.getHeight() -AppUtil.dip2px(this, 100.0);
            }
        } else {

            if(y > frameLayout.getHeight() - vedioLayout.getHeight() ) {
                y=frameLayout.getHeight() - vedioLayout.getHeight() ;
            }
        }


        // The left clamp keeps the right margin no larger than frame width minus window width,
        // even though the window is hidden here.
        if(x < vedioLayout.getWidth()) {
            x = vedioLayout.getWidth();
            params2.setMargins(0, AppUtil.dip2px(mContext, 30.0) + y, 0, 0);
            ivLRlagan.setLayoutParams(params2);
            ivLRlagan.setVisibility(View.VISIBLE);
            ivLRlagan.setImageResource(R.mipmap.img_right_tianbi);
            vedioLayout.setVisibility(View.GONE);
        }
        if(x >= frameLayout.getWidth()) {
            x = frameLayout.getWidth();
            params2.setMargins(frameLayout.getWidth() - AppUtil.dip2px(mContext, 30.0), AppUtil.dip2px(mContext, 30.0) + y, 0, 0);

            LogUtil.i("frameLayout.getWidth():"+frameLayout.getWidth() + "--ivLRlagan.getWidth():"+ivLRlagan.getWidth());
            LogUtil.i("frameLayout.getWidth() - ivLRlagan.getWidth():"+(frameLayout.getWidth() - ivLRlagan.getWidth()) + "--yy:" + y);

            ivLRlagan.setLayoutParams(params2);
            ivLRlagan.setVisibility(View.VISIBLE);
            ivLRlagan.setImageResource(R.mipmap.img_left_tianbian);
            vedioLayout.setVisibility(View.GONE);

        }
        LogUtil.i("-----yy:" + y + "-----xx:" + x);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) vedioLayout.getLayoutParams();
        // Right margin from x. Example: frame 1200, x 900 gives a 300px right margin.
        params.setMargins(0, y, frameLayout.getWidth() - x, 0);
        vedioLayout.setLayoutParams(params);

    }

    /**
     * x is the right edge of the view and y its top. The view is kept inside vedioLayout.
     */
    private void teacherVideoMove(View view,int x,int y) {
        //videoview移动距离
        if(x < view.getWidth()) {
            x = view.getWidth();
        }

        // The cap comes before the floor at 0, so y ends at 0 rather than negative when the view
        // is taller than its container.
        if(y  > vedioLayout.getHeight() - view.getHeight() ) {
            y = vedioLayout.getHeight() - view.getHeight() ;
        }

        if(x >= vedioLayout.getWidth()) {
            x = vedioLayout.getWidth();
        }
        if(y <= 0) {
            y=0;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Left margin from the right edge. Example: x 400, view 150 wide gives 250.
        params.setMargins(x - view.getWidth(), y, 0, 0);
        view.setLayoutParams(params);
    }

                    
            
    
                private void getSelfCourse(){
                        updateMusicBookList();
        toast("学生上传乐谱成功", R.mipmap.ic_upload);
        }

            
            /* 切换乐谱*/
            private void getYuepuImgByIdAndName(String musicBookId, final String name) {
        noYuePuLayout.setVisibility(View.GONE);
        // Null, empty or "0" means no score id. The score is then loaded by name as a
        // self-uploaded course. That path has no guide video, so the download status and guide
        // button are hidden.
        if (musicBookId == null || "0".equals(musicBookId) || "".equals(musicBookId)) {
            hideDownLoadStatus();
            zhidaoTv.setVisibility(View.GONE);
            zhidaoTv_red.setVisibility(View.GONE);
            classRoomPresenter.getSelfCourse(classId, name, new IBaseView<List<SelfCourseBean>>() {
                @Override
                public void succeed(List<SelfCourseBean> yuepuUrlList) {
                    if (yuepuUrlList != null && yuepuUrlList.size() > 0) {
                        showYuepuImg2(null, yuepuUrlList, name);
                        // beanList is cleared so nothing from the previous id-based score stays in
                        // use.
                        beanList = null;
                        //乐谱切换，同步给学生端
                        String message = "同步乐谱:乐谱名字:" + name + ";page:0";
                        LogUtil.i("乐谱切换：" + message);
                        sendMessage(message);
                        privateUrl = "";
                        // The screenshot count comes only from the first item.
                        recordImageCount = yuepuUrlList.get(0).getRecordImageCount();
                        if (recordImageCount > 0) {
                            screenshotNumberTv.setVisibility(View.VISIBLE);
                            screenshotNumberTv.setText(recordImageCount + "");
                        } else {
                            screenshotNumberTv.setVisibility(View.GONE);
                        }
                    }
                    // Reset on any successful reply, even an empty list. On error nothing changes
                    // except the log.
                    tuYaFlag = false;
                }

                @Override
                public void error(String msg) {
                    LogUtil.i("获取乐谱图片失败：" + msg);
                }
            });
        } else {
            classRoomPresenter.getYuepuImgById(musicBookId, new IBaseView<MusicBookIdGetBean>() {
                @Override
                public void succeed(MusicBookIdGetBean musicBookIdGetBean) {
                    if (musicBookIdGetBean != null && musicBookIdGetBean.getMusicData() != null && musicBookIdGetBean.getMusicData().size() > 0) {
                        recordImageCount = musicBookIdGetBean.getRecordImageCount();
                        if (recordImageCount > 0) {
                            screenshotNumberTv.setVisibility(View.VISIBLE);
                            screenshotNumberTv.setText(recordImageCount + "");
                        } else {
                            screenshotNumberTv.setVisibility(View.GONE);
                        }

                        // Must be set before ProcesVideo, which reads beanList.get(0).
                        beanList = musicBookIdGetBean.getMusicData();
                        showYuepuImg2(musicBookIdGetBean, DataAdapter.strList2SelfCourseList(musicBookIdGetBean.getMusicData()), null);
                                                String message = "同步乐谱:乐谱ID:" + musicBookId + ";page:0";
                        LogUtil.i("乐谱切换：" + message);
                        sendMessage(message);

                        ProcesVideo(musicBookIdGetBean);

                    } else {
                        hideDownLoadStatus();
                    }
                    tuYaFlag = false;
                }

                @Override
                public void error(String msg) {
                    LogUtil.i("获取乐谱图片失败：" + msg);
                }
            });
        }
    }

    /**
     * Expects beanList to be non-null with at least one item. The private URL of the first item
     * decides whether a guide video exists.
     */
    public void ProcesVideo(MusicBookIdGetBean musicBookIdGetBean) {
        privateUrl = beanList.get(0).getPrivateUrl();
        musicNameTv.setText(musicBookIdGetBean.getSongName());
        SongName = musicBookIdGetBean.getSongName();
        musicNameTv.setText(SongName);
        if (privateUrl.equals("")) {
            hideDownLoadStatus();
            zhidaoTv.setVisibility(View.GONE);
            zhidaoTv_red.setVisibility(View.GONE);
        } else {
            MusicId = beanList.get(0).getMusicId();
            // getSongId must hold decimal digits, or parseInt throws NumberFormatException.
            SongId = Integer.parseInt(musicBookIdGetBean.getSongId());
            oldUrl = beanList.get(0).getOldUrl();
            // The guide button shows only when the student is in the room, video authority is
            // granted and isVideo is false. It can be clicked only while the fish-eye video is not
            // showing.
            if (isStudentAtClassRoom) {
                if (isVideoAuthority) {
                    if (!isVideo) {
                        zhidaoTv.setVisibility(View.VISIBLE);
                        zhidaoTv_red.setVisibility(View.VISIBLE);
                        zhidaoTv.setClickable(false);
                        if (!isshowFishEyeVideo) {
                            showDownLoadStatus();
                            zhidaoTv.setClickable(true);
                        } 
                    }
                }
            }
            if (Studentlist.size() != 0) {
                // Stops at the first match so a later entry cannot overwrite the 0. An empty list
                // gives 3.
                for (int i = 0; i < Studentlist.size(); i++) {
                    if (Studentlist.get(i).equals(MusicId + "")) {
                        StudentDownCode = 0;
                        break;
                    }else{
                        StudentDownCode = 3;
                    }
                }
            }else{
                StudentDownCode = 3;
            }
            changeDowdLoadVideoCode();
        }
    }

            /**
             * 显示/隐藏 标注功能区
             * @param visible true 显示 false 隐藏
             */
            private void showAndHideMarkingView(boolean visible){
                // Has no effect unless both courseBean and tagTypeList are set and the intelligent
                // classroom flag is 1. Showing also needs courseYuepu.
                if(courseBean != null && tagTypeList != null) {
                        if (courseBean.getOpenIntelligentClassroom() == 1) {
                        if (visible) {
                            if (courseYuepu != null) {
                                markingRl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // INVISIBLE keeps the area's layout space while hidden.
                            markingRl.setVisibility(View.INVISIBLE);
                        }
                    }
                }

            }

    /**
         * 展示乐谱图片数据
    *
         * @param yuRows 乐谱集合实体
         */
                    private void showYuepuImg(List<SelfCourseBean> yuRows) {
        // This empties the list object held so far before it is replaced. Passing yuepuUrlList
        // itself would leave no pages.
        yuepuUrlList.clear();
        yuepuUrlList = yuRows;
                // Old doodle views are released while they are still listed. Clearing the list
                // first would lose them.
                releaseDoodleResource();
        yuepuIVList.clear();
                        for (final SelfCourseBean yuRow : yuRows) {
                            View view = View.inflate(this, R.layout.list_item_doodle_yuepu, null);
                            final TuYaView tuya = (TuYaView) view.findViewById(R.id.doodleView);

                            tuya.setOnTuYaDrawing(new TuYaView.OnTuYaDrawing() {

                                @Override
                                public void onStartDraw() {
                                    showAndHideMarkingView(false);
                                }

                                @Override
                                public void onDrawing(DrawPathWeb drawPathWeb) {
                        // The tool type is sent before each stroke. The pencil wins if both flags
                        // are set. With neither set, nothing is sent, but the last point is still
                        // stored.
                        if(isPencilSelected){
                                sendMessage("老师画笔类型");
                            }else if(isRubberSelected){
                                                sendMessage("老师橡皮类型");
                            }
                                    if(isPencilSelected){
                                sendOneDoodle(drawPathWeb,1);
                            }else if(isRubberSelected){      //橡皮
                                sendOneDoodle(drawPathWeb,2);
                            }
                                    // Takes the path's last point. The path needs at least one
                                    // point, and point_x and point_y must be Float.
                                    lastPaintX = (int) ((float) ((Map) drawPathWeb.getMaps().get(drawPathWeb.getMaps().size()-1)).get("point_x"));
                                    lastPaintY = (int) ((float) ((Map) drawPathWeb.getMaps().get(drawPathWeb.getMaps().size()-1)).get("point_y"));
                        if(courseYuepu != null) {
                                        // The stroke is saved against the page currently shown,
                                        // not the page of the view that raised the callback.
                                        int lastPaintPageNum = yuepuVp.getCurrentItem();

                                        TuYaView tuyaView = (TuYaView) yuepuIVList.get(lastPaintPageNum).findViewById(R.id.doodleView);
                                        MarkRecordBean markRecordBean = classRoomPresenter.saveTeacherMarkRecordPath(drawPathWeb,
                                            tuyaView.getmMode(), lastPaintPageNum, courseYuepu);
                                        if(markRecordBean!=null){
                                            if(recordBeansCur==null){
                                                recordBeansCur =  new ArrayList<MarkRecordBean>();
                                            }
                                            recordBeansCur.add(markRecordBean);
                                        }
                                        // Only the first recorded stroke while uploadFlag is false
                                        // starts the upload.
                                        if(!uploadFlag){
                                                uploadFlag = true;
                                                classRoomPresenter.beginUploadMarkRecord();
                                        }
                            tuYaFlag = true;
                        }
                                }

                                @Override
                                public void onEndDraw() {
                                    showAndHideMarkingView(true);

                                }
                            });
                            // Every new page starts with drawing on. isDrawFlag runs after all
                            // pages exist.
                            tuya.setDrawFlag(true);

                            yuepuIVList.add(view);

                        }

                    // Clears the previous score image before the new one loads. Only the first
                    // page goes into yuepuIv.
                    yuepuIv.setImageResource(0);
                    if (yuRows != null && yuRows.size() > 0 && yuRows.get(0) != null) {

            //重置图片尺寸
            doodelLayout.setInitScale();
                        GlideUtil.loadImgRotateHadLoadAgain(ClassRoomActivity.this, yuRows.get(0).getUrl(), yuepuIv,
            R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload, yuRows.get(0).getRotate(), new ImgListener() {
                                @Override
                                public void onNoShow(String type, String msg) {
                // Called when the image cannot be shown.
                ReShwoImg();
                                }

                                @Override
                                public void onOk(String type) {

                                }
                            });
                        LogUtil.i("乐谱地址:" + String.valueOf(yuRows.get(0)));
                showAndHideMarkingView(true);
                    } else {
                showAndHideMarkingView(false);
                    }

        //页数
                    yuepuIVListAdapter.setCount(yuRows.size());
                    //页数
                    yuepuVp.setCurrentItem(0);

                    //隐藏上下页按钮
        isShowLastNextBtn();
                    isDrawFlag(isTeacherCanUsePaint);
                    switchMusics();
     }

                /**
                 * 释放画板资源
                 */
                private void releaseDoodleResource() {
                        //释放ViewPage所有View
                        if(yuepuIVList != null && yuepuIVList.size() > 0){
                                for (View view : yuepuIVList ) {
                                        TuYaView mTuYaView = view.findViewById(R.id.doodleView);
                                        mTuYaView.releaseViewResource();
                                }
                        }
                }

            /**
             * Same as showYuepuImg, and also restores saved marks on each page. name is null for a
             * score loaded by id and set for a self course.
             */
            private void showYuepuImg2(MusicBookIdGetBean musicBookIdGetBean, List<SelfCourseBean> yuRows, String name) {
                showShuangZhiFangDaHint();
        yuepuUrlList.clear();
                    yuepuUrlList = yuRows;

                    releaseDoodleResource();
                    yuepuIVList.clear();
        for (final SelfCourseBean yuRow : yuRows) {

            View view = View.inflate(this, R.layout.list_item_doodle_yuepu, null);
                            final TuYaView tuya = (TuYaView) view.findViewById(R.id.doodleView);

                            tuya.setOnTuYaDrawing(new TuYaView.OnTuYaDrawing() {

                                 @Override
                                public void onStartDraw() {
                                    showAndHideMarkingView(false);
                }

                                 @Override
                                public void onDrawing(DrawPathWeb drawPathWeb) {
                        if(isPencilSelected){
                                sendMessage("老师画笔类型");
                }else if(isRubberSelected){
                                sendMessage("老师橡皮类型");
                }
                        if(isPencilSelected){
                                sendOneDoodle(drawPathWeb,1);
                }else if(isRubberSelected){      //橡皮
                                sendOneDoodle(drawPathWeb, 2);
                }
                        lastPaintX = (int) ((float) ((Map) drawPathWeb.getMaps().get(drawPathWeb.getMaps().size() - 1)).get("point_x"));
                        lastPaintY = (int) ((float) ((Map) drawPathWeb.getMaps().get(drawPathWeb.getMaps().size() - 1)).get("point_y"));
                        if (courseYuepu != null) {
                            int lastPaintPageNum = yuepuVp.getCurrentItem();

                            TuYaView tuyaView = (TuYaView) yuepuIVList.get(lastPaintPageNum).findViewById(R.id.doodleView);
                            MarkRecordBean markRecordBean = classRoomPresenter.saveTeacherMarkRecordPath(drawPathWeb,
                                    tuyaView.getmMode(), lastPaintPageNum, courseYuepu);
                            if (markRecordBean != null) {
                                if (recordBeansCur == null) {
                                    recordBeansCur = new ArrayList<MarkRecordBean>();
                                }
                                recordBeansCur.add(markRecordBean);
                            }
                            if (!uploadFlag) {
                                uploadFlag = true;
                                classRoomPresenter.beginUploadMarkRecord();
                            }
                            tuYaFlag = true;
                        }
                    }

                    @Override
                    public void onEndDraw() {
                                    showAndHideMarkingView(true);

                                }
                            });
                            tuya.setDrawFlag(true);

            // Marks are not restored for a student on the old version.
            if (!studentOldVersion) {
                if (yuRows != null && yuRows.size() > 0 && yuRows.get(0) != null) {
                    if (TextUtils.isEmpty(name)) {
                        // Previous marks are drawn before current ones, so current marks land on
                        // top. This branch reads getSongId and needs musicBookIdGetBean to be
                        // non-null.
                        if (recordBeansPre != null && recordBeansPre.size() > 0) {
                            // indexOf returns the first equal item, so duplicate entries all get
                            // the first one's page index.
                            loadMarkRecordsPre(tuya, recordBeansPre, musicBookIdGetBean.getSongId(), yuRows.indexOf(yuRow));
                        }

                        if (recordBeansCur != null && recordBeansCur.size() > 0) {
                            loadMarkRecordsCur(tuya, recordBeansCur, musicBookIdGetBean.getSongId(), yuRows.indexOf(yuRow));
                        }
                    } else {
                        if (recordBeansCur != null && recordBeansCur.size() > 0) {
                            // Self courses have no song id, so current marks are matched by name.
                            loadMarkRecordsCurSelf(tuya, recordBeansCur, name, yuRows.indexOf(yuRow));
                        }
                    }
                }
            }

                    yuepuIVList.add(view);
        }

                    yuepuIv.setImageResource(0);
                    if (yuRows != null && yuRows.size() > 0 && yuRows.get(0) != null) {
            //重置图片尺寸
            doodelLayout.setInitScale();
                        GlideUtil.loadImgRotateHadLoadAgain(ClassRoomActivity.this, yuRows.get(0).getUrl(), yuepuIv,
            R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload, yuRows.get(0).getRotate(), new ImgListener() {
                                @Override
                                public void onNoShow(String type, String msg) {
                ReShwoImg();
                                }

                                @Override
                                public void onOk(String type) {
                                }
                            });
                        LogUtil.i("乐谱地址:" + String.valueOf(yuRows.get(0)));
                showAndHideMarkingView(true);
                    } else {
                showAndHideMarkingView(false);
                    }

        //页数
                    yuepuIVListAdapter.setCount(yuRows.size());
                    //页数
                    yuepuVp.setCurrentItem(0);
        //隐藏上下页按钮
        isShowLastNextBtn();
                    isDrawFlag(isTeacherCanUsePaint);
                    switchMusics();
    }

}
