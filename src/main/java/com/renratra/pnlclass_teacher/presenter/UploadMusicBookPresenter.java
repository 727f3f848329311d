/*
 * Serves the score-search screen. getAllMusicBook forwards a keyword, category and page query to
 * MusicBookModel and passes the result to the view. The other methods keep a short search history
 * as a JSON string array under the "searchHistory" config key. Each history write reads the stored
 * list through getSearchHistory, changes it and saves the whole list back, so the stored string is
 * the only state.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.renratra.pnlclass_teacher.model.MusicBookModel;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class UploadMusicBookPresenter extends BasePresenter{

    private MusicBookModel musicBookModel=new MusicBookModel();

    public void getAllMusicBook(String keyword, String categoryId, int pageIndex, final IBaseView<MusicBookListBean> iBaseView){

        musicBookModel.getAllMusicBookList(keyword,categoryId, pageIndex, new DataResponseCallback<MusicBookListBean>() {
            @Override
            public void onResponseSuccess(MusicBookListBean response) {
                iBaseView.succeed(response);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });

    }


    /**
     * Returns an empty, modifiable list when nothing is stored, when the stored value is empty
     * after clearSearchHistory, or when parsing yields null, so callers never receive null.
     */
    public List<String> getSearchHistory(Context mContext){
        String data = AppConfigFileImpl.getStringParams(mContext, "searchHistory");
        List<String> searchHistoryList = null;
        if(!TextUtils.isEmpty(data)){
            searchHistoryList = JsonUtil.getBeanList(data,String.class);
        }
        if(searchHistoryList==null){
            searchHistoryList=new ArrayList<>();
        }
        return searchHistoryList;
    }

    /**
     * 保存搜索历史
     */
    public void saveSearchHistory(Context mContext, String value) {
        //为空不保存
        if(value==null||"".equals(value)){
            return;
        }
        // An entry already in the list ends the call without saving, so a repeated search keeps
        // its old position instead of moving to the front.
        List<String> searchHistoryList = getSearchHistory(mContext);
        if (searchHistoryList != null && searchHistoryList.size()>0) {
            for (int i = 0; i < searchHistoryList.size(); i++) {
                String history = searchHistoryList.get(i);
                if (history.equals(value)) {
                    return;
                }
            }
        }else{
            searchHistoryList = new ArrayList<>();
        }
        // Newest entries go first: with [a, b, c, d, e] stored, saving f gives [f, a, b, c, d, e],
        // which the cap below trims to [f, a, b, c, d].
        searchHistoryList.add(0,value);
        //只保存前5条历史
        if(searchHistoryList.size()>5){
            List<String> newList=new ArrayList<>();
            for(int i=0;i<5;i++){
                newList.add(searchHistoryList.get(i));
            }
            searchHistoryList=newList;
        }

        AppConfigFileImpl.saveParams(mContext, "searchHistory", JsonUtil.getJsonString(searchHistoryList));
    }

    /**
     * 删除搜索单个历史
     */
    public void deleteSearchHistory(Context mContext,String value){
        //为空不处理
        if(value==null||"".equals(value)){
            return;
        }
        List<String> searchHistoryList = getSearchHistory(mContext);
        if (searchHistoryList != null && searchHistoryList.size()>0) {
            // remove(Object) drops only the first matching entry, and the list is saved again even
            // when nothing was removed.
            if(searchHistoryList.contains(value)){
                searchHistoryList.remove(value);
            }
        }else{
            searchHistoryList = new ArrayList<>();
        }
        AppConfigFileImpl.saveParams(mContext, "searchHistory", JsonUtil.getJsonString(searchHistoryList));
    }

    /**
     * 清空搜索历史
     */
    public void clearSearchHistory(Context mContext){
        // Writes an empty string rather than an empty JSON array, and getSearchHistory treats that
        // as no history.
        AppConfigFileImpl.saveParams(mContext, "searchHistory", "");
    }


}
