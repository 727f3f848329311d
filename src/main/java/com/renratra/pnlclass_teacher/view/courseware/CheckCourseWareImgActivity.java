/*
 * Shows a courseware's images as a horizontal pager, starting at a page index passed in the intent
 * and displaying a one-based "current/total" counter. loadData asks the presenter for the image
 * rows. It uses a class-specific request when a class id other than "0" is given, and a general
 * courseware request otherwise. A non-empty result replaces the adapter data, sets the counter and
 * scrolls to the start page. Page changes update the counter, and the left icon closes the screen.
 */
package com.renratra.pnlclass_teacher.view.courseware;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.GetClassCoursewareImageBean;
import com.renratra.pnlclass_teacher.other.adapter.CheckCourseWareAdapter;
import com.renratra.pnlclass_teacher.other.widgets.RecyclerViewPager;
import com.renratra.pnlclass_teacher.presenter.courseware.CheckCourseWareDetailsPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class CheckCourseWareImgActivity extends BaseActivity {
    private TextView title;
    private ImageView ivLeft;
    private RecyclerViewPager recyclerPhoto;
    private int position = 0;
    private TextView selectedNum;
    private String titel = "";
    private String bookName;
    private int type = 1;
    private String classId;
    private String selfName;
    private CheckCourseWareDetailsPresenter checkCourseWareDetailsPresenter;
    private CheckCourseWareAdapter checkCourseWareAdapter;
    private List<GetClassCoursewareImageBean.RowsBean> rowsBeans = new ArrayList<>();
    private String coursewareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_course_ware_img);
    }

    @Override
    public void getIntentData() {
        // The presenter is created here, so loadData depends on this method having run first.
        checkCourseWareDetailsPresenter = new CheckCourseWareDetailsPresenter();
        // The start page defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position", position);
        bookName = getIntent().getStringExtra("bookName");
        classId = getIntent().getStringExtra("classId");
        coursewareId = getIntent().getStringExtra("coursewareId");
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        ivLeft = findViewById(R.id.ivLeft);
        recyclerPhoto = findViewById(R.id.recyclerPhoto);
        // A horizontal, non-reversed layout, so page index 0 is the leftmost image.
        recyclerPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedNum = findViewById(R.id.selected_num);
        checkCourseWareAdapter = new CheckCourseWareAdapter(this);
        recyclerPhoto.setAdapter(checkCourseWareAdapter);
    }

    @Override
    public void bindEvent() {
        recyclerPhoto.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Pager positions are zero-based. For example, moving to newPosition 4 of 10
                // images shows "5/10".
                selectedNum.setText((newPosition + 1) + "/" + checkCourseWareAdapter.getItemCount());
            }
        });
        title.setText(bookName);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        // A null class id and the string "0" are both treated as no class and take the general
        // request.
        if (classId != null && !classId.equals("0")) {
            // The class request passes the fixed arguments "0" and an empty string along with the
            // courseware id.
            checkCourseWareDetailsPresenter.getClassCoursewareImage(coursewareId, "0", "", new IBaseView<GetClassCoursewareImageBean>() {
                @Override
                public void succeed(GetClassCoursewareImageBean bean) {
                    // An empty or missing row list leaves the previous data, counter and scroll
                    // position unchanged.
                    if (bean != null && bean.getRows() != null && bean.getRows().size() > 0) {
                        rowsBeans = bean.getRows();
                        checkCourseWareAdapter.setDatas(rowsBeans);
                        // The counter uses the intent's start index. For example, position 2 with
                        // 10 rows shows "3/10".
                        selectedNum.setText((position + 1) + "/" + checkCourseWareAdapter.getItemCount());
                        // Scrolling happens after the data is set, so the adapter already has
                        // enough items for the requested position.
                        recyclerPhoto.scrollToPosition(position);
                    }
                }

                // Failures are ignored, so the pager simply stays empty.
                @Override
                public void error(String msg) {

                }
            });
        } else {
            // The general request takes only the courseware id. Its success handling matches the
            // class branch.
            checkCourseWareDetailsPresenter.getCoursewareImage(coursewareId, new IBaseView<GetClassCoursewareImageBean>() {
                @Override
                public void succeed(GetClassCoursewareImageBean bean) {
                    if (bean != null && bean.getRows() != null && bean.getRows().size() > 0) {
                        rowsBeans = bean.getRows();
                        checkCourseWareAdapter.setDatas(rowsBeans);
                        selectedNum.setText((position + 1) + "/" + checkCourseWareAdapter.getItemCount());
                        recyclerPhoto.scrollToPosition(position);
                    }
                }

                @Override
                public void error(String msg) {

                }
            });
        }
    }
}
