/*
 * Backs the score screens of a class. Most methods forward a request to MusicBookModel or post
 * directly through OkGoUtil, then pass the outcome to an IBaseView, and several of them report
 * only true on success. A second group keeps song identifiers or names as a JSON string list under
 * the "musicBookList" config key: saveMusicBookList and updateMusicBookList overwrite it,
 * saveSelfMusicBookList appends to it, and getMusicBookList reads it back. getDownLoadStatus
 * merges OkGo's download records into course beans and changes those beans in place.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.CourseImportBean;
import com.renratra.pnlclass_teacher.bean.MyMusicBookBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.bean.otherSideVersionBean;
import com.renratra.pnlclass_teacher.model.MusicBookModel;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonTools;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicBookPresenter extends BasePresenter{

    private MusicBookModel musicBookModel;

    public MusicBookPresenter(){
        musicBookModel = new MusicBookModel();
    }

    public void upDateUrlConfig(String mainKey, final IBaseView<String> baseView){
        musicBookModel.upDateUrlConfig(mainKey, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    public void getMusicBook(String classId, final IBaseView<ClassMusicBookBean> baseView){
        musicBookModel.getMusicBook(classId, new DataResponseCallback<ClassMusicBookBean>() {
            @Override
            public void onResponseSuccess(ClassMusicBookBean result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    public void getCourseList(String classId, final IBaseView<CourseListBean> baseView){
        // This is a raw HashMap, so values of any type can be added. timeZone carries the raw
        // offset returned by AppDateUtil.
        HashMap params = new HashMap<>();
        params.put("classId", classId);
        params.put("timeZone", AppDateUtil.getDefaultTimeZoneRawOffset());
        OkGoUtil.post("/course/classCourseList",params, new DataResponseCallback<CourseListBean>() {
            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }

            @Override
            public void onResponseSuccess(CourseListBean result) {
                // A null result triggers neither succeed nor error, so in that case the view gets
                // no callback at all.
                if (result != null) baseView.succeed(result);
            }
        });
    }

    public void addYuePuList(String teacherId,String courseId,int listenType, final IBaseView<Boolean> baseView){
        // Passes the fixed mode "2" to the model's list variant. The response text is dropped and
        // only true is reported.
        musicBookModel.addOrDelScoreList(teacherId, courseId, "2", listenType, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                baseView.succeed(true);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    public void addYuePu(String teacherId,String courseId,int listenType, final IBaseView<Boolean> baseView){
        // Same call as deleteYuePu except for the mode argument, which is "0" here and "1" there.
        musicBookModel.addOrDelScore(teacherId, courseId, "0",listenType, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                baseView.succeed(true);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    public void deleteYuePu(String teacherId,String courseId,int listenType, final IBaseView<Boolean> baseView){
        musicBookModel.addOrDelScore(teacherId, courseId, "1",listenType, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                baseView.succeed(true);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    public void addZiZhuYuePu(String teacherId,String courseId,String songName, final IBaseView<Boolean> baseView){
        // Uses mode "0" with a song name, while deleteZiZhuYuePu uses mode "1" and passes null for
        // the name.
        musicBookModel.delAndAddRecentScore(teacherId, courseId, "0", songName, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                baseView.succeed(true);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    public void deleteZiZhuYuePu(String teacherId,String courseId, final IBaseView<Boolean> baseView){
        musicBookModel.delAndAddRecentScore(teacherId, courseId, "1",null, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                baseView.succeed(true);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    /**
     * Stores only each song id, converted to a string, and replaces any list saved before. A null
     * list leaves the stored value unchanged.
     */
    public void saveMusicBookList(Context context, List<ClassMusicBookBean.LibCourseBean> musicBookList) {
        if (musicBookList != null) {
            List<String> musicNames = new ArrayList<>();
            for (ClassMusicBookBean.LibCourseBean bean : musicBookList) {
                musicNames.add(bean.getSongId()+"");
            }

            AppConfigFileImpl.saveParams(context, "musicBookList", JsonUtil.getJsonString(musicNames));
        }
    }

    public void saveSelfMusicBookList(Context context, List<String> musicBookList) {
        // New names are appended with no duplicate check, so saving the same name twice keeps two
        // entries.
        List<String> musicData = getMusicBookList(context);

        if (musicBookList != null) {
            for (String song:musicBookList){
                musicData.add(song);
            }

            AppConfigFileImpl.saveParams(context, "musicBookList", JsonUtil.getJsonString(musicData));
        }
    }

    public List<String> getMusicBookList(Context context){
        List<String> mMusicBookList = null;
        String musicBookList = AppConfigFileImpl.getStringParams(context, "musicBookList");
        LogUtil.i("本地陪练乐谱:"+musicBookList);
        if (!TextUtils.isEmpty(musicBookList)){
            mMusicBookList = JsonUtil.getBeanList(musicBookList, String.class);
        }
        // Falls back to an empty modifiable list, which saveSelfMusicBookList needs when it
        // appends.
        if (mMusicBookList == null) {
            mMusicBookList = new ArrayList<>();
        }

        return mMusicBookList;
    }

    /**
     * Overwrites the stored list outright; null input is ignored rather than clearing it.
     */
    public void updateMusicBookList(Context context, List<String> mLocalMusicData){
        if (mLocalMusicData != null){
            AppConfigFileImpl.saveParams(context, "musicBookList", JsonUtil.getJsonString(mLocalMusicData));
        }
    }

    public void videoGrayLog(String teacherId, String classId, String typeID, String videoPath) {
        // No callback is passed, so the caller learns nothing about the outcome.
        musicBookModel.videoGrayLog(teacherId, classId, typeID, videoPath);
    }

    /**
     * Builds bare LibCourseBean entries that carry only a song name and a fixed book-name label;
     * every other field keeps its default. A null input gives an empty list.
     */
    public List<ClassMusicBookBean.LibCourseBean> toBeLibCourseList(List<String> musicBook) {
        List<ClassMusicBookBean.LibCourseBean> libCourseBeans = new ArrayList<>();
        if (musicBook != null) {
            for (String song : musicBook) {
                ClassMusicBookBean.LibCourseBean libCourseBean = new ClassMusicBookBean.LibCourseBean();
                libCourseBean.setSongName(song);
                libCourseBean.setBookName("自主上传乐谱");
                libCourseBeans.add(libCourseBean);
            }
        }

        return libCourseBeans;
    }

    public void otherSideVersion(String teacherId, String classId, final IBaseView<otherSideVersionBean> baseView){
        musicBookModel.otherSideVersion(teacherId, classId, new DataResponseCallback<otherSideVersionBean>() {
            @Override
            public void onResponseSuccess(otherSideVersionBean result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    /**
     * Updates each course and its songs in place from the download records, then returns the same
     * list object. A course whose songs match no record keeps its earlier state. Example: take
     * three songs where songs 1 and 2 have FINISH records with existing files and song 3 has an
     * empty private URL; the count reaches 1, 2 and 3, and the course ends as FINISH. If song 2's
     * record were LOADING, the course becomes LOADING and its scan stops, with song 1 already
     * marked FINISH.
     */
    public List<ClassMusicBookBean.LibCourseBean> getDownLoadStatus(List<ClassMusicBookBean.LibCourseBean> musicBook){
        if (musicBook == null || musicBook.size() <= 0){
            return musicBook;
        }

        // These are all download records held by OkGo's DownloadManager; if there are none, the
        // input is returned untouched.
        List<Progress> progressList = DownloadManager.getInstance().getAll();

        if (progressList.size() <= 0){
            return musicBook;
        }
        for (ClassMusicBookBean.LibCourseBean course : musicBook){
            // Set once an outcome for the whole course is decided, so the song loop can be left.
            boolean hasFound = false;
            // number of finished songs counted for this course
            int finishedSongs = 0;
            for (int i = 0; i < course.getList().size(); i++){
                for (int j = 0; j < progressList.size(); j++){
                    // A record belongs to a song when its tag equals the song's musicId written as
                    // a string.
                    if (progressList.get(j).tag.equals(""+course.getList().get(i).getMusicId())){
                        // Error, loading and waiting each set the course state at once and end the
                        // scan of this course, so later songs are not examined.
                        if (progressList.get(j).status == Progress.ERROR){
                            course.setDownloadMusicState(Progress.ERROR);
                        }else if (progressList.get(j).status == Progress.LOADING){
                            course.setDownloadMusicState(Progress.LOADING);
                        }else if (progressList.get(j).status == Progress.WAITING){
                            course.setDownloadMusicState(Progress.WAITING);
                        }else if (!AppFileUtil.existsFile(progressList.get(j).filePath) && progressList.get(j).status == Progress.FINISH){
                            course.getList().get(i).setDownloadMusicState(Progress.ERROR);
                            course.setDownloadMusicState(Progress.ERROR);
                        }else if(progressList.get(j).status == Progress.FINISH){
                            finishedSongs++;
                            course.getList().get(i).setDownloadMusicState(Progress.FINISH);
                            // Until every song of the course has been counted, the search goes on
                            // through the remaining records without marking the course.
                            if (finishedSongs != course.getList().size()){
                                continue;
                            }
                            course.setDownloadMusicState(Progress.FINISH);
                        }else {
                            // Any other status is skipped and the next record is checked.
                            continue;
                        }
                        hasFound = true;
                        break;
                    }
                }
                if (hasFound){
                    break;
                }
                // A song with an empty private URL counts as finished even without a download
                // record, so it can complete the course total.
                if (course.getList().get(i).getPrivateUrl().equals("")) {
                    finishedSongs++;
                    course.getList().get(i).setDownloadMusicState(Progress.FINISH);
                    if (finishedSongs == course.getList().size()){
                        course.setDownloadMusicState(Progress.FINISH);
                        break;
                    }
                }
            }
        }

        return musicBook;
    }

    public void getMyMusicBook(HashMap<String, String> params, final IBaseView<MyMusicBookBean> baseView){
        musicBookModel.getMyMusicBook(params, new DataResponseCallback<MyMusicBookBean>() {
            @Override
            public void onResponseSuccess(MyMusicBookBean result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    public void teacherSyncCourse(String courseId, String type, final IBaseView<Boolean> baseView){
        // The server's reply text is dropped, and success reaches the view only as true.
        musicBookModel.teacherSyncCourse(courseId,type, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                baseView.succeed(true);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    /**
     * 保存乐谱
     */
    public void saveMusicList(String teacherId, List<CourseImportBean> list, final IBaseView<String> baseView) {
        HashMap params = new HashMap<>();
        // The value passed as teacherId is sent under the classId key.
        params.put("classId", teacherId);
        // The whole import list goes as one JSON string field.
        params.put("addCourse", JsonTools.getListtoJsonString(list));
        OkGoUtil.postByJava("/course/batchSaveCoursesToClassImport", params, new DataResponseCallback<String>() {
            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }

            @Override
            public void onResponseSuccess(String result) {
                baseView.succeed(result);
            }
        });
    }

}
