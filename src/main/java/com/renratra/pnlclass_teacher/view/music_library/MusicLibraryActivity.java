/*
 * Hosts two tabs in one frame: courseware (index 0, selected first) and the music library (index
 * 1). Switching tabs hides and shows the existing fragments instead of replacing them. isCorM
 * records the active tab and decides the mode the search dialog opens in. When a class id is
 * passed, TITLE gets the upload title and the class's books are fetched and stored through
 * MusicBookPresenter; otherwise TITLE gets the library title. The screen closes on the
 * "self_up_music_complete" EventBus event, and returning to it reloads the courseware tab.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.courseware.CoursewareLibraryFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.simple.eventbus.Subscriber;

public class MusicLibraryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This is public and static, so every instance and any reader share one value; each initView
     * overwrites it based on classId.
     */
    public static String TITLE = "上传乐谱";
    private ImageView ivBack;
    private TextView tvSearch, musicTv, coursewareTv;
    private View musicV, coursewareV;

    private MusicLibraryFragment fragment;
    private CoursewareLibraryFragment coursewareLibraryFragment;
    private FrameLayout frameLayout;
    private String classId;
    /**
     * Holds the active tab index, 0 for courseware and 1 for music, and is set only by
     * setTabSelection.
     */
    private int isCorM;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_library);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    private int fromRecord;

    @Override
    public void getIntentData() {
        fromRecord = getIntent().getIntExtra("fromRecord", 0);
        // The extra key is MusicLibraryFragment.CLASS_ID, so senders must use that same constant.
        classId = getIntent().getStringExtra(MusicLibraryFragment.CLASS_ID);
    }

    @Override
    public void initView() {
        musicTv = findViewById(R.id.musicTv);
        musicV = findViewById(R.id.musicV);
        coursewareV = findViewById(R.id.coursewareV);
        coursewareTv = (TextView) findViewById(R.id.coursewareTv);
        coursewareTv.setOnClickListener(this);
        musicTv.setOnClickListener(this);
        tvSearch = findViewById(R.id.tvSearch);
        ivBack = findViewById(R.id.ivBack);
        frameLayout = findViewById(R.id.frameLayout);
        tvSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        setTabSelection(0);
        // Both null and empty class ids give the library title; any other value gives the upload
        // title.
        if (TextUtils.isEmpty(classId)) {
            TITLE = "乐谱库";
        } else {
            TITLE = "上传乐谱";
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {
        // Only null skips the fetch, so an empty class id still calls getMusicBook even though
        // initView chose the library title for it.
        if (classId != null) {
            getMusicBook();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishActivity();
                break;
            case R.id.tvSearch:
                MusicLibrarySearchDialog musicLibrarySearchDialog = new MusicLibrarySearchDialog();
                // Tab 0 opens the search in courseware mode, and any other value opens it in
                // music-library mode.
                musicLibrarySearchDialog.setType(isCorM == 0 ? MusicLibrarySearchDialog.
                        COURSEWARE_LIBRARY : MusicLibrarySearchDialog.MUSIC_LIBRARY);
                musicLibrarySearchDialog.show(getSupportFragmentManager(), this.getClass().getName());
                break;
            case R.id.musicTv:
                setTabSelection(1);
                break;
            case R.id.coursewareTv:
                setTabSelection(0);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The tag must match the poster's tag exactly; the type argument is ignored and the screen
     * just closes.
     */
    @Subscriber(tag = "self_up_music_complete")
    public void getFaceType(String type) {
        finishActivity();
    }


    private MusicBookPresenter presenter = new MusicBookPresenter();

    private void getMusicBook() {
        presenter.getMusicBook(classId, new IBaseView<ClassMusicBookBean>() {
            @Override
            public void succeed(ClassMusicBookBean result) {
                // Books are saved only when both the result and its course list are non-null; on
                // error nothing happens and nothing is saved.
                if (result != null && result.getLibCourse() != null)
                    presenter.saveMusicBookList(mContext, result.getLibCourse());
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Restyles the two tab labels for tab i and makes its fragment the only visible one, creating
     * the fragment the first time. Values other than 0 and 1 hide both fragments and leave the
     * labels unchanged.
     */
    private void setTabSelection(int i) {
        this.isCorM = i;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments restored with the activity are reused; they lost the extras, so they get them
        // again.
        if (coursewareLibraryFragment == null) {
            coursewareLibraryFragment = (CoursewareLibraryFragment) fragmentManager.findFragmentByTag("courseware");
            if (coursewareLibraryFragment != null) {
                coursewareLibraryFragment.setIntent(getIntent());
            }
        }
        if (fragment == null) {
            fragment = (MusicLibraryFragment) fragmentManager.findFragmentByTag("music");
            if (fragment != null) {
                // This resets search_music to empty in the activity's own Intent before handing
                // that Intent to the music fragment.
                getIntent().putExtra("search_music", "");
                fragment.setIntent(getIntent());
            }
        }
        // Both fragments are hidden first, and then only the selected one is added or shown. For
        // example, tapping music for the first time hides courseware and adds a new music
        // fragment.
        hideFragment(transaction);
        switch (i) {
            case 0:
                // The unselected tab gets grey 15sp normal text with no underline view; the
                // selected tab gets dark 19sp bold text with its underline view.
                musicTv.setTextColor(Color.parseColor("#9B9B9B"));
                musicTv.setTextSize(15);
                musicV.setVisibility(View.GONE);
                musicTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                coursewareTv.setTextColor(Color.parseColor("#333333"));
                coursewareTv.setTextSize(19);
                coursewareV.setVisibility(View.VISIBLE);
                coursewareTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (coursewareLibraryFragment == null) {
                    coursewareLibraryFragment = new CoursewareLibraryFragment();
                    coursewareLibraryFragment.setIntent(getIntent());
                    // The tag lets findFragmentByTag reuse this fragment when the activity is
                    // recreated, instead of stacking a second one.
                    transaction.add(R.id.frameLayout, coursewareLibraryFragment, "courseware");
                } else {
                    transaction.show(coursewareLibraryFragment);
                }
                break;
            case 1:
                musicTv.setTextColor(Color.parseColor("#333333"));
                musicTv.setTextSize(19);
                musicV.setVisibility(View.VISIBLE);
                musicTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                coursewareTv.setTextColor(Color.parseColor("#9B9B9B"));
                coursewareTv.setTextSize(15);
                coursewareV.setVisibility(View.GONE);
                coursewareTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (fragment == null) {
                    fragment = new MusicLibraryFragment();
                    getIntent().putExtra("search_music", "");
                    fragment.setIntent(getIntent());
                    transaction.add(R.id.frameLayout, fragment, "music");
                } else {
                    transaction.show(fragment);
                }
                break;
        }
        // The commit runs asynchronously and does not throw if the state was already saved, so
        // after a save the change may be lost.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
        if (coursewareLibraryFragment != null) {
            transaction.hide(coursewareLibraryFragment);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity comes back from being stopped. Only the courseware
        // fragment is reloaded, whichever tab is showing.
        if (coursewareLibraryFragment != null) {
            coursewareLibraryFragment.syncLoadData();
        }
    }
}
