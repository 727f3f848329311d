/*
 * Shows the pages of a course's score images in a swipeable pager and lets the user switch course,
 * delete a page's screenshots, or open an editor or screenshot chooser for the current page.
 * getIntentData parses the page parameters and starts two requests: one fills the course picker
 * list, the other fetches the current course's images and builds one pager view per image. Page
 * changes update imageListBean and mPage, which the click handlers, the delete request and the
 * launched screens all read. Both popups share one PopupWindow and dim the window while open, and
 * any returned result code 1028 reloads the images.
 */
package com.renratra.pnlclass_teacher.view.single_after_class;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.PageParamsBean;
import com.renratra.pnlclass_teacher.bean.RecordCourseInfoBean;
import com.renratra.pnlclass_teacher.bean.ScoreCourseListBean;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.other.adapter.ScoreYuepuListAdapter;
import com.renratra.pnlclass_teacher.other.adapter.ViewPagerAdapter;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

//练琴列表
public class PracticeScoreListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private ImageView ivRight;
    private ViewPager mViewPager;
    private TextView addExplainTv;
    private TextView tvTitle;
    private TextView tvTitleNumber;
    private TextView chooseTv;
    private TextView jieTuNumTv;
    private TextView yuePuTypeTv;
    private TextView luyinNumTv;
    private TextView checkAllTv;
    private View luyinLineV;
    private ConstraintLayout clTitle;
    private ConstraintLayout noChooseCl;
    private ConstraintLayout tipsCl;
    private ViewPagerAdapter adapter;
    private RecordCourseInfoBean recordCourseInfoBean;
    /**
     * Entry for the page currently shown; null before the first successful image load and after a
     * load returns no images, which makes the edit and delete paths return early.
     */
    RecordCourseInfoBean.ImageListBean imageListBean;
    /**
     * Zero-based index of the shown page, derived in showImageData and sent both to the launched
     * screens and to the delete request.
     */
    private int mPage = 0;
    private PageParamsBean pageParamsBean;
    /**
     * Only assigned when the server returns a non-empty course name, so it may stay null when
     * passed to the launched screens.
     */
    private String showTitleName;
    /**
     * Holds whichever popup is open (the action menu or the course list); initPopup dismisses the
     * old one before replacing it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Course picker popup content, inflated once in initView and reused each time the picker is
     * opened.
     */
    private View yuepuPopView;
    private ScoreYuepuListAdapter scoreYuepuListAdapter;
    private ScoreCourseListBean mScoreCourseListBean;
    private LinearLayout contentLl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_score_list);
    }

    @Override
    public void getIntentData() {
        // Both requests below return early when the parsed bean is null; their callbacks write to
        // views assigned in initView, so those views must exist before the responses arrive.
        pageParamsBean =  JsonUtil.getBean(getIntent().getStringExtra("pageParams"),PageParamsBean.class);
        getCoserList();
        getCoserInfo();
    }

    @Override
    public void initView() {
        ivRight = findViewById(R.id.ivRight);
        ivRight.setOnClickListener(this);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        mViewPager = findViewById(R.id.viewPager);
        chooseTv = findViewById(R.id.chooseTv);
        chooseTv.setOnClickListener(this);
        addExplainTv = findViewById(R.id.addExplainTv);
        addExplainTv.setOnClickListener(this);
        clTitle = findViewById(R.id.clTitle);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitleNumber = findViewById(R.id.tvTitleNumber);
        chooseTv = findViewById(R.id.chooseTv);
        jieTuNumTv = findViewById(R.id.jieTuNumTv);
        yuePuTypeTv = findViewById(R.id.yuePuTypeTv);
        luyinNumTv = findViewById(R.id.luyinNumTv);
        luyinLineV = findViewById(R.id.luyinLineV);
        noChooseCl = findViewById(R.id.noChooseCl);
        checkAllTv = findViewById(R.id.checkAllTv);
        checkAllTv.setOnClickListener(this);
        tipsCl = findViewById(R.id.tipsCl);
        tipsCl.setOnClickListener(this);
        // A stored value of 1 means the tips banner was already tapped away (see the tipsCl
        // click), so it stays hidden on later visits.
        if (AppConfigFileImpl.getIntParams(mContext,"showScoreTips") == 1){
            tipsCl.setVisibility(View.GONE);
        }
        yuepuPopView = getLayoutInflater().inflate(R.layout.pop_choose_list_yuepu, null);
        RecyclerView yuePuRv = yuepuPopView.findViewById(R.id.yuePuRv);
        contentLl = yuepuPopView.findViewById(R.id.contentLl);
        yuePuRv.setLayoutManager(new LinearLayoutManager(mContext));
        scoreYuepuListAdapter = new ScoreYuepuListAdapter(mContext);
        yuePuRv.setAdapter(scoreYuepuListAdapter);
    }

    @Override
    public void bindEvent() {
        scoreYuepuListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears the choice flag on every fetched course before marking the tapped one, so
                // only one row shows as chosen.
                for (ScoreCourseListBean.CourseListBean courseListBean : mScoreCourseListBean.getCourseList()) {
                    courseListBean.setChoose(false);
                }
                scoreYuepuListAdapter.getDatas().get(position).setChoose(true);
                // Copies the tapped course's id, type and name into the shared request bean, so
                // the getCoserInfo call below loads that course's images.
                pageParamsBean.setCourseId(scoreYuepuListAdapter.getDatas().get(position).getCourseId());
                pageParamsBean.setCourseType(scoreYuepuListAdapter.getDatas().get(position).getCourseType());
                pageParamsBean.setName(scoreYuepuListAdapter.getDatas().get(position).getName());
                scoreYuepuListAdapter.notifyDataSetChanged();
                tvTitle.setText(pageParamsBean.getName());
                getCoserInfo();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Type 0 labels the button as adding an explanation; any other type labels it as adding
        // homework.
        addExplainTv.setText(pageParamsBean.getType() == 0 ? "+ 添加讲解" : "+ 添加作业");
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Result code 1157 is only set for type 0; other types finish without setting a
                // result.
                if (pageParamsBean.getType() == 0) setResult(1157);
                finishActivity();
                break;
            case R.id.ivRight:
                showDelOrChooseView();
                break;
            case R.id.chooseTv:
            case R.id.addExplainTv:
                // Nothing is shown yet, or the last load was empty; the break still reaches the
                // tracking call after the switch.
                if (imageListBean == null) {
                    break;
                }

                // The editor opens directly for an original score page (imageId 0) or a page with
                // exactly one screenshot; e.g. imageId 7 with hasImage 3 goes to the chooser
                // instead so a screenshot can be picked first.
                if (imageListBean.getImageId() == 0 || imageListBean.getHasImage() == 1) {
                    Intent intent = new Intent(this, PracticeScoreEditorActivity.class);
                    intent.putExtra("pageParams", JsonUtil.getJsonString(pageParamsBean));
                    intent.putExtra("mPage", mPage);
                    intent.putExtra("showTitleName", showTitleName);
                    // Original score pages use the origin image address; screenshot pages use the
                    // screenshot address, the same choice getDataView makes.
                    intent.putExtra("imageUrl", imageListBean.getImageId() == 0 ? imageListBean.getImageOrigin() : imageListBean.getImageUrl());
                    intent.putExtra("recordImageId", imageListBean.getImageId() + "");
                    intent.putExtra("courseImageId", imageListBean.getCourseImageId());
                    // Both screens use request 1028; onActivityResult reloads only when the result
                    // code is 1028.
                    startActivityForResult(intent, 1028);

                } else {
                    //选图
                    Intent intent = new Intent(this, PracticeScoreChooseActivity.class);
                    intent.putExtra("pageParams", JsonUtil.getJsonString(pageParamsBean));
                    intent.putExtra("mPage", mPage);
                    intent.putExtra("showTitleName", showTitleName);
                    intent.putExtra("courseImageId", imageListBean.getCourseImageId());
                    startActivityForResult(intent, 1028);
                }
                break;
            case R.id.tipsCl:
                // Saves the flag read in initView so the tips stay hidden from now on.
                AppConfigFileImpl.saveParams(mContext, "showScoreTips", 1);
                tipsCl.setVisibility(View.GONE);
                break;
            case R.id.checkAllTv:
                getCoserInfo();
                break;
            default:
                break;
        }
        // Runs after the switch for every clicked view, including the early break when no page is
        // shown.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Inflates one view per image in the latest server response, in list order, so pager index i
     * matches getImageList().get(i).
     */
    private ArrayList<View> getDataView() {
        ArrayList<View> views = new ArrayList<>();
        View view;
        // An empty image list yields an empty pager; getCoserInfo then clears imageListBean and
        // shows a toast.
        for (int i = 0; i < recordCourseInfoBean.getImageList().size(); i++) {
            view = View.inflate(mContext, R.layout.item_img_practice_score_list, null);
            ImageView yuePuIv = view.findViewById(R.id.yuePuIv);
            GlideUtil.loadImgRotateHadLoadAgain2(this,
                    (recordCourseInfoBean.getImageList().get(i).getImageId() == 0) ?
                            recordCourseInfoBean.getImageList().get(i).getImageOrigin()
                            :
                            recordCourseInfoBean.getImageList().get(i).getImageUrl(),
                    yuePuIv,
                    R.mipmap.ic_load_yuepu_img,
                    R.mipmap.ic_load_error_reload,
                    0);
            views.add(view);
        }
        return views;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showDelOrChooseView() {
        View view = getLayoutInflater().inflate(R.layout.pop_choose_or_del_yuepu, null);
        TextView checkYuepuTv = view.findViewById(R.id.checkYuepuTv);
        TextView delYuepuTv = view.findViewById(R.id.delYuepuTv);
        // With no page shown, the delete item keeps the layout's default look and state.
        if (imageListBean != null) {
            // Original score pages (imageId 0) cannot be deleted: the item is greyed and disabled;
            // screenshot pages get the normal icon and color.
            if (imageListBean.getImageId() == 0) {
                ViewUtil.setTextViewDrawable(mContext, delYuepuTv, R.mipmap.ic_no_del, 0);
                delYuepuTv.setTextColor(Color.parseColor("#9B9B9B"));
                delYuepuTv.setEnabled(false);
            } else {
                ViewUtil.setTextViewDrawable(mContext, delYuepuTv, R.mipmap.icon_shanchu, 0);
                delYuepuTv.setTextColor(Color.parseColor("#4A4A4A"));
                delYuepuTv.setEnabled(true);
            }
        }

        delYuepuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String message;
                // Any count other than 1 names the number of screenshots in the warning, e.g.
                // hasImage 3 gives "该页有3张截图…"; exactly one screenshot gets the shorter message.
                if (imageListBean != null && imageListBean.getHasImage() != 1) {
                    message = "该页有" + imageListBean.getHasImage() + "张截图，删除后该页所有圈画和语音标签也将无法保存";
                } else {
                    message = "删除后圈画和语音标签也将无法保存";
                }
                dialogNotCancelWithTitle("确定删除", message, "取消", "删除", new IDialogTwoView() {
                    @Override
                    public void onSure() {
                        // Deletion only starts after the user confirms in the dialog; the menu
                        // popup is then closed.
                        delAllImages();
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkYuepuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opening the course list goes through initPopup, which first dismisses this menu
                // popup and reuses the shared window field.
                initPopup(yuepuPopView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initPopup(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initPopup(View contentView) {
        // Only one popup is ever tracked; the previous one is dismissed before the field is
        // replaced.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Lowers the whole window's alpha to 0.7 while the popup is open; the dismiss listener
        // sets it back to 1.0.
        lp.alpha = 0.7f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable together with outside touch lets taps outside the popup dismiss
        // it, which then restores the window alpha.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        // Anchors the popup under the title bar, full width and as tall as its content.
        mPopupWindow.showAsDropDown(clTitle);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mContext.getWindow().setAttributes(lp);
            }
        });

    }


    /**
     * Takes a 1-based position for the counter and derives the 0-based mPage from it.
     */
    private void showImageData(RecordCourseInfoBean.ImageListBean imageListBean, int position, int listSize) {
        // E.g. the third of five pages arrives as position 3, so mPage becomes 2 and the counter
        // reads "3/5".
        mPage = position - 1;
        tvTitleNumber.setText(position + "/" + listSize);
        // imageId 0 marks an original score page: it is labelled as the original and all
        // screenshot and recording controls are hidden.
        if (imageListBean.getImageId() == 0) {
            chooseTv.setVisibility(View.GONE);
            jieTuNumTv.setVisibility(View.GONE);
            yuePuTypeTv.setText("原谱");
            luyinNumTv.setVisibility(View.GONE);
            luyinLineV.setVisibility(View.GONE);
        } else {
            luyinNumTv.setText("  x" + imageListBean.getHasAudio());
            yuePuTypeTv.setText("截图");
            luyinNumTv.setVisibility(View.VISIBLE);
            chooseTv.setVisibility(View.VISIBLE);
            jieTuNumTv.setVisibility(View.VISIBLE);
            luyinLineV.setVisibility(View.VISIBLE);

            // The selection text appears only when the page has several screenshots, e.g. hasImage
            // 4 and hasSelected 2 read "已选择2张截图" and "该页共有4张截图"; a single screenshot hides both.
            if (imageListBean.getHasImage() > 1) {
                chooseTv.setText("已选择" + imageListBean.getHasSelected() + "张截图");
                jieTuNumTv.setText("该页共有" + imageListBean.getHasImage() + "张截图");
                jieTuNumTv.setVisibility(View.VISIBLE);
                chooseTv.setVisibility(View.VISIBLE);

            } else {
                jieTuNumTv.setVisibility(View.GONE);
                chooseTv.setVisibility(View.GONE);
            }
        }
    }

    private void getCoserInfo() {
        if (pageParamsBean == null) {
            return;
        }
        // Posts the shared request bean, so the course id, type and name set by the picker decide
        // which images come back.
        OkGoUtil.postByJava("/recordImage/courseInfo", pageParamsBean, new DataResponseCallback<RecordCourseInfoBean>() {
            @Override
            public void onResponseSuccess(RecordCourseInfoBean recordCourseInfoBean) {
                // Success hides the error view that onResponseFail shows, and every success
                // rebuilds the pager from scratch.
                noChooseCl.setVisibility(View.GONE);
                PracticeScoreListActivity.this.recordCourseInfoBean = recordCourseInfoBean;
                ArrayList<View> dataViews = getDataView();
                adapter = new ViewPagerAdapter(dataViews);
                mViewPager.addOnPageChangeListener(new ViewPagetOnPagerChangedLisenter());
                mViewPager.setAdapter(adapter);
                // The pager is reset to the first page, and the first page's state is then set
                // directly below instead of waiting for a page-selected callback.
                mViewPager.setCurrentItem(0);
                if (!TextUtils.isEmpty(recordCourseInfoBean.getCourseName())) {
                    tvTitle.setText(recordCourseInfoBean.getCourseName());
                    showTitleName = recordCourseInfoBean.getCourseName();
                }

                if (PracticeScoreListActivity.this.recordCourseInfoBean.getImageList().size() > 0) {
                    imageListBean = PracticeScoreListActivity.this.recordCourseInfoBean.getImageList().get(0);
                    showImageData(imageListBean, 1, PracticeScoreListActivity.this.recordCourseInfoBean.getImageList().size());
                } else {
                    // Clearing the entry makes the edit, menu and delete paths treat the page as
                    // absent until a non-empty load.
                    imageListBean = null;
                    toast("没有数据");
                }
            }

            @Override
            public void onResponseFail(String errorMsg) {
                noChooseCl.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getCoserList() {
        if (pageParamsBean == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("classId", pageParamsBean.getClassId() + "");
        params.put("type", pageParamsBean.getType() + "");
        OkGoUtil.postByJava("/recordImage/getCourseList", params, new DataResponseCallback<ScoreCourseListBean>() {
            @Override
            public void onResponseSuccess(ScoreCourseListBean scoreCourseListBean) {
                // Fills the picker and marks every course whose name equals the current name as
                // chosen, so matching is by name, not id.
                mScoreCourseListBean = scoreCourseListBean;
                scoreYuepuListAdapter.setDatas(mScoreCourseListBean.getCourseList());
                for (ScoreCourseListBean.CourseListBean courseListBean : mScoreCourseListBean.getCourseList()) {
                    if (courseListBean.getName().equals(pageParamsBean.getName())) {
                        courseListBean.setChoose(true);
                    }
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentLl.getLayoutParams();
                // More than three courses caps the list at four 60dp rows, e.g. ten courses give a
                // height of 240dp converted to pixels; three or fewer wrap their content.
                if (mScoreCourseListBean.getCourseList().size() > 3) {
                    layoutParams.height = AppUtil.dip2px(mContext, 60) * 4;
                    contentLl.setLayoutParams(layoutParams);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentLl.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onResponseFail(String errorMsg) {

            }
        });
    }

    /**
     * Deletes all images on the current page. It relies on pageParamsBean and imageListBean, and
     * does nothing until a page is shown.
     */
    private void delAllImages() {
        if (imageListBean == null) {
            return;
        }
        showProgressDialog("正在删除");
        HashMap<String, String> params = new HashMap<>();
        // Identifies the course through the request bean, the page through the 0-based mPage, and
        // the page's image through its courseImageId.
        params.put("classId", pageParamsBean.getClassId() + "");
        params.put("type", pageParamsBean.getType() + "");
        params.put("name", pageParamsBean.getName() + "");
        params.put("courseType", pageParamsBean.getCourseType() + "");
        params.put("courseId", pageParamsBean.getCourseId() + "");
        params.put("page", mPage + "");
        params.put("courseImageId", imageListBean.getCourseImageId() + "");
        OkGoUtil.postByJava("/recordImage/delAllIamges", params, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String s) {
                // Reloads the images after deleting, so the pager and counters reflect the server
                // state; a failure only hides the progress dialog.
                getCoserInfo();
                hideProgressDialog();
            }

            @Override
            public void onResponseFail(String errorMsg) {
                hideProgressDialog();
            }
        });

    }

    /**
     * Keeps imageListBean and the page header in step with the page the user swipes to.
     */
    class ViewPagetOnPagerChangedLisenter implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Pager index position is 0-based, and position + 1 is what appears in the title counter.
            if (PracticeScoreListActivity.this.recordCourseInfoBean.getImageList().size() > 0) {
                // Indexes the latest response's list directly, which matches the pager because
                // getDataView builds views in the same order.
                imageListBean = PracticeScoreListActivity.this.recordCourseInfoBean.getImageList().get(position);
                showImageData(imageListBean, position + 1, PracticeScoreListActivity.this.recordCourseInfoBean.getImageList().size());
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code, so any screen that returns 1028 triggers a
        // reload of the current course's images.
        if (resultCode == 1028) {
            getCoserInfo();
        }

    }
}
