/*
 * Screen that lists the songs of one music book, lets a class add or remove each song, and
 * searches the book with a saved search history. getIntentData reads the class id, the book, a
 * starting keyword and the ids of songs already added; initView reads those fields, so it depends
 * on getIntentData having run first. loadData sends book id, keyword and page to the presenter.
 * handleData marks already-added songs, and the adapter shows or appends them. page, keyword,
 * isRefresh and idList are shared between the load, search and add/delete paths. Any page shorter
 * than 10 songs switches load-more off.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.MusicBookDetailBean;
import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.renratra.pnlclass_teacher.other.adapter.HistorySearchAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MusicBookListAdapter;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.ClearEditText;
import com.renratra.pnlclass_teacher.other.widgets.SwipeRefreshView;
import com.renratra.pnlclass_teacher.presenter.MusicBookListDetailPresenter;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 乐谱列表详情
 */
@Deprecated
public class MusicBookListDetailActivityOld extends BaseActivity implements View.OnClickListener, OmnipotenceAdapter.OnItemClick<MusicBookDetailBean.SongListBean> {

    private TextView titleTv;
    private TextView tvMusicBookName;
    private TextView tvMusicBookWriter;
    private ImageView ivMusicBook;
    private ListView musicBookLv;
    private ClearEditText etSearch;
    private SwipeRefreshView swipeRefresh;
    private TextView leftTv;
    private TextView rightTv;
    private MusicBookListAdapter adapter;
    private MusicBookPresenter musicBookPresenter;
    private MusicBookListDetailPresenter musicBookListDetailPresenter;
    /**
     * Book received as the "bookDetail" extra; its cover, name and author fill the header, and its
     * id selects which songs each request returns.
     */
    private MusicBookListBean.BookListBean musicBookListFragmentBean;
    private String courseId;
    /**
     * Ids of songs already added to the class. handleData reads it to mark songs, and
     * addYuePu/deleteYuePu keep it matched with the server result.
     */
    private List<String> idList;
    private RelativeLayout searchRl;
    private ListView historyLv;
    private HistorySearchAdapter historySearchAdapter;
    private TextView cancelSearchTv;
    private LinearLayout historyLl;
    private LinearLayout viewEmpty;

