/*
 * Hosts a MusicLibraryFragment for one class and hands it this activity's own intent, so extras
 * written into that intent (the empty search keyword) reach the fragment. It also sets a static
 * title on MusicLibraryActivity from whether a class id was passed. The search button opens a
 * MusicLibrarySearchDialog in music-library mode. The screen closes on back, or when an event-bus
 * post tagged "self_up_music_complete" arrives.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.simple.eventbus.Subscriber;

/**
 * 给班级添加乐谱：the music library (MusicLibraryFragment) opened for one class. The fragment reads
 * the extras "class_id", "from", "fromRecord" and "isClassJoin" from this activity's intent.
 */
public class AddedClassMusicActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvSearch;
    private TextView titleTv;

    private MusicLibraryFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_class_music);
    }

    @Override
    public void getIntentData() {
        // The fragment reads the search keyword from the intent too; start without one.
        getIntent().putExtra(MusicLibraryFragment.SEARCH_MUSIC, "");
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvSearch = findViewById(R.id.tvSearch);
        titleTv = findViewById(R.id.titleTv);
        titleTv.setText("乐谱库");
        // MusicLibraryActivity.TITLE is static, so other screens see the value set here. A missing
        // or empty class_id gives "乐谱库"; any non-empty class id gives "上传乐谱".
        MusicLibraryActivity.TITLE = TextUtils.isEmpty(getIntent().getStringExtra(MusicLibraryFragment.CLASS_ID)) ? "乐谱库" : "上传乐谱";

        fragment = new MusicLibraryFragment();
        // The fragment is given this activity's intent, which is the one the SEARCH_MUSIC extra
        // was put into, rather than a fresh argument bundle.
        fragment.setIntent(getIntent());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, fragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but in
        // that case the add can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    @Override
    public void loadData() {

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
                musicLibrarySearchDialog.setType(MusicLibrarySearchDialog.MUSIC_LIBRARY);
                musicLibrarySearchDialog.show(getSupportFragmentManager(), this.getClass().getName());
                break;
            default:
                break;
        }
        // Tracking runs after every click, including ids that fall through to the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Event-bus posts with this tag close the screen. The string payload is not read.
     */
    @Subscriber(tag = "self_up_music_complete")
    public void upMusicComplete(String type) {
        finishActivity();
    }
}
