/*
 * Queues music scores and downloads the videos of one score at a time through OkDownload, records
 * each item's state in greenDAO and announces changes on EventBus. addListBeanData enqueues a
 * score and, when no run is active, messages the handler, which polls the next score and hands it
 * to startAll. startAll starts one task per item that has a video URL. Its listener callbacks set
 * item states 2, 4 or 5 and call getDownloadSize; once every URL item has ended, that method sets
 * the score state and messages the handler again. The queue, the isRun flag and the counters are
 * shared singleton state.
 */
package com.renratra.pnlclass_teacher.other.just_for_this_project.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.CourseImageBean;
import com.renratra.pnlclass_teacher.bean.MusicScoreBean;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.ToastUtilsTwo;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;

import org.simple.eventbus.EventBus;

public class DownloadMusicVideoManage {

    /**
     * Scores waiting to start, in arrival order; the score being downloaded has already been
     * polled out.
     */
    public   Queue<MusicScoreBean> queue = new LinkedList<MusicScoreBean>();

    /**
     * True from the first enqueue until the handler finds the queue empty, free space runs out or
     * emptyQueue runs; while it is true, addListBeanData only enqueues.
     */
    private boolean isRun = false;
    /**
     * Each message, whatever its what value, advances the queue by one score; the no-argument
     * Handler is tied to the looper of the thread that builds the singleton.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            MusicScoreBean bean = queue.poll();
            if (bean != null) {
                //拿到任务开始执行
                LogUtil.i("downloadState", "开始去下载下一组");
                startAll(bean);

            } else {
                //消息发完了，停掉
                isRun = false;
                EventBus.getDefault().post("", "all_ausicauccess");
                LogUtil.i("downloadState", "所有的都下载完了");

            }

        }
    };


    /**
     * Shared by the callbacks of every task; each callback assigns a fresh object before filling
     * and saving it.
     */
    private VideoInfoBean videoInfoBean;


    /**
     * The holder class delays building the single instance, and with it the Handler, until the
     * first call.
     */
    public static DownloadMusicVideoManage getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {

     public static final DownloadMusicVideoManage instance = new DownloadMusicVideoManage();
    }


