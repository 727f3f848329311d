package com.renratra.pnlclass_teacher.view.classroom;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.QINiuTokenBean;
import com.renratra.pnlclass_teacher.bean.UpdateImg;
import com.renratra.pnlclass_teacher.bean.UpdateImgName;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.classroom.AddRecoedImageBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.IUploadListener;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.QiNiuUtil;
import com.renratra.pnlclass_teacher.other.threadPool.ThreadPoolProxyFactory;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppImageUtil;
import com.renratra.pnlclass_teacher.other.utils.AppMd5Util;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.TuYaView;
import com.renratra.pnlclass_teacher.other.widgets.UpOkListener;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.view.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Teacher classroom screen. It pages through score images, saves the drawn-on page as a
 * screenshot, uploads it to Qiniu, and records it with the server.
 */
public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {

    //----------乐谱-----------------------------------------
    private NotSlideViewPager yuepuVp;
    private List<View> yuepuIVList = new ArrayList<>();

    private ImageView imgSave;
    private UserBean bean;
    private int lastPaintX, lastPaintY;
    /**
     * Set when the current page has been drawn on. nextYuepu saves a page only while this is true.
     */
    private boolean tuYaFlag;
    private byte[] imgByte;
    private String imgToken;
    private String faceUrl;

    private String classId;
    /**
     * Holds the count returned by the last recorded screenshot, and it is shown in
     * screenshotNumberTv.
     */
    private int recordImageCount = 0;

    //截图数量
    private TextView screenshotNumberTv;
    private mkScaleView doodelLayout;

    private CourseListBean.RowsBean courseYuepu;

    /**
     * When true, no stored marks are loaded onto new pages.
     */
    private boolean studentOldVersion;

    private List<MarkRecordBean> recordBeansCur;
    private List<MarkRecordBean> recordBeansPre;
    private LinkTask linkTask = new LinkTask();

    private void nextYuepu() {
        // The zoom is reset before the save below because saveImg draws doodelLayout into a bitmap
        // right away, so the capture is taken at the initial scale.
        doodelLayout.setInitScale();
        int currentPage = yuepuVp.getCurrentItem();
        // The save runs before setCurrentItem so that the capture shows the page being left. The
        // bitmap is taken on this thread, and only the upload is queued.
        if (courseYuepu != null && tuYaFlag) {
            if (courseYuepu.getCourseType() == 1) {
                saveImg(currentPage, 1, courseYuepu.getCourseName(), classId, (int) courseYuepu.getCourseId(), null, false);
            } else {
                saveImg(currentPage, 1, courseYuepu.getName(), classId, 0, null, false);
            }
        }
        // On the last page nothing turns and no sync message is sent, but the save above still
        // runs and the flags below are still reset.
        if (currentPage < yuepuIVList.size() - 1) {
            yuepuVp.setCurrentItem(currentPage + 1);
            if (courseYuepu != null) {
                String message;
                if (courseYuepu.getCourseType() == 1) {
                    TuYaView tuYaView = yuepuIVList.get(currentPage + 1).findViewById(R.id.doodleView);
                    // Earlier marks are loaded only once per page view, only when records exist,
                    // and never for a student on the old version.
                    if (!studentOldVersion && tuYaView != null && !tuYaView.isLoad() && recordBeansPre != null && recordBeansPre.size() > 0) {
                        loadMarkRecordsPre(tuYaView, recordBeansPre, String.valueOf(courseYuepu.getCourseId()), currentPage + 1);
                    }
                    // Current marks follow the same once-only rule, tracked by a separate loaded
                    // flag.
                    if (!studentOldVersion && tuYaView != null && !tuYaView.isLoadCurrent() && recordBeansCur != null && recordBeansCur.size() > 0) {
                        loadMarkRecordsCur(tuYaView, recordBeansCur, String.valueOf(courseYuepu.getCourseId()), currentPage + 1);
                    }
                    //同步教师更换乐谱
                    message = "同步乐谱:乐谱ID:" + courseYuepu.getCourseId() + ";page:" + (currentPage + 1);
                } else {
                    TuYaView tuYaView = yuepuIVList.get(currentPage + 1).findViewById(R.id.doodleView);
                    // Scores without a course id load both mark lists by song name. Current marks
                    // load first, then earlier ones.
                    if (!studentOldVersion && !TextUtils.isEmpty(courseYuepu.getName())) {
                        loadMarkRecordsCurSelf(tuYaView, recordBeansCur, courseYuepu.getName(), currentPage + 1);
                    }
                    if (!studentOldVersion && !TextUtils.isEmpty(courseYuepu.getName())) {
                        loadMarkRecordsCurSelf(tuYaView, recordBeansPre, courseYuepu.getName(), currentPage + 1);
                    }
                    //同步教师更换乐谱
                    message = "同步乐谱:乐谱名字:" + courseYuepu.getName() + ";page:" + (currentPage + 1);
                }
                LogUtil.i("下一页乐谱：" + message);
                // The message is sent so the student's side turns to the same score page. PageTurn
                // then follows with the new index.
                sendMessage(message);
                PageTurn(currentPage + 1);
            }
        }
        // The paint state is cleared so that the next page is saved only after new drawing sets
        // tuYaFlag again.
        lastPaintX = 0;
        lastPaintY = 0;
        tuYaFlag = false;
    }

    /**
     * 保存截图
     */
    private void saveImg(final int index, final int isUp, final String SongName, final String classId, final int SongId, final UpOkListener upOkListener, final boolean isQieHuanYp) {
        LogUtil.i("saveImg---");
        bottomToast("已自动截图");
        final String imgKey = classId + SongName + SongId;
        // imgByte is reset first, so a capture that throws leaves an empty array rather than the
        // previous screenshot's bytes. The upload step reads this field when it runs, not a copy
        // made here.
        imgByte = new byte[]{};
        try {
            Bitmap viewBitmap = AppImageUtil.getViewBitmap(doodelLayout);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            imgByte = output.toByteArray();
            // The JPEG bytes are already in output at this point, so the bitmap can be freed.
            viewBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            System.gc();
        }
        // This runs on a pool thread as a LinkTask chain. The upload step runs only when the token
        // step calls next.next, so a failed or unparsed token request ends the chain with nothing
        // uploaded.
        Runnable runnabl = new Runnable() {
            @Override
            public void run() {
                linkTask.start(new LinkTask.Task() {
                    @Override
                    public void task(LinkTask.Next next, Object data) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "2");
                        OkGoUtil.postByJava("/tripartite/get-qiniu-token", map, new DataResponseCallback<String>() {
                            @Override
                            public void onResponseSuccess(String response) {
                                QINiuTokenBean qiNiuTokenBean = JsonUtil.getBean(response, QINiuTokenBean.class);
                                if (qiNiuTokenBean != null) {
                                    // imgToken is a shared field written here and read by the
                                    // upload step that follows.
                                    imgToken = qiNiuTokenBean.getToken();
                                    next.next("");
                                }
                            }

                            @Override
                            public void onResponseFail(String message) {
                                LogUtil.i(message);
                                bottomToast("截图保存失败");
                            }
                        });
                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(final LinkTask.Next next, Object data) {
                        // A nonzero SongId names the key by course id, and a zero SongId names it
                        // by song name. The same zero test picks courseType "1" or "2" below.
                        String key = SongId != 0 ? SongId + "" : SongName;
                        QiNiuUtil.uploadFile(imgByte, qiNiuImgKey(key, index), imgToken, new IUploadListener() {
                            @Override
                            public void succeed(String key) {
                                faceUrl = key;
                                final List<UpdateImg> updateImgList = new ArrayList<>();
                                final List<UpdateImgName> updateImgNameList = new ArrayList<>();
                                UpdateImg updateImg = new UpdateImg();
                                updateImg.setPath(faceUrl);
                                updateImg.setPage(index);
                                updateImg.setClassId(classId);
                                updateImg.setSongName(SongName);
                                updateImgList.add(updateImg);
                                UpdateImgName updateImgName = new UpdateImgName();
                                updateImgName.setSongName(SongName);
                                updateImgName.setClassId(classId);
                                updateImgName.setSongId(SongId);
                                updateImgNameList.add(updateImgName);
                                String postPath = JsonUtil.getJsonString(updateImgList);
                                String postName = JsonUtil.getJsonString(updateImgNameList);
                                // Only isUp == 1 records the uploaded image with the server. With
                                // any other value the file is uploaded but no record is posted.
                                if (isUp == 1) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("type","0");
                                    map.put("path", postPath);
                                    map.put("name", SongName == null || SongName.equals("") ? "" : SongName);
                                    map.put("classId", classId);
                                    map.put("from", "0");
                                    if (SongId != 0) {
                                        map.put("courseId", SongId + "");
                                        map.put("courseType", "1");
                                    } else {
                                        map.put("courseType", "2");
                                    }
                                    OkGoUtil.postByJava("/recordImage/addRecordImageNew", map, new DataResponseCallback<AddRecoedImageBean>() {
                                        @Override
                                        public void onResponseSuccess(AddRecoedImageBean response) {
                                            //如果切换乐谱自动保存的不需要刷新截图数量
                                            if (!isQieHuanYp) {
                                                recordImageCount = response.getRecordImageCount();
                                                screenshotNumberTv.setVisibility(View.VISIBLE);
                                                screenshotNumberTv.setText(recordImageCount + "");
                                            }
                                            if (upOkListener != null) {
                                                upOkListener.onOk();
                                            }
                                        }

                                        @Override
                                        public void onResponseFail(String message) {
                                            if (upOkListener != null) {
                                                upOkListener.onNo();
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void error(String message) {
                                LogUtil.i(message);
                                bottomToast("截图保存失败");
                            }
                        });
                    }
                });
            }
        };
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(runnabl);
    }

    /**
     * 获取七牛云图片上传地址key值
     */
    public String qiNiuImgKey(String SongName, int page) {
        Random rand = new Random();
        // The time and a random number from 0 to 9999 keep repeated shots of the same page from
        // sharing a key. For key "12" and page 3, the hashed text is "<millis>-<rand>12-3".
        String key = AppDateUtil.getSystemDateLong() + "-" + rand.nextInt(10000) + SongName + "-" + page;
        // The MD5 gives a fixed 32-character lowercase hex name under the "reord/image/" prefix,
        // whatever the song name holds.
        key = "reord/image/" + AppMd5Util.MD5(key).toLowerCase();
        return key;
    }

    private void saveScreenshot(final View v, final UpOkListener upOkListener) {
        try {
            // These guards quietly skip saving when there are no page views or the pager index is
            // past the list.
            if (yuepuIVList == null) {
                return;
            }
            if (yuepuVp.getCurrentItem() > yuepuIVList.size() - 1) {
                return;
            }
            if (courseYuepu != null) {
                imgSave.setImageResource(R.mipmap.icon_screenshot_p);
                // The button stays disabled until a success or failure callback re-enables it, so
                // a second tap cannot start an overlapping upload.
                v.setEnabled(false);
                showClassProgressDialog("截图上传中...");
                // Course type 1 keys the screenshot by course id, and any other type by name with
                // id 0.
                if (courseYuepu.getCourseType() == 1) {
                    saveScreenshotNew(yuepuVp.getCurrentItem(), courseYuepu.getCourseName(), classId, (int) courseYuepu.getCourseId(), v, upOkListener);
                } else {
                    saveScreenshotNew(yuepuVp.getCurrentItem(), courseYuepu.getName(), classId, 0, v, upOkListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the icon is restored here. The progress dialog and the disabled view are reset
            // by the upload callbacks.
            imgSave.setImageResource(R.mipmap.icon_screenshot);
        }
    }


    /**
     * 新的截图
     */
    private void saveScreenshotNew(final int index, final String SongName, final String classId, final int SongId, final View v, final UpOkListener upOkListener) {
        imgByte = new byte[]{};
        try {
            Bitmap viewBitmap = AppImageUtil.getViewBitmap(doodelLayout);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            imgByte = output.toByteArray();
            viewBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            System.gc();
        }
        Runnable runnabl = new Runnable() {
            @Override
            public void run() {
                linkTask.start(new LinkTask.Task() {
                    @Override
                    public void task(LinkTask.Next next, Object data) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "2");
                        OkGoUtil.postByJava("/tripartite/get-qiniu-token", map, new DataResponseCallback<String>() {
                            @Override
                            public void onResponseSuccess(String response) {
                                QINiuTokenBean qiNiuTokenBean = JsonUtil.getBean(response, QINiuTokenBean.class);
                                if (qiNiuTokenBean != null) {
                                    imgToken = qiNiuTokenBean.getToken();
                                    next.next("");
                                } else {
                                    // An unparsed token response still restores the button, the
                                    // dialog and the icon, the same as a failed request.
                                    bottomToast("截图保存失败");
                                    v.setEnabled(true);
                                    hideProgressDialog();
                                    imgSave.setImageResource(R.mipmap.icon_screenshot);
                                }
                            }

                            @Override
                            public void onResponseFail(String message) {
                                bottomToast("截图保存失败");
                                v.setEnabled(true);
                                hideProgressDialog();
                                LogUtil.i(message);
                                imgSave.setImageResource(R.mipmap.icon_screenshot);
                            }
                        });
                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(LinkTask.Next next, Object data) {
                        String key = SongId != 0 ? SongId + "" : SongName;
                        QiNiuUtil.uploadFile(imgByte, qiNiuImgKey(key, index), imgToken, new IUploadListener() {
                            @Override
                            public void succeed(String key) {
                                faceUrl = key;
                                final List<UpdateImg> updateImgList = new ArrayList<>();
                                UpdateImg updateImg = new UpdateImg();
                                updateImg.setPath(faceUrl);
                                updateImg.setPage(index);
                                updateImg.setClassId(classId);
                                updateImg.setSongName(SongName);
                                updateImgList.add(updateImg);
                                String postPath = JsonUtil.getJsonString(updateImgList);
                                HashMap<String, String> map = new HashMap<>();
                                // Manual screenshots post type "1", while automatic saves from
                                // saveImg post type "0". Both go to the same endpoint.
                                map.put("type", "1");
                                map.put("path", postPath);
                                map.put("name", SongName == null || SongName.equals("") ? "" : SongName);
                                map.put("classId", classId);
                                map.put("from", "0");
                                if (SongId != 0) {
                                    map.put("courseId", SongId + "");
                                    map.put("courseType", "1");
                                } else {
                                    map.put("courseType", "2");
                                }
                                OkGoUtil.postByJava("/recordImage/addRecordImageNew", map, new DataResponseCallback<AddRecoedImageBean>() {
                                    @Override
                                    public void onResponseSuccess(AddRecoedImageBean response) {
                                        hideProgressDialog();
                                        bottomToast("截图保存成功");
                                        recordImageCount = response.getRecordImageCount();
                                        screenshotNumberTv.setVisibility(View.VISIBLE);
                                        screenshotNumberTv.setText(recordImageCount + "");
                                        v.setEnabled(true);
                                        imgSave.setImageResource(R.mipmap.icon_screenshot);
                                        if (upOkListener != null) {
                                            upOkListener.onOk();
                                        }
                                    }

                                    @Override
                                    public void onResponseFail(String message) {
                                        hideProgressDialog();
                                        bottomToast("截图保存失败");
                                        v.setEnabled(true);
                                        imgSave.setImageResource(R.mipmap.icon_screenshot);
                                    }
                                });
                            }

                            @Override
                            public void error(String message) {
                                // Views are touched here, so this work is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        v.setEnabled(true);
                                        bottomToast("截图保存失败");
                                        hideProgressDialog();
                                        imgSave.setImageResource(R.mipmap.icon_screenshot);
                                    }
                                });
                                LogUtil.i(message);
                            }
                        });
                    }
                });
            }
        };
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(runnabl);
    }

}
