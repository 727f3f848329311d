/*
 * Shows one tab of a paged, searchable list of music books, with shortcut entries for recently
 * used and uploaded books added at the top of the first page. onCreateView reads the arguments
 * packed by newInstance, builds the presenter and adapter, wires the listeners and loads page 1.
 * loadData sends page, type and keyword to the presenter; its callback replaces or extends the
 * adapter rows, moves the page counter and attaches or detaches the load-more listener.
 * Pull-to-refresh and a matching "searchKey" event both reset page to 1 before reloading, and a
 * row tap opens a screen chosen by the row's book type.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.renratra.pnlclass_teacher.bean.SearchBean;
import com.renratra.pnlclass_teacher.other.adapter.MusicBookListFragmentAdapter;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.SwipeRefreshView;
import com.renratra.pnlclass_teacher.presenter.MusicBookFragmentPresenter;
import com.renratra.pnlclass_teacher.view.MyMusicBookActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.music_library.AddMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicBookListDetailActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryFragment;
import com.renratra.pnlclass_teacher.view.music_library.MyUploadMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.UploadMusicActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MusicBookListFragment extends BaseFragment {

    private MusicBookFragmentPresenter musicBookFragmentPresenter;
    private MusicBookListFragmentAdapter musicBookListFragmentAdapter;

    private SwipeRefreshView swipeRefresh;
    private ListView musicBookLv;
    private View noDataLayout;
    private View loadErrorLayout;

    /**
     * Next page to request; advanced only after a full page arrives, so it also tells closeView
     * which spinner is active.
     */
    private int page = 1;
    private String keyword;
    private TextView tvNoSearch;
    private String courseId;
    private String type;
    //    当前界面的position
    private int positionIndex;
    private int fromRecord;

    /**
     * Passed unchanged to the detail and upload screens; stays 0 unless setIsClassJoin is called.
     */
    private int isClassJoin = 0;
    private String from;

   /**
    * The bundle keys written here must match those read back in onCreateView.
    */
   public static MusicBookListFragment newInstance(String type, String keyword, String courseId, int positionIndex, int fromRecord) {
        MusicBookListFragment musicBookListFragment = new MusicBookListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchType", type);
        bundle.putString("classId", courseId);
        bundle.putString("keywords", keyword);
        bundle.putInt("positionIndex", positionIndex);
        bundle.putInt("fromRecord", fromRecord);
       musicBookListFragment.setArguments(bundle);
        return musicBookListFragment;
    }

    public void setIsClassJoin(int isClassJoin) {
        this.isClassJoin = isClassJoin;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_book_list, container, false);
        // This arguments value is replaced in initView by the parent fragment's keyword.
        keyword = getArguments().getString("keywords");
        courseId = getArguments().getString("classId");
        type = getArguments().getString("searchType");
        positionIndex = getArguments().getInt("positionIndex");
        fromRecord = getArguments().getInt("fromRecord");

        musicBookFragmentPresenter = new MusicBookFragmentPresenter();
        musicBookListFragmentAdapter = new MusicBookListFragmentAdapter(getActivity());

        initView(view);
        // The list view is handed to the refresh widget before the adapter is set.
        swipeRefresh.initListView(musicBookLv);
        musicBookLv.setAdapter(musicBookListFragmentAdapter);
        // After this check keyword is never null, so the branch below always runs and highlighting
        // is on, with an empty string when no search is active.
        if (keyword==null){
            keyword="";
        }
        if (null!=keyword){
            musicBookListFragmentAdapter.setHighLight(true);
            musicBookListFragmentAdapter.setKeyWordString(keyword);
        }
        // Page 1 makes the callback replace the rows and stop the pull-to-refresh spinner.
        page = 1;
        loadData();
        return view;
    }


    private void initView(View view) {
        musicBookLv = view.findViewById(R.id.musicBookLv);
        noDataLayout = view.findViewById(R.id.noDataLayout);
        tvNoSearch = view.findViewById(R.id.tvNoSearch);
        loadErrorLayout = view.findViewById(R.id.loadErrorLayout);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // Requires the parent fragment to be a MusicLibraryFragment, or the cast throws.
        keyword = ((MusicLibraryFragment) getParentFragment()).getKeyWord();
        LogUtil.d(keyword + "子列表的keyword");
        SpannableString spannableString = new SpannableString("找不到乐谱 告诉我们");
        // Offset 6 is where the second word starts after the five-character prefix and the space,
        // so only that word through the end of the text is clickable, bold, colored and
        // underlined.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), AddMusicActivity.class);
                intent.putExtra("type", "add_music");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FD5E02"));
                ds.setUnderlineText(true);
            }
        }, 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvNoSearch.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoSearch.setText(spannableString);

        initListener();

    }

    private void initListener() {
        musicBookLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips positions past the adapter's rows, such as list header or footer views.
                if (musicBookListFragmentAdapter.getCount() > position) {
                    MusicBookListBean.BookListBean bookListBean =
                            musicBookListFragmentAdapter.getItem(position);
                    //正常乐谱，进入详情
                    if (bookListBean.getBookType() == 0) {
                        Intent intent = new Intent(getActivity(), MusicBookListDetailActivity.class);
                        intent.putExtra("bookDetail", bookListBean);
                        intent.putExtra("fromRecord",fromRecord);
                        intent.putExtra("classId",courseId);
                        // The keyword goes to the detail screen only while highlighting is on and
                        // the book is flagged as containing a match.
                        if (musicBookListFragmentAdapter.isHighLight()&&bookListBean.getIsContain()==1){
                            intent.putExtra("keyword",keyword);
                        }
                        intent.putExtra("isClassJoin",isClassJoin);
                        intent.putExtra("from",from);
                        startActivity(intent);
                    } //最近使用的乐谱
                    else if (bookListBean.getBookType() == 1) {
                        Intent intent = new Intent(mContext, MyMusicBookActivity.class);
                        intent.putExtra("classId",courseId);
                        startActivity(intent);
                    }

                    //我上传的曲谱
                    else if (bookListBean.getBookType() == 2) {
                        Intent intent = new Intent(getActivity(), MyUploadMusicActivity.class);
                        intent.putExtra("keyWord",keyword);
                        intent.putExtra("classId",courseId);
                        intent.putExtra("fromRecord",fromRecord);
                        intent.putExtra("from",from);
                        startActivity(intent);
                    }

                    //神策埋点
                    SensorsDataUtil.track(MusicLibraryActivity.TITLE+"书籍卡片入口",MusicBookListFragment.this,
                            (MusicLibraryActivity.TITLE.equals("乐谱库")?"服务-":"")+MusicLibraryActivity.TITLE);

                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1; the callback reattaches the load-more listener if
                // that page is full.
                page = 1;
                loadData();
            }
        });
        initOnLoadListener();

        musicBookListFragmentAdapter.setUploadListener(new MusicBookListFragmentAdapter.onUploadListener(){

            @Override
            public void onUploadListener(int position) {
                Intent intent = new Intent(mContext, UploadMusicActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Load-more requests whatever page the last full response advanced to.
     */
    private void initOnLoadListener() {
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadData();
            }
        });
    }

    private void loadData() {
        musicBookFragmentPresenter.getAllMusicBookList(page, type, keyword, new IBaseView<MusicBookListBean>() {
            @Override
            public void succeed(MusicBookListBean data) {
                // A null result or null list leaves the rows as they were but still updates the
                // empty and error views below.
                if (data != null && data.getBookList() != null) {
                    // Called before page is advanced, so it stops the spinner of the page that was
                    // just requested.
                    closeView();
                    if (page <= 1) {
//                        第一页先加入最近使用和我上传的乐谱入口
                        List<MusicBookListBean.BookListBean> listDatas= new ArrayList<>();
                        // Shortcut rows go first so they stay above the books; later pages are
                        // appended after them.
                        listDatas.addAll(getMyUploadItem(data.getAllCount(),data.getIsContainsPri()));
                        listDatas.addAll(data.getBookList());
                        musicBookListFragmentAdapter.setData(listDatas, true);
                    } else {
                        musicBookListFragmentAdapter.addAll(data.getBookList());
                    }
                    // Fewer than 10 rows means the last page: detaching the listener stops
                    // load-more. For example, page 1 returning 10 rows moves page to 2; page 2
                    // returning 4 rows leaves page at 2 with no listener.
                    if (data.getBookList().size() < 10) {
                        swipeRefresh.setOnLoadListener(null);
                    } else {
                        page++;
                        initOnLoadListener();
                    }

                }
                // The no-data view is judged on the adapter count, which includes the shortcut
                // rows.
                if (musicBookListFragmentAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }else {
                    noDataLayout.setVisibility(View.GONE);
                }
                loadErrorLayout.setVisibility(View.GONE);
                hideProgressDialog();
            }

            @Override
            public void error(String errorMsg) {
                closeView();
                hideProgressDialog();
                toast(errorMsg, R.mipmap.ic_prompt);
                noDataLayout.setVisibility(View.GONE);
                loadErrorLayout.setVisibility(View.VISIBLE);
                // A failed first page clears the list; a failed later page keeps the rows already
                // shown.
                if (page <= 1) {
                    musicBookListFragmentAdapter.setData(new ArrayList<MusicBookListBean.BookListBean>(), true);
                }
            }
        });
    }

    //    组建我上传的乐谱item添加进去
    private List<MusicBookListBean.BookListBean> getMyUploadItem(int allCount,int isContain) {
        // Returns an empty list for any type other than "0", so other tabs get no shortcut rows.
        List<MusicBookListBean.BookListBean> list = new ArrayList<>();
//        只有全部乐谱才能添加我的上传模块
        if (type.equals("0")){
            // The recently used entry appears only when no keyword is set.
            if (TextUtils.isEmpty(keyword)){
//            item1，最近使用的乐谱
            MusicBookListBean.BookListBean bookListBean =new MusicBookListBean.BookListBean();
            bookListBean.setBookName("最近使用的乐谱");
            bookListBean.setBookType(1);
            bookListBean.setAuthor("");
            bookListBean.setBookCover("");
            bookListBean.setPublishHouse("");
            list.add(bookListBean);
        }
        // With a keyword, the upload entry appears only if allCount is nonzero; for example
        // keyword "abc" with allCount 3 gives just this row, showing 3 and carrying isContain.
        if (TextUtils.isEmpty(keyword)||allCount!=0) {
//            item2.我上传的乐谱
            MusicBookListBean.BookListBean bookListBean = new MusicBookListBean.BookListBean();
            bookListBean.setBookName("我上传的乐谱");
            bookListBean.setBookType(2);
            bookListBean.setAuthor("");
            bookListBean.setBookCover("");
            bookListBean.setPublishHouse("");
            bookListBean.setContainsNum(allCount);
            bookListBean.setIsContain(isContain);
            list.add(bookListBean);
        }
        }
        return list;
    }

    private void closeView() {
        // Page 1 stops the pull-to-refresh spinner; later pages stop the load-more indicator.
        if (page <= 1) {
            swipeRefresh.setRefreshing(false);
        } else {
            swipeRefresh.setLoading(false);
        }
    }

    /**
     * Every tab receives each "searchKey" event; only the one whose positionIndex matches the
     * event's index reacts.
     */
    @Subscriber(tag = "searchKey")
    public void getSearchKeyWord(SearchBean searchBean) {
        if (searchBean == null) {
            return;
        }
        if (searchBean.getIndex() == positionIndex) {
            keyword = searchBean.getSearchKey();
            LogUtil.i("开始搜索" + searchBean.getIndex());
            // Before onCreateView has run the presenter is null, so only the keyword is stored and
            // no request is sent.
            if (musicBookFragmentPresenter != null) {
                page = 1;
                loadData();
                if (musicBookListFragmentAdapter != null) {
                    // The adapter gets the new keyword only after the request has been issued.
                    musicBookListFragmentAdapter.setHighLight(true);
                    musicBookListFragmentAdapter.setKeyWordString(keyword);
                }
            }
        }
    }

}
