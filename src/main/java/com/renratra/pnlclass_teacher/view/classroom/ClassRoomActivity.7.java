package com.renratra.pnlclass_teacher.view.classroom;
import android.graphics.Path;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.music.PlayerAudio;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.TuYaView;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ClassUploadYuePuDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.CourseYuePuDialog;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {

    private List<View> yuepuIVList = new ArrayList<>();
    private NotSlideViewPager yuepuVp;
    private List<MarkRecordBean> recordBeansCur;
    private List<MarkRecordBean> recordBeansPre;
    private ClassRoomPresenter classRoomPresenter;
    private MusicBookPresenter musicBookPresenter;
    private LinearLayout noYuePuLayout;
    private List<CourseListBean.RowsBean> courseYuepuList;
    private CourseListBean.RowsBean courseYuepu;
    private CourseYuePuDialog courseYuePuDialog;
    private ClassUploadYuePuDialog classUploadYuePuDialog;//提示上传乐谱dialog
    private CourseBean courseBean;
    private PlayerAudio playerAudio;
    private int line = 4;
    private UserBean bean;
    private String classId;
    private boolean tuYaFlag;//画笔标记
    private boolean uploadFlag;//标记是否已开启电子乐谱上传
    private int otherType;//外设类型
    private boolean isStudentUpload;//是否是学生上传乐谱中
    private int studentJoinErrorSum;
    private boolean isGoAddYuePu = false;
    private boolean isshowFishEyeVideo = false;
    private int fishViewMultiple = 1;
    private boolean isShowVedio = false;

    /**
     * 更新乐谱列表
     */
    private void updateMusicBookList() {
        musicBookPresenter.getCourseList(classId, new IBaseView<CourseListBean>() {
            @Override
            public void succeed(CourseListBean bean) {
                if (bean != null) {
                    // The comparison must run before courseYuepuList is replaced below, because it
                    // diffs the fresh rows against the list from the previous refresh. The flag is
                    // cleared first, so a single request produces at most one prompt.
                    if (isGoAddYuePu) {
                        isGoAddYuePu = false;//注意还原
                        isShowAddYuepuDialog(bean.getRows(), courseYuepuList);
                    }
                    // A fresh list is built on each success, so a list handed out earlier is not
                    // changed in place.
                    courseYuepuList = new ArrayList<>();
                    courseYuepuList.addAll(bean.getRows());
                    if (courseYuepuList != null && courseYuepuList.size() != 0) {
                        noYuePuLayout.setVisibility(View.GONE);
                    }
                }
                // The open dialog is refreshed even when the response was null, and it then keeps
                // the previous list.
                if (courseYuePuDialog != null && courseYuePuDialog.isShowing()) {
                    courseYuePuDialog.setData(courseYuepuList);
                }
            }

            @Override
            public void error(String arg0) {
                isGoAddYuePu = false;//注意还原
            }
        });
    }

    /**
     * sameDataList counts matching pairs, not distinct rows. For example, with 3 new rows of which
     * 2 share a courseId with an old row, the count is 2, and since 2 < 3 the prompt is shown.
     * With no old data, any non-empty new list shows it.
     */
    private void isShowAddYuepuDialog(List<CourseListBean.RowsBean> newData, List<CourseListBean.RowsBean> oldData) {
        if (newData != null && newData.size() > 0) {//请求完课程列表
            if (oldData != null && oldData.size() > 0) {//之前有数据
                List<Boolean> sameDataList = new ArrayList<>();
                for (int i = 0; i < newData.size(); i++) {//遍历循环统计相同数据
                    for (int j = 0; j < oldData.size(); j++) {
                        LogUtil.i("newData.get(i).getCourseId()" + newData.get(i).getCourseId() + "--oldData.get(j).getCourseId():" + oldData.get(j).getCourseId());
                        if (newData.get(i).getCourseId() == oldData.get(j).getCourseId()) {
                            sameDataList.add(true);
                        }
                    }
                }
                LogUtil.i("sameDataList.size():" + sameDataList.size() + "--newData.size():" + newData.size());
                if (sameDataList.size() < newData.size()) {//有新增乐谱时弹出添加弹窗
                    showAddYuepuDialog(newData, oldData);
                }
            } else {//之前没有数据
                showAddYuepuDialog(newData, oldData);
            }
        }
    }

    private void showAddYuepuDialog(List<CourseListBean.RowsBean> newData, List<CourseListBean.RowsBean> oldData) {
        // The dialog and its listener are built once and reused, so later calls only re-show it
        // with new data.
        if (classUploadYuePuDialog == null) {
            classUploadYuePuDialog = new ClassUploadYuePuDialog(mContext);
            classUploadYuePuDialog.setListener(new ClassUploadYuePuDialog.ClickListener() {
                @Override
                public void switchYuePu(CourseListBean.RowsBean bean) {
                    classUploadYuePuDialog.dismiss();
                    ClassRoomActivity.this.switchYuePu(bean);
                }

                @Override
                public void seeYuePu() {
                    classUploadYuePuDialog.dismiss();
                    showYuepuDialog();
                }

                @Override
                public void onClose() {

                }
            });
        }
        classUploadYuePuDialog.show();
        // Only the last row of the new list is offered, and it is set after show().
        classUploadYuePuDialog.setData(newData.get(newData.size() - 1));//只显示后台添加的最新乐谱
    }

    /**
     * 清空当前页并重新加载mark
     */
    private void paintBackStudent() {
        if (yuepuIVList == null)
            return;
        // An index beyond yuepuIVList or a page without a doodleView is swallowed by the catch,
        // and the method does nothing.
        int currentItem = yuepuVp.getCurrentItem();
        try {
            TuYaView doodleView = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
            doodleView.clearImage();
            syncCurrentRecordBeans(doodleView, currentItem);//清除完后重新加载数据
        } catch (Exception e) {
        }
    }

    /**
     * Course type 1 keys records by courseId, and every other type keys them by name. The stale
     * student record is removed before loading, so the page is redrawn without it.
     */
    private void syncCurrentRecordBeans(TuYaView doodleView, int currentItem) {
        if (courseYuepu != null) {
            if (courseYuepu.getCourseType() == 1) {//1.音乐乐谱
                removeStudentCurrentMusicRecord(currentItem);//删除当前记录再装载
                loadMarkRecordsCur(doodleView, recordBeansCur, String.valueOf(courseYuepu.getCourseId()), currentItem);
            } else {//自编乐谱
                removeStudentCurrentSelfRecord(currentItem);//删除当前记录再装载
                loadMarkRecordsCurSelf(doodleView, recordBeansCur, courseYuepu.getName(), currentItem);
            }
        }
    }

    /**
     * 删除学生当前音乐乐谱mark
     */
    private void removeStudentCurrentMusicRecord(int currentItem) {
        // Only student marks with role "0" are removed. The list is scanned from the end and stops
        // at the first match, so only the newest record for this song and page is dropped. Page is
        // the zero-based ViewPager index as a string.
        if (!(recordBeansCur != null && recordBeansCur.size() > 0))
            return;
        for (int i = recordBeansCur.size() - 1; i >= 0; i--) {
            if (recordBeansCur.get(i).getRole() != null
                    && recordBeansCur.get(i).getRole().equals("0")
                    && recordBeansCur.get(i).getSongId() != null
                    && recordBeansCur.get(i).getSongId().equals(String.valueOf(courseYuepu.getCourseId()))
                    && recordBeansCur.get(i).getPage() != null
                    && recordBeansCur.get(i).getPage().equals(String.valueOf(currentItem))) {
                recordBeansCur.remove(i);
                return;
            }
        }
    }

    /**
     * 删除学生当前自编乐谱mark
     */
    private void removeStudentCurrentSelfRecord(int currentItem) {
        if (!(recordBeansCur != null && recordBeansCur.size() > 0))
            return;
        if (!(recordBeansCur != null && recordBeansCur.size() > 0))
            return;
        // This is the same rule as the music variant, but the song is matched by name instead of
        // courseId.
        for (int i = recordBeansCur.size() - 1; i >= 0; i--) {
            if (recordBeansCur.get(i).getRole() != null
                    && recordBeansCur.get(i).getRole().equals("0")
                    && recordBeansCur.get(i).getSongName() != null
                    && recordBeansCur.get(i).getSongName().equals(courseYuepu.getName())
                    && recordBeansCur.get(i).getPage() != null
                    && recordBeansCur.get(i).getPage().equals(String.valueOf(currentItem))) {
                recordBeansCur.remove(i);
                return;
            }
        }
    }

    private void paintSelfBackTeaCher() {
        if (yuepuIVList == null)
            return;
        int currentItem = yuepuVp.getCurrentItem();
        try {
            TuYaView doodleView = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
        } catch (Exception e) {
        }
    }

    /**
     * 清空全部
     */
    private void paintClearAll() {
        if (yuepuIVList == null)
            return;
        int currentItem = yuepuVp.getCurrentItem();
        try {
            TuYaView doodleView = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
            doodleView.clearImage();
        } catch (Exception e) {
        }
    }

    /**
     * 清除本页数据，同时获取其optionId
     */
    private List<String> removeAndGetIDCurrentSelfRecord(int currentItem) {
        List<String> messageIds = new ArrayList<>();
        if (recordBeansPre != null && recordBeansPre.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansPre.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean next = iterator.next();
                if (next.getSongName() != null && next.getSongName().equals(courseYuepu.getName())
                        && next.getPage() != null && next.getPage().equals(String.valueOf(currentItem))) {
                    messageIds.add(next.getOptionId());
                    iterator.remove();
                }
            }
        }
        if (recordBeansCur != null && recordBeansCur.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansCur.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean next = iterator.next();
                if (next.getSongName() != null && next.getSongName().equals(courseYuepu.getName())
                        && next.getPage() != null && next.getPage().equals(String.valueOf(currentItem))) {
                    messageIds.add(next.getOptionId());
                    iterator.remove();
                }
            }
        }
        return messageIds;
    }

    /**
     * 清除本页数据，同时获取其optionId
     */
    private List<String> removeAndGetIDCurrentMusicRecord(int currentItem) {
        List<String> messageIds = new ArrayList<>();
        if (recordBeansPre != null && recordBeansPre.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansPre.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean next = iterator.next();
                if (next.getSongId() != null && next.getSongId().equals(String.valueOf(courseYuepu.getCourseId()))
                        && next.getPage() != null && next.getPage().equals(String.valueOf(currentItem))) {
                    messageIds.add(next.getOptionId());
                    iterator.remove();
                }
            }
        }
        if (recordBeansCur != null && recordBeansCur.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansCur.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean next = iterator.next();
                if (next.getSongId() != null && next.getSongId().equals(String.valueOf(courseYuepu.getCourseId()))
                        && next.getPage() != null && next.getPage().equals(String.valueOf(currentItem))) {
                    messageIds.add(next.getOptionId());
                    iterator.remove();
                }
            }
        }
        return messageIds;
    }

    /**
     * 在当前页画外设笔迹并保存学生mark记录
     */
    private void drawAPenOutside(Path path, List<MarkRecordBean.PointArrayBean> pointArrayBeans) {
        if (yuepuIVList == null || !(yuepuIVList.size() > 0))
            return;
        int currentItem = yuepuVp.getCurrentItem();
        // The stroke is drawn whenever a path is given. A record is kept only when points exist
        // and a course is selected.
        if (currentItem < yuepuIVList.size()) {
            TuYaView doodleView = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
            if (path != null)
                doodleView.drawAPenOutside(path);
            if (pointArrayBeans != null && pointArrayBeans.size() > 0) {
                if (courseYuepu != null) {
                    //保存学生mark记录
                    MarkRecordBean markRecordBean = classRoomPresenter.saveStudentMarkRecordPath(pointArrayBeans, doodleView.getOutSideMode(), currentItem, courseYuepu);
                    if (markRecordBean != null) {
                        if (recordBeansCur == null)
                            recordBeansCur = new ArrayList<>();
                        recordBeansCur.add(markRecordBean);
                    }
                    //判断是否开启电子乐谱上传
                    if (!uploadFlag) {
                        uploadFlag = true;
                        classRoomPresenter.beginUploadMarkRecord();
                    }
                    tuYaFlag = true;
                }
            }
        }
    }

    private void setTuYaViewMode(int mode) {
        if (yuepuIVList == null)
            return;
        try {
            // Every page is re-enabled for drawing. An exception on one page stops the loop, so
            // later pages keep their old mode.
            for (View item : yuepuIVList) {
                TuYaView doodleView = item.findViewById(R.id.doodleView);
                doodleView.setDrawFlag(true);
                doodleView.setMode(mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理IM接收过来的消息-主要更新页面、图像等
     */
    public void handleTeacherMessage(final String messageString) {
        LogUtil.i("收到IM消息：" + messageString);
        //注意：回调都不是在安卓主线程上
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.isEmpty(messageString)) {
                    return;
                }
                // Only the first matching prefix is handled. A new prefix that begins with an
                // existing one must be placed before it.
                if (messageString.startsWith("学生加入会议室失败")) {
                    studentJoinError();
                } else if (messageString.startsWith("学生开启指法指导")) {
                    showFishEyeVideo();
                } else if (messageString.startsWith("学生关闭指法指导")) {
                    if (isshowFishEyeVideo)
                        cancelFishEyeVideo();
                } else if (messageString.startsWith("关闭视频演示")) {
                    cancelFishVideoView();
                } else if (messageString.startsWith("学生开始播放视频演示")) {
                    //接受视频请求数据:学生开始播放视频演示:001
                    String videoId = messageString.split(":")[1];
                    if (!TextUtils.isEmpty(videoId))
                        studentPlayVideo(Integer.parseInt(videoId));
                } else if (messageString.startsWith("学生接受视频")) {
                    studentAnswerVideo();
                } else if (messageString.startsWith("学生关闭视频")) {
                    if (isShowVedio) {
                        studentCloseVideo();
                        toast("已结束视频通话", R.mipmap.ic_prompt);
                    }
                } else if (messageString.startsWith("学生请求视频")) {
                    studentRequestAVideo();
                } else if (messageString.startsWith("学生上传乐谱")) {
                    getSelfCourse();
                } else if (messageString.startsWith("指法指导:")) {
                    studentSyncFishEye(messageString);
                } else if (messageString.startsWith("下载视频演示")) {
                    String type = messageString.split(":")[1];
                    studentDowVideo(Integer.parseInt(type));
                } else if (messageString.startsWith("下载演示视频失败")) {
                    String type = messageString.split(":")[1];
                    studentDowVideoError(Integer.parseInt(type));
                } else if (messageString.startsWith("下载演示视频成功")) {
                    String type = messageString.split(":")[1];
                    studentDowVideoOK(Integer.parseInt(type));
                } else if (messageString.startsWith("学生justalk线路异常") || messageString.startsWith("学生云信线路异常")) {
                    // 这两种线路异常不做处理
                } else if (messageString.startsWith("学生声网线路异常")) {
                    // 声网异常通话
                    studentSWError();
                } else if (messageString.startsWith("学生腾讯线路异常")) {
                    // 腾讯异常通话
                    studentLiteavError();
                } else if (messageString.startsWith("同步乐谱")) {
                    syncYuepu();
                } else if (messageString.startsWith("学生当前classid:")) {
                    //学生当前classid:1164A
                    studentLoadYuePuError(messageString);
                } else if (messageString.startsWith("学生画笔类型")) {
                    // Pen type 1 stores isBubber false, and type 2 stores it true.
                    AppConfigFileImpl.saveParams(getApplicationContext(), "isBubber", false);
                    setOutSidePenType(1);
                } else if (messageString.startsWith("学生橡皮类型")) {
                    AppConfigFileImpl.saveParams(getApplicationContext(), "isBubber", true);
                    setOutSidePenType(2);
                } else if (messageString.startsWith("学生进入上传电子乐谱页")) {
                    isStudentUpload = true;
                } else if (messageString.startsWith("学生退出上传电子乐谱页")) {
                    isStudentUpload = false;
                } else if (messageString.startsWith("当前classId:")) {
                    //后台发送的当前classid，如果不一致，提醒老师课程中学生已经在教室
                    String currentClassId = messageString.split(":")[1];
                    if (!(TextUtils.isEmpty(currentClassId)) && !currentClassId.equals(classId)) {
                        // classEnd is compared with the current time in seconds, so it is an
                        // epoch-seconds value. If this class has already ended, the teacher is
                        // reminded. Otherwise this side echoes its own classId back.
                        if (courseBean.getClassEnd() < System.currentTimeMillis() / 1000) {
                            showremindClassDialog("上课提醒", "下节课学生已进入教室，请注意上课时间", "知道了");
                        } else {
                            sendMessage("当前classId:" + classId);
                        }
                    }
                } else if (messageString.startsWith("学生移动学生指法指导:")) {
                    studentSyncFishEye(messageString);
                } else if (messageString.startsWith("指法指导学生放大学生:")) {
                    // The zoom level is stored as one less than the sent value, so "...:3" gives
                    // 2. If the value does not parse, it steps down by one but never goes below 1.
                    String substring = messageString.substring("指法指导学生放大学生:".length());
                    LogUtil.i("substring:" + substring);
                    try {
                        int multiple = Integer.parseInt(substring);
                        fishViewMultiple = multiple - 1;
                    } catch (Exception e) {
                        if (fishViewMultiple > 1)
                            fishViewMultiple = fishViewMultiple - 1;
                    }
                    multipleEnlargeFish();
                }
                // Playback is stopped for every non-empty message, including prefixes that match
                // no branch above.
                if (playerAudio != null) {
                    if (playerAudio.isPlay)
                        playerAudio.stopPlayer();
                }

            }
        });
    }

    /**
     * 设置外设笔类型
     */
    private void setOutSidePenType(int otherType) {
        // The type is stored even when there are no pages yet.
        this.otherType = otherType;
        if (yuepuIVList == null)
            return;
        try {
            for (View item : yuepuIVList) {
                TuYaView doodleView = item.findViewById(R.id.doodleView);
                doodleView.setOutSdePenType(otherType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学生加载乐谱错误
     */
    private void studentLoadYuePuError(String messageString) {
        String currentClassId = messageString.split(":")[1];
        // classId must be non-null here, and the message must contain ':'.
        if (!classId.equals(currentClassId)) {
            dialog("您和学生不在同一个教室,乐谱不能同步,请在和学生沟通后,选择”结束课程”退出教室重新连接!");
        }
    }

    private void studentSWError() {
        if (courseBean != null)
            courseBean.setAgoraSmallOpen(0);
        if (line != 5) {
            line = 4;
            reJoinSession();
        }
    }

    private void studentLiteavError() {
        if (courseBean != null)
            courseBean.setLiteavSmallOpen(0);
        // The session is rejoined only when line is not already 4.
        if (line != 4) {
            line = 4;
            reJoinSession();
        }
    }

    private void studentJoinError() {
        // This runs from the UI-thread runnable, so the Handler posts to the main looper.
        // Rejoining waits 1000 ms, and the error count is reset after the rejoin call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reJoinSession();
                studentJoinErrorSum = 0;
            }
        }, 1000);
    }
}
