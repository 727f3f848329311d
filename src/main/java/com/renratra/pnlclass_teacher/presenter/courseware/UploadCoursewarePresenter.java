/*
 * Uploads courseware images or a single file to Alibaba OSS, then registers the result with the
 * server. Each upload first fetches an STS token from /courseware/getStsToken. It then uploads
 * under an object key built from the user's uid and the current time, and swaps the local path for
 * the URL that OSS returns. addCoursewareList and addCoursewareFile chain these steps and then
 * post the updated bean to /courseware/addCourseware. An error from any stage reaches the caller's
 * view as a message. The fields imgSize and uploadSuccessNum hold one list upload's progress at a
 * time, and each uploadFileList call resets them.
 */
package com.renratra.pnlclass_teacher.presenter.courseware;

import android.content.Context;

import com.alibaba.sdk.android.oss.ServiceException;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.CourseWareUploadImgBean;
import com.renratra.pnlclass_teacher.bean.OssStsBean;
import com.renratra.pnlclass_teacher.bean.PostAddCourseWareFile;
import com.renratra.pnlclass_teacher.bean.PostAddCourseWareImag;
import com.renratra.pnlclass_teacher.other.sdk.Oss.OSSUtils;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.presenter.BasePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.List;

public class UploadCoursewarePresenter extends BasePresenter {
    private Context mContext;

    public UploadCoursewarePresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 上传课件图片
     *
     * @param postBean 请求体
     * @param data     上传图片数组
     * @param iBaseView 回调
     */
    public void addCoursewareList(PostAddCourseWareImag postBean, List<CourseWareUploadImgBean> data, IBaseView<String> iBaseView) {
        // The server post is made only after every image has its OSS URL.
        uploadFileList(data, new IBaseView<List<CourseWareUploadImgBean>>() {
            @Override
            public void succeed(List<CourseWareUploadImgBean> courseWareUploadImgBeans) {
                // The rows are the list that uploadFileList passes to succeed, which is the same
                // data list with each filePath rewritten to its URL.
                postBean.setRows(courseWareUploadImgBeans);
                OkGoUtil.postByJava("/courseware/addCourseware", postBean, new DataResponseCallback<String>() {
                    @Override
                    public void onResponseSuccess(String s) {
                        iBaseView.succeed(s);
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        iBaseView.error(msg);
                    }
                });
            }

            @Override
            public void error(String errorMsg) {
                iBaseView.error(errorMsg);
            }
        });
    }


    /**
     * 上传课件文件
     *
     * @param postBean  请求体
     * @param iBaseView 回调
     */
    public void addCoursewareFile(PostAddCourseWareFile postBean, IBaseView<String> iBaseView) {
        // The file goes to OSS first. Only on success is the course entry posted to the server.
        uploadFile(postBean, new IBaseView<String>() {
            @Override
            public void succeed(String s) {
                // The filePath of postBean first holds the local path that uploadFile reads. It is
                // then overwritten with the OSS URL before the same bean is posted.
                postBean.setFilePath(s);
                OkGoUtil.postByJava("/courseware/addCourseware", postBean, new DataResponseCallback<String>() {
                    @Override
                    public void onResponseSuccess(String s) {
                        iBaseView.succeed(s);
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        iBaseView.error(msg);
                    }
                });
            }

            @Override
            public void error(String errorMsg) {
                iBaseView.error(errorMsg);
            }
        });
    }

