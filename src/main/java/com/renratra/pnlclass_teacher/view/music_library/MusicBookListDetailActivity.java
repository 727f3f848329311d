/*
 * Shows one book's header (cover, name, author, publisher) and hosts a MusicBookDetailListFragment
 * for its items, handing that fragment the same launching Intent. The search label shows the
 * current keyword and passes it to the fragment through setKeyWord; tapping the label opens a
 * MusicLibrarySearchDialog in book-detail mode. When a class id is supplied, an add-to-class bar
 * is shown and setAddClassState keeps it in step with a selection count. Tapping the bar asks the
 * fragment to add the selected items to the class and closes the screen on success. Each time the
 * screen stops, an EventBus message is posted so the class detail page can refresh.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.simple.eventbus.EventBus;

/**
 * 曲谱展示page
 */

public class MusicBookListDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the "bookDetail" extra; when it is null, initView leaves the header views and
     * the search label untouched.
     */
    public MusicBookListBean.BookListBean musicBookListFragmentBean;
    private int page = 1;
    private ImageView ivMusicBook;
    private TextView tvMusicBookName, tvMusicBookWriter;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSearch;
    //查询关键词
    private String keyword = "";

    private FrameLayout frameLayout;
    private ConstraintLayout bookDetail;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appbar;
    private LinearLayout addClassLl;
    private String classId;
    private View bgView;
    private TextView addClassTv;
    private TextView checkNumTv;
    private MusicBookDetailListFragment fragment;
    private TextView tvPress;
    private View shadow;
    private int isClassJoin = 0;

    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_book_list_detail);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    private int fromRecord;

    @Override
    public void getIntentData() {
        // Absent extras give null here, and setKeyWord treats null like an empty keyword through
        // TextUtils.isEmpty.
        keyword = getIntent().getStringExtra("keyword");
        classId = getIntent().getStringExtra("classId");
        musicBookListFragmentBean = (MusicBookListBean.BookListBean) getIntent().getSerializableExtra("bookDetail");
        fromRecord = getIntent().getIntExtra("fromRecord", 0);
        isClassJoin = getIntent().getIntExtra("isClassJoin", 0);
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void onStop() {
        super.onStop();
        //更新班级详情里的页面
        EventBus.getDefault().post("", "updataThisClassMusic");
    }

    @Override
    public void initView() {
        // This method reads classId, keyword and the bean, so getIntentData must have filled them
        // before it runs.
        addClassTv = findViewById(R.id.addClassTv);
        checkNumTv = findViewById(R.id.checkNumTv);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);
        ivMusicBook = findViewById(R.id.ivMusicBook);
        tvMusicBookName = findViewById(R.id.tvMusicBookName);
        tvMusicBookWriter = findViewById(R.id.tvMusicBookWriter);
        tvSearch = findViewById(R.id.tvSearch);
        frameLayout = findViewById(R.id.frameLayout);
        tvPress = findViewById(R.id.tvPress);
        shadow = findViewById(R.id.shadow);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        appbar = findViewById(R.id.appbar);
        bookDetail = findViewById(R.id.bookDetail);
        // The shadow starts hidden and is shown only by the offset listener below, once the header
        // has fully collapsed.
        shadow.setVisibility(View.GONE);
        addClassLl = findViewById(R.id.addClassLl);
        addClassLl.setOnClickListener(this);
        bgView = findViewById(R.id.bgView);
        // Only null hides the bar; an empty class id still shows it.
        if (classId != null) {//加入到自己班级课程，
            addClassLl.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
        } else {
            addClassLl.setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
        }
        tvSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvTitle.setText("书籍详情");
        if (musicBookListFragmentBean != null) {
            GlideUtil.loadImg(this, musicBookListFragmentBean.getBookCover(),
                    ivMusicBook, R.mipmap.img_library_item_error, R.mipmap.img_library_item_error,
                    true);
            tvMusicBookName.setText(musicBookListFragmentBean.getBookName());
            tvMusicBookWriter.setText(musicBookListFragmentBean.getAuthor());
            tvPress.setText(musicBookListFragmentBean.getPublishHouse());
            // The fragment is not created until a few lines below, so this call only updates the
            // label; the fragment gets the same Intent instead.
            setKeyWord(keyword);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment = new MusicBookDetailListFragment();
        fragment.setIntent(getIntent());
        fragmentTransaction.add(R.id.frameLayout, fragment);
        // With commitAllowingStateLoss, a commit made after the state was saved does not throw,
        // but the fragment may not be restored later.
        fragmentTransaction.commitAllowingStateLoss();
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. With a 400 px bookDetail, an offset of -400 shows the shadow and -399
                // hides it, so the shadow appears only at full collapse.
                if (Math.abs(verticalOffset) == bookDetail.getHeight()) {
                    shadow.setVisibility(View.VISIBLE);
                } else {
                    shadow.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Updates the label's text and colour, then forwards the raw keyword (null or empty included)
     * to the fragment.
     */
    public void setKeyWord(String s) {
        // An empty or null keyword shows the grey placeholder text; any other keyword is shown in
        // the darker text colour.
        if (TextUtils.isEmpty(s)) {
            tvSearch.setText("搜索曲目名");
            tvSearch.setTextColor(ActivityCompat.getColor(this, R.color.tv_cb));
        } else {
            tvSearch.setText(s);
            tvSearch.setTextColor(ActivityCompat.getColor(this, R.color.tv_33));
        }
        // The guard is needed because initView calls this method before the fragment exists.
        if (fragment != null) {
            fragment.setKeyWord(s);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSearch:
                MusicLibrarySearchDialog musicLibrarySearchDialog = new MusicLibrarySearchDialog();
                musicLibrarySearchDialog.setType(MusicLibrarySearchDialog.BOOK_DETAIL_LIST);
                musicLibrarySearchDialog.show(getSupportFragmentManager(), this.getClass().getName());
                break;
            case R.id.addClassLl:
                // fragment is assigned in initView, so this call relies on initView having run. On
                // error the callback does nothing and the screen stays open.
                fragment.postAddMusicToClass(new IBaseView<Boolean>() {
                    @Override
                    public void succeed(Boolean aBoolean) {
                        finishActivity();
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
                break;
        }
        // The tracking call runs after every branch, including the unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * checkedCount is the number of selected items. Zero or negative disables the button and hides the
     * counter. For example, 3 enables it and shows "已选择3项".
     */
    public void setAddClassState(int checkedCount) {
        if (checkedCount <= 0) {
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
