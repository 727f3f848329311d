/*
 * Shows the screenshots captured for one course page, fetched from /recordImage/getCaptureList, as
 * a swipeable large-image ViewPager kept in step with a horizontal thumbnail strip. Tapping a
 * screenshot toggles its selection on the server through /recordImage/choiceImage. allList holds
 * every image from the server, selectedList is rebuilt from allList's entries whose isSelected is
 * "1", and theSelected picks which list feeds the pager. getDataView rebuilds the pages, hands the
 * same list to the thumbnail adapter and recounts num. initView must run before bindEvent and
 * loadData, because both use the adapter and views it creates.
 */
package com.renratra.pnlclass_teacher.view.single_after_class;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChooseCaptureBean;
import com.renratra.pnlclass_teacher.bean.PageParamsBean;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.other.adapter.PracticeChooseBigImgAdapter;
import com.renratra.pnlclass_teacher.other.adapter.PracticeChooseSmallImgAdapter;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.widgets.DepthPageTransformer;
import com.renratra.pnlclass_teacher.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选谱
 */
public class PracticeScoreChooseActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private ImageView ivBack;
    /**
     * zjNumTv shows the "已选N张" counter, and screenshotTotalTv shows the total count for the page.
     */
    private TextView checkAllTv,zjNumTv,tvTitle,tvTitleNumber,screenshotTotalTv; //全部,已选几张
    private RecyclerView smallRv;
    private PracticeChooseBigImgAdapter adapter;
    private PracticeChooseSmallImgAdapter practiceChooseSmallImgAdapter;

    private ConstraintLayout noChooseCl;

    private ImageView choiceIv;
    private RelativeLayout viewPagerRl;

    /**
     * getCaptureList sets this to 1 whenever the server already reports a selected image, so the
     * screen then opens in selected-only mode.
     */
    private int theSelected = 0; //展示状态 (0全部；1仅已选)

    private List<ChooseCaptureBean.ImageListBean> allList = new ArrayList<>(); // 全部数据
    private List<ChooseCaptureBean.ImageListBean> selectedList = new ArrayList<>();//选择的数据
    /**
     * Recounted from scratch in each getDataView call, then moved by ±1 in the toggle callbacks
     * only after the server accepts the change.
     */
    private int num = 0; // 已选择几张
    /**
     * Zero-based page index. It is sent to the server, shown one-based in the title and forwarded
     * to the editor.
     */
    private int mPage;
    private  int courseImageId;
    private String showTitleName;
    private PageParamsBean pageParamsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_score_choose);
    }

    @Override
    public void getIntentData() {
        // The deserialized page parameters are reused in every request and re-serialized for the
        // editor screen.
        pageParamsBean = JsonUtil.getBean(getIntent().getStringExtra("pageParams"), PageParamsBean.class);
        mPage = getIntent().getIntExtra("mPage", 0);
        showTitleName = getIntent().getStringExtra("showTitleName");
        // Defaults to 0 when the extra is absent. The value is sent unchanged to getCaptureList.
        courseImageId = getIntent().getIntExtra("courseImageId",0);
    }

    @Override
    public void initView() {
        viewPagerRl = findViewById(R.id.viewPagerRl);
        mViewPager = findViewById(R.id.viewPager);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        choiceIv = findViewById(R.id.choiceIv);
        choiceIv.setOnClickListener(this);

        noChooseCl = findViewById(R.id.noChooseCl);
        checkAllTv = findViewById(R.id.checkAllTv);
        checkAllTv.setOnClickListener(this);
        zjNumTv = findViewById(R.id.zjNumTv);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitleNumber = findViewById(R.id.tvTitleNumber);
        screenshotTotalTv = findViewById(R.id.screenshotTotalTv);

        smallRv = findViewById(R.id.smallRv);
        smallRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        practiceChooseSmallImgAdapter = new PracticeChooseSmallImgAdapter(this);
        smallRv.setAdapter(practiceChooseSmallImgAdapter);

        // Keeps the thumbnail highlight and scroll position following the pager.
        mViewPager.addOnPageChangeListener(new ViewPagetOnPagerChangedLisenter());// 页面变化之后的回调
        mViewPager.setCurrentItem(0);
        mViewPager.setPageMargin(60);
        mViewPager.setOffscreenPageLimit(3);
        // false keeps the normal child drawing order while DepthPageTransformer animates the
        // pages.
        mViewPager.setPageTransformer(false, new DepthPageTransformer());

        //mViewPager绘画完成
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, so getHeight() is the measured height. The width is derived
                // from it, e.g. a height of 1437 px gives (int)(1437 / 1.4369) = 1000 px.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                layoutParams.height = mViewPager.getHeight();
                layoutParams.width = (int) (mViewPager.getHeight() / 1.4369);
                mViewPager.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    public void bindEvent() {
        practiceChooseSmallImgAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // setCurrentItem fires onPageSelected only when the page changes, so the highlight
                // is also reset here for taps on the page already showing.
                mViewPager.setCurrentItem(position);
                for (ChooseCaptureBean.ImageListBean bean :
                        practiceChooseSmallImgAdapter.getDatas()) {
                    bean.setIsXz(0);
                }
                practiceChooseSmallImgAdapter.getDatas().get(position).setIsXz(1);
                practiceChooseSmallImgAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadData() {
        tvTitle.setText(showTitleName);
        // mPage 0 is shown as "第1页".
        tvTitleNumber.setText("第"+(mPage+1)+"页");

        getCaptureList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // 1028 is the same code that onActivityResult treats as a reload signal from the
                // editor.
                setResult(1028);
                finishActivity();
                break;
            case R.id.choiceIv:  //选择
                // Flips between 0 (all) and 1 (selected only) and redraws.
                theSelected = theSelected==0 ?1:0;
                showSelected();
                break;
            case R.id.checkAllTv:  //查看全部
                // Handles the "view all" button on the empty-selection panel, hiding that panel
                // before redrawing.
                theSelected = 0;
                noChooseCl.setVisibility(View.GONE);
                showSelected();
                break;
        }
    }


    /**
     * 展示选择之后的数据
     */
    private void showSelected() {
        // selectedList is refreshed first so it reflects allList flags changed since the last
        // draw.
        getSelectedList();
        if (theSelected==1){ //仅看已选

            // With no selected images, the pager and thumbnails keep their previous content and
            // only the noChooseCl panel is shown over them.
            if (selectedList.size()>0){ //有已选择数据
                List<View> dataView = getDataView(selectedList);
                // A new adapter is built on each redraw instead of updating the existing one.
                adapter = new PracticeChooseBigImgAdapter(dataView);
                mViewPager.setAdapter(adapter);
                noChooseCl.setVisibility(View.GONE);
            }else { //不存在已选择数据
                noChooseCl.setVisibility(View.VISIBLE);
            }

            choiceIv.setImageResource(R.mipmap.icon_choose_screenshots_y);
        }else { //查看全部
            List<View> dataView = getDataView(allList);
            adapter = new PracticeChooseBigImgAdapter(dataView);
            mViewPager.setAdapter(adapter);
            noChooseCl.setVisibility(View.GONE);

            choiceIv.setImageResource(R.mipmap.icon_choose_screenshots_n);
        }
    }

    /**
     * 获取已被选择的数据
     */
    private void getSelectedList() {
        // The list is cleared before refilling, so repeated calls never duplicate entries. It
        // holds the same bean objects as allList.
        selectedList.clear();
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getIsSelected().equals("1")) selectedList.add(allList.get(i));
        }
    }

    /**
     * Builds one inflated page view per item of mainList, wiring the selection toggle and editor
     * click handlers on each. As side effects it also refreshes the thumbnail strip and num.
     */
    private List<View> getDataView(List<ChooseCaptureBean.ImageListBean> mainList) {
        List<View> dataView = new ArrayList<>();
        // In selected-only mode a sentinel item whose imageUrl is "checkAll" is appended to
        // mainList itself. Here that list is selectedList, which getSelectedList clears each time,
        // so sentinels never pile up, and allList never receives one.
        if (theSelected == 1) {
            ChooseCaptureBean.ImageListBean bean = new ChooseCaptureBean.ImageListBean();
            bean.setImageUrl("checkAll");
            bean.setIsSelected("0");
            bean.setIsXz(0);
            mainList.add(bean);
        }
        // Pager pages and thumbnails come from the same list, so a pager position equals a
        // thumbnail index.
        practiceChooseSmallImgAdapter.setDatas(mainList);

        for (ChooseCaptureBean.ImageListBean imageListBean: practiceChooseSmallImgAdapter.getDatas()) {
            imageListBean.setIsXz(0);
        }
        // Highlights the first thumbnail to match pager position 0. An empty list leaves no
        // highlight.
        if (!practiceChooseSmallImgAdapter.getDatas().isEmpty()) {
            practiceChooseSmallImgAdapter.getDatas().get(0).setIsXz(1);
        }
        practiceChooseSmallImgAdapter.notifyDataSetChanged();
        num = 0;

        for (int i = 0; i < mainList.size(); i++) {

            ChooseCaptureBean.ImageListBean imageListBean = mainList.get(i);
            View view = View.inflate(mContext, R.layout.item_practice_choose_big_img, null);
            RoundedImageView yuepuBgIv = view.findViewById(R.id.yuepuBgIv);
            TextView addExplainTv = view.findViewById(R.id.addExplainTv);
            ImageView chooseIv = view.findViewById(R.id.chooseIv);
            TextView checkAllTv = view.findViewById(R.id.checkAllTv);

            // The sentinel page shows only the "view all" text, with no choose icon, explain
            // button or image.
            if (imageListBean.getImageUrl().equals("checkAll")) {
                addExplainTv.setVisibility(View.GONE);
                chooseIv.setVisibility(View.GONE);
                checkAllTv.setVisibility(View.VISIBLE);
            } else {
                addExplainTv.setVisibility(View.VISIBLE);
                chooseIv.setVisibility(View.VISIBLE);
                checkAllTv.setVisibility(View.GONE);
                chooseIv.setImageResource(imageListBean.getIsSelected().equals("1")?R.mipmap.practice_choose_y:R.mipmap.practice_choose_n);
                // Loads the screenshot into yuepuBgIv, with a loading placeholder and an error
                // image.
                GlideUtil.loadImgRotateHadLoadAgain2(this,imageListBean.getImageUrl(),yuepuBgIv,R.mipmap.ic_load_yuepu_img,R.mipmap.ic_load_error_reload,0);
            }

            dataView.add(view);

            // The sentinel's isSelected is "0", so it never adds to num.
            if (mainList.get(i).getIsSelected().equals("1")) {
                num++;
            }

            // A final copy of i lets the anonymous listeners below use the index.
            final int finalI = i;
            // Tapping the image toggles selection. The request type is 1 to remove and 0 to add,
            // and local flags, icon and count change only in the success callback.
            yuepuBgIv.setOnClickListener(new View.OnClickListener() { //选择对勾
                @Override
                public void onClick(View v) {
                    if (!imageListBean.getImageUrl().equals("checkAll")) {
                        if (mainList.get(finalI).getIsSelected().equals("1")) { //已经选中截图  --》去掉选中
                            choiceImage(mainList.get(finalI).getImageId(), 1, new DataResponseCallback<String>() {
                                @Override
                                public void onResponseSuccess(String data) {
                                    mainList.get(finalI).setIsSelected("0");
                                    chooseIv.setImageResource(R.mipmap.practice_choose_n);
                                    // For example, with 3 selected this drops num to 2 and the
                                    // label reads "已选2张".
                                    num = num - 1;
                                    zjNumTv.setText("已选" + num + "张");
                                    // Also updates allList entries with the same imageId, so the
                                    // next getSelectedList sees the new flag.
                                    if (theSelected == 1) {//仅看已选
                                        for (ChooseCaptureBean.ImageListBean bean : allList) {
                                            if (mainList.get(finalI).getImageId().equals(bean.getImageId())) {
                                                bean.setIsSelected("0");
                                            }
                                        }
                                    }
                                    // Passing the bean as payload refreshes only that thumbnail.
                                    practiceChooseSmallImgAdapter.notifyItemChanged(finalI,mainList.get(finalI));
                                }

                                // A failed request leaves the flag, icon and count unchanged.
                                @Override
                                public void onResponseFail(String msg) {

                                }
                            });
                        } else {
                            choiceImage(mainList.get(finalI).getImageId(), 0, new DataResponseCallback<String>() {
                                @Override
                                public void onResponseSuccess(String data) {
                                    mainList.get(finalI).setIsSelected("1");
                                    chooseIv.setImageResource(R.mipmap.practice_choose_y);
                                    num = num + 1;
                                    zjNumTv.setText("已选" + num + "张");
                                    if (theSelected == 1) {//仅看已选
                                        for (ChooseCaptureBean.ImageListBean bean : allList) {
                                            if (mainList.get(finalI).getImageId().equals(bean.getImageId())) {
                                                bean.setIsSelected("1");
                                            }
                                        }
                                    }
                                    practiceChooseSmallImgAdapter.notifyItemChanged(finalI,mainList.get(finalI));
                                }

                                @Override
                                public void onResponseFail(String msg) {

                                }
                            });
                        }
                        // This runs right after the request is sent, before either callback fires.
                        practiceChooseSmallImgAdapter.setDatas(mainList);

                    } else {
                        // Tapping the sentinel page returns to the all-images view.
                        theSelected = 0;
                        showSelected();
                        choiceIv.setImageResource(R.mipmap.icon_choose_screenshots_n);
                    }
                }
            });

            // Opens the editor for this screenshot. When the editor returns result 1028,
            // onActivityResult reloads the list.
            addExplainTv.setOnClickListener(new View.OnClickListener() { //修改作业
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PracticeScoreEditorActivity.class);
                    intent.putExtra("pageParams",JsonUtil.getJsonString(pageParamsBean));
                    intent.putExtra("mPage",mPage);
                    intent.putExtra("imageUrl",mainList.get(finalI).getImageUrl());
                    intent.putExtra("recordImageId",mainList.get(finalI).getImageId());
                    intent.putExtra("showTitleName",showTitleName);
                    startActivityForResult(intent,1028);
                }
            });
        }

        // The final count is written once after the loop. Toggles update it afterwards.
        zjNumTv.setText("已选" + num + "张");

        return dataView;
    }
    /**
     * 查询截图
     */
    private void getCaptureList(){
        // Request parameters are the page context from pageParamsBean plus the page index and
        // courseImageId.
        HashMap<String, String> map = new HashMap<>();
        map.put("classId", pageParamsBean.getClassId()+"");
        map.put("type", pageParamsBean.getType()+"");
        map.put("name", pageParamsBean.getName()+"");
        map.put("courseType", pageParamsBean.getCourseType()+"");
        map.put("courseId", pageParamsBean.getCourseId()+"");
        map.put("page", mPage+"");
        map.put("courseImageId", courseImageId+"");

        OkGoUtil.postByJava("/recordImage/getCaptureList", map, new DataResponseCallback<ChooseCaptureBean>() {
            @Override
            public void onResponseSuccess(ChooseCaptureBean data) {
                // Replaces allList wholesale, so earlier local flags are discarded in favour of
                // the server's.
                allList = data.getImageList();
                getSelectedList();
                // For example, with 0 selected images the screen shows all of them, and with 2
                // selected it opens in selected-only mode.
                if (selectedList.size() <= 0) theSelected = 0;
                else theSelected = 1;
                showSelected();
                // Counts allList only. The sentinel goes into selectedList, so it is never
                // included.
                screenshotTotalTv.setText("该页共"+allList.size()+"张截图");
            }

            @Override
            public void onResponseFail(String msg) {

            }
        });
    }

    /**
     * 添加/取消 截图
     *
     * @param imageId
     * @param type    1减 0加
     */
    private void choiceImage(String imageId, int type, DataResponseCallback dataResponseCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("classId", pageParamsBean.getClassId()+"");
        map.put("imageId", imageId);
        map.put("type", type+"");
        OkGoUtil.postByJava("/recordImage/choiceImage", map, dataResponseCallback);
    }

    /**
     * Syncs the thumbnail strip with pager swipes. It relies on both being built from the same
     * list.
     */
    class ViewPagetOnPagerChangedLisenter implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Scrolls the strip so the thumbnail for the new page is in view.
            smallRv.scrollToPosition(position);
            for (ChooseCaptureBean.ImageListBean bean :
                    practiceChooseSmallImgAdapter.getDatas()) {
                bean.setIsXz(0);
            }
            // Leaves exactly one thumbnail highlighted, the one at the pager's index.
            practiceChooseSmallImgAdapter.getDatas().get(position).setIsXz(1);
            practiceChooseSmallImgAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * A 1028 result triggers a reload for any request code. The reload reapplies the mode rule in
     * getCaptureList.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==1028){
            getCaptureList();
        }
    }

}
