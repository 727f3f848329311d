/*
 * Runs the upload-then-submit flows for a course sheet, and forwards course-description,
 * course-link and marking lookups from EditKeDanModel to an IBaseView. submit, commitUpdate,
 * uploadAudio and uploadVideo each build an Observable.concat chain in which a step is subscribed
 * only after the previous one completes: fetch an upload token on an AsyncTask, then upload a
 * local file with QiNiuUtil. submit and commitUpdate add a third step that sends the bean through
 * the model. A failed token fetch or upload reports to the view and never completes its step, so
 * the later steps do not run. Most other methods hand model results straight to the view, and the
 * two convert methods reshape EditCoursesLinkBean lists into a SongWebBean list or a JSON string.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.renratra.pnlclass_teacher.bean.CourseDesAllBean;
import com.renratra.pnlclass_teacher.bean.CourseLinkAllBean;
import com.renratra.pnlclass_teacher.bean.CourseLinkItemBean;
import com.renratra.pnlclass_teacher.bean.EditCoursesLinkBean;
import com.renratra.pnlclass_teacher.bean.SongWebBean;
import com.renratra.pnlclass_teacher.bean.webbean.NewCommitUpdateBean;
import com.renratra.pnlclass_teacher.bean.webbean.NewSubmitCourseBean;
import com.renratra.pnlclass_teacher.model.EditKeDanModel;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.DBMarkingBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.IUploadListener;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.QiNiuUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppMd5Util;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 编辑课单中介者
 */
public class EditKeDanPresenter extends BasePresenter {

    /**
     * Created once in the constructor; every request in this presenter goes through it, including
     * the blocking getQiNiuToken calls made inside AsyncTasks.
     */
    private EditKeDanModel editKeDanModel;

    /**
     * One field shared by submit, commitUpdate and uploadAudio. Each flow writes it
     * in its first step and reads it in its upload step, so a flow started while another sits
     * between those two steps replaces the token the other will use.
     */
    String tapeToken;
    String imgToken;
    private int countImg;   //总共的图片数量
    private int uploadImgNum;  //成功上传图片数量

    public EditKeDanPresenter() {
        editKeDanModel = new EditKeDanModel();
    }

    /**
     * 拼接当前时间及随机数 生成包含路径的录音文件的key
     *
     * @return
     */
    public String qiNiuTapeKey() {
        // The key is the fixed prefix reord/audio/ plus the lowercased MD5 of "<current
        // millis>-<random 0..9999>", for example "<millis>-42"; the random part separates keys
        // made in the same millisecond unless both calls draw the same number.
        Random random = new Random();
        return "reord/audio/" + AppMd5Util.MD5(AppDateUtil.getSystemDateLong() + "-" + random.nextInt(10000)).toLowerCase();
    }

    /**
     * 拼接当前时间及随机数及图片原路径及当期图片索引 生成包含路径的图片的key
     *
     * @return
     */
    public String qiNiuImgKey(String imgPath, int imgIndex) {
        // Same scheme as qiNiuTapeKey under reord/image/, but the hashed text also carries imgPath
        // and "-" plus imgIndex, so images picked in the same millisecond still get different keys
        // when their path or index differs.
        Random random = new Random();
        return "reord/image/" + AppMd5Util.MD5(AppDateUtil.getSystemDateLong() + "-" + random.nextInt(10000) + imgPath + "-" + imgIndex).toLowerCase();
    }

