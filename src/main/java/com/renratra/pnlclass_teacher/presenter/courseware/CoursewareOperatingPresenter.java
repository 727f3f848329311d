/*
 * Backs the teacher's courseware file manager. It lists a directory or the move targets, creates
 * folders, deletes, renames and moves entries, imports courses, and searches. Each method builds
 * either a string map or a request bean, posts it with OkGoUtil.postByJava to a /courseware
 * endpoint, and passes the decoded result or the failure message straight to the view. Listing and
 * searching return CoursewareBaseBean with a fixed page size of 10, while the changing operations
 * return the server's string result. The methods share no state, and the stored Context is never
 * read.
 */
package com.renratra.pnlclass_teacher.presenter.courseware;

import android.content.Context;

import com.renratra.pnlclass_teacher.bean.CoursewareBaseBean;
import com.renratra.pnlclass_teacher.bean.PostDeleteIdBean;
import com.renratra.pnlclass_teacher.bean.PostMoveCourseImgBean;
import com.renratra.pnlclass_teacher.bean.PostMoveCoursewareDirectoryBean;
import com.renratra.pnlclass_teacher.bean.PostMoveIdBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.presenter.BasePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;
import java.util.List;

public class CoursewareOperatingPresenter extends BasePresenter {
    private Context mContext;

    public CoursewareOperatingPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取课件目录及文件列表
     * @param parentId 父级目录
     * @param pageNo 页数
     * @param sourceType 课件来源
     * @param iBaseView 回调
     */
    public void getCoursewareDirectory(int parentId,int pageNo,int sourceType, IBaseView<CoursewareBaseBean> iBaseView) {
        // Every value is turned into a string for the form map. For example, parentId 0, pageNo 1
        // and sourceType 2 are sent as "0", "1" and "2".
        HashMap<String, String> map = new HashMap<>();
        map.put("parentId", "" + parentId);
        map.put("pageNo", "" + pageNo);
        map.put("sourceType", "" + sourceType);
        // The page size is hard-coded to 10 here, and also in getMoveCoursewareDirectory and
        // searchCourseWaer. Changing it in one method leaves the other two at 10.
        map.put("pageSize", "" + 10);
        OkGoUtil.postByJava("/courseware/coursewareDirectory", map,
                new DataResponseCallback<CoursewareBaseBean>() {
                    @Override
                    public void onResponseSuccess(CoursewareBaseBean studentCoursewareBeanResult) {
                        iBaseView.succeed(studentCoursewareBeanResult);
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        iBaseView.error(msg);
                    }
                });
    }

    /**
     * 获取课件移动目录及文件列表
     * @param moveIds 移动的文件/文件夹
     * @param parentId 父级目录
     * @param pageNo 页数
     * @param iBaseView 回调
     */
    public void getMoveCoursewareDirectory(List<Integer> moveIds,int parentId,int pageNo, IBaseView<CoursewareBaseBean> iBaseView) {
        // This posts to the same /courseware/coursewareDirectory endpoint as
        // getCoursewareDirectory. It sends a bean instead of a map, includes the ids of the
        // entries being moved, and has no sourceType.
        PostMoveCoursewareDirectoryBean postMoveCoursewareDirectoryBean = new PostMoveCoursewareDirectoryBean();
        postMoveCoursewareDirectoryBean.setMoveIds(moveIds);
        postMoveCoursewareDirectoryBean.setPageSize(10);
        postMoveCoursewareDirectoryBean.setPageNo(pageNo);
        postMoveCoursewareDirectoryBean.setParentId(parentId);

        // Because the request body is a bean, the list of move ids can travel with it, which the
        // flat String map used by getCoursewareDirectory cannot carry.
        OkGoUtil.postByJava("/courseware/coursewareDirectory", postMoveCoursewareDirectoryBean,
                new DataResponseCallback<CoursewareBaseBean>() {
                    @Override
                    public void onResponseSuccess(CoursewareBaseBean studentCoursewareBeanResult) {
                        iBaseView.succeed(studentCoursewareBeanResult);
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        iBaseView.error(msg);
                    }
                });
    }

