/*
 * Lists the songs of one music book page by page and lets a teacher pick songs to add to a class
 * or to a homework task. setIntent must run before onCreateView, since the class id, keyword,
 * book, pick mode and caller are read there and in loadData. Picks are kept in checkedSongs,
 * through the adapter's tap callback, and isChecked on each bean. Songs whose ids are in the
 * stored list from MusicBookPresenter are marked as already added. The bottom button calls
 * postAddMusicToClass, which either posts the picks on EventBus or sends them to the class.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.MusicBookDetailBean;
import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.renratra.pnlclass_teacher.bean.PostFromRecordBean;
import com.renratra.pnlclass_teacher.bean.PostWorkMUsicBean;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.presenter.MusicBookListDetailPresenter;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.MusicBookSongDetailActivity;
import com.renratra.pnlclass_teacher.view.fragment.BaseFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;

public class MusicBookDetailListFragment extends BaseFragment {

    private MusicBookDetailListAdapter adapter;

    private EasyRecyclerView recyclerView;

    private ImageView ivError;

    private TextView tvError;

    private View viewMore;

    private TextView tvMore;

    private ProgressBar pbMore;

    private LinearLayout addClassLl;

    private View bgView;

    private TextView addClassTv;

    private TextView checkNumTv;

    /**
     * The book whose songs are listed; while it is null, loadData does nothing.
     */
    private MusicBookListBean.BookListBean musicBookListFragmentBean;

    private String classId, keyWord, from;

    /**
     * Holds the bean instances themselves, so removal by equality finds the same object that was
     * added.
     */
    public List<MusicBookDetailBean.SongListBean> checkedSongs = new ArrayList<>();

    private MusicBookPresenter musicBookPresenter;

    private MusicBookListDetailPresenter musicBookListDetailPresenter;

    /**
     * Guards the load-more footer: it is false while a request is in flight and after an empty
     * page, and true after a page with rows or an error.
     */
    private boolean isLoadMore = false;

    /**
     * The next page to request; it only advances after a non-empty page.
     */
    private int page = 1;

    private MusicBookDetailBean musicBookDetailBean;

    /**
     * 0 means multi-select, any other value means single-select; the value is also passed to every
     * add and delete call.
     */
    private int fromRecord;

    /**
     * Ids of songs already added, reloaded from the presenter on each loadData and used by
     * handleData to set state 2.
     */
    private List<String> idList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_book_detail_list, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The error views are looked up inside the EasyRecyclerView, not in the fragment root.
        ivError = recyclerView.findViewById(R.id.ivError);
        tvError = recyclerView.findViewById(R.id.tvError);
        viewMore = LayoutInflater.from(getContext()).inflate(R.layout.load_more, null);
        tvMore = viewMore.findViewById(R.id.tvMore);
        pbMore = viewMore.findViewById(R.id.pbMore);
        addClassLl = view.findViewById(R.id.addClassLl);
        bgView = view.findViewById(R.id.bgView);
        addClassTv = view.findViewById(R.id.addClassTv);
        checkNumTv = view.findViewById(R.id.checkNumTv);

        // The add bar stays hidden unless a non-empty class id came in through setIntent.
        if (!TextUtils.isEmpty(classId)) {
            addClassLl.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MusicBookDetailListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The adapter receives the mode and keyword before the first load; loadData passes them
        // again on every later load.
        adapter.setKey(classId, keyWord);

        musicBookListDetailPresenter = new MusicBookListDetailPresenter();

        musicBookPresenter = new MusicBookPresenter();

        adapter.setMore(viewMore, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // The footer coming into view starts the next page, but only while isLoadMore
                // allows it, which stops repeated requests for the same page.
                if (isLoadMore) {
                    loadData();
                    viewMore.setVisibility(View.VISIBLE);
                } else {
                    viewMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMoreClick() {

            }
        });

        adapter.setOnClickListener(new MusicBookDetailListAdapter.onClickListener() {
            @Override
            public void onClickBtn(View view, int position, MusicBookDetailBean.SongListBean songListBean) {


                // State 2 songs cannot be picked in either mode.
                if (songListBean.getIsChecked() == 2) { //曲谱已添加过
                    toast("乐谱已添加过");
                    return;
                }
                // With fromRecord 0 each tap toggles the song in or out of checkedSongs. The same
                // instance is removed that was added.
                if (fromRecord == 0) { //多选
                    if (songListBean.getIsChecked() == 0) {
                        songListBean.setIsChecked(1);
                        checkedSongs.add(songListBean);
                    } else {
                        songListBean.setIsChecked(0);
                        checkedSongs.remove(songListBean);
                    }
                } else { //单选
                    // Single-select mode resets only state 1. Songs already added (state 2) keep
                    // their mark, and checkedSongs is left holding just the tapped song.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (adapter.getAllData().get(i).getIsChecked() == 1) {
                            adapter.getAllData().get(i).setIsChecked(0);
                        }
                    }
                    checkedSongs.clear();
                    adapter.getAllData().get(position).setIsChecked(1);
                    checkedSongs.add(adapter.getAllData().get(position));
                }
                ((MusicBookListDetailActivity)getActivity()).setAddClassState(checkedSongs.size());
                setAddClassState(checkedSongs.size());
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击进入乐谱详情
                ClassMusicBookBean.LibCourseBean bookBean = new ClassMusicBookBean.LibCourseBean();
                // Opens the song detail screen, converting the song's string id to an int and
                // passing the song name as the book name.
                bookBean.setSongId(AppStrUtil.str2Int(adapter.getItem(position).getSongId()));
                bookBean.setBookName(adapter.getItem(position).getSongName());

                Intent intent = new Intent(getContext(), MusicBookSongDetailActivity.class);
                intent.putExtra("data", bookBean);
                startActivity(intent);
            }
        });

        addClassLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the host activity closes; on error nothing more happens here, because
                // postAddMusicToClass already shows the toast.
                postAddMusicToClass(new IBaseView<Boolean>() {
                    @Override
                    public void succeed(Boolean bean) {
                        ((MusicBookListDetailActivity)getActivity()).finish();
                    }

                    @Override
                    public void error(String errorMsg) {

                    }
                });
            }
        });


        loadData();

        return view;
    }

    /**
     * With no fromRecord extra the default of 0 selects multi-select mode.
     */
    public void setIntent(Intent intent) {
        classId = intent.getStringExtra("classId");
        keyWord = intent.getStringExtra("keyword");
        musicBookListFragmentBean = (MusicBookListBean.BookListBean) intent.getSerializableExtra("bookDetail");
        fromRecord = intent.getIntExtra("fromRecord", 0);
        from = intent.getStringExtra("from");
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        // The new keyword is also written into the host activity's intent; page 1 makes the result
        // replace the list instead of adding to it.
        getActivity().getIntent().putExtra("keyword", keyWord);
        page = 1;
        loadData();
    }

    private void loadData() {
        if (musicBookListFragmentBean == null) {
            return;
        }
        // The progress dialog appears only for the first page; later pages rely on the footer.
        if (page == 1){
            showProgressDialog("加载中...");
        }
        idList = musicBookPresenter.getMusicBookList(getContext());
        adapter.setKey(classId, keyWord);
        // The flag is cleared before the request so the footer cannot trigger a second load of the
        // same page.
        isLoadMore = false;
        musicBookListDetailPresenter.getMusicBookDetail(musicBookListFragmentBean.getBookId(), keyWord, page, new IBaseView<MusicBookDetailBean>() {
            @Override
            public void succeed(MusicBookDetailBean musicBookListDetailBean) {
                musicBookDetailBean = musicBookListDetailBean;
                adapter.resumeMore();
                // A null response, or a null song list, leaves the adapter and isLoadMore (false)
                // untouched. An empty page stops further paging; an empty first page clears the list
                // and shows the empty view, a later one keeps the rows already shown.
                if (musicBookDetailBean != null && musicBookDetailBean.getSongList() != null) {
                    if (musicBookDetailBean.getSongList().size() > 0) {
                        // Marks already-added songs before they reach the adapter; for example,
                        // page 1 with 20 songs clears the list, adds them, moves page to 2 and
                        // re-enables the footer.
                        musicBookDetailBean.setSongList(handleData(musicBookDetailBean.getSongList()));
                        if (page == 1) {
                            if (musicBookDetailBean.getSongList().size() > 0) {
                                adapter.clear();
                                adapter.addAll(musicBookDetailBean.getSongList());
                                page++;
                                isLoadMore = true;
                            } else {
                                recyclerView.showEmpty();
                            }

                        } else {
                            isLoadMore = true;
                            adapter.addAll(musicBookDetailBean.getSongList());
                            page++;
                        }
                    } else {
                        isLoadMore = false;
                        if (page == 1) {
                            adapter.clear();
                            recyclerView.showEmpty();
                        }
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void error(String errorMsg) {
                toast(errorMsg, R.mipmap.ic_prompt);
                // After an error the flag is set back so scrolling to the footer retries the same
                // page, since page did not advance.
                isLoadMore = true;
                hideProgressDialog();
            }
        });
    }

    /**
     * Marks songs already added, in place, and returns the same list; if either list is null or
     * empty, the input comes back unchanged.
     */
    private List<MusicBookDetailBean.SongListBean> handleData(List<MusicBookDetailBean.SongListBean> bookList) {
        if (bookList == null || bookList.size() <= 0 || idList == null || idList.size() <= 0) {
            return bookList;
        }
        // Compares every stored id with every song id as strings; for example, ids ["5"] against
        // songs "3" and "5" set only the second song to 2.
        for (int i = 0; i < idList.size(); i++) {
            for (int j = 0; j < bookList.size(); j++) {
                if (idList.get(i).equals(bookList.get(j).getSongId())){
                    bookList.get(j).setIsChecked(2);
                }
            }
        }

        return bookList;
    }


    /**
     * 添加曲谱或视频
     */
    private void addYuePu(final View view, final MusicBookDetailBean.SongListBean bean) {
        // Adds one song to the class right away; the view must be a LinearLayout whose first child
        // is the ImageView, as llAdd is.
        showProgressDialog("添加中...");
        musicBookPresenter.addYuePu(classId, bean.getSongId(), fromRecord, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                hideProgressDialog();
                view.setEnabled(true);
                if (aBoolean) {
                    bean.setIsChecked(2);
                    // Only the icon on the passed view is updated, with no adapter rebind.
                    LinearLayout viewGroup = (LinearLayout)view;
                    ImageView imageView = (ImageView) viewGroup.getChildAt(0);
                    imageView.setImageResource(R.mipmap.ic_choice_true);
                    // The id is appended and the whole list is saved back through the presenter so
                    // later loads mark this song as added.
                    idList.add(bean.getSongId());
                    musicBookPresenter.updateMusicBookList(getContext(), idList);
                }
            }

            @Override
            public void error(String errorMsg) {
                hideProgressDialog();
                toast(errorMsg, R.mipmap.ic_prompt);
                view.setEnabled(true);
            }
        });
    }

    /**
     * 删除曲谱或视频
     */
    private void deleteYuePu(final View view, final MusicBookDetailBean.SongListBean bean) {
        // Mirror of addYuePu: on success the song goes back to state 0 and its unchecked icon.
        showProgressDialog("删除中...");
        musicBookPresenter.deleteYuePu(classId, bean.getSongId(), fromRecord, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                hideProgressDialog();
                view.setEnabled(true);
                if (aBoolean) {
                    bean.setIsChecked(0);
                    LinearLayout viewGroup = (LinearLayout)view;
                    ImageView imageView = (ImageView) viewGroup.getChildAt(0);
                    imageView.setImageResource(R.mipmap.ic_choice_false);
                    // List.remove(Object) removes only the first equal id.
                    idList.remove(bean.getSongId());
                    musicBookPresenter.updateMusicBookList(getContext(), idList);
                }
            }

            @Override
            public void error(String errorMsg) {
                hideProgressDialog();
                toast(errorMsg, R.mipmap.ic_prompt);
                view.setEnabled(true);
            }
        });
    }

    /**
     * Sends checkedSongs in their pick order, with one of two outcomes depending on the caller
     * passed in from.
     */
    public void postAddMusicToClass(final IBaseView<Boolean> iBaseView) {
        String songId = "";
        List<PostWorkMUsicBean> postWorkMUsicBeans = new ArrayList<>();
        for (int i = 0; i < checkedSongs.size(); i++) {
            // For a homework task, each pick becomes a PostWorkMUsicBean with class id "0" and
            // type 1, and the cover comes from the host activity's book.
            if (from != null && from.equals("TaskAssginDetail")) {  //作业中添加
                PostWorkMUsicBean postWorkMUsicBean = new PostWorkMUsicBean();
                postWorkMUsicBean.setClassId("0");
                postWorkMUsicBean.setId(checkedSongs.get(i).getSongId() + "");
                postWorkMUsicBean.setName(checkedSongs.get(i).getSongName());
                postWorkMUsicBean.setType(1);
                MusicBookListDetailActivity musicBookListDetailActivity = (MusicBookListDetailActivity)getActivity();
                if (musicBookListDetailActivity != null) {
                    postWorkMUsicBean.setCover(musicBookListDetailActivity.musicBookListFragmentBean.getBookCover());
                }
                postWorkMUsicBeans.add(postWorkMUsicBean);


            } else {
                // Builds a comma-joined id list with no trailing comma; for example, ids 3, 7 and
                // 9 give "3,7,9".
                if (i < checkedSongs.size() - 1) {
                    songId = songId + checkedSongs.get(i).getSongId() + ",";
                } else {
                    songId = songId + checkedSongs.get(i).getSongId();
                }
            }
        }
        // The homework path posts the list under the tag "work_music_data" and closes the host
        // activity without calling iBaseView back.
        if (from != null && from.equals("TaskAssginDetail")) {  //作业中添加
            EventBus.getDefault().post(postWorkMUsicBeans, "work_music_data");
            Objects.requireNonNull(getActivity()).finish();
            return;
        }

        // The class path sends all ids in one request; iBaseView hears of success or error only
        // after the request ends.
        musicBookPresenter.addYuePuList(classId, songId, fromRecord, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                PostFromRecordBean postFromRecordBean = new PostFromRecordBean();
                postFromRecordBean.setCourseType(1);
                postFromRecordBean.setCourseName("");
                // Only the first picked song is reported. Parsing and re-stringing normalises the
                // id, so "007" becomes "7", and a non-numeric id throws NumberFormatException.
                postFromRecordBean.setCourseId(Integer.parseInt(checkedSongs.get(0).getSongId()) + "");
                EventBus.getDefault().post(JsonUtil.getJsonString(postFromRecordBean), "from_h5_recode_data");

                iBaseView.succeed(aBoolean);
                toast("添加成功", 0);
            }

            @Override
            public void error(String errorMsg) {
                toast(errorMsg,0);
                iBaseView.error(errorMsg);
            }
        });
    }

    /**
     * A count of zero or less disables the bar and hides the counter; any positive count enables
     * it and shows the count.
     */
    public void setAddClassState(int checkedCount) {
        if (checkedCount <= 0) { //不可点击
            addClassLl.setEnabled(false);
            addClassLl.setBackgroundResource(R.drawable.bg_gradual_change_round_un);
            addClassTv.setTextColor(Color.parseColor("#D3D3D3"));
            checkNumTv.setVisibility(View.GONE);
        } else {
            addClassLl.setEnabled(true);
            addClassLl.setBackgroundResource(R.drawable.bg_gradual_change_round);
            addClassTv.setTextColor(Color.parseColor("#333333"));
            checkNumTv.setVisibility(View.VISIBLE);
            checkNumTv.setText("已选择" + checkedCount + "项");
        }
    }
}