    /**
     * 提交新课单
     *
     * @param newSubmitCourseBean
     * @param iBaseView
     */
    public void submit(final NewSubmitCourseBean newSubmitCourseBean, final IBaseView<String> iBaseView) {
        // Three steps run strictly in order because concat subscribes to the next Observable only
        // after the previous one calls onCompleted; subscribeOn the main thread makes each step's
        // call run there, which is also where AsyncTask.execute is started.
        LogUtil.i("提交流程开始");
        //队列模式 按顺序进行处理
        Observable.concat(
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        // getQiNiuToken is called in doInBackground, on a worker thread, while
                        // onPostExecute runs back on the main thread and is the only place that
                        // moves the chain on.
                        new AsyncTask<String, Integer, Boolean>() {
                            @Override
                            protected Boolean doInBackground(String... params) {
                                LogUtil.i("开始获取七牛token");
                                tapeToken = editKeDanModel.getQiNiuToken("4");
                                // An empty string is treated as a failed token fetch; type "4" is
                                // the token kind shared by all three audio flows.
                                if ("".equals(tapeToken)) {
                                    return false;
                                }
                                return true;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);
                                // Completing here is what lets concat start the upload step, which
                                // reads the tapeToken just written.
                                if (aBoolean) {
                                    LogUtil.i("获取七牛token成功");
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                } else {
                                    // The subscriber is neither completed nor errored on this
                                    // branch, so the upload and submit steps never run and the
                                    // view only receives this message.
                                    LogUtil.i("获取七牛token失败");
                                    if (iBaseView != null)
                                        iBaseView.error("服务器异常，请联系管理员");
                                }
                            }
                        }.execute();

                    }
                }),
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        // Only a non-empty local path is uploaded; a value already starting with
                        // http: or https: is taken as a remote address and sent as it is.
                        if (newSubmitCourseBean.getSelfAudio() != null && !"".equals(newSubmitCourseBean.getSelfAudio()) && !newSubmitCourseBean.getSelfAudio().startsWith("http:") && !newSubmitCourseBean.getSelfAudio().startsWith("https:")) {
                            LogUtil.i("开始上传录音到七牛");
                            QiNiuUtil.uploadFile(newSubmitCourseBean.getSelfAudio(), qiNiuTapeKey(), tapeToken, new IUploadListener() {
                                @Override
                                public void succeed(String path) {
                                    LogUtil.i("录音上传七牛成功");
                                    // Replacing the local path with the uploaded path is what
                                    // makes step three send the remote address rather than the
                                    // device path.
                                    newSubmitCourseBean.setSelfAudio(path);
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void error(String error) {
                                    // As with the token step, the subscriber is left open, so the
                                    // course data is never submitted after a failed upload.
                                    LogUtil.i("录音上传七牛失败:" + error);
                                    if (iBaseView != null)
                                        iBaseView.error("网络异常,请稍后重试");
                                }
                            });
                        } else {
                            // With no local audio the step completes at once, so submission goes
                            // ahead with selfAudio unchanged, including null or empty.
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        }
                    }
                }),
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        LogUtil.i("课单信息提交到接口");
                        // Final step: success and failure both report to the view and then
                        // complete, which ends the chain; no onNext is emitted here.
                        editKeDanModel.submitKeDanNew(newSubmitCourseBean, new DataResponseCallback<String>() {
                            @Override
                            public void onResponseSuccess(String s) {
                                LogUtil.i("提交课单数据成功.提交流程结束.");
                                if (iBaseView != null)
                                    iBaseView.succeed("");
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onResponseFail(String error) {
                                if (iBaseView != null)
                                    iBaseView.error(error);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
        ).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 提交课单修改
     *
     * @param newCommitUpdateBean
     * @param iBaseView
     */
    public void commitUpdate(final NewCommitUpdateBean newCommitUpdateBean, final IBaseView<String> iBaseView) {
        // Same three-step chain as submit, differing only in the bean type and in sending it
        // through commitUpdateNew instead of submitKeDanNew.
        LogUtil.i("提交修改流程开始");
        //队列模式 按顺序进行处理
        Observable.concat(
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        new AsyncTask<String, Integer, Boolean>() {
                            @Override
                            protected Boolean doInBackground(String... params) {
                                LogUtil.i("开始获取七牛token");
                                // Writes the shared tapeToken that the upload step below reads
                                // once this step completes.
                                tapeToken = editKeDanModel.getQiNiuToken("4");
                                if ("".equals(tapeToken)) {
                                    return false;
                                }
                                return true;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);
                                if (aBoolean) {
                                    LogUtil.i("获取七牛token成功");
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                } else {
                                    LogUtil.i("获取七牛token失败");
                                    if (iBaseView != null)
                                        iBaseView.error("服务器异常，请联系管理员");
                                }
                            }
                        }.execute();

                    }
                }),
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        // As in submit, an http: or https: value is passed straight through
                        // without an upload.
                        if (newCommitUpdateBean.getSelfAudio() != null && !"".equals(newCommitUpdateBean.getSelfAudio()) && !newCommitUpdateBean.getSelfAudio().startsWith("http:") && !newCommitUpdateBean.getSelfAudio().startsWith("https:")) {
                            LogUtil.i("开始上传录音到七牛");
                            QiNiuUtil.uploadFile(newCommitUpdateBean.getSelfAudio(), qiNiuTapeKey(), tapeToken, new IUploadListener() {
                                @Override
                                public void succeed(String path) {
                                    LogUtil.i("录音上传七牛成功");
                                    // The bean now holds the uploaded path, which commitUpdateNew
                                    // sends in the next step.
                                    newCommitUpdateBean.setSelfAudio(path);
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void error(String error) {
                                    LogUtil.i("录音上传七牛失败:" + error);
                                    if (iBaseView != null)
                                        iBaseView.error("网络异常,请稍后重试");
                                }
                            });
                        } else {
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        }
                    }
                }),
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        LogUtil.i("课单信息提交到接口");
                        // Both outcomes complete the subscriber, so the chain always ends after
                        // this step runs.
                        editKeDanModel.commitUpdateNew(newCommitUpdateBean, new DataResponseCallback<String>() {
                            @Override
                            public void onResponseSuccess(String s) {
                                LogUtil.i("提交修改课单数据成功.提交修改流程结束.");
                                if (iBaseView != null)
                                    iBaseView.succeed("");
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onResponseFail(String error) {
                                if (iBaseView != null)
                                    iBaseView.error(error);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
        ).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 获取课程描述
     *
     * @param courseId
     * @param iBaseView
     */
    public void getReRecordDes(String courseId, final IBaseView<CourseDesAllBean> iBaseView) {
        // Unlike the upload flows, the view is called without a null check, so iBaseView must not
        // be null here or in the forwarding methods below.
        editKeDanModel.getRecordDes(courseId, new DataResponseCallback<CourseDesAllBean>() {
            @Override
            public void onResponseSuccess(CourseDesAllBean courseDesAllBean) {
                iBaseView.succeed(courseDesAllBean);
            }

            @Override
            public void onResponseFail(String error) {
                iBaseView.error(error);
            }
        });
    }

    /**
     * 获取重新编辑课单时的课程描述
     *
     * @param courseId
     * @param iBaseView
     */
    public void getReEditRecordDes(String courseId, final IBaseView<CourseDesAllBean> iBaseView) {
        // Same forwarding as getReRecordDes, but through the model's re-edit lookup.
        editKeDanModel.getReEditRecordDes(courseId, new DataResponseCallback<CourseDesAllBean>() {
            @Override
            public void onResponseSuccess(CourseDesAllBean courseDesAllBean) {
                iBaseView.succeed(courseDesAllBean);
            }

            @Override
            public void onResponseFail(String error) {
                iBaseView.error(error);
            }
        });
    }

    /**
     * 获取标点符号列表
     *
     * @param iBaseView
     */
    public void getMarkingList(String classId, final IBaseView<List<DBMarkingBean>> iBaseView) {
        // Marking results come back through IBaseModel rather than a DataResponseCallback and are
        // passed on unchanged.
        editKeDanModel.getMarkingList(classId, new IBaseModel<List<DBMarkingBean>>() {
            @Override
            public void succeed(List<DBMarkingBean> dbMarkingBeen) {
                iBaseView.succeed(dbMarkingBeen);
            }

            @Override
            public void error(String error) {
                iBaseView.error(error);
            }
        });
    }

    /**
     * 删除本节课所有标点符号
     *
     * @param classId
     */
    public void delThisClassMarking(String classId) {
        // Fire-and-forget: no callback is taken, so the caller learns nothing about the outcome.
        editKeDanModel.delThisClassMarking(classId);
    }

    /**
     * 获取课程链接列表
     *
     * @param scheduleId
     * @param iBaseView
     */
    public void getCourseLink(String scheduleId, final IBaseView<CourseLinkAllBean> iBaseView) {
        // Fetches the link data for one scheduleId; convertCourseLink can then turn that result
        // into list items.
        editKeDanModel.getCourseLink(scheduleId, new DataResponseCallback<CourseLinkAllBean>() {
            @Override
            public void onResponseSuccess(CourseLinkAllBean courseLinkAllBean) {
                iBaseView.succeed(courseLinkAllBean);
            }

            @Override
            public void onResponseFail(String error) {
                iBaseView.error(error);
            }
        });
    }

    /**
     * 获取课程链接
     *
     * @param courseLinkAllBean
     * @param iBaseView
     */
    public void convertCourseLink(CourseLinkAllBean courseLinkAllBean, final IBaseView<List<CourseLinkItemBean>> iBaseView) {
        // The model does the conversion and reports through IBaseModel; the list is handed to the
        // view unchanged.
        editKeDanModel.convertCourseLink(courseLinkAllBean, new IBaseModel<List<CourseLinkItemBean>>() {
            @Override
            public void succeed(List<CourseLinkItemBean> courseLinkItemBeans) {
                iBaseView.succeed(courseLinkItemBeans);
            }

            @Override
            public void error(String error) {
                iBaseView.error(error);
            }
        });
    }

    /**
     * 转换成需要Web提交的类型
     *
     * @param newList
     * @return
     */
    public List<SongWebBean> convertToSongWeb(List<EditCoursesLinkBean> newList) {
        // Builds one SongWebBean per entry in input order, copying only the course name and path;
        // an empty list gives an empty list.
        List<SongWebBean> data = new ArrayList<>();
        for (EditCoursesLinkBean entity : newList) {
            SongWebBean item = new SongWebBean();
            item.setName(entity.getCourseName());
            item.setPath(entity.getPath());
            data.add(item);
        }
        return data;
    }

    /**
     * 转换所有标签类型及全部课程标签 转换成字符串
     *
     * @param flags
     * @param newEditCoursesLinkBeen 总课程列表
     * @return
     */
    public String convertToTagStringNew(List<Integer> flags, List<EditCoursesLinkBean> newEditCoursesLinkBeen) {
        // flags and newEditCoursesLinkBeen are read by the same index, so flags must not be longer
        // than the course list, and a null flag fails on unboxing. Example: flags [1, 0] with
        // course 0 carrying scheduleInfo {enumType "a", selectId "5"} and course 1 with scheduleId
        // "7" gives a full map for course 0 with key "a" set to "5", plus {"scheduleId":"7"}.
        List<Map<String, String>> result = new ArrayList<>();
        for (int i = 0; i < flags.size(); i++) {
            // A flag of 1 marks a selected course, whose type, id, schedule id and name are all
            // sent.
            if (flags.get(i) == 1) {
                Map<String, String> data = new HashMap<>();
                data.put("courseType", newEditCoursesLinkBeen.get(i).getCourseType());   //课程类型
                data.put("courseId", newEditCoursesLinkBeen.get(i).getCourseId());       //课程id
                data.put("scheduleId", newEditCoursesLinkBeen.get(i).getScheduleId());   //排课id
                data.put("classImgName", newEditCoursesLinkBeen.get(i).getCourseName());   //课程名称
                // Each schedule entry adds its enumType as a key; a repeated enumType, or one
                // equal to a fixed key such as courseId, replaces the earlier value.
                for (EditCoursesLinkBean.ScheduleInfoBean scheduleInfoBean : newEditCoursesLinkBeen.get(i).getScheduleInfo()) {
                    data.put(scheduleInfoBean.getEnumType(), scheduleInfoBean.getSelectId());
                }
                result.add(data);
            } else if (!"0".equals(newEditCoursesLinkBeen.get(i).getScheduleId())) {
                Map<String, String> data = new HashMap<>();
                data.put("scheduleId", newEditCoursesLinkBeen.get(i).getScheduleId());
                result.add(data);
            }
        }
        // fastjson turns the list of maps into a JSON array string; with no flags the result is
        // "[]".
        return JSON.toJSONString(result);
    }

    /**
     * 上传音频到七牛
     *
     * @param audioPath 音频路径
     * @param moduleKey 上传模块标记 (用于如果存在多个上传模块 区分数据)
     * @param iBaseView 回调
     */
    public void uploadAudio(final String audioPath, final String moduleKey, final IBaseView<String[]> iBaseView) {
        // Two-step chain like submit without the final submission; on success the view gets
        // {moduleKey, uploadedPath}, so one view can tell which of its modules an upload belongs
        // to.
        Observable.concat(
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        new AsyncTask<String, Integer, Boolean>() {
                            @Override
                            protected Boolean doInBackground(String... params) {
                                LogUtil.i("开始获取七牛token");
                                // Same token request as submit and commitUpdate, stored in the
                                // same shared tapeToken field.
                                tapeToken = editKeDanModel.getQiNiuToken("4");
                                if ("".equals(tapeToken)) {
                                    return false;
                                }
                                return true;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);
                                if (aBoolean) {
                                    LogUtil.i("获取七牛token成功");
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                } else {
                                    LogUtil.i("获取七牛token失败");
                                    if (iBaseView != null)
                                        iBaseView.error("服务器异常，请联系管理员");
                                }
                            }
                        }.execute();

                    }
                }),
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        // Only null, empty and http:-prefixed paths skip the upload here; https:
                        // is not checked in this method.
                        if (audioPath != null && !"".equals(audioPath) && !audioPath.startsWith("http:")) {
                            LogUtil.i("开始上传录音到七牛");
                            QiNiuUtil.uploadFile(audioPath, qiNiuTapeKey(), tapeToken, new IUploadListener() {
                                @Override
                                public void succeed(String path) {
                                    LogUtil.i("录音上传七牛成功");
                                    // The view is called before the step completes, and this call
                                    // has no null check, unlike the error branch.
                                    iBaseView.succeed(new String[]{moduleKey, path});
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void error(String error) {
                                    LogUtil.i("录音上传七牛失败:" + error);
                                    if (iBaseView != null)
                                        iBaseView.error("网络异常,请稍后重试");
                                }
                            });
                        } else {
                            // On the skip branch the view receives neither succeed nor error.
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        }
                    }
                })
        ).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 上传视频到七牛
     *
     * @param videoType 视频模块类型
     * @param videoPath 视频路径
     * @param iBaseView 回调
     */
    public void uploadVideo(final int videoType, final String videoPath, final IBaseView<String> iBaseView) {
        // The key is made before the token is requested because the same key is sent with the
        // token request and then used for the upload.
        final String videoTapeKey = qiNiuVideoTapeKey();
        LogUtil.i("videoTapeKey:" + videoTapeKey);
        // A one-element array lets the anonymous classes, which can only capture final locals,
        // store the token; being local, it is not shared with other calls the way tapeToken is.
        final String[] videoToken = new String[1];
        Observable.concat(
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        new AsyncTask<String, Integer, Boolean>() {
                            @Override
                            protected Boolean doInBackground(String... params) {
                                LogUtil.i("开始获取七牛token");
                                // Video tokens use type "20" and also carry videoType and the
                                // object key, unlike the audio token requests.
                                videoToken[0] = editKeDanModel.getQiNiuToken("20", videoType, videoTapeKey);
                                if ("".equals(videoToken[0])) {
                                    return false;
                                }
                                return true;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);
                                if (aBoolean) {
                                    LogUtil.i("获取七牛token成功");
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                } else {
                                    LogUtil.i("获取七牛token失败");
                                    if (iBaseView != null)
                                        iBaseView.error("服务器异常，请联系管理员");
                                }
                            }
                        }.execute();

                    }
                }),
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        // Only null, empty and http:-prefixed paths skip the upload; on that
                        // branch the view gets no callback.
                        if (videoPath != null && !"".equals(videoPath) && !videoPath.startsWith("http:")) {
                            LogUtil.i("开始上传视频到七牛");
                            QiNiuUtil.uploadFile(videoPath, videoTapeKey, videoToken[0], new IUploadListener() {
                                @Override
                                public void succeed(String path) {
                                    LogUtil.i("视频上传七牛成功");
                                    // The view receives the uploaded path without a null check,
                                    // before the step completes.
                                    iBaseView.succeed(path);
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void error(String error) {
                                    LogUtil.i("视频上传七牛失败:" + error);
                                    if (iBaseView != null)
                                        iBaseView.error("网络异常,请稍后重试");
                                }
                            });
                        } else {
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        }
                    }
                })
        ).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 拼接当前时间及随机数 生成包含路径的视频文件的key
     *
     * @return
     */
    public String qiNiuVideoTapeKey() {
        // Same scheme as qiNiuTapeKey under reord/video/; uploadVideo calls it once per upload and
        // reuses the result for both the token request and the upload.
        Random random = new Random();
        return "reord/video/" + AppMd5Util.MD5(AppDateUtil.getSystemDateLong() + "-" + random.nextInt(10000)).toLowerCase();
    }

}