    /**
     * Items are handled in list order. An item with no URL, or already in state 5, counts as ended
     * and gets no task; any other item is set to 2 and gets a task keyed by its music id, saved as
     * id.mp4.
     */
    public void startAll(final MusicScoreBean ListData) {

        // Set when an item needs no download; such items never fire a callback, so the check after
        // the loop is what advances a score whose items have all ended.
        boolean ended = false;
        for (final CourseImageBean listBean : ListData.getCourseImage()) {

            //判断此时音频和视频的状态
            if (TextUtils.isEmpty(listBean.getCoursePrivateVideoUrl())) {
                // Setting URL-less items to 5 lets the final pass in getDownloadSize treat them as
                // finished.
                listBean.setDownloadMusicState(5);
                //得到下载的数量，搞一下条目颜色
                ended = true;

            }else if(listBean.getDownloadMusicState() == 5){
                //当下载完成的时候又给视频地址
                listBean.setDownloadMusicState(5);
                //得到下载的数量，搞一下条目颜色
                ended = true;

            } else {
                listBean.setDownloadMusicState(2);

                //本地视频文件已被删除而下载任务还在的情况
                if(!AppFileUtil.existsFile( listBean.getMusicId()+".mp4")){
                    // Uses the same string tag as the request below, so a stale task and its OkGo
                    // database record are cleared before a new one is registered.
                    DownloadTask task = OkDownload.getInstance().getTask("" + listBean.getMusicId());
                    if(task != null){
                        //本地没有视频文件，但下载列表里还有任务，清掉这个任务

                        OkDownload.getInstance().removeTask("" + listBean.getMusicId());
                        DownloadManager.getInstance().delete("" + listBean.getMusicId());
                    }

                }
                GetRequest<File> request = OkGo.<File>get(listBean.getCoursePrivateVideoUrl());

                 // save() stores the task in OkGo's database and extra1 attaches the item; the
                 // callbacks capture listBean and ListData for this score.
                 OkDownload.request("" + listBean.getMusicId(), request)

                        .extra1(listBean)
                        .save()
                        .fileName(listBean.getMusicId()+ ".mp4")
                        .register(new DownloadListener("") {
                            @Override
                            public void onStart(Progress progress) {
                                //下载开始
                                LogUtil.i("下载中", ""+listBean.getMusicId());
                                ListData.setDownloadMusicState(2);
                                EventBus.getDefault().post(ListData, "refresh_music");
                                videoInfoBean = new VideoInfoBean();

                                videoInfoBean.setMusicID(listBean.getMusicId());
                                videoInfoBean.setOldUrl(listBean.getCoursePrivateVideoUrl());
                                videoInfoBean.setVideoAddress(progress.filePath);
                                videoInfoBean.setMusicType(2);
                                // Upsert by music id: an existing row lends its id so updateObject
                                // overwrites it, and otherwise a new row is inserted. The stored
                                // musicType mirrors the item state: 2 here, 4 on error, 5 on
                                // finish.
                                if (DaoUtils.getVideoInfoManager().getVideoInfoBean(listBean.getMusicId()) != null) {
                                    VideoInfoBean videoInfoBean1 = DaoUtils.getVideoInfoManager().getVideoInfoBean(listBean.getMusicId());
                                    videoInfoBean.setId(videoInfoBean1.getId());
                                    DaoUtils.getVideoInfoManager().updateObject(videoInfoBean);
                                } else {
                                    DaoUtils.getVideoInfoManager().insertObject(videoInfoBean);
                                }


                            }

                            @Override
                            public void onProgress(Progress progress) {
                                //下载中
                            }

                            @Override
                            public void onError(Progress progress) {
                                //下载错误
                                listBean.setDownloadMusicState(4);


                                // A failed item counts as ended, so the getDownloadSize call below
                                // can still advance the queue, with the score marked 4.
                                videoInfoBean = new VideoInfoBean();
                                videoInfoBean.setMusicID(listBean.getMusicId());
                                videoInfoBean.setOldUrl(listBean.getCoursePrivateVideoUrl());
                                videoInfoBean.setVideoAddress(progress.filePath);
                                videoInfoBean.setMusicType(4);
                                if (DaoUtils.getVideoInfoManager().getVideoInfoBean(listBean.getMusicId()) != null) {

                                    VideoInfoBean videoInfoBean1 = DaoUtils.getVideoInfoManager().getVideoInfoBean(listBean.getMusicId());
                                    videoInfoBean.setId(videoInfoBean1.getId());
                                    DaoUtils.getVideoInfoManager().updateObject(videoInfoBean);
                                } else {
                                    DaoUtils.getVideoInfoManager().insertObject(videoInfoBean);
                                }

                                LogUtil.i("downloadState", "失败");
                                // With free space at 1 or less, the rest of the queue is dropped
                                // and getDownloadSize is skipped, so no next score is started;
                                // the run ends, so a later addListBeanData starts a new one.
                                if (AppFileUtil.getSDFreeSize() <= 1) {
                                    queue.clear();
                                    isRun = false;
                                    ToastUtilsTwo.makeText(MApplication.getInstance().getApplicationContext(), "设备内存不足，无法下载视频，请清理设备内存。", 3000).show();
                                }else{
                                    getDownloadSize(ListData);
                                }

                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                //下载完成
                               LogUtil.i("downloadStatesu", "成功");
                                // The state is set to 5 before counting so that this item is
                                // included; the last item to end is the one that sees every URL
                                // item ended.
                                listBean.setDownloadMusicState(5);
                                //得到下载的数量，搞一下条目颜色
                                getDownloadSize(ListData);
                                videoInfoBean = new VideoInfoBean();
                                videoInfoBean.setMusicID(listBean.getMusicId());
                                videoInfoBean.setOldUrl(listBean.getCoursePrivateVideoUrl());
                                videoInfoBean.setVideoAddress(progress.filePath);
                                videoInfoBean.setMusicType(5);
                                // refresh_othermusic is posted for each finished item, while
                                // refresh_music goes out on start and when the whole score has
                                // ended.
                                EventBus.getDefault().post(ListData, "refresh_othermusic");

                                if (DaoUtils.getVideoInfoManager().getVideoInfoBean(listBean.getMusicId()) != null) {

                                    VideoInfoBean videoInfoBean1 = DaoUtils.getVideoInfoManager().getVideoInfoBean(listBean.getMusicId());
                                    videoInfoBean.setId(videoInfoBean1.getId());
                                    DaoUtils.getVideoInfoManager().updateObject(videoInfoBean);
                                } else {
                                    DaoUtils.getVideoInfoManager().insertObject(videoInfoBean);
                                }

                            }

                            // Removal changes no item state and does not call getDownloadSize.
                            @Override
                            public void onRemove(Progress progress) {
                                LogUtil.i("downloadState", "remove");

                            }
                        }).start();

            }


        }
        if (ended) {
            getDownloadSize(ListData);
        }


    }


