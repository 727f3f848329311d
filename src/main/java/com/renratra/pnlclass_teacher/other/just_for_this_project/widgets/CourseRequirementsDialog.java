/*
 * Building the dialog only stores its arguments. onCreate sets the layout, points both buttons at
 * the same click handler, widens the window and then starts the request. The answer arrives in a
 * callback that hands the requirement to showRequirement, which fills the text view and rebuilds
 * the image row from scratch.
 */
package com.renratra.pnlclass_teacher.other.just_for_this_project.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseDetailBean;
import com.renratra.pnlclass_teacher.bean.Images;
import com.renratra.pnlclass_teacher.bean.Requirement;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.presenter.ClassMarkMergePresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.ICodeBaseView;

import java.util.List;

/**
 * Dialog with the requirements of one lesson: it loads the course detail of the class for the
 * student and lists the requirement texts, numbered, with up to four requirement images below.
 * "我知道了" or the close icon dismiss it.
 */
public class CourseRequirementsDialog extends Dialog implements View.OnClickListener {

    /**
     * Images past this count are not shown; with six images only the first four get views.
     */
    private static final int MAX_IMAGES = 4;

    private final BaseActivity activity;
    private final String studentId;
    private final String classId;

    private TextView tvContent;
    private LinearLayout llImages;

    public CourseRequirementsDialog(BaseActivity activity, int themeResId, String studentId, String classId) {
        super(activity, themeResId);
        this.activity = activity;
        this.studentId = studentId;
        this.classId = classId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_requirements);
        tvContent = findViewById(R.id.tv_requirements_content);
        llImages = findViewById(R.id.ll_requirements_images);
        ImageView ivClose = findViewById(R.id.iv_requirements_close);
        TextView tvKnow = findViewById(R.id.tv_requirements_know);
        ivClose.setOnClickListener(this);
        tvKnow.setOnClickListener(this);

        // The window attributes are set after setContentView, so the dialog spans the screen
        // width, takes its height from the content and sits centered.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        loadRequirement();
    }

    private void loadRequirement() {
        // A new presenter is made for each request, and the callback may run after the dialog has
        // closed, which showRequirement checks for.
        new ClassMarkMergePresenter(activity).getCourseDetail(classId, studentId, new ICodeBaseView<CourseDetailBean>() {
            @Override
            public void succeed(CourseDetailBean result) {
                // A null result leaves the text view as the layout set it.
                if (result != null) {
                    showRequirement(result.getRequirement());
                }
            }

            @Override
            public void error(String error, int code) {
                // An empty or null error message produces no toast.
                if (!TextUtils.isEmpty(error)) {
                    activity.toast(error);
                }
            }
        });
    }

    /**
     * Texts become "1. ...", "2. ..." lines; an empty requirement shows "暂无课程要求".
     */
    private void showRequirement(Requirement requirement) {
        // Skips the update when the dialog is no longer showing or the activity is finishing,
        // since the response can come back after either.
        if (!isShowing() || activity.isFinishing()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (requirement != null && requirement.getRequirementText() != null) {
            String[] lines = requirement.getRequirementText();
            for (int i = 0; i < lines.length; i++) {
                // A newline goes only between entries, so texts A and B give 1. A, a line break,
                // then 2. B, with no trailing break; an empty array leaves the builder empty and
                // the placeholder shows.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(i + 1).append(". ").append(lines[i]);
            }
        }
        tvContent.setText(text.length() > 0 ? text.toString() : "暂无课程要求");

        // Old image views are removed first so a second response does not add a second row.
        llImages.removeAllViews();
        List<Images> images = requirement == null ? null : requirement.getImages();
        if (images == null || images.isEmpty()) {
            llImages.setVisibility(View.GONE);
            return;
        }
        llImages.setVisibility(View.VISIBLE);
        // Converts 64 dp and 8 dp to pixels; at density 2.0 that is 128 px per image and 16 px
        // between images, with the cast dropping any fraction.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        int margin = (int) (8 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size() && i < MAX_IMAGES; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = margin;
            llImages.addView(imageView, params);
            // Each view is added before its small image is requested, so the row shows fixed-size
            // slots even before Glide fills them.
            GlideUtil.loadImg(activity, images.get(i).getSmallImage(), imageView);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
