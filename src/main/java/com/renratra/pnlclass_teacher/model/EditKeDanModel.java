/*
 * Wraps the server calls behind record editing: fetching a record's detail or its re-edit data,
 * submitting new or updated records, fetching course links and getting qiniu upload tokens.
 * Request methods either build a small string map or take a request bean, post it through
 * OkGoUtil, and hand the reply to the caller's BaseResponseCallback or IBaseModel. Cached marking
 * entries are read and deleted through the greenDAO helpers, and DaoUtils is initialised on each
 * of those calls. convertCourseLink flattens an already parsed CourseLinkAllBean into a single
 * list of header and child rows on a pool thread.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.CourseLinkAllBean;
import com.renratra.pnlclass_teacher.bean.CourseLinkItemBean;
import com.renratra.pnlclass_teacher.bean.GroupItemBean;
import com.renratra.pnlclass_teacher.bean.NormalItemBean;
import com.renratra.pnlclass_teacher.bean.QINiuTokenBean;
import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.bean.webbean.CommitUpdateWebBean;
import com.renratra.pnlclass_teacher.bean.webbean.NewCommitUpdateBean;
import com.renratra.pnlclass_teacher.bean.webbean.NewSubmitCourseBean;
import com.renratra.pnlclass_teacher.bean.webbean.SubmitPLDWebBean;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.DBMarkingBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.threadPool.ThreadPoolProxyFactory;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Has no fields, so calls do not share state. The synchronous token reply is parsed with
 * getResponseBean, which is inherited because it is called unqualified.
 */
public class EditKeDanModel extends BaseModel {

    /**
     * 获取课单明细
     */
    public void getRecordDes(String classId, BaseResponseCallback callback) {
        // useNewData=1 is sent with the class id on every call, and the callback receives the
        // reply from /record/record-detail untouched.
        Map<String, String> map = new HashMap<>();
        map.put("classId", classId);
        map.put("useNewData", "1");
        OkGoUtil.postByJava("/record/record-detail", map, callback);
    }

    /**
     * 获取课单重新生成的
     */
    public void getReEditRecordDes(String classId, BaseResponseCallback callback) {
        // Sends the same classId and useNewData=1 as the detail request plus a fixed type of 0,
        // but posts them to /record/record-info instead.
        Map<String, String> map = new HashMap<>();
        map.put("classId", classId);
        map.put("useNewData", "1");
        map.put("type", "0");
        OkGoUtil.postByJava("/record/record-info", map, callback);
    }

    /**
     * 提交新课单
     */
    public void submitKeDan(SubmitPLDWebBean webBean, BaseResponseCallback callback) {
        // The bean itself is the request body rather than a map. submitKeDanNew posts to the same
        // /record/add-record endpoint, so the two differ only in which bean type is serialised.
        OkGoUtil.postByJava("/record/add-record", webBean, callback);
    }

    /**
     * 提交新课单，新版本
     */
    public void submitKeDanNew(NewSubmitCourseBean webBean, BaseResponseCallback callback) {
        OkGoUtil.postByJava("/record/add-record", webBean, callback);
    }

    /**
     * 修改课单提交
     */
    public void commitUpdate(CommitUpdateWebBean webBean, BaseResponseCallback callback) {
        // commitUpdate and commitUpdateNew share /record/update-record and differ only in the bean
        // type they post.
        OkGoUtil.postByJava("/record/update-record", webBean, callback);
    }

    /**
     * 修改课单提交_new
     */
    public void commitUpdateNew(NewCommitUpdateBean webBean, BaseResponseCallback callback) {
        OkGoUtil.postByJava("/record/update-record", webBean, callback);
    }

    /**
     * 获取七牛Token
     */
    public void getQiniuToken(String type, IBaseModel<String> model) {
        // Asynchronous form: the String result is parsed into a QINiuTokenBean, and only its token
        // reaches model.succeed.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        OkGoUtil.postByJava("/tripartite/get-qiniu-token", map, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                QINiuTokenBean qiNiuTokenBean = JsonUtil.getBean(result, QINiuTokenBean.class);
                // When JsonUtil yields no bean, model.error gets an empty message, so the caller
                // receives no error text in that case.
                if (qiNiuTokenBean != null) {
                    model.succeed(qiNiuTokenBean.getToken());
                } else {
                    model.error("");
                }
            }

