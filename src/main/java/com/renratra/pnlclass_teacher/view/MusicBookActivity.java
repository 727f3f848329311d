/*
 * Shows a library of music scores, grouped by category, with search and a menu of upload options.
 * getIntentData creates the presenter and the lists that later methods use, so it has to run
 * before initView, bindEvent and loadData. loadData builds one MusicBookListFragment per category
 * inside a ViewPager. It also fills a row of hot-word tags. A search, started by Enter, a history
 * entry, a tag, a tab change or cancel, stores the text in keyWord and posts it through EventBus
 * to the fragments. The right header button opens a bottom dialog whose camera path shares
 * currentCamera with onActivityResult, which compresses the photo and forwards it to
 * SelfCameraActivity.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.renratra.pnlclass_teacher.bean.SearchBean;
import com.renratra.pnlclass_teacher.other.adapter.HistorySearchAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MyPagerAdapter;
import com.renratra.pnlclass_teacher.other.utils.AppIconUtil;
import com.renratra.pnlclass_teacher.other.utils.AppImageUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.ClearEditText;
import com.renratra.pnlclass_teacher.other.widgets.IosBottomDialog;
import com.renratra.pnlclass_teacher.other.widgets.TagsLayout;
import com.renratra.pnlclass_teacher.presenter.UploadMusicBookPresenter;
import com.renratra.pnlclass_teacher.view.fragment.MusicBookListFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Screen that lists score categories as tabs, switches between a search layout and the score
 * pager, and starts the recent-score, album and camera flows.
 */