    /**
     * A null score, or one with no items, is ignored. Any existing task for an item is removed
     * first, and its file is deleted unless the item is already in state 5, so finished videos
     * survive a re-add.
     */
    public void addListBeanData(MusicScoreBean listBean) {


        //判断一下。如果这个是空对象呢。怎么办
        if (listBean != null && listBean.getCourseImage().size() > 0) {

            //先查询一下是不是正在下载，在下载的话就取消。

            for (CourseImageBean itemBean : listBean.getCourseImage()) {
                DownloadTask task = OkDownload.getInstance().getTask("" + itemBean.getMusicId());
                if (task != null) {
                    //不为空，证明之前下载过。取出来去取消下载

                    task.remove(itemBean.getDownloadMusicState() != 5);
                }
            }

            // The score joins the tail of the queue; it is started at once only when no run is
            // active, and otherwise the handler reaches it after the scores ahead of it.
            queue.offer(listBean);
            LogUtil.i("downloadState", queue.size() + "个任务");

            if (isRun == false) {
                // The flag is set before the message is sent, so a second add made before the
                // handler runs sends no second message.
                isRun = true;
                handler.sendEmptyMessage(1);

            }

        }
    }

    /**
     * Only broadcasts notice_musicbar; the queue is not touched.
     */
    public void addNewListBeanData() {

        EventBus.getDefault().post("","notice_musicbar");

    }

    /**
     * Returns the number of waiting scores plus one; with two queued it returns 3.
     */
    public int getQueueSize() {
        return queue.size() + 1;
    }


    /**
     * Pauses running tasks, meaning those with status 2. Any item with no task or another
     * status removes the score from the queue, and the loop goes on.
     */
    public void pauseAll(MusicScoreBean musicScoreBean) {
        boolean isRemove = false;
        for (CourseImageBean listbean : musicScoreBean.getCourseImage()) {

            DownloadTask task = OkDownload.getInstance().getTask("" + listbean.getMusicId());
            if (task != null && task.progress.status == Progress.LOADING) {
                //暂停任务
                task.pause();
                isRemove = true;
            } else {
                // This method never puts the score back in the queue.
                queue.remove(musicScoreBean);
                continue;
            }
        }
        // State 0 is set whether or not anything was paused, and refresh_music lets the view
        // redraw the score.
        musicScoreBean.setDownloadMusicState(0);
        EventBus.getDefault().post(musicScoreBean, "refresh_music");
        if (isRemove) {
            LogUtil.i("downloadState", "取消开始的任务");
            // After a pause, the handler moves on to the next queued score, or ends the run if
            // none is left.
            size = 0;
            handler.sendEmptyMessage(1);
        } else {
            LogUtil.i("downloadState", "取消未开始的任务");
        }
        LogUtil.i("downloadState", "此时队列长度：" + queue.size());

    }

