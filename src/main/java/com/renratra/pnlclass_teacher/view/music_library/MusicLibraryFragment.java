/*
 * Fetches music-book categories through UploadMusicBookPresenter and builds one scrollable tab and
 * one MusicBookListFragment page per category. Listeners on the TabLayout and the ViewPager keep
 * their selections in step. Launch extras given to setIntent are stored in fields and passed to
 * every page on the next load. A popup grid shows the same category list through
 * MusicInstrumentsAdapter, and picking an item moves the pager to that index.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.renratra.pnlclass_teacher.other.adapter.MusicInstrumentsAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.other.adapter.MyPagerAdapter;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.widgets.DensityUtil;
import com.renratra.pnlclass_teacher.presenter.UploadMusicBookPresenter;
import com.renratra.pnlclass_teacher.view.fragment.BaseFragment;
import com.renratra.pnlclass_teacher.view.fragment.MusicBookListFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class MusicLibraryFragment extends BaseFragment {
    /**
     * Keys for the launch extras; setIntent reads CLASS_ID, SEARCH_MUSIC and IS_CLASS_JOIN into
     * the fields below.
     */
    public static String CLASS_ID = "class_id";
    public static String SEARCH_MUSIC = "search_music";
    public static String STUDENT_ID = "studentId";
    public static String IS_CLASS_JOIN = "isClassJoin";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Non-null from the moment showPopup builds it until its dismiss listener clears it, so
     * showPopup can use null or not-showing to decide to build a new one.
     */
    private PopupWindow mPopupWindow;
    /**
     * Pages in the same order as the tabs, so tab index equals page index; emptied and refilled on
     * each successful load.
     */
    private List<Fragment> fragmentList;

    /**
     * Sent to the presenter and to every page; becomes null if the launched intent lacks the
     * extra.
     */
    public String keyWord = "";
    private UploadMusicBookPresenter uploadMusicBookPresenter;
    private MusicInstrumentsAdapter musicInstrumentsAdapter;
    private ImageView ivMore;
    private String from;
    private String classId = null;
    private int fromRecord;
    /**
     * Like fromRecord, this falls back to 0 when the extra is absent.
     */
    private int isClassJoin = 0;

    /**
     * Safe to call before the view exists: loadData returns early while the presenter is null, and
     * the stored values are then used by the load in onCreateView; once the view is built, the
     * call reloads at once with the new extras.
     */
    public void setIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        this.from = intent.getStringExtra("from");
        classId = intent.getStringExtra(CLASS_ID);
        keyWord = intent.getStringExtra(SEARCH_MUSIC);
        fromRecord = intent.getIntExtra("fromRecord", 0);
        isClassJoin = intent.getIntExtra(IS_CLASS_JOIN, 0);
        loadData();
    }

    public String getKeyWord() {
        return keyWord;
    }

    /**
     * Does not reload; the new value takes effect on the next loadData call.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Closes the popup when the fragment is hidden so it does not stay drawn over the next
        // screen.
        if (mPopupWindow != null && mPopupWindow.isShowing() && hidden) {
            mPopupWindow.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_library, null);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        ivMore = view.findViewById(R.id.ivMore);

        // Its being non-null is what tells loadData that the views below are bound.
        uploadMusicBookPresenter = new UploadMusicBookPresenter();

        fragmentList = new ArrayList<>();

        // Must run before loadData, because a successful load fills musicInstrumentsAdapter, which
        // is created in initView.
        initView();
        loadData();
        return view;
    }

    private void initView() {
        musicInstrumentsAdapter = new MusicInstrumentsAdapter(mContext);
        musicInstrumentsAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The item position is a category index, which is also the page index. Dismissing
                // runs the popup's dismiss listener, which restores the icon and nulls the field.
                viewPager.setCurrentItem(pos);
                mPopupWindow.dismiss();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // Any failure here, such as a custom view that is not a TextView or a missing
                    // context, is swallowed and the tab keeps its old style.
                    try {
                        TextView textView = (TextView) tab.getCustomView();
                        if (textView != null) {
                            textView.getPaint().setFakeBoldText(true);
                            textView.setTextColor(ActivityCompat.getColor(getContext(), R.color.tv_33));
                            textView.setBackgroundResource(R.drawable.bg_tab_music_library_y);
                            // When the pager triggered this selection, the page is already
                            // current, and its onPageSelected selecting the same tab again does
                            // not cause a loop.
                            viewPager.setCurrentItem(tab.getPosition());
                            // The event name is the screen title plus the tab text plus "tab"; the
                            // third argument gains a fixed prefix only for one title value.
                            SensorsDataUtil.track(MusicLibraryActivity.TITLE + textView.getText().toString() + "tab", MusicLibraryFragment.this, (MusicLibraryActivity.TITLE.equals("乐谱库") ? "服务-" : "") + MusicLibraryActivity.TITLE);
                        }
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    TextView textView = (TextView) tab.getCustomView();
                    if (textView != null) {
                        textView.getPaint().setFakeBoldText(false);
                        textView.setTextColor(ActivityCompat.getColor(getContext(), R.color.tv_9b));
                        textView.setBackgroundResource(R.drawable.bg_tab_music_library_n);
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null past the end, so the bound check keeps a page without a
                // matching tab from throwing.
                if (position < tabLayout.getTabCount()) {
                    tabLayout.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }


    private void loadData() {
        if (uploadMusicBookPresenter == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        // Uses the fields as they are at call time, so setIntent must store them before it calls
        // this method.
        uploadMusicBookPresenter.getAllMusicBook(keyWord, "0", 1, new IBaseView<MusicBookListBean>() {
            @Override
            public void succeed(MusicBookListBean data) {
                // The reply can arrive after the screen is closed; touching the views then is
                // skipped.
                if(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
                // Old tabs and pages are dropped first, so a second load replaces rather than
                // appends.
                tabLayout.removeAllTabs();
                fragmentList.clear();
                swipeRefreshLayout.setRefreshing(false);
                if (data != null) {
                    if (data.getCategoryList() != null && data.getCategoryList().size() > 0) {
                        //加载tab
                        for (int i = 0; i < data.getCategoryList().size(); i++) {
                            // The numeric category id becomes a string by concatenation; the index
                            // i tells the page its position.
                            MusicBookListFragment musicBookListFragment = MusicBookListFragment.newInstance("" + data.getCategoryList().get(i).getCategoryId(), keyWord, classId, i, fromRecord);
                            musicBookListFragment.setIsClassJoin(isClassJoin);
                            musicBookListFragment.setFrom(from);
                            fragmentList.add(musicBookListFragment);
                            TextView textView = new TextView(getContext());
                            textView.setText(data.getCategoryList().get(i).getCategoryName());
                            textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            textView.getPaint().setFakeBoldText(false);
                            textView.setBackgroundResource(R.drawable.bg_tab_music_library_n);
                            textView.setGravity(Gravity.CENTER);
                            // Converts 36 px to sp for the current screen density, because
                            // setTextSize takes sp by default.
                            textView.setTextSize(DensityUtil.px2sp(mContext, 36));
                            textView.setTextColor(ActivityCompat.getColor(getContext(), R.color.tv_9b));
                            tabLayout.addTab(tabLayout.newTab().setCustomView(textView));
                        }
                        try {
                            // A fresh adapter is set on each load so the pager shows the rebuilt
                            // list; a failure is only printed.
                            viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragmentList));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //加载乐器选项
                        musicInstrumentsAdapter.setDatas(data.getCategoryList());
                    }
                    // Turned off after any non-null reply, even one with no categories, so pulling
                    // down cannot start another refresh.
                    swipeRefreshLayout.setEnabled(false);
                }

            }

            @Override
            public void error(String error) {
                //错误
                if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Re-enabled after a failure.
                swipeRefreshLayout.setEnabled(true);
                toast(error);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showPopup() {
        // Works as a toggle: a second tap on the more icon closes the open popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            View view = getLayoutInflater().inflate(R.layout.pop_musica_instruments, null);
            RecyclerView recyclerView = view.findViewById(R.id.rvList);
            View bgV = view.findViewById(R.id.bgV);
            // Shows the categories in a grid of four columns.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            // Switches the icon while the popup is open; onDismiss restores it.
            ivMore.setImageResource(R.mipmap.icon_library_more_t);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside taps do not close the window; the dimmed background view bgV handles the
            // close instead.
            mPopupWindow.setOutsideTouchable(false);
            recyclerView.setAdapter(musicInstrumentsAdapter);
            mPopupWindow.showAsDropDown(tabLayout);
            bgV.setVisibility(View.VISIBLE);
            bgV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivMore.setImageResource(R.mipmap.icon_library_more);
                    // Cleared so that the next tap builds a fresh popup rather than reusing the
                    // dismissed one.
                    mPopupWindow = null;
                }
            });

        }
    }

}