            @Override
            public void onResponseFail(String errorMsg) {
                model.error(errorMsg);
            }
        });
    }

    /**
     * 获取七牛Token
     */
    public String getQiNiuToken(String type) {
        // Delegates with flag 0, so isNeeDFlip and filePathName are left out of the request.
        return getQiNiuToken(type, 0, "");
    }

    /**
     * 获取七牛Token
     */
    public String getQiNiuToken(String type, int flag, String filePathName) {
        try {
            // Synchronous form: the Response is returned directly rather than through a callback,
            // so the calling thread waits for the reply.
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            // Only flag 1 adds isNeeDFlip=1 and the file path. Any other flag value sends just the
            // type, and filePathName is then ignored.
            if (flag == 1) {
                map.put("isNeeDFlip", "1");
                map.put("filePathName", filePathName);
            }
            Response response = OkGoUtil.postSync("/tripartite/get-qiniu-token", map);
            // The body is read once as a string and parsed by the inherited getResponseBean before
            // the success flag is checked.
            ResponseBean responseBean = getResponseBean(response.body().string());
            if (responseBean.isSuccess()) {
                QINiuTokenBean qiNiuTokenBean = responseBean.getData(QINiuTokenBean.class);
                // If getData yields null, getToken throws, the catch below handles it, and the
                // method returns an empty string.
                return qiNiuTokenBean.getToken();
            } else {
                return "";
            }
        } catch (Exception e) {
            // Network failures, parse errors and a false isSuccess all end in "", so callers must
            // treat an empty string as "no token".
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 缓存批改列表
     */
    public void getMarkingList(String classId, IBaseModel<List<DBMarkingBean>> model) {
        try {
            // Initialises DaoUtils with the application context before querying, so callers need
            // no separate set-up step first.
            DaoUtils.init(MApplication.getInstance().getApplicationContext());
            List<DBMarkingBean> appClassIdDBMarkingBeans = DaoUtils.getDBMarkingManager().getClassIdDBMarkingBeans(classId);
            model.succeed(appClassIdDBMarkingBeans);
        } catch (Exception e) {
            // A database failure is reported as succeed(null), not as error, so the success
            // handler must also cope with a null list.
            model.succeed(null);
        }
    }

    /**
     * 删除这节课批改
     */
    public void delThisClassMarking(String classId) {
        try {
            DaoUtils.init(MApplication.getInstance().getApplicationContext());
            // Any exception is dropped, so the caller gets no sign of whether the cached entries
            // for classId were removed.
            DaoUtils.getDBMarkingManager().delClassIdDBMarkingBean(classId);
        } catch (Exception e) {

        }
    }

    /**
     * 获取课程链接
     */
    public void getCourseLink(String classId, BaseResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("classId", classId);
        // Only classId is sent, and the reply is handed to the callback unparsed.
        OkGoUtil.postByJava("/schedule/get-music-list", map, callback);
    }

    /**
     * 转换课程链接数据
     */
    public void convertCourseLink(CourseLinkAllBean courseLinkAllBean, IBaseModel<List<CourseLinkItemBean>> model) {
        // The conversion runs on the normal thread pool, so model.succeed and model.error are
        // called on a pool thread, not on the caller's thread.
        Runnable convertRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Output order is each public course header followed by its record rows, then
                    // each own course header followed by its rows. Example: public courses with 3
                    // and 0 records plus one own course with 1 record give 7 items: H, G, G,
                    // G(last), H(no items), H, G(last).
                    List<CourseLinkItemBean> result = new ArrayList<>();

                    List<CourseLinkAllBean.PublicMsBean> publicMs = courseLinkAllBean.getPublicMs();
                    List<CourseLinkAllBean.OwnMsBean> ownMs = courseLinkAllBean.getOwnMs();

                    //非订制课程
                    if (publicMs != null && publicMs.size() > 0) {
                        for (CourseLinkAllBean.PublicMsBean publicMsBean : publicMs) {
                            // Header rows use itemType 0. groupItemCount is set only when there
                            // are records, and containItem is set false only for a null or empty
                            // list; otherwise both keep the bean's defaults.
                            NormalItemBean normalItemBean = new NormalItemBean();
                            normalItemBean.setCourseId(publicMsBean.getCourseId());
                            normalItemBean.setItemType(0);
                            normalItemBean.setMusicName(publicMsBean.getMusicName());
                            normalItemBean.setCourseType(publicMsBean.getCourseType());
                            if (publicMsBean.getRecordList() != null && publicMsBean.getRecordList().size() > 0) {
                                normalItemBean.setGroupItemCount(publicMsBean.getRecordList().size());
                            }

                            if (publicMsBean.getRecordList() == null || publicMsBean.getRecordList().size() == 0) {
                                normalItemBean.setContainItem(false);
                            }

                            result.add(normalItemBean);

                            if (publicMsBean.getRecordList() != null && publicMsBean.getRecordList().size() > 0) {
                                for (CourseLinkAllBean.PublicMsBean.RecordListBean recordListBean : publicMsBean.getRecordList()) {
                                    // Child rows use itemType 1, have owns=false, and carry the
                                    // parent's courseId both as flag and as courseId so they can
                                    // be tied back to their header.
                                    GroupItemBean groupItemBean = new GroupItemBean();
                                    groupItemBean.setOwns(false);
                                    groupItemBean.setFlag(publicMsBean.getCourseId());
                                    groupItemBean.setRecordTitle(recordListBean.getRecordTitle());
                                    groupItemBean.setRecordList(recordListBean.getRecordList());
                                    groupItemBean.setScheduleId(recordListBean.getScheduleId());
                                    groupItemBean.setCourseId(publicMsBean.getCourseId());
                                    groupItemBean.setCourseType(publicMsBean.getCourseType());
                                    groupItemBean.setItemType(1);
                                    // The last-row test compares with equals against the final
                                    // element. If RecordListBean's equals also matches an earlier
                                    // record, that record is flagged last as well.
                                    if (recordListBean.equals(publicMsBean.getRecordList().get(publicMsBean.getRecordList().size() - 1))) {
                                        groupItemBean.setLast(true);
                                    }
                                    result.add(groupItemBean);
                                }
                            }
                        }
                    }

                    //订制课程
                    if (ownMs != null && ownMs.size() > 0) {
                        for (CourseLinkAllBean.OwnMsBean ownMsBean : ownMs) {
                            // Own course headers carry courseName where public headers carry
                            // courseId.
                            NormalItemBean normalItemBean = new NormalItemBean();
                            normalItemBean.setCourseName(ownMsBean.getCourseName());
                            normalItemBean.setItemType(0);
                            normalItemBean.setMusicName(ownMsBean.getMusicName());
                            normalItemBean.setCourseType(ownMsBean.getCourseType());
                            if (ownMsBean.getRecordList() != null && ownMsBean.getRecordList().size() > 0) {
                                normalItemBean.setGroupItemCount(ownMsBean.getRecordList().size());
                            }

                            if (ownMsBean.getRecordList() == null || ownMsBean.getRecordList().size() == 0) {
                                normalItemBean.setContainItem(false);
                            }

                            result.add(normalItemBean);

                            if (ownMsBean.getRecordList() != null && ownMsBean.getRecordList().size() > 0) {
                                for (CourseLinkAllBean.OwnMsBean.RecordListBeanX recordListBeanX : ownMsBean.getRecordList()) {
                                    GroupItemBean groupItemBean = new GroupItemBean();
                                    // Own rows have owns=true, use the parent's courseName as
                                    // flag, and add courseOwnName taken from the record itself.
                                    groupItemBean.setOwns(true);
                                    groupItemBean.setFlag(ownMsBean.getCourseName());
                                    groupItemBean.setRecordTitle(recordListBeanX.getRecordTitle());
                                    groupItemBean.setRecordList(recordListBeanX.getRecordList());
                                    groupItemBean.setScheduleId(recordListBeanX.getScheduleId());
                                    groupItemBean.setCourseOwnName(recordListBeanX.getCourseOwnName());
                                    groupItemBean.setCourseName(ownMsBean.getCourseName());
                                    groupItemBean.setCourseType(ownMsBean.getCourseType());
                                    groupItemBean.setItemType(1);
                                    if (recordListBeanX.equals(ownMsBean.getRecordList().get(ownMsBean.getRecordList().size() - 1))) {
                                        groupItemBean.setLast(true);
                                    }
                                    result.add(groupItemBean);
                                }
                            }
                        }
                    }

                    // Reached only if nothing threw. An empty list is delivered when both publicMs
                    // and ownMs are null or empty.
                    model.succeed(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a null courseLinkAllBean, lands here and reports a
                    // fixed message; no partial list is delivered.
                    model.error("数据转换异常");
                }
            }
        };

        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(convertRunnable);
    }
}