    /**
     * Next page to request: loadData(true) resets it to 1, and it advances only after a page of at
     * least 10 songs arrives.
     */
    private int page = 1;
    /**
     * Search text sent with every request; an empty value requests the unfiltered book.
     */
    private String keyword = "";
    /**
     * Mode of the latest loadData call; closeView reads it to stop either the refresh spinner or
     * the load-more indicator.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_book_list_detail_old);
    }

    @Override
    public void getIntentData() {
        musicBookPresenter = new MusicBookPresenter();
        musicBookListDetailPresenter = new MusicBookListDetailPresenter();
        // The "classId" extra is the course id used by the adapter and by every add and delete
        // call.
        courseId = getIntent().getStringExtra("classId");
        musicBookListFragmentBean = (MusicBookListBean.BookListBean) getIntent().getSerializableExtra("bookDetail");
        // If the extra is absent this is null, which initView's check treats as a keyword because
        // it only compares against "".
        keyword = getIntent().getStringExtra("keyword");
        idList = musicBookPresenter.getMusicBookList(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //通知班级音乐库更新
        EventBus.getDefault().post("", "updataThisClassMusic");

    }

    @Override
    public void initView() {
        // Header views are looked up through a different R class than the rest of the layout.
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        ivMusicBook = findViewById(R.id.ivMusicBook);
        tvMusicBookName = findViewById(R.id.tvMusicBookName);
        tvMusicBookWriter = findViewById(R.id.tvMusicBookWriter);
        etSearch = findViewById(R.id.etSearch);
        musicBookLv = findViewById(R.id.musicBookLv);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        searchRl = findViewById(R.id.searchRl);
        historyLv = findViewById(R.id.historyLv);
        historyLl = findViewById(R.id.historyLl);
        cancelSearchTv = findViewById(R.id.cancelSearchTv);
        viewEmpty = findViewById(R.id.viewEmpty);


        searchRl.setOnClickListener(this);
        cancelSearchTv.setOnClickListener(this);
        leftTv.setText("");
        leftTv.setOnClickListener(this);
        titleTv.setText("乐谱列表");
        titleTv.setVisibility(View.VISIBLE);

        // The adapter must exist before loadData runs, because the success callback writes
        // straight into it.
        initAdapter();
        // Without a book no request is made and the header keeps its layout defaults.
        if (musicBookListFragmentBean != null) {
            GlideUtil.loadImg(this, musicBookListFragmentBean.getBookCover(), ivMusicBook);
            tvMusicBookName.setText("书名:" + musicBookListFragmentBean.getBookName());
            tvMusicBookWriter.setText("作者:" + musicBookListFragmentBean.getAuthor());

            //处理搜索
            if (!"".equals(keyword)) {
                searchRl.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                etSearch.setText(keyword);
            }

            loadData(true);
        }
    }

    @Override
    public void bindEvent() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        //设置上拉加载更多监听
        initOnLoadListener();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Focus is switched off before searching, and search() turns it back on after one
                // second. During that second the box cannot regain focus, so the focus listener
                // cannot reopen the history panel. Returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    etSearch.setFocusable(false);
                    etSearch.setFocusableInTouchMode(false);
                    search();
                }
                return false;
            }
        });
        historyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the tapped history term directly and skips search(), so the term is not
                // saved to history again.
                keyword = historySearchAdapter.getItem(position);
                etSearch.setText(keyword);
                loadData(true);
                historyLl.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        //editText 获取焦点变化事件处理
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etSearch.setChangeListener(hasFocus);
                if (hasFocus) {
                    openSearch();
                }
            }
        });

    }

    /**
     * 初始化上拉加载
     */
    private void initOnLoadListener() {
        // loadData sets this listener again after each full page and removes it after a short
        // page, which is how load-more stops at the last page.
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadData(false);
            }
        });
    }

    /**
     * 初始化adpter
     */
    private void initAdapter() {
        adapter = new MusicBookListAdapter(this, courseId, keyword);
        swipeRefresh.initListView(musicBookLv);
        musicBookLv.setAdapter(adapter);
        adapter.setOnItemClick(this);

        historySearchAdapter = new HistorySearchAdapter(this);
        historyLv.setAdapter(historySearchAdapter);
    }

    /**
     * 搜索
     */
    private void search() {
        // An empty box yields an empty keyword, which reloads the whole book.
        keyword = etSearch.getText().toString().trim();
        loadData(true);

        //缓存搜索的文字
        musicBookListDetailPresenter.saveSearchHistory(this, keyword);
        //软件盘收起
        AppUtil.hideInputMethod(etSearch);

        historyLl.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);

        // The delay pairs with the focus lock set in the editor-action listener; the Handler is
        // created on the main thread, so the runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                LogUtil.i("启用控件");
            }
        }, 1000);
    }

    /**
     * 请求数据
     */
    private void loadData(final boolean isRefresh) {
        // Stored in the field because closeView runs later from the callback and needs to know
        // which indicator to stop.
        this.isRefresh = isRefresh;
        if (isRefresh) {
            // Only a refresh restarts at page 1 and shows the dialog; load-more relies on the
            // swipe view's own indicator.
            page = 1;
            showProgressDialog("加载中...");
        }
        musicBookListDetailPresenter.getMusicBookDetail(musicBookListFragmentBean.getBookId(), keyword, page, new IBaseView<MusicBookDetailBean>() {
            @Override
            public void succeed(MusicBookDetailBean result) {
                if (result != null && result.getSongList() != null) {
                    // Marks already-added songs before display, so their buttons render as added.
                    result.setSongList(handleData(result.getSongList()));
                    if (isRefresh) {
                        adapter.setDatas(result.getSongList());

                        if (result.getSongList().size() > 0) {
                            showDataView();
                        } else {
                            showEmptyView();

                            // When a refresh comes back empty and the keyword occurs in the book
                            // name, the filter is dropped and the list reloads. For example, book
                            // "Piano Basics" with keyword "Piano" reloads with "". The second load
                            // has an empty keyword, so this branch cannot trigger again. The edit
                            // box still shows the old text.
                            if (musicBookListFragmentBean == null ||
                                    musicBookListFragmentBean.getBookName() == null ||
                                    musicBookListFragmentBean.getBookName().length() == 0) {
                            } else {
                                if (keyword == null || keyword.length() == 0 ||
                                        musicBookListFragmentBean.getBookName().indexOf(keyword) == -1) {
                                } else {
                                    //搜索关键字存在于书名中，则重置搜索
                                    keyword = "";
                                    loadData(true);
                                }
                            }
                        }
                    } else {
                        adapter.addAll(result.getSongList(), true);
                    }
                    // Ten songs counts as a full page. For example, 10 songs moves page from 1 to
                    // 2 and keeps load-more, while 7 songs removes it. A total that is an exact
                    // multiple of 10 therefore costs one extra request that returns fewer songs.
                    if (result.getSongList().size() < 10) {
                        swipeRefresh.setOnLoadListener(null);
                    } else {
                        // Page advances only on a non-null result, so a failed load-more asks for
                        // the same page again.
                        page++;
                        initOnLoadListener();
                    }
                }
                // Runs even when the result or its song list is null, so the indicators never stay
                // spinning.
                closeView();
                hideProgressDialog();
            }

            @Override
            public void error(String msg) {
                toast(msg, R.mipmap.ic_prompt);
                closeView();
                hideProgressDialog();
            }
        });
    }

    /**
     * 处理数据，将其中已经添加过的数据设置选中
     */
    private List<MusicBookDetailBean.SongListBean> handleData(List<MusicBookDetailBean.SongListBean> songList) {
        // Compares every stored id with every song id and sets matches to checked in place,
        // returning the same list. It only ever sets 1, never clears a flag back to 0.
        if (songList != null && songList.size() > 0) {
            if (idList == null || idList.size() == 0) {
                return songList;
            } else {
                for (int j = 0; j < idList.size(); j++) {
                    for (int l = 0; l < songList.size(); l++) {
                        if (idList.get(j).equals(songList.get(l).getSongId())) {
                            songList.get(l).setIsChecked(1);
                        }
                    }
                }
                return songList;
            }
        }
        return songList;
    }

    /**
     * 关闭进度转圈
     */
    private void closeView() {
        // Stops whichever indicator matches the last loadData mode.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            swipeRefresh.setLoading(false);
        }
    }

    /**
     * 添加乐谱
     */
    private void addYuePu(final View view, final MusicBookDetailBean.SongListBean bean) {
        // The button was disabled in onItemClick; both callbacks enable it again, so it is usable
        // after success or failure.
        showProgressDialog("添加中...");
        musicBookPresenter.addYuePu(courseId, bean.getSongId(), 0, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                hideProgressDialog();
                view.setEnabled(true);
                // A false result leaves the bean and the button unchanged.
                if (result) {
                    bean.setIsChecked(1);
                    ((Button) view).setText("已添加");
                    ((Button) view).setTextColor(Color.parseColor("#8E8E8E"));
                    ((Button) view).setBackgroundResource(R.drawable.bg_grey_border);
                    // Keeping idList in step makes later pages and refreshes show this song as
                    // added.
                    idList.add(bean.getSongId());
                }
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg, R.mipmap.ic_prompt);
                view.setEnabled(true);
            }
        });
    }

    /**
     * 删除乐谱
     */
    private void deleteYuePu(final View view, final MusicBookDetailBean.SongListBean bean) {
        showProgressDialog("删除中...");
        musicBookPresenter.deleteYuePu(courseId, bean.getSongId(), 0, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                hideProgressDialog();
                view.setEnabled(true);
                if (result) {
                    bean.setIsChecked(0);
                    ((Button) view).setText("添加");
                    ((Button) view).setTextColor(Color.parseColor("#FF4646"));
                    ((Button) view).setBackgroundResource(R.drawable.btn_red_border_little);
                    // The String argument selects remove(Object), which drops the first matching
                    // id rather than an index.
                    idList.remove(bean.getSongId());
                }
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg, R.mipmap.ic_prompt);
                view.setEnabled(true);
            }
        });

    }

    /**
     * 显示搜索界面
     */
    private void openSearch() {
        // Hides the song list and shows the history panel, filled from the saved search history
        // each time it opens.
        historyLl.setVisibility(View.VISIBLE);
        etSearch.setVisibility(View.VISIBLE);
        cancelSearchTv.setVisibility(View.VISIBLE);
        searchRl.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.GONE);

        //刷数据
        List<String> datas = musicBookListDetailPresenter.getSearchHistory(this);
        historySearchAdapter.setData(datas, true);
    }

    /**
     * 关闭搜索界面
     */
    private void closeSearch() {
        historyLl.setVisibility(View.GONE);
        etSearch.setVisibility(View.GONE);
        cancelSearchTv.setVisibility(View.GONE);
        searchRl.setVisibility(View.VISIBLE);
        swipeRefresh.setVisibility(View.VISIBLE);

        // Leaving search clears the keyword and the box, then reloads the whole book from page 1.
        keyword = "";
        etSearch.setText("");
        loadData(true);
    }

    /**
     * Shown when a refresh returns no songs; the list view is hidden in its place.
     */
    public void showEmptyView() {
        swipeRefresh.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showEmptyView once a refresh returns at least one song.
     */
    public void showDataView() {
        swipeRefresh.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
    }

    /**
     * Left empty; every load goes through loadData(boolean).
     */
    @Override
    public void loadData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelSearchTv) {
            closeSearch();
        } else if (id == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        } else if (id == R.id.searchRl) {
            openSearch();
        }
        // The tracking call runs after any of the branches, including when finish() was called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(View view, final MusicBookDetailBean.SongListBean bean, int position) {
        // Clicks come from views inside a list row, routed here by the adapter and told apart by
        // view id.
        switch (view.getId()) {
            case R.id.btnAdd:
                // Disabled until the request answers, to block a second toggle while one is
                // pending. isChecked 1 means the song is already added, so the tap removes it.
                view.setEnabled(false);
                if (bean.getIsChecked() == 1) {
                    deleteYuePu(view, bean);
                } else {
                    addYuePu(view, bean);
                }
                break;
            case R.id.lookMusicScoreLl:
                //查看乐谱
                ClassMusicBookBean.LibCourseBean libCourseBean = new ClassMusicBookBean.LibCourseBean();
                // The song id string is converted to an int for the detail screen, which receives
                // the bean as the "data" extra; the song name goes into the book-name field.
                libCourseBean.setSongId(AppStrUtil.str2Int(bean.getSongId()));
                libCourseBean.setBookName(bean.getSongName());
                Intent intent = new Intent(this, MusicBookSongDetailActivity.class);
                intent.putExtra("data", libCourseBean);
                startActivity(intent);
                break;
        }
    }
}