    /**
     * Clears only the flag and the waiting scores; started tasks keep running, and a later
     * getDownloadSize call on them messages the handler, which then finds the queue empty.
     */
    public void emptyQueue() {
        if ( isRun == true) {
            //停
            isRun = false;

        }
        queue.clear();

    }


    private int size = 0;
    private int videosize = 0;

    /**
     * Counts the items that have a URL (videosize) and those ended with state 5 or 4 (size). Only
     * when every item has ended is the score state set and the queue advanced. Since this runs
     * once per item ending in a callback and once after startAll, only the call that sees every
     * item ended advances the queue. Example: 3 items
     * with URLs, 2 ended, nothing happens yet.
     */
    public void getDownloadSize(MusicScoreBean musicScoreBean) {
        // Both counters are reset on every call, so each result is a fresh count of the item
        // states at that moment.
        videosize = 0;
        size = 0;
        for (int k = 0; k < musicScoreBean.getCourseImage().size(); k++) {
            //没有视频地址的条目不计入总数

            if (TextUtils.isEmpty(musicScoreBean.getCourseImage().get(k).getCoursePrivateVideoUrl())) {

                continue;
            }


            videosize++;
            if (musicScoreBean.getCourseImage().get(k).getDownloadMusicState() == 5 || musicScoreBean.getCourseImage().get(k).getDownloadMusicState() == 4) {
                size++;

            }

        }



        // An empty item list gives 0 and 0, so the score is posted and the queue advanced with its
        // state unchanged.
        if (videosize == size) {
            if (videosize == size) {

                LogUtil.i("downloadState", "下完了一个乐谱的所有视频" + musicScoreBean.getCourseId());
                // The first item in list order whose state is 4, 2 or 1 sets the score to that
                // state; reaching the last item in state 5, or with an empty URL, sets 5. Example:
                // states 5, 4, 5 stop at index 1 and give 4, and states 5, 5 give 5.
                for (int i = 0; i < musicScoreBean.getCourseImage().size(); i++) {

                    // A null URL becomes empty here, so the equals check below cannot throw.
                    if (musicScoreBean.getCourseImage().get(i).getCoursePrivateVideoUrl() == null) {
                        musicScoreBean.getCourseImage().get(i).setCoursePrivateVideoUrl("");
                    }
                    if (musicScoreBean.getCourseImage().get(i).getDownloadMusicState() == 4) {
                        musicScoreBean.setDownloadMusicState(4);
                        break;

                    } else if (musicScoreBean.getCourseImage().get(i).getDownloadMusicState() == 2) {
                        musicScoreBean.setDownloadMusicState(2);

                        break;
                    } else if (musicScoreBean.getCourseImage().get(i).getDownloadMusicState() == 1) {
                        musicScoreBean.setDownloadMusicState(1);

                        break;
                    } else if(( musicScoreBean.getCourseImage().get(i).getDownloadMusicState() == 5 || musicScoreBean.getCourseImage().get(i).getCoursePrivateVideoUrl().equals("") ) && i ==  musicScoreBean.getCourseImage().size() - 1){
                        musicScoreBean.setDownloadMusicState(5);

                        break;
                    }

                }


                EventBus.getDefault().post(musicScoreBean, "refresh_music");
                // Starts the next queued score, or, when the queue is empty, clears isRun and
                // posts all_ausicauccess.
                handler.sendEmptyMessage(1);
            }

        }


    }


    /**
     * Clears, in this order, OkGo's download records, every task together with its file, all
     * VideoInfoBean rows, the download folder, and then the waiting queue and the run flag.
     */
    public void delVideoCache() {
        DownloadManager.getInstance().deleteAll();
        OkDownload.getInstance().removeAll(true);
        DaoUtils.getVideoInfoManager().deleteAll(VideoInfoBean.class);
        AppFileUtil.removeAllFile(AppFileConstants.DOWNLOAD_VIDEO_FILE);
        emptyQueue();
    }

    /**
     * Returns the same isRun flag that the handler, the free-space check and emptyQueue clear.
     */
    public Boolean GetIsDown(){
        return isRun;
    }


}