@Deprecated
public class MusicBookActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tablayout;
    private TextView rightTv;
    private ViewPager pager;
    private UploadMusicBookPresenter uploadMusicBookPresenter;
    private TextView titleTv, leftTv;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private TagsLayout tagsLayout;
    private ListView lvHistory;
    private LinearLayout llSearchView, llLookView;
    /**
     * Current search text, shared by every listener. It is set by Enter, a history item, a hot tag
     * or cancel, and read by startSearch and by fragment creation in loadData.
     */
    private String keyWord;
    private String classId, studentId;
    private List<String> hotSearchList;
    private HistorySearchAdapter historySearchAdapter;
    private AppIconUtil appIconUtil;
    /**
     * currentCamera holds the file-name stem returned when the camera opens, and onActivityResult
     * builds both image paths from it. myCameraString is the compressed image path.
     */
    private String currentCamera, myCameraString;
    private ArrayList<MusicBookListBean.BookListBean> bookList;
    private EditText editText;
    private RelativeLayout viewSearchBefore;
    private ClearEditText etSearch2;
    private TextView tvCancel;

    /**
     * Starts keyWord as an empty string so the first fragments and the first search never get
     * null.
     */
    public MusicBookActivity() {
        this.keyWord = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_music_score);
    }

    @Override
    public void getIntentData() {
        // loadData's callback clears these lists on every success, so they have to exist before
        // that callback runs.
        uploadMusicBookPresenter = new UploadMusicBookPresenter();
        bookList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // The class id arrives under "class_id", but outgoing intents send it as "classId", and as
        // "courseId" to SelfCameraActivity.
        classId = getIntent().getStringExtra("class_id");
        studentId = getIntent().getStringExtra("studentId");
        appIconUtil = new AppIconUtil(this,this);
    }

    @Override
    public void initView() {
        viewSearchBefore = findViewById(R.id.viewSearchBefore);
        etSearch2 = findViewById(R.id.etSearch2);
        tvCancel = findViewById(R.id.tvCancel);
        llLookView = findViewById(R.id.llLookView);
        tagsLayout = findViewById(R.id.tagsLayout);
        lvHistory = findViewById(R.id.lvHistory);
        llSearchView = findViewById(R.id.llSearchView);
        pager = this.findViewById(R.id.viewpager);
        // The header views come from the yunketang module's R class, and onClick compares against
        // those same ids.
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        tablayout = this.findViewById(R.id.tablayout);
        editText = findViewById(R.id.editText);
        historySearchAdapter = new HistorySearchAdapter(this);
        lvHistory.setAdapter(historySearchAdapter);
        viewSearchBefore.setOnClickListener(this);
        etSearch2.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        titleTv.setText("乐谱库");
        rightTv.setText("自主上传");

        rightTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        initListener();
    }

    /**
     * 监听事件
     */
    private void initListener() {
        // Returns false so the key is not consumed and default handling still runs. The search
        // fires on any ENTER event, whether down or up.
        etSearch2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    keyWord = etSearch2.getText().toString().trim();
                    // Makes the box unfocusable before startSearch moves focus elsewhere, so it
                    // cannot take focus back and reopen the search layout through the focus
                    // listener. startSearch makes it focusable again one second later.
                    etSearch2.setFocusable(false);
                    etSearch2.setFocusableInTouchMode(false);
                    startSearch();
                    // Only this Enter path saves the keyword to history. History items and hot
                    // tags search without saving.
                    uploadMusicBookPresenter.saveSearchHistory(MusicBookActivity.this, keyWord);
                }
                return false;
            }
        });

        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                keyWord = historySearchAdapter.getItem(position);
                // Fills the box with the chosen entry before searching, so the shown text matches
                // what was searched.
                etSearch2.setText(keyWord);
                startSearch();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        etSearch2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    etSearch2.setChangeListener(hasFocus);
                    // Only gaining focus changes layouts. Here that means showing the search panel
                    // and hiding the pager. Losing focus changes nothing here.
                    if (hasFocus){//拿到焦点
                        hideSearchView(false);
                        LogUtil.i("拿到焦点");
                }

            }
        });
        // Changing tab searches again with the same keyword, so the posted SearchBean carries the
        // new tab's index.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                startSearch();
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void loadData() {
        /**
         * 获取所有的分类乐谱
         */
        uploadMusicBookPresenter.getAllMusicBook("", "0", 0, new IBaseView<MusicBookListBean>() {
            @Override
            public void succeed(MusicBookListBean musicBookListBean) {
                titleList.clear();
                fragmentList.clear();
                bookList.clear();
                if (musicBookListBean != null && musicBookListBean.getCategoryList()!=null && musicBookListBean.getCategoryList().size() > 0) {
                    for(int i = 0;i<musicBookListBean.getCategoryList().size();i++){
                        titleList.add(musicBookListBean.getCategoryList().get(i).getCategoryName());
                        bookList.addAll(musicBookListBean.getBookList());
                        // Each fragment gets its category id as a string, the keyword at creation
                        // time, the class id and its own position i. Position i is the same index
                        // that startSearch sends as the selected tab.
                        fragmentList.add(MusicBookListFragment.newInstance(musicBookListBean.getCategoryList().get(i).getCategoryId()+"",MusicBookActivity.this.keyWord,classId,i,0));
                    }
                    // Sets the offscreen limit to the page count, so every category page is kept
                    // rather than destroyed when the user swipes away from it.
                    pager.setOffscreenPageLimit(fragmentList.size());
                    pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
                }
            }

            @Override
            public void error(String msg) {
                toast(msg);
            }
        });

        // The hot words are a fixed local list. They are added straight away, without waiting for
        // the network call above.
        hotSearchList = new ArrayList<String>();
        hotSearchList.add("考级");
        hotSearchList.add("车尔尼");
        hotSearchList.add("汤普森");
        hotSearchList.add("巴赫");
        hotSearchList.add("英皇");
        hotSearchList.add("菲伯尔");
        hotSearchList.add("巴斯蒂安");
        hotSearchList.add("协奏曲");
        hotSearchList.add("拜厄");
        hotSearchList.add("哈农");
        hotSearchList.add("布格缪勒");
        hotSearchList.add("弹儿歌");
        addHotSearchWord(hotSearchList);
    }

    /**
     * Turns each word into a clickable tag appended to tagsLayout. A null or empty list adds
     * nothing. The layout is never cleared here, so a second call adds the words again.
     */
    public void addHotSearchWord(List<String> hotWordList) {
        if (hotWordList != null && hotWordList.size() > 0) {
            for (int i = 0; i < hotWordList.size(); i++) {
                TextView tag = new TextView(this);
                tag.setText(hotWordList.get(i));
                tag.setTextColor(Color.parseColor("#6A6868"));
                tag.setBackgroundResource(R.drawable.search_corner_button);
                tag.setGravity(Gravity.CENTER);
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Reads the word from the tapped view's text, not from the list, so the
                        // click handler does not depend on the loop index.
                        keyWord = ((TextView) v).getText().toString();
                        etSearch2.setText(keyWord);
                        startSearch();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The size is 12 in sp, the default unit for setTextSize(float). The padding
                // values are raw pixels.
                tag.setTextSize(12);
                tag.setPadding(15, 10, 15, 10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tagsLayout.addView(tag, params);
            }
        }
    }

    /**
     * 通过EventBus把搜索关键词发送给Fragment
     */
    public void startSearch() {
        // Moves focus to the other editText, taking it off the search box.
        editText.requestFocus();
        SearchBean searchBean=new SearchBean();
        // getSelectedTabPosition returns -1 when no tab is selected, and that value is sent as is.
        searchBean.setIndex(tablayout.getSelectedTabPosition());
        searchBean.setSearchKey(keyWord);
        // The tag "searchKey" has to match the one the receiving subscribers register.
        EventBus.getDefault().post(searchBean, "searchKey");
        // Shows the pager again but leaves llLookView and viewSearchBefore alone. Only
        // hideSearchView(true) restores those two.
        llSearchView.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        // A Handler built here is bound to the main looper. After 1000 ms it undoes the focus lock
        // set in the Enter handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch2.setFocusable(true);
                etSearch2.setFocusableInTouchMode(true);
                LogUtil.i("启用控件");
            }
        },1000);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.viewSearchBefore) {
            hideSearchView(false);
        } else if (id == R.id.tvCancel) {
            // Cancel first sends an empty keyword so the fragments drop the filter, then restores
            // the pre-search layout with the history reloaded.
            keyWord = "";
            etSearch2.setText("");
            startSearch();
            hideSearchView(true);
        } else if (id == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        } else if (id == com.renratra.pnlclass_teacher.yunketang.R.id.rightTv) {
            showMoreDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 切换搜索布局
     *
     * @param isShow 为true时隐藏搜索布局并显示乐谱列表
     */
    public void hideSearchView(boolean isShow) {
        // With isShow false, the search panel and llLookView are shown while the pager and the
        // search-entry bar are hidden. With true, the reverse happens.
        llLookView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        viewSearchBefore.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llSearchView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        pager.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // History is read again on every switch, so entries saved by the Enter path show up the
        // next time the panel opens.
        List<String> searchHistory = uploadMusicBookPresenter.getSearchHistory(this);
        historySearchAdapter.setData(searchHistory, true);
    }

    /**
     * Offers three options. Recent scores opens directly. Album asks for storage permission under
     * request code 2011, then starts the picker for result 2001. Camera asks for camera and
     * storage permission under code 2007, then opens the camera.
     */
    private void showMoreDialog() {
        new IosBottomDialog.Builder(this)
                .addOption("最近上过的乐谱", R.color.gray_aaa, new IosBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        Intent intent = new Intent(MusicBookActivity.this, RecentMusicActivity.class);
                        intent.putExtra("studentId", studentId);
                        intent.putExtra("classId", classId);
                        startActivity(intent);
                    }
                })
                .addOption("从相册选择", R.color.gray_aaa, new IosBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        AppPermissionUtil.requestPermissions(MusicBookActivity.this, 2011
                                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                , new AppPermissionUtil.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        //开启相册
                                        Intent intent = new Intent(MusicBookActivity.this, LocalPhotoUploadActivity.class);
                                        intent.putExtra("classId", classId);
                                        startActivityForResult(intent, 2001);
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        toast("无存储卡权限，不可查看相册", R.mipmap.ic_prompt);
                                    }
                                });
                    }
                })
                .addOption("拍照上传", R.color.gray_aaa, new IosBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        AppPermissionUtil.requestPermissions(MusicBookActivity.this, 2007
                                , new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                , new AppPermissionUtil.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        //开启相机
                                        currentCamera = appIconUtil.openCamera(MusicBookActivity.this);
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        toast("必须开启相机权限与存储卡权限，才可以拍照上传乐谱", R.mipmap.ic_prompt);
                                    }
                                });

                    }
                })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with the camera request code is handled. OK results for 2001 and 2010
        // reach the default branch and do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AppIconUtil.REQUEST_CODE_CAMERA: {//相机拍照
                    //压缩图片
                    String imageFilePath = Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + ".png";
                    String compressImagePath = Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress.png";
                    AppIconUtil.compressImage(imageFilePath, compressImagePath, 70);
                    // This rebuilds the same path as compressImagePath, so the later steps use the
                    // compressed file.
                    myCameraString = Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress.png";
                    AppImageUtil.galleryAddPic(myCameraString, MusicBookActivity.this);
                    Bundle bundle = new Bundle();
                    bundle.putString("cameraString", myCameraString);
                    bundle.putString("courseId", classId);
                    Intent intent = new Intent(MusicBookActivity.this, SelfCameraActivity.class);
                    intent.putExtras(bundle);
                    // Sends the compressed path and the class id, under "courseId", to
                    // SelfCameraActivity.
                    startActivityForResult(intent,2010);
                }
                break;
                default:
                    break;
            }
        } else if (resultCode == 2018) {
            finish();
        }
    }
}