    /**
     * 添加文件夹
     * @param folderName 文件夹名字
     * @param parentId 父级目录
     * @param iBaseView 回调
     */
    public void addFolder(String folderName,int parentId,IBaseView<String> iBaseView){
        HashMap<String, String> map = new HashMap<>();
        // Folder creation reuses the /courseware/addCourseware endpoint that the upload presenter
        // also posts to. In this request the type is fixed to "1".
        map.put("type", "1");
        map.put("name",folderName);
        // parentId is sent as a string, so the root folder with id 0 becomes "0".
        map.put("parentId", "" + parentId);
        OkGoUtil.postByJava("/courseware/addCourseware", map,
                new DataResponseCallback<String>() {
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

    /**
     * 删除文件/文件夹
     * @param deleteIds 选中的文件/文件夹
     * @param iBaseView 回调
     */
    public void deleteFile(List<Integer> deleteIds,IBaseView<String> iBaseView){
        // All selected ids travel in one bean. Several files and folders are therefore deleted
        // with one request and answered by one callback.
        PostDeleteIdBean postDeleteIdBean = new PostDeleteIdBean();
        postDeleteIdBean.setDeleteIds(deleteIds);

        OkGoUtil.postByJava("/courseware/deleteCourseware", postDeleteIdBean,
                new DataResponseCallback<String>() {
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

    /**
     * 重命名文件/文件夹
     * @param id 重命名的文件/文件夹id
     * @param name 重命名文件/文件夹名字
     * @param iBaseView 回调
     */
    public void renameFile(int id,String name,IBaseView<String> iBaseView){
        HashMap<String, String> map = new HashMap<>();
        // id is converted with + "", so 42 becomes "42". The new name is sent as given.
        map.put("id", id + "");
        map.put("name",name);
        OkGoUtil.postByJava("/courseware/renameCourseware", map,
                new DataResponseCallback<String>() {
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

    /**
     * 移动文件/文件夹
     * @param moveIds 选中的文件/文件夹
     * @param parentId 移动到的目录id
     * @param iBaseView 回调
     */
    public void moveFile(List<Integer> moveIds,int parentId,IBaseView<String> iBaseView){
        PostMoveIdBean postMoveIdBean = new PostMoveIdBean();
        postMoveIdBean.setMoveIds(moveIds);
        // parentId is set on this bean as a string, so 5 becomes "5". moveMuiscImg and
        // getMoveCoursewareDirectory set their parentId as an int instead.
        postMoveIdBean.setParentId(parentId+"");

        OkGoUtil.postByJava("/courseware/moveCourseware", postMoveIdBean,
                new DataResponseCallback<String>() {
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

    /**
     * 将选中的课程导入课件
     * @param courseIds 选中的课程id
     * @param parentId 移动到的目录id
     * @param iBaseView 回调
     */
    public void moveMuiscImg(List<Long> courseIds,int parentId,IBaseView<String> iBaseView){
        // Course ids are Long values, unlike the Integer courseware ids used by the other methods.
        // The target folder is given by parentId.
        PostMoveCourseImgBean postMoveCourseImgBean = new PostMoveCourseImgBean();
        postMoveCourseImgBean.setParentId(parentId);
        postMoveCourseImgBean.setCourseId(courseIds);

        OkGoUtil.postByJava("/courseware/moveCoursesToCourseware", postMoveCourseImgBean,
                new DataResponseCallback<String>() {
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

    /**
     * 课件搜索
     * @param keyWord 关键词
     * @param pageNo 页数
     * @param iBaseView 回调
     */
    public void searchCourseWaer(String keyWord,int pageNo,IBaseView<CoursewareBaseBean> iBaseView) {
        HashMap<String, String> map = new HashMap<>();
        // keyWord is sent unchanged. The results have the same CoursewareBaseBean shape and page
        // size of 10 as the directory listing, so one list screen can show either.
        map.put("keyWord", keyWord);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", 10 + "");
        OkGoUtil.postByJava("/courseware/coursewareSearch", map,
                new DataResponseCallback<CoursewareBaseBean>() {
                    @Override
                    public void onResponseSuccess(CoursewareBaseBean studentCoursewareBeanResult) {
                        iBaseView.succeed(studentCoursewareBeanResult);
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        iBaseView.error(msg);
                    }
                });
    }
}