    /**
     * 获取oss sts
     *
     * @param iBaseView 回调
     */
    public void getStsToken(IBaseView<OssStsBean> iBaseView) {
        // No parameters are sent. A successful response with a null body is turned into an error,
        // so code reached through succeed can use the bean without checking it for null.
        OkGoUtil.postByJava("/courseware/getStsToken", null, new DataResponseCallback<OssStsBean>() {
            @Override
            public void onResponseSuccess(OssStsBean ossStsBean) {
                if (ossStsBean == null) {
                    iBaseView.error("获取OssSts内容失败");
                } else {
                    iBaseView.succeed(ossStsBean);
                }
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }


    /**
     * These two fields are shared progress counters for the current image batch. successImg
     * compares uploadSuccessNum against imgSize.
     */
    private int imgSize;
    private int uploadSuccessNum = 0;

    /**
     * 图片列表上传阿里oss
     *
     * @param data      上传图片数组
     * @param iBaseView 回调
     */
    public void uploadFileList(List<CourseWareUploadImgBean> data, IBaseView<List<CourseWareUploadImgBean>> iBaseView) {
        // The uid is read once, before any network call, and becomes a path segment of every
        // object key in this batch.
        String uid = UserinfoUtil.getUserData(MApplication.getInstance()).getUid();
        imgSize = data.size();
        uploadSuccessNum = 0;
        // An empty list succeeds at once without requesting a token. Otherwise the check in
        // successImg would never run and succeed would never be called.
        if (imgSize == 0) {
            iBaseView.succeed(data);
            return;
        }
        getStsToken(new IBaseView<OssStsBean>() {
            @Override
            public void succeed(OssStsBean ossStsBean) {
                // All uploads are started together without waiting for each other. They may finish
                // in any order, so each callback writes back by its own index finalI rather than
                // by order of arrival.
                for (int i = 0; i < data.size(); i++) {
                    int finalI = i;
                    // The key is the uid, the current milliseconds and the image index. For uid
                    // u1, time T and index 2, it is all2img/input/u1/T/img2.png. The ".png" suffix
                    // is fixed whatever the source file is, and the time is read again for each
                    // image.
                    OSSUtils.getInstance(ossStsBean).upFile("all2img/input/" + uid + "/" + System.currentTimeMillis() + "/img" + i + ".png",
                            data.get(i).getFilePath(), ossStsBean, new OSSUtils.OssUpCallback() {
                                @Override
                                public void successImg(String url) {
                                    // Uploads end on the OSS worker threads, so the count is kept under one lock.
                                    synchronized (UploadCoursewarePresenter.this) {
                                        uploadSuccessNum++;
                                        CourseWareUploadImgBean temp = data.get(finalI);
                                        temp.setFilePath(url);
                                        data.set(finalI, temp);

                                        // succeed is called once, when the count reaches the list
                                        // size. With 3 images, only the third successful callback
                                        // calls it, passing the list with all three URLs filled
                                        // in.
                                        if (uploadSuccessNum == imgSize) {
                                            iBaseView.succeed(data);
                                        }
                                    }
                                }

                                @Override
                                public void failureImg(ServiceException e) {
                                    // The error code is joined directly to the raw message. The
                                    // other uploads keep running. After any failure the count
                                    // never reaches imgSize, so succeed is not called for that
                                    // batch, and each failed image calls error on its own.
                                    iBaseView.error(e.getErrorCode() + e.getRawMessage());
                                }

                                @Override
                                public void inProgress(long currentSize, long totalSize) {

                                }
                            });
                }
            }

            @Override
            public void error(String errorMsg) {
                iBaseView.error(errorMsg);
            }
        });
    }


    /**
     * 文件上传阿里oss
     *
     * @param postBean  请求体
     * @param iBaseView 回调
     */
    public void uploadFile(PostAddCourseWareFile postBean, IBaseView<String> iBaseView) {
        String uid = UserinfoUtil.getUserData(MApplication.getInstance()).getUid();
        getStsToken(new IBaseView<OssStsBean>() {
            @Override
            public void succeed(OssStsBean ossStsBean) {
                // The key ends in "file." plus the bean's suffix, so suffix "pdf" gives
                // all2img/input/<uid>/<millis>/file.pdf.
                OSSUtils.getInstance(ossStsBean).upFile("all2img/input/" + uid + "/" + System.currentTimeMillis() + "/file." + postBean.getFileSuffix(),
                        postBean.getFilePath(), ossStsBean, new OSSUtils.OssUpCallback() {
                            @Override
                            public void successImg(String url) {
                                // Only the URL string is passed on. The caller, addCoursewareFile,
                                // stores it in the bean itself.
                                iBaseView.succeed(url);
                            }

                            @Override
                            public void failureImg(ServiceException e) {
                                iBaseView.error(e.getErrorCode() + e.getRawMessage());
                            }

                            @Override
                            public void inProgress(long currentSize, long totalSize) {

                            }
                        });
            }

            @Override
            public void error(String errorMsg) {
                iBaseView.error(errorMsg);
            }
        });
    }

}
