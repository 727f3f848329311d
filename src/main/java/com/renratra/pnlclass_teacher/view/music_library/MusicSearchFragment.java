/*
 * Search-history panel that the search dialog shows while the box is empty. It loads saved entries
 * from UploadMusicBookPresenter into a MusicSearchHistoryAdapter, reloads them whenever the
 * fragment is shown again, and deletes one entry or all of them through the same presenter. A
 * tapped entry or hot word goes back to the dialog through MusicLibrarySearchDialog.getInstance,
 * which returns null once the dialog has been dismissed or cancelled.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.presenter.UploadMusicBookPresenter;
import com.renratra.pnlclass_teacher.view.fragment.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录
 */
public class MusicSearchFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvHistory, tvClearHistory;//历史搜索,清空历史记录
    private RecyclerView recyclerView;
    private List<String> hotSearchList;//热搜词数据
    private MusicSearchHistoryAdapter adapter;//历史搜索Adapter

    /**
     * Created in onCreateView; onHiddenChanged and onClick use it, so both rely on the view having
     * been created first.
     */
    private UploadMusicBookPresenter uploadMusicBookPresenter;

    public MusicSearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_search, null);
        tvHistory = view.findViewById(R.id.tvHistory);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvClearHistory = view.findViewById(R.id.tvClearHistory);
        tvClearHistory.setOnClickListener(this);
        uploadMusicBookPresenter = new UploadMusicBookPresenter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with the history as it is now; later refreshes use clear and addAll
        // on this same adapter.
        adapter = new MusicSearchHistoryAdapter(getContext(), uploadMusicBookPresenter.getSearchHistory(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new MusicSearchHistoryAdapter.onClickListener() {

            @Override
            public void onClickDelete(String searchHistory) {
                // Deletes from storage first and then from the adapter by value, so the list stays
                // in step without a full reload.
                uploadMusicBookPresenter.deleteSearchHistory(getContext(), searchHistory);
                adapter.remove(searchHistory);
            }

            @Override
            public void onItemClick(int position, String name) {
                // The null check covers taps that arrive after the dialog's handle has been
                // cleared.
                if (MusicLibrarySearchDialog.getInstance() != null) {
                    MusicLibrarySearchDialog.getInstance().getHistoryContent(name);
                }
            }
        });
        return view;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires when the dialog shows this fragment again after a search; the reload picks up the
        // query that the music or courseware search saved in the meantime.
        if (!hidden) {//获取数据
            adapter.clear();
            adapter.addAll(uploadMusicBookPresenter.getSearchHistory(getContext()));
        }
    }

    /**
     * 设置热搜词
     */
    private void loadHotSearchWord() {
        // Fixed list of twelve hot words, handed to addHotSearchWord.
        hotSearchList = new ArrayList<>();
        hotSearchList.add("考级");
        hotSearchList.add("车尔尼");
        hotSearchList.add("汤普森");
        hotSearchList.add("巴赫");
        hotSearchList.add("英皇");
        hotSearchList.add("菲伯尔");
        hotSearchList.add("巴斯蒂安");
        hotSearchList.add("协奏曲");
        hotSearchList.add("拜厄");
        hotSearchList.add("哈农");
        hotSearchList.add("布格缪勒");
        hotSearchList.add("弹儿歌");
        addHotSearchWord(hotSearchList);
    }

    /**
     * 添加热搜词
     */
    public void addHotSearchWord(List<String> hotWord) {
        // Builds one single-line, centred TextView per word, with padding converted from dp by
        // AppUtil.dip2px. A tap opens the music library with that word, bypassing the search box's
        // 2-to-19 length rule.
        if (hotWord != null && hotWord.size() > 0) {
            for (int i = 0; i < hotWord.size(); i++) {
                final TextView textView = new TextView(getActivity());
                textView.setText(hotWord.get(i));
                textView.setMaxLines(1);
                textView.setTextColor(Color.parseColor("#4A4A4A"));
                textView.setBackgroundResource(R.drawable.search_corner_button2);
                textView.setGravity(Gravity.CENTER);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String str = ((TextView) v).getText().toString();
                        if (MusicLibrarySearchDialog.getInstance() != null) {
                            MusicLibrarySearchDialog.getInstance().showMusicLibraryFragment(str);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                textView.setTextSize(12);
                textView.setPadding(AppUtil.dip2px(getContext(), 15), AppUtil.dip2px(getContext(), 9), AppUtil.dip2px(getContext(), 15), AppUtil.dip2px(getContext(), 9));

            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClearHistory://清除历史记录
                // Clears storage and then reloads from the presenter, so the adapter shows
                // whatever the presenter still returns after clearing.
                uploadMusicBookPresenter.clearSearchHistory(getContext());
                adapter.clear();
                adapter.addAll(uploadMusicBookPresenter.getSearchHistory(getContext()));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
