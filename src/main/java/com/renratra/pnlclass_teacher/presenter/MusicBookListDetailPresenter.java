/*
 * Serves a score-detail screen. Three methods fetch score details, a single score by song id and a
 * class's self-made courses through MusicBookModel, and each passes the model's success value or
 * error text unchanged to the given IBaseView. The other two methods keep a local search history,
 * stored as a JSON string list under the "searchHistory" config key. saveSearchHistory reads the
 * history through getSearchHistory, so it always starts from a non-null list before inserting.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.renratra.pnlclass_teacher.bean.MusicBookDetailBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.model.MusicBookModel;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataListResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class MusicBookListDetailPresenter extends BasePresenter{

    /**
     * Created once in the constructor and shared by every network call of this presenter.
     */
    private MusicBookModel musicBookModel;

    public MusicBookListDetailPresenter() {
        musicBookModel = new MusicBookModel();
    }

    /**
     * page is passed on to the model unchanged, and the result arrives later through the callback
     * rather than as a return value.
     */
    public void getMusicBookDetail(String teacherId, String courseId, int page, final IBaseView<MusicBookDetailBean> baseView){
        musicBookModel.getMusicBookDetail(teacherId, courseId, page, new DataResponseCallback<MusicBookDetailBean>() {
            @Override
            public void onResponseSuccess(MusicBookDetailBean result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    public void getMusicBookFromId(String songId, final IBaseView<MusicBookIdGetBean> baseView) {
        musicBookModel.getMusicBookFromId("", songId, new DataResponseCallback<MusicBookIdGetBean>() {
            @Override
            public void onResponseSuccess(MusicBookIdGetBean result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    public void getSelfCourse(String classId, String teacherId, final IBaseView<List<SelfCourseBean>> baseView){
        musicBookModel.getSelfCourse(classId, teacherId, new DataListResponseCallback<SelfCourseBean>() {
            @Override
            public void onResponseSuccess(List<SelfCourseBean> result) {
                baseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseView.error(errorMsg);
            }
        });
    }

    /**
     * Returns an empty, modifiable list when nothing is stored or when the stored JSON parses to
     * null, so callers can add to it without a null check.
     */
    public List<String> getSearchHistory(Context context){
        List<String> mSearchHistory = null;
        String searchHistory = AppConfigFileImpl.getStringParams(context, "searchHistory");
        if (!TextUtils.isEmpty(searchHistory)){
            mSearchHistory = JsonUtil.getBeanList(searchHistory, String.class);
        }
        if (mSearchHistory == null) {
            mSearchHistory = new ArrayList<>();
        }

        return mSearchHistory;
    }

    public void saveSearchHistory(Context context,String value) {
        // Null or empty input leaves the stored history untouched.
        if (value == null || "".equals(value)) {
            return;
        }
        int length;
        //过滤掉重复项
        List<String> mHistorys = getSearchHistory(context);
        if (mHistorys != null && mHistorys.size() > 0) {
            for (int i = 0; i < mHistorys.size(); i++) {
                // An exact match ends the call without saving, so a repeated term keeps its old
                // position instead of moving to the front.
                if (mHistorys.get(i).equals(value)) {
                    return;
                }
            }
        } else {
            // Reached only for an empty history, since getSearchHistory never returns null.
            mHistorys = new ArrayList<>();
        }
        //将最新的搜索位置放在第一个位置
        mHistorys.add(0, value);
        //最多保存5个搜索记录
        List<String> newList = null;
        // Example: the stored list [a,b,c,d,e] plus a new f becomes [f,a,b,c,d,e]. Six entries is
        // more than five, so only the first five, [f,a,b,c,d], are kept and e is dropped.
        if (mHistorys.size() > 5) {
            newList = new ArrayList<>();
            //最多保留5个
            length = 5;
            for (int i = 0; i < length; i++) {
            newList.add(mHistorys.get(i));
        }
        } else {
            newList = mHistorys;
        }
        // The whole list is written back as JSON and replaces the previous value under the same
        // key.
        String searchHistory = JsonUtil.getJsonString(newList);

        AppConfigFileImpl.saveParams(context, "searchHistory", searchHistory);

    }

}
