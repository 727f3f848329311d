/*
 * Shows a header for one lesson (student avatar, name, instrument and date/time range) and hosts
 * StudentMusicBookFragment for that class below it. The course comes from the "course" extra; when
 * it is absent, the header stays unset and no fragment is added. The right title button opens
 * MusicLibraryActivity for the same class and student, and the back key returns result code 2020.
 * onCreate also sets the download folder and thread pool size of the shared OkDownload instance.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.lzy.okserver.OkDownload;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.view.fragment.StudentMusicBookFragment;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Descrip:课程详情 乐谱管理
 *
 * @deprecated 本类已废弃
 */
@Deprecated
public class ClassMusicBookActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv, rightTv;
    private FragmentTransaction transaction;
    private ImageView ivUserIcon;
    private TextView tvStudentName;
    private TextView tvClassType;
    private TextView tvWeek;
    private CourseBean courseBean;
    private long timeClass;
    private long timeEnd;
    private String courseId;
    /**
     * Starts as "" and is replaced only by a non-null extra, so the fragment never receives null
     * here.
     */
    private String DownPuthority = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_book);
        // Configures the library-wide OkDownload instance with this folder and a core pool of
        // three threads, which affects downloads beyond this screen.
        OkDownload.getInstance().setFolder(AppFileConstants.DOWNLOAD_VIDEO_FILE);
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
    }

    @Override
    public void getIntentData() {
        courseBean = (CourseBean) getIntent().getSerializableExtra("course");
        if (getIntent().getStringExtra("DownPuthority") != null) {
            DownPuthority = getIntent().getStringExtra("DownPuthority");
        }
        // Without courseBean, courseId stays null and both times stay 0; initView then skips the
        // header and the fragment.
        if (courseBean != null) {
            courseId = courseBean.getClassId();
            timeClass = courseBean.getClassStart();
            timeEnd = courseBean.getClassEnd();
        }
    }

    @Override
    public void initView() {
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        ivUserIcon = findViewById(R.id.ivUserIcon);
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        tvStudentName = findViewById(R.id.tvStudentName);
        tvClassType = findViewById(R.id.tvClassType);
        tvWeek = findViewById(R.id.tvWeek);
        titleTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        titleTv.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);

        titleTv.setText("查看乐谱");
        rightTv.setText("上传乐谱");

        if (courseBean != null) {
            //头像
            GlideUtil.loadRoundImg(this, courseBean.getHeadIcon(), ivUserIcon, R.mipmap.icon_user);
            //设置姓名
            tvStudentName.setText(courseBean.getStudentNick());
            tvClassType.setText(courseBean.getInstrumentName());
            // Times are multiplied by 1000 before formatting, so the stored values are treated as
            // seconds (e.g. 1000 becomes 1,000,000 ms). The header reads as date, three spaces,
            // weekday, then start-end.
            String date = AppDateUtil.getStringByFormat1(timeClass * 1000, AppDateUtil.dateFormatM__D);
            String week = AppDateUtil.dayForWeek(timeClass * 1000);
            String startTime = AppDateUtil.getStringByFormat1(timeClass * 1000, AppDateUtil.dateFormatHM);
            String endTime = AppDateUtil.getStringByFormat1(timeEnd * 1000, AppDateUtil.dateFormatHM);
            tvWeek.setText(date + "   " + week + " " + startTime + "-" + endTime);

            // The fragment is added once, with courseId and DownPuthority, only when a course was
            // passed.
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frameMusicBook, StudentMusicBookFragment.newInstance(courseId, DownPuthority));
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Sets result code 2020 before finishing, replacing the default back behaviour.
        setResult(2020);
        finish();
    }

    @Override
    public void loadData() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only rightTv with a course present opens the library; titleTv clicks only reach
        // tracking.
        if (v.getId() == com.renratra.pnlclass_teacher.yunketang.R.id.rightTv && courseBean != null) {
            Intent intent = new Intent(this, MusicLibraryActivity.class);
            intent.putExtra(MusicLibraryFragment.CLASS_ID, courseBean.getClassId());
            intent.putExtra(MusicLibraryFragment.STUDENT_ID, courseBean.getStudentId());
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bindEvent() {
    }
}
