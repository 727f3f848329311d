/*
 * Shows the score pages of one music entry in a swipeable pager and lets the user pick a value in
 * a wheel dialog, which is returned to the caller as this activity's result. getIntentData reads
 * data, classId, type and classImgName from the intent. show() then sets up the pager callbacks
 * and loads pages by song id when type is "1", or by class id and image name otherwise. The loaded
 * list is kept in musicBookIdGetBean or selfCourseBeanList, and both the image loader and
 * isShowLastNextBtn read that same field. The previous/next arrows and the "page N of M" label are
 * recomputed after each load, each load failure and each page change.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.widgets.SuperViewPager;
import com.renratra.pnlclass_teacher.other.widgets.Wheel4Dialog;
import com.renratra.pnlclass_teacher.presenter.MusicBookListDetailPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

//新增或编辑乐谱
public class AddOrEditMusicActivity extends BaseActivity implements View.OnClickListener {
    private TextView page;
    private ImageView lastYuePuIv;
    private ImageView nextYuePuIv;
    private SuperViewPager viewPager;
    private View v1;
    /**
     * Created once in initView and reused for every tap on v1; its onOK callback ends this
     * activity with a result.
     */
    private Wheel4Dialog wheel4Dialog;
    private TextView backIv;
    private TextView IntoMusic;
    /**
     * Made visible when the network is unavailable in initView or when activityNoNewWork reports
     * "no"; its clicks match no branch in onClick, so they only reach tracking.
     */
    private Group group;

    /**
     * The entry from the "data" extra; when it is null, show() loads nothing and isShowLastNextBtn
     * hides both arrows.
     */
    private MusicBean data;
    private String classId;
    /**
     * "1" selects loading by song id, and any other value selects the class image source; it also
     * decides which of the two list fields is read.
     */
    private String type;
    private String classImgName;
    private MusicBookListDetailPresenter musicBookListDetailPresenter;

    /**
     * Result of the by-id request; pager images and the page count use its getMusicData() list.
     */
    private MusicBookIdGetBean musicBookIdGetBean;
    /**
     * Result of the class image request; each item supplies an image URL and a rotation value.
     */
    private List<SelfCourseBean> selfCourseBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_classlist_music_add);
    }

    @Override
    public void getIntentData() {
        data = (MusicBean) getIntent().getSerializableExtra("data");
        classId = getIntent().getStringExtra("classId");
        type = getIntent().getStringExtra("MusicType");
        classImgName = getIntent().getStringExtra("classImgName");
        musicBookListDetailPresenter = new MusicBookListDetailPresenter();
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        group = findViewById(R.id.group);
        backIv = findViewById(R.id.backIv);
        page = findViewById(R.id.page);
        IntoMusic = findViewById(R.id.IntoMusic);
        lastYuePuIv = findViewById(R.id.lastYuePuIv);
        nextYuePuIv = findViewById(R.id.nextYuePuIv);
        viewPager = findViewById(R.id.viewPager);
        v1 = findViewById(R.id.v1);

        // "#00000000" is fully transparent ARGB, so the pager's title strip shows no background.
        viewPager.setAdvertTitleBackground("#00000000");
        viewPager.setPointCenter(true);
        viewPager.cancelPoint(true);

        lastYuePuIv.setOnClickListener(this);
        nextYuePuIv.setOnClickListener(this);
        v1.setOnClickListener(this);
        backIv.setOnClickListener(this);
        group.setOnClickListener(this);

        wheel4Dialog = new Wheel4Dialog();
        wheel4Dialog.setOnClickListener(new Wheel4Dialog.onClickListener() {
            @Override
            public void onOK(String key, String selectId, String selectTitle, int displayIndex) {
                Intent intent = new Intent();
                intent.putExtra("SelectId", selectId);
                intent.putExtra("SelectTitle", selectTitle);
                intent.putExtra("displayIndex", displayIndex);
                intent.putExtra("kay", key);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Only the first enum entry is shown: an empty title shows the "请选择" placeholder in colour
        // ta, otherwise the title is shown in colour tl; a null or empty list leaves IntoMusic as
        // the layout set it.
        if (data != null) {
            if (data.getEnumList() != null && data.getEnumList().size() != 0) {
                if (TextUtils.isEmpty(data.getEnumList().get(0).getSelectTitle())) {
                    IntoMusic.setText("请选择");
                    IntoMusic.setTextColor(getResources().getColor(R.color.ta));
                } else {
                    IntoMusic.setText(data.getEnumList().get(0).getSelectTitle());
                    IntoMusic.setTextColor(getResources().getColor(R.color.tl));
                }
            }
        }

        if (!isNetworkAvailable()) {
            group.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        show();
    }

    private void show() {
        if (data == null) {
            return;
        }

        // The callbacks are installed before either request starts, so they are already in place
        // when setData hands the list to the pager.
        viewPager.setOnPageListener(new SuperViewPager.IOnPageListener() {
            @Override
            public void onPageImageLoad(ImageView imageView, String url, int position) {
                if (type.equals("1")) {
                    // Each branch checks position against its current list; for example, position
                    // 3 with a two-item list loads nothing instead of reading past the end.
                    if (musicBookIdGetBean != null && musicBookIdGetBean.getMusicData() != null && musicBookIdGetBean.getMusicData().size() > position)
                        GlideUtil.loadImg(AddOrEditMusicActivity.this,
                                musicBookIdGetBean.getMusicData().get(position).getMusicFilePath(), imageView, R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error, true);
                } else {
                    if (selfCourseBeanList != null && selfCourseBeanList.size() > position) {
                        // The URL is the item URL followed by "|imageMogr2/rotate/" and its rotate
                        // value, e.g. "a.jpg" with rotate 90 becomes "a.jpg|imageMogr2/rotate/90".
                        GlideUtil.loadImg(AddOrEditMusicActivity.this,
                                selfCourseBeanList.get(position).getUrl() + "|imageMogr2/rotate/" + selfCourseBeanList.get(position).getRotate(), imageView, R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error, true);
                    }
                }
            }

            @Override
            public void onPageClick(int position) {
            }

            @Override
            public int getDefaultBg() {
                return 0;
            }

            @Override
            public int getPointNormalBg() {
                return R.mipmap.icon_page;
            }

            @Override
            public int getPointSelectBg() {
                return R.mipmap.icon_page_now;
            }
        });
        // Recomputes arrows and label on every page selection, so both swipes and arrow taps keep
        // them in step.
        viewPager.getAdverViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                isShowLastNextBtn();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        if (type.equals("1")) {//乐谱
            getMusicBookFromId();
        } else {
            getMusicBookFromName();
        }

    }


    //获取乐谱(id)
    private void getMusicBookFromId() {
        // The song id becomes a string through concatenation with "". The result is stored even
        // when null, but only a non-null bean is given to the pager. On error the toast shows the
        // message and the arrows are still refreshed; with no list stored they stay hidden and the
        // label reads page 1 of 1.
        musicBookListDetailPresenter.getMusicBookFromId(data.getSongId() + "", new IBaseView<MusicBookIdGetBean>() {
            @Override
            public void succeed(MusicBookIdGetBean musicBookListDetailBeens) {
                musicBookIdGetBean = musicBookListDetailBeens;
                if (musicBookListDetailBeens != null) {
                    viewPager.setData(musicBookListDetailBeens.getMusicData());
                    isShowLastNextBtn();
                }
            }

            @Override
            public void error(String msg) {
                Toast.makeText(AddOrEditMusicActivity.this, msg, Toast.LENGTH_SHORT).show();
                isShowLastNextBtn();
            }
        });
    }

    //获取细吹
    public void getMusicBookFromName() {
        musicBookListDetailPresenter.getSelfCourse(classId, classImgName, new IBaseView<List<SelfCourseBean>>() {
            @Override
            public void succeed(List<SelfCourseBean> selfCourseBeans) {
                // Unlike the by-id path, the list is stored and passed to the pager without a null
                // check.
                selfCourseBeanList = selfCourseBeans;
                viewPager.setData(selfCourseBeans);
                isShowLastNextBtn();
            }

            @Override
            public void error(String msg) {
                Toast.makeText(AddOrEditMusicActivity.this, msg, Toast.LENGTH_SHORT).show();
                isShowLastNextBtn();
            }
        });
    }


    /**
     * Example: with three pages at index 0, the previous arrow is hidden and next shows; at index
     * 2, size 3 equals 2 + 1, so next is hidden. With two pages at index 0 only the first branch
     * runs, so next stays visible.
     */
    private void isShowLastNextBtn() {
        if (data == null) {
            lastYuePuIv.setVisibility(View.GONE);
            nextYuePuIv.setVisibility(View.GONE);
            return;
        }
        if (type.equals("1")) {
            if (musicBookIdGetBean != null && musicBookIdGetBean.getMusicData() != null && musicBookIdGetBean.getMusicData().size() >= 2) {
                lastYuePuIv.setVisibility(View.VISIBLE);
                nextYuePuIv.setVisibility(View.VISIBLE);
                int currIndex = viewPager.getAdverViewPager().getCurrentItem();
                if (currIndex == 0) {
                    lastYuePuIv.setVisibility(View.GONE);
                } else if (musicBookIdGetBean.getMusicData().size() == currIndex + 1) {
                    nextYuePuIv.setVisibility(View.GONE);
                }
                // The label is HTML: "第" and "页/M页" in #333333 around the 1-based page number in
                // red, so index 1 of 3 reads 第2页/3页.
                page.setText(Html.fromHtml("<font color='#333333' size='14'>第</font>" + "<font color='red' size='14'>" + (currIndex + 1) + "</font>" + "<font color='#333333' size='14'>页/" + musicBookIdGetBean.getMusicData().size() + "页</font>"));
            } else {
                // With fewer than two pages, or no list at all, the label is fixed at 第1页/1页 and
                // both arrows are hidden, even for an empty list.
                page.setText(Html.fromHtml("<font color='#333333' size='14'>第</font>" + "<font color='red' size='14'>1</font>" + "<font color='#333333' size='14'>页/1页</font>"));
                lastYuePuIv.setVisibility(View.GONE);
                nextYuePuIv.setVisibility(View.GONE);
            }
        } else {
            // Same rules as the by-id branch, applied to the class image list.
            if (selfCourseBeanList != null && selfCourseBeanList.size() >= 2) {
                lastYuePuIv.setVisibility(View.VISIBLE);
                nextYuePuIv.setVisibility(View.VISIBLE);
                int currIndex = viewPager.getAdverViewPager().getCurrentItem();
                if (currIndex == 0) {
                    lastYuePuIv.setVisibility(View.GONE);
                } else if (selfCourseBeanList.size() == currIndex + 1) {
                    nextYuePuIv.setVisibility(View.GONE);
                }
                page.setText(Html.fromHtml("<font color='#333333' size='14'>第</font>" + "<font color='red' size='14'>" + (currIndex + 1) + "</font>" + "<font color='#333333' size='14'>页/" + selfCourseBeanList.size() + "页</font>"));
            } else {
                page.setText(Html.fromHtml("<font color='#333333' size='14'>第</font>" + "<font color='red' size='14'>1</font>" + "<font color='#333333' size='14'>页/1页</font>"));
                lastYuePuIv.setVisibility(View.GONE);
                nextYuePuIv.setVisibility(View.GONE);
            }
        }

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backIv) {
            finish();
        } else if (id == R.id.lastYuePuIv) {
            // The arrows only move the pager; its page-change listener then updates the arrows and
            // the label.
            viewPager.lastPage();
        } else if (id == R.id.nextYuePuIv) {
            viewPager.nextPage();
        } else if (id == R.id.v1) {
            // The dialog arguments are the first enum entry, type parsed as an int, and
            // ShowAllRange. A tap while the dialog is attached dismisses it instead of showing it
            // again. Any exception here, such as null data, an empty enum list or a non-numeric
            // type, is caught and ignored, so the tap has no effect.
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("EnumListBean", data.getEnumList().get(0));
                bundle.putInt("type", Integer.parseInt(type));
                bundle.putString("ShowAllRange", data.getShowAllRange());
                wheel4Dialog.setArguments(bundle);
                if (wheel4Dialog.isAdded()) {
                    wheel4Dialog.dismissDialog();
                } else {
                    wheel4Dialog.show(getFragmentManager(), "wheel4Dialog");
                }
            } catch (Exception e) {

            }
        }
        // Every click, whether handled or not, is reported to the analytics SDK after its branch
        // runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void activityNoNewWork(String str) {
        // Makes group visible only for "no", then always passes the value on to the base
        // implementation.
        if (str.equals("no")) {
            group.setVisibility(View.VISIBLE);
        }
        super.activityNoNewWork(str);
    }
}
