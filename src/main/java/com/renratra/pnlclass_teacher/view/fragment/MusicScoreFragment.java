/*
 * Shows scores by category in a tabbed pager, and switches to a search panel with fixed hot-search
 * tags and saved history. onCreateView finds the views and sets listeners, then creates the
 * presenter and the two lists, and loadData fetches the categories and builds one list fragment
 * per category. Every search path (enter key, history row, hot tag, tab change, cancel) sets the
 * shared keyWord and calls startSearch. startSearch posts a SearchBean on the EventBus under the
 * "searchKey" tag and brings the pager back. hideSearchView swaps the two panels and reloads the
 * history rows.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.renratra.pnlclass_teacher.bean.SearchBean;
import com.renratra.pnlclass_teacher.other.adapter.HistorySearchAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MyPagerAdapter;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.ClearEditText;
import com.renratra.pnlclass_teacher.other.widgets.TagsLayout;
import com.renratra.pnlclass_teacher.presenter.UploadMusicBookPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 乐谱
 */
public class MusicScoreFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Fetches the category list and reads and writes search history; it is created after initView,
     * which works because the listeners only use it when they fire.
     */
    private UploadMusicBookPresenter uploadMusicBookPresenter;
    private List<String> hotSearchList;
    private ClearEditText etSearch2;
    private ConstraintLayout viewSearchBefore;
    private TextView tvCancel;


    private LinearLayout llLookView;//搜索框 热门
    private TagsLayout tagsLayout;

    private LinearLayout llSearchView;//列表体 搜索框 列表

    /**
     * Shared search term, empty until the user searches; loadData also hands its current value to
     * each new category fragment.
     */
    private String keyWord = "";
    private ListView lvHistory;
    private HistorySearchAdapter historySearchAdapter;
    private LinearLayout loadErrorLayout;
    private SwipeRefreshLayout swipeRefresh;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the root of the layout are not resolved
        // against a container.
        View  view = inflater.inflate(R.layout.fragment_music_score, null);
        initView(view);
        uploadMusicBookPresenter = new UploadMusicBookPresenter();
        // Both lists must exist before loadData, because its success callback clears and fills
        // them.
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private ViewPager pager;
    /**
     * Only used as a focus target in startSearch; its text is never read here.
     */
    private EditText editText;
    private TabLayout tablayout;
    private List<String> titleList;
    private List<Fragment> fragmentList;

    private void initView(View view) {
        viewSearchBefore = view.findViewById(R.id.viewSearchBefore);
        etSearch2 = view.findViewById(R.id.etSearch2);
        tvCancel = view.findViewById(R.id.tvCancel);
        llLookView = view.findViewById(R.id.llLookView);
        tagsLayout = view.findViewById(R.id.tagsLayout);
        lvHistory = view.findViewById(R.id.lvHistory);
        llSearchView = view.findViewById(R.id.llSearchView);
        pager = view.findViewById(R.id.viewpager);
        editText = view.findViewById(R.id.editText);
        tablayout = view.findViewById(R.id.tablayout);
        loadErrorLayout = view.findViewById(R.id.loadErrorLayout);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);

        // The history adapter must be set before hideSearchView feeds it data.
        historySearchAdapter = new HistorySearchAdapter(getActivity());
        lvHistory.setAdapter(historySearchAdapter);
        viewSearchBefore.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Listeners are attached only after every view above is found, because they refer to those
        // fields.
        initListener();

        loadHotSearchWord();
    }





    //初始化监听
    private void initListener() {
        // Only this path saves the term to history; history rows and hot tags search without
        // saving.
        etSearch2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    keyWord = etSearch2.getText().toString().trim();
                    // Focus is turned off so the field does not reopen the search panel;
                    // startSearch turns it back on after a delay.
                    etSearch2.setFocusable(false);
                    etSearch2.setFocusableInTouchMode(false);
                    startSearch();
                    uploadMusicBookPresenter.saveSearchHistory(getActivity(), keyWord);
                }
                // Returning false lets the key event continue to the view's default handling.
                return false;
            }
        });
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The history row's text becomes the term and is shown in the field before
                // searching.
                keyWord = historySearchAdapter.getItem(position);
                etSearch2.setText(keyWord);
                startSearch();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        etSearch2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etSearch2.setChangeListener(hasFocus);
                // Gaining focus opens the search panel (hideSearchView(false)); losing focus only
                // logs.
                if (hasFocus) {
                    hideSearchView(false);
                    LogUtil.i("拿到焦点");
                } else {
                    LogUtil.i("失去焦点");
                }
            }
        });
        // A new tab reruns the search with the current keyWord, so the event carries the new tab
        // index.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                startSearch();
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Pull-to-refresh is only enabled after a failed load (see error), so this is the retry
        // path.
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void loadData() {
        // The argument values are passed as they stand; the callback fills the pager or shows the
        // error layout.
        uploadMusicBookPresenter.getAllMusicBook(" ", "0", 0, new IBaseView<MusicBookListBean>() {
            @Override
            public void succeed(MusicBookListBean bean) {
                // The lists are cleared first so that a retry does not add tabs a second time.
                titleList.clear();
                fragmentList.clear();
                swipeRefresh.setRefreshing(false);
                if (bean != null) {
                    if (bean.getCategoryList() != null && bean.getCategoryList().size() > 0) {
                        for (int i = 0; i < bean.getCategoryList().size(); i++) {

                            titleList.add(bean.getCategoryList().get(i).getCategoryName());
                            // Each page gets its category id as a string, the current keyWord and
                            // its index in list order.
                            fragmentList.add(MusicBookListFragment.newInstance(bean.getCategoryList().get(i).getCategoryId() + "", keyWord, null, i, 0));

                        }
                        // The limit equals the page count, so every category page stays retained
                        // while off screen.
                        pager.setOffscreenPageLimit(fragmentList.size());
                        // An exception while setting the adapter is printed and swallowed, and the
                        // error layout is still hidden below.
                        try {
                            pager.setAdapter(new MyPagerAdapter(getChildFragmentManager(),
                                    fragmentList, titleList));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Hidden on any non-null response, even one with no categories.
                    loadErrorLayout.setVisibility(View.GONE);
                    // Once a load succeeds, pull-to-refresh is disabled again.
                    swipeRefresh.setEnabled(false);
                }
            }

            @Override
            public void error(String message) {
                toast(message);
                // The failure shows the error layout and re-enables pull-to-refresh so the user
                // can retry.
                loadErrorLayout.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);
            }
        });
    }


    private void loadHotSearchWord() {
        // A fixed list of twelve terms; the tags appear in this order.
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

    public void addHotSearchWord(List<String> list) {
        // A null or empty list adds nothing.
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            TextView mTv = new TextView(getActivity());
            mTv.setText(list.get(i));
            mTv.setTextColor(Color.parseColor("#6A6868"));
            mTv.setBackgroundResource(R.drawable.search_corner_button);
            mTv.setGravity(Gravity.CENTER);
            mTv.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The tag's own text becomes the search term.
                    keyWord = ((TextView) v).getText().toString();
                    etSearch2.setText(keyWord);
                    startSearch();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mTv.setTextSize(12);
            // Padding values are in pixels.
            mTv.setPadding(15, 10, 15, 10);
            // Tags are only appended, so a second call with the same list would add duplicate
            // tags.
            tagsLayout.addView(mTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }




    /**
     * Posts the current term and tab, then shows the pager; callers must set keyWord first.
     */
    public void startSearch() {
        editText.requestFocus();
        SearchBean searchBean = new SearchBean();
        // getSelectedTabPosition returns -1 when no tab is selected.
        searchBean.setIndex(tablayout.getSelectedTabPosition());
        searchBean.setSearchKey(keyWord);
        // Only subscribers registered for the "searchKey" tag receive this bean.
        EventBus.getDefault().post(searchBean, "searchKey");

        /** 刷新界面 */
        llSearchView.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        // After 1000 ms the search field can take focus again, which undoes the enter-key
        // handler's lock.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch2.setFocusable(true);
                etSearch2.setFocusableInTouchMode(true);
                LogUtil.i("启用控件");
            }
        }, 1000);
    }


    public void hideSearchView(boolean isHide) {
        // true shows the pager and the collapsed search entry; false shows the hot tags, history
        // list and search panel.
        llLookView.setVisibility(isHide ? View.GONE : View.VISIBLE);
        viewSearchBefore.setVisibility(isHide ? View.VISIBLE : View.GONE);
        llSearchView.setVisibility(isHide ? View.GONE : View.VISIBLE);
        pager.setVisibility(isHide ? View.VISIBLE : View.GONE);

        // History is read again on every toggle, so a term saved by the enter key appears the next
        // time the panel opens.
        List<String> his = uploadMusicBookPresenter.getSearchHistory(getActivity());
        historySearchAdapter.setData(his, true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewSearchBefore:
                hideSearchView(false);
                break;
            case R.id.tvCancel:
                // Cancel posts an empty term so the lists reset, then collapses the search panel.
                keyWord = "";
                etSearch2.setText(keyWord);
                startSearch();
                hideSearchView(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
