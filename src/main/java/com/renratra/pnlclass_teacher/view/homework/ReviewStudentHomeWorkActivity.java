/*
 * Shows one student's homework pages as images paged with previous/next arrows, and can open a
 * dialog listing recorded homework videos. The intent extras pick the request: without "from", the
 * images are fetched by content, student and course id; with it, by course id alone. Either
 * success callback stores the result, hides the video entry and calls showImg. showImg draws the
 * page at pageSelected with its rotation and sets each arrow's visibility. Arrow clicks move
 * pageSelected and call showImg again.
 */
package com.renratra.pnlclass_teacher.view.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.GetHomeWorkSingeImgBean;
import com.renratra.pnlclass_teacher.bean.RecordJobVideoBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.widgets.ImgListener;
import com.renratra.pnlclass_teacher.other.widgets.dialog.RecordingWorkVideoListDialog;
import com.renratra.pnlclass_teacher.other.widgets.mkYuepuView;
import com.renratra.pnlclass_teacher.presenter.WorkVideoPostPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.courseware.VideoPlayActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看某一孩子的作业页面
 */
public class ReviewStudentHomeWorkActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮
    private ImageView btn_back;
    //标题
    private TextView tv_name;
    /**
     * Latest image response. It stays null until a load succeeds, and showImg checks for that
     * before drawing.
     */
    private GetHomeWorkSingeImgBean mGetHomeWorkSingeImgBean;
    //内容id
    private String contentId;
    //孩子id
    private String studentId;
    //作业标题
    private String title;
    //课程Id
    private String hwCourseId;
    //获取作业图片
    private WorkVideoPostPresenter workVideoPostPresenter;
    //上一张
    private ImageView lastImg;
    /**
     * Any non-null value selects the private-course request in loadData; its content is not
     * inspected.
     */
    private String from;
    //下一张
    private ImageView nextImg;
    /**
     * Zero-based index of the displayed image, changed only by the arrow clicks.
     */
    private int pageSelected = 0;
    //数量
    private TextView numTv;
    //点击查看视频的布局
    private ConstraintLayout workVideoListCl;
    //课程音符图
    private mkYuepuView yuepuIv;
    /**
     * List handed to the video dialog, replaced by whatever the dialog reports through getData.
     */
    private List<RecordJobVideoBean> videoBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_student_home_work);
    }

    @Override
    public void getIntentData() {
        // Any of these extras may be null. Only title is null-checked, in initView; the ids are
        // passed to the presenter as they are.
        hwCourseId = getIntent().getStringExtra("hwCourseId");
        studentId = getIntent().getStringExtra("studentId");
        contentId = getIntent().getStringExtra("contentId");
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");

    }

    @Override
    public void initView() {
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        nextImg = findViewById(R.id.nextImg);
        nextImg.setOnClickListener(this);
        lastImg = findViewById(R.id.lastImg);
        lastImg.setOnClickListener(this);
        numTv = findViewById(R.id.numTv);
        workVideoListCl = findViewById(R.id.workVideoListCl);
        workVideoListCl.setOnClickListener(this);
        yuepuIv = (mkYuepuView) findViewById(R.id.yuepuIv);
        // title comes from getIntentData, so it only shows if that method ran before initView.
        if (title != null) {
            tv_name.setText(title);
        }
    }

    @Override
    public void loadData() {
        workVideoPostPresenter = new WorkVideoPostPresenter();
        // The presence of "from" alone decides which endpoint serves the images.
        if (this.from == null) {
            workVideoPostPresenter.getSingeCourseImg(contentId, studentId, hwCourseId, new IBaseView<GetHomeWorkSingeImgBean>() {
                @Override
                public void succeed(GetHomeWorkSingeImgBean mGetHomeWorkSingeImgBeans) {
                    mGetHomeWorkSingeImgBean = mGetHomeWorkSingeImgBeans;
                    workVideoListCl.setVisibility(View.GONE);
                    // With more than one image the next arrow is shown; with one or none both
                    // arrows are hidden. showImg then recomputes both arrows from pageSelected.
                    if (mGetHomeWorkSingeImgBeans.getImgList().size() > 1) {
                        nextImg.setVisibility(View.VISIBLE);
                    } else {
                        lastImg.setVisibility(View.GONE);
                        nextImg.setVisibility(View.GONE);
                    }
                    showImg();
                }

                @Override
                public void error(String errorMsg) {
                    // Only the failure path hides the dialog directly; on success, showImg does
                    // it.
                    hideProgressDialog();
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Same handling as the branch above, but keyed only by hwCourseId.
            workVideoPostPresenter.getSinglePrivateCourse(hwCourseId, new IBaseView<GetHomeWorkSingeImgBean>() {
                @Override
                public void succeed(GetHomeWorkSingeImgBean mGetHomeWorkSingeImgBeans) {
                    mGetHomeWorkSingeImgBean = mGetHomeWorkSingeImgBeans;
                    workVideoListCl.setVisibility(View.GONE);
                    if (mGetHomeWorkSingeImgBeans.getImgList().size() > 1) {
                        nextImg.setVisibility(View.VISIBLE);
                    } else {
                        lastImg.setVisibility(View.GONE);
                        nextImg.setVisibility(View.GONE);
                    }
                    showImg();
                }

                @Override
                public void error(String errorMsg) {
                    hideProgressDialog();
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 录制视频列表弹窗
     */
    private void showVideoListDialog() {
        // The dialog starts from the current videoBeanList. Its getData callback replaces that
        // list and puts the count in numTv. Tapping a video opens VideoPlayActivity with its URL
        // and an empty title.
        RecordingWorkVideoListDialog recordingWorkVideoListDialog = new RecordingWorkVideoListDialog.Builder(mContext).show(new RecordingWorkVideoListDialog.IDialogView() {
            @Override
            public void itemClick(RecordJobVideoBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getUrl());
                bundle.putString("title", "");
                startActivity(new Intent(mContext, VideoPlayActivity.class).putExtras(bundle));
            }

            @Override
            public void getData(List<RecordJobVideoBean> bean) {
                videoBeanList = bean;
                numTv.setText(videoBeanList.size() + "");
            }
        }, videoBeanList, false).create();
        recordingWorkVideoListDialog.setCanceledOnTouchOutside(true);
        recordingWorkVideoListDialog.show();

    }

    @Override
    public void bindEvent() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every click, matched or not, is also passed to the analytics tracker after the switch.
        switch (v.getId()) {
            case R.id.btn_back: {
                finishActivity();
            }
            break;
            case R.id.nextImg:
                // showImg hides next on the last image and previous on the first, which keeps the
                // index inside the list; e.g. with 3 images, reaching index 2 hides next.
                pageSelected++;
                showImg();
                break;
            case R.id.lastImg:
                pageSelected--;
                showImg();
                break;
            case R.id.workVideoListCl:
                showVideoListDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showImg() {
        // Hides the progress dialog before the empty check, so it closes even when there is
        // nothing to draw.
        hideProgressDialog();
        if (mGetHomeWorkSingeImgBean == null || mGetHomeWorkSingeImgBean.getImgList() == null || mGetHomeWorkSingeImgBean.getImgList().size() <= 0) {
            return;
        }
        // With 3 images, index 0 shows only next, index 1 shows both and index 2 shows only
        // previous; with one image both are hidden, since 0 is both first and last.
        if (pageSelected == 0) {
            lastImg.setVisibility(View.GONE);
        } else {
            lastImg.setVisibility(View.VISIBLE);
        }
        if (pageSelected == mGetHomeWorkSingeImgBean.getImgList().size() - 1) {
            nextImg.setVisibility(View.GONE);
        } else {
            nextImg.setVisibility(View.VISIBLE);
        }
        // Loads the selected image's URL into yuepuIv, rotated by that image's stored angle and
        // passing two placeholder drawables; both listener callbacks are left empty.
        GlideUtil.loadImgRotateHadLoadAgain(this, mGetHomeWorkSingeImgBean.getImgList().get(pageSelected).getImgUrl(), yuepuIv, R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload, mGetHomeWorkSingeImgBean.getImgList().get(pageSelected).getRotate(), new ImgListener() {
            @Override
            public void onNoShow(String huanCunKey, String error) {

            }

            @Override
            public void onOk(String ossUrl) {

            }
        });
    }
}
