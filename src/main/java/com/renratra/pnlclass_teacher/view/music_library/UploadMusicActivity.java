/*
 * Builds a music score, either new or an edit of an existing one, from up to 12 images and a name
 * of at most 20 characters, then uploads it. getIntentData copies any existing record's images
 * into uploadMusicImgBeanList, and initView reads that list and rowsBean, so getIntentData must
 * run first. bindEvent fills the adapter after a 200 ms delay and appends a String "" as the
 * add-image placeholder while there are fewer than 12 images. Camera results, gallery results
 * (2001) and editor results (2002) each rewrite the adapter and then call
 * updateAdapterLayoutManager. Submit drops the placeholder and sends the images and name through
 * UploadMusicImgPresenter; on success it posts an EventBus event, sets result 2018 and finishes.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.MyUploadMusicBean;
import com.renratra.pnlclass_teacher.bean.PostUploadMusicImgBean;
import com.renratra.pnlclass_teacher.bean.UploadMusicImgBean;
import com.renratra.pnlclass_teacher.other.adapter.music_library.UncertainSpanCountGridLayoutManager;
import com.renratra.pnlclass_teacher.other.adapter.music_library.UploadPrivateMusicAdapter;
import com.renratra.pnlclass_teacher.other.utils.AppIconUtil;
import com.renratra.pnlclass_teacher.other.utils.AppImageUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.SoftKeyBoardListener;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.IosBottomDialog2;
import com.renratra.pnlclass_teacher.other.widgets.dragrv.callback.MoveTouchCallback;
import com.renratra.pnlclass_teacher.presenter.UploadMusicImgPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.courseware.EditCoursewareListActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 上传乐谱图片的页面，支持同时上传多张图片
 */
public class UploadMusicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Caps the number of images. The String placeholder is counted in the adapter's size, so 11
     * images plus the placeholder already make 12 items. At 12 images the placeholder is left out,
     * so no more can be added.
     */
    public static int MAX_SELECT_NUMBER = 12;  //最多添加12张图片

    /**
     * The start value of 200 is replaced by 20 in initView before the hint, the counter and the
     * text watcher read it.
     */
    private int limit = 200;

    private UploadPrivateMusicAdapter adapter;
    private RecyclerView rvImgList;
    private UncertainSpanCountGridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private ImageView ivBack;
    private TextView tvSubmit;
    private EditText etRemarksCon;
    private TextView tvRemarksNumber;
    private AppIconUtil appIconUtil;
    private String classId = "";
    private String courseId;
    /**
     * Holds the name returned by appIconUtil.openCamera. The camera result branch builds the
     * photo's file paths from it.
     */
    private String currentCamera;
    /**
     * Set on a finger-up over the name box and cleared when the keyboard hides. While it is set,
     * the keyboard opening moves the cursor to the end of the text.
     */
    private boolean firstClickEtRemarksCon = false;//是否是第一次点击评论的编辑框

    private MyUploadMusicBean.RowsBean rowsBean;
    private UploadMusicImgPresenter uploadMusicImgPresenter;
    /**
     * Holds the images the screen starts with. The editor result (2002) clears and refills it;
     * other changes go only to the adapter.
     */
    List<UploadMusicImgBean> uploadMusicImgBeanList;
    /**
     * -1 means the editor is not opened at start. Any other value is the image position handed to
     * goToEditorPage from initView.
     */
    private int goToEditorPage = -1; //直接跳转到某张图的编辑页面
    private NestedScrollView scrollView;
    private TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_upload_music);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {
        uploadMusicImgPresenter = new UploadMusicImgPresenter();
        appIconUtil = new AppIconUtil(this, this);

        // A null rowsBean means a new upload. A non-null one means an existing score is being
        // edited, and its name and images are preloaded.
        rowsBean = (MyUploadMusicBean.RowsBean) getIntent().getSerializableExtra("data");
        courseId = getIntent().getStringExtra("courseId");

        goToEditorPage = getIntent().getIntExtra("goToEditorPage", -1);

        uploadMusicImgBeanList = new ArrayList<>();

        if (rowsBean != null) {
            for (MyUploadMusicBean.RowsBean.CourseImageBean courseImageBean : rowsBean.getCourseImage()) {
                // Arguments follow the constructor order used throughout: file path, sort value,
                // rotation, url.
                UploadMusicImgBean uploadMusicImgBean = new UploadMusicImgBean(courseImageBean.getFilePath(), courseImageBean.getSorts(), courseImageBean.getRotate(), courseImageBean.getUrl());
                uploadMusicImgBeanList.add(uploadMusicImgBean);
            }
        }

    }

    @Override
    public void initView() {
        tvRemarksNumber = findViewById(R.id.tvRemarksNumber);
        tvSubmit = findViewById(R.id.tvSubmit);
        ivBack = findViewById(R.id.ivBack);
        etRemarksCon = findViewById(R.id.etRemarksCon);
        rvImgList = findViewById(R.id.rvImgList);
        scrollView = findViewById(R.id.scrollView);
        tvTitle = findViewById(R.id.tvTitle);

        adapter = new UploadPrivateMusicAdapter(this);
        // 调整文本输入框的输入最大字数
        limit = 20;
        etRemarksCon.setHint(" 请输入乐谱名称(最多" + limit + "个字)");
        if (rowsBean != null) {//如果是编辑修改
            etRemarksCon.setText(rowsBean.getCourseName());
        }

        ivBack.setImageResource(R.mipmap.icon_return_back);

        // Drag gestures on the list go to MoveTouchCallback over the same adapter. The helper is
        // attached here, before the list gets its adapter in bindEvent's delayed task.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new MoveTouchCallback(adapter));
        mItemTouchHelper.attachToRecyclerView(rvImgList);

        // The counter starts at the length of any existing name set above; the watcher's later
        // calls bring it up to date.
        tvRemarksNumber.setText(etRemarksCon.getText().length() + "/" + limit);

        // 如果设置了goToEditorPage，就直接进入指定图片的编辑页面
        if (goToEditorPage != -1) {
            // Opens the editor on the preloaded images right away. The edited set comes back
            // through onActivityResult with request code 2002.
            goToEditorPage(uploadMusicImgBeanList, goToEditorPage);
        }

    }

    @Override
    public void bindEvent() {
        tvSubmit.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // Trims input that would take the name past limit, removing only the surplus from the
        // newly inserted text. It keeps the counter label in step with the text.
        etRemarksCon.addTextChangedListener(new TextWatcher() {
            int cursor = 0;
            int before_length;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {//获取输入之前的字段长度
                // Length before the change; afterTextChanged uses it to work out how many
                // characters were just inserted.
                before_length = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Start offset of the change, which is where the inserted text begins.
                cursor = start;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int num = s.length();//当前输入之后的字段长度

                // Example with limit 20: the box holds 18 characters and 5 are pasted at offset
                // 10. Then num 23, countNum 3, num2 5, start 10+(5-3)=12 and end 15, so the last 3
                // pasted characters go and 20 remain. setText runs this watcher again, but 20 is
                // not over the limit, so that second pass only updates the counter.
                if (num > limit) {
                    int countNum = num - limit;
                    int num2 = num - before_length;
                    int start = cursor + (num2 - countNum);
                    int end = cursor + num2;
                    s = s.delete(start, end);
                    etRemarksCon.setText(s.toString());
                    etRemarksCon.setSelection(start);
                    toast("字数超过限制", 0);
                }
                tvRemarksNumber.setText(s.length() + "/" + limit);
            }
        });

        // The list gets its layout manager and content only when this task runs, 200 ms later. The
        // grid manager is given the list and an item size of 83 dp converted to pixels.
        rvImgList.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvImgList.setLayoutManager(new UncertainSpanCountGridLayoutManager(UploadMusicActivity.this, rvImgList, AppUtil.dip2px(UploadMusicActivity.this, 83)));
                // Clearing first means the initial images are added exactly once.
                adapter.clear();
                if (uploadMusicImgBeanList.size() > 0) {
                    adapter.addAll(uploadMusicImgBeanList);
                }
                // A full list gets no placeholder.
                if (uploadMusicImgBeanList.size() < MAX_SELECT_NUMBER) {
                    /**
                     * 这里和顺序有关，需要放在adapter.addAll(uploadMusicImgBeanList);后面
                     * 因为需要添加最后一项，就需要拿到最后一项的position，所以需要放在集合数据加载完成之后在添加
                     * 然后在adapter中就需要判段它的类型进行判断
                     */
                    adapter.add("");
                }
                rvImgList.setAdapter(adapter);
                // Swaps in the cached grid or linear manager, chosen by item count, and sets the
                // submit button's look.
                updateAdapterLayoutManager();
            }
        }, 200);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A String item can only be the placeholder, so a tap on it opens the camera or
                // gallery choice.
                if (adapter.getItem(position) instanceof String) {//点击的是增加项占位
                    showSelectImageDialog();

                } else {//编辑图片的时候，因为编辑图片需要传所有的图片，而当前页面存在一个增加项的占位数据，所以这里需要剔除占位数据！！
                    // goToEditorPage refills this shared static list with the images for the
                    // editor.
                    HelpPassDataStatic.arrayList = null;//需要清空
                    List images = adapter.getAllData();

                    if (images.get(images.size() - 1) instanceof String) {
                        images.remove(images.size() - 1);
                    }

                    // The placeholder is always last, so removing it leaves every image's position
                    // unchanged.
                    goToEditorPage(images, position);

                }
            }
        });

        adapter.setOnClickRemove(new UploadPrivateMusicAdapter.onClickRemove() {
            @Override
            public void onRemove(int position, UploadMusicImgBean bean) {
                // After a removal there are fewer than 12 images, so the placeholder must be
                // shown. It is re-added only when the last item is not already a String. Example:
                // with 12 images and no placeholder, removing one leaves 11 and appends "".
                if (!(adapter.getItem(adapter.getCount() - 1) instanceof String)) {//当前增加项占位不在了，就需要重新添加增加占位
                    adapter.add("");
                }

                updateAdapterLayoutManager();

            }
        });

        etRemarksCon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent views from taking this gesture while the finger is down on the
                // name box, and gives interception back on finger-up. Returning false leaves the
                // EditText's own touch handling in place.
                etRemarksCon.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etRemarksCon.getParent().requestDisallowInterceptTouchEvent(false);

                    // 点击后输入
                    firstClickEtRemarksCon = true;
                }
                return false;
            }
        });

        new SoftKeyBoardListener(this);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Only when the keyboard opens after a tap on the name box is the cursor moved to
                // the end of the text.
                if (firstClickEtRemarksCon) {
                    etRemarksCon.setSelection(etRemarksCon.getText().length());
                }
            }

            @Override
            public void keyBoardHide(int height) {
                firstClickEtRemarksCon = false;
            }
        });

    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // More than one item means at least one image is present. Together with a
                // non-empty name, this decides whether leaving needs a confirmation. In that
                // dialog the cancel() callback finishes the screen, and onSure() does nothing so
                // the user stays.
                if (adapter.getCount() > 1 || !TextUtils.isEmpty(etRemarksCon.getText().toString())) {
                    dialog("退出后将不保留填写信息", "退出", "继续填写", new IDialogTwoView() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void cancel() {
                            finishActivity();
                        }
                    });
                } else {
                    finishActivity();
                }
                break;
            case R.id.tvSubmit:
                submitUploadMusic(tvSubmit);

                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitUploadMusic(final View view) {
        // With only the placeholder there is nothing to upload, and the tap is ignored without a
        // message.
        if (adapter.getCount() <= 1) {
            return;
        }
        // The button is disabled and its listener removed so repeated taps cannot send twice. Both
        // the success and error callbacks restore them.
        view.setEnabled(false);
        tvSubmit.setOnClickListener(null);

        showProgressDialog("上传乐谱图片中...", R.mipmap.ic_upload, false);
        final ArrayList<UploadMusicImgBean> uploadMusicImgBeans = new ArrayList<>();
        final List<Object> allData = adapter.getAllData();
        // Only the last item may be the placeholder. Every item left after this is cast to
        // UploadMusicImgBean below, and any other String would throw a ClassCastException.
        if (allData.get(adapter.getCount() - 1) instanceof String) {
            allData.remove(adapter.getCount() - 1);
        }
        // 组装数据
        final ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.addAll(allData);


        for (int i = 0; i < arrayList.size(); i++) {
            // Each image's stored sort value is sent as it is, not its position i in the list; the
            // log line prints both.
            uploadMusicImgBeans.add(
                    new UploadMusicImgBean(
                            ((UploadMusicImgBean) arrayList.get(i)).getFilePath(),
                            ((UploadMusicImgBean) arrayList.get(i)).getSorts(),
                            ((UploadMusicImgBean) arrayList.get(i)).getRotate(),
                            ((UploadMusicImgBean) arrayList.get(i)).getUrl()));
            LogUtil.i("在列表中的序号：" + i + "|存储的序号：" + ((UploadMusicImgBean) arrayList.get(i)).getSorts());
        }

        PostUploadMusicImgBean postUploadMusicImgBean = new PostUploadMusicImgBean();
        postUploadMusicImgBean.setCourseName(etRemarksCon.getText().toString());
        postUploadMusicImgBean.setDetails(uploadMusicImgBeans);
        postUploadMusicImgBean.setCourseId(courseId);
        // The creation time is the device clock in milliseconds at the moment of submission.
        postUploadMusicImgBean.setTimeCreated(System.currentTimeMillis());

        uploadMusicImgPresenter.coomitData(postUploadMusicImgBean, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean data) {
                hideProgressDialog();
                view.setEnabled(true);
                tvSubmit.setOnClickListener(UploadMusicActivity.this);

                // Only after the success toast is dismissed does the screen broadcast
                // "self_up_music_complete" with an empty payload, return result 2018 and close.
                toast("上传成功", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                    @Override
                    public void dismissToast() {
                        EventBus.getDefault().post("", "self_up_music_complete");
                        setResult(2018);
                        finish();
                    }
                });
            }

            @Override
            public void error(String message) {
                toast(message);
                view.setEnabled(true);
                tvSubmit.setOnClickListener(UploadMusicActivity.this);
                hideProgressDialog();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, and the adapter stays unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppIconUtil.REQUEST_CODE_CAMERA://拍照回调
                    // The captured PNG is compressed into a sibling file whose name ends in
                    // "compress.png". That compressed file is the one registered and shown.
                    appIconUtil.compressImage(Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + ".png", Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress.png", 70);
                    String path = Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress.png";
                    AppImageUtil.galleryAddPic(path, this);

                    // The camera flow starts only from a tap on the placeholder, so the
                    // placeholder is last here and the new photo goes just before it.
                    addAdapterData(path);

                    // Example: 11 images plus the placeholder make 12 items, and the photo makes
                    // 13. Removing the last item, the placeholder, leaves 12 images with no add
                    // tile.
                    if (adapter.getCount() > MAX_SELECT_NUMBER) {//限制最多添加图片张数
                        adapter.remove(adapter.getCount() - 1);
                    }

                    updateAdapterLayoutManager();
                    break;
                // The picked photos are mapped with thumbPath to filePath, index to sorts, rotate
                // as is, and path to url. They are then appended after the current images.
                case 2001://相册回调（不是拍照，所以图片不需要编辑）

                    ArrayList<ChoosePhotoBean> arrayList1 = (ArrayList<ChoosePhotoBean>) JSON.parseArray(data.getStringExtra("data"), ChoosePhotoBean.class);

                    List<UploadMusicImgBean> dataiList = new ArrayList<>();

                    for (ChoosePhotoBean choosePhotoBean : arrayList1) {

                        dataiList.add(new UploadMusicImgBean(choosePhotoBean.getThumbPath(), choosePhotoBean.getIndex(), choosePhotoBean.getRotate(), choosePhotoBean.getPath()));
                    }

                    // The placeholder is taken off first so the new images land before it. It is
                    // then re-added only if fewer than 12 items result.
                    if (requestCode == 2001 && adapter.getItem(adapter.getCount() - 1) instanceof String) {
                        adapter.remove(adapter.getCount() - 1);
                    }

                    adapter.addAll(dataiList);

                    if (adapter.getCount() < MAX_SELECT_NUMBER) {
                        adapter.add("");
                    }

                    updateAdapterLayoutManager();

                    break;
                case 2002://图片编辑回调

                    // A missing result Intent leaves the list as it was.
                    if (data == null) {
                        return;
                    }

                    ArrayList<ChoosePhotoBean> arrayList = (ArrayList<ChoosePhotoBean>) JSON.parseArray(data.getStringExtra("data"), ChoosePhotoBean.class);
                    // The editor returns the complete set, so both the adapter and
                    // uploadMusicImgBeanList are replaced rather than merged.
                    adapter.clear();
                    uploadMusicImgBeanList.clear();
                    for (ChoosePhotoBean choosePhotoBean : arrayList) {
                        UploadMusicImgBean uploadMusicImgBean = new UploadMusicImgBean(choosePhotoBean.getThumbPath(), choosePhotoBean.getIndex(), choosePhotoBean.getRotate(), choosePhotoBean.getPath());
                        uploadMusicImgBeanList.add(uploadMusicImgBean);
                    }

                    adapter.addAll(uploadMusicImgBeanList);

                    if (adapter.getCount() < MAX_SELECT_NUMBER) {//没有超过限制就添加占位
                        adapter.add("");
                    }

                    updateAdapterLayoutManager();


                    break;
            }
        }
    }


    /**
     * 直接添加到adapter数据
     *
     * @param url
     */
    private void addAdapterData(String url) {
        // The sort value is the image's insertion index. Example: 3 images plus the placeholder
        // give a count of 4, so the photo is inserted at index 3 with sorts 3. A lone placeholder
        // puts it at 0 with sorts 0. Rotation starts at 0, and the same path serves as both file
        // path and url.
        if (adapter.getCount() == 1) {//只有增加项占位时插入到最前面，否则插入到增加项的前面
            adapter.insert(new UploadMusicImgBean(url, 0, 0, url), 0);
        } else {
            adapter.insert(new UploadMusicImgBean(url, adapter.getCount() - 1, 0, url), adapter.getCount() - 1);
        }

    }


    private void updateAdapterLayoutManager() {
        // A count of 1 means only the placeholder is shown: a single-row layout and a dimmed
        // submit button. Any larger count gets the grid and the active button style. Both managers
        // are created once and cached in fields.
        if (adapter.getCount() == 1) {//设置成行布局

            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(this);
            }
            rvImgList.setLayoutManager(linearLayoutManager);

            tvSubmit.setTextColor(ActivityCompat.getColor(this, R.color.tv_9b));
            tvSubmit.setBackgroundResource(R.drawable.bg_gradual_change_round_un);

        } else {

            if (gridLayoutManager == null) {
                gridLayoutManager = new UncertainSpanCountGridLayoutManager(this, rvImgList, AppUtil.dip2px(this, 83));
            }

            rvImgList.setLayoutManager(gridLayoutManager);

            tvSubmit.setTextColor(ActivityCompat.getColor(this, R.color.tv_33));
            tvSubmit.setBackgroundResource(R.drawable.bg_gradual_change_round);
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * 选择图片的Dialog对话框
     */
    private void showSelectImageDialog() {


        new IosBottomDialog2.Builder(this).addOption("从相册选择", ActivityCompat.getColor(this, R.color.tv_4a), new IosBottomDialog2.OnOptionClickListener() {
            @Override
            public void onOptionClick() {

                // Request code 2011 asks for storage access only. On refusal a message explains
                // that the album cannot be opened.
                AppPermissionUtil.requestPermissions(UploadMusicActivity.this, 2011, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        Intent intent = new Intent(UploadMusicActivity.this, GalleryListActivity.class);
                        // The placeholder is dropped so that every remaining item can be turned
                        // into a ChoosePhotoBean. The current images go to the gallery as JSON
                        // under "data", and the picks return with request code 2001.
                        List<Object> allData = adapter.getAllData();
                        if (allData.get(allData.size() - 1) instanceof String) {
                            allData.remove(allData.size() - 1);
                        }

                        List<ChoosePhotoBean> choosePhotoBeans = new ArrayList<>();
                        for (UploadMusicImgBean uploadMusicImgBean : (List<UploadMusicImgBean>) (Object) allData) {
                            ChoosePhotoBean photoBean = new ChoosePhotoBean();
                            photoBean.setPath(uploadMusicImgBean.getUrl());
                            photoBean.setRotate(uploadMusicImgBean.getRotate());
                            photoBean.setThumbPath(uploadMusicImgBean.getFilePath());
                            photoBean.setIndex(uploadMusicImgBean.getSorts());
                            choosePhotoBeans.add(photoBean);
                        }

                        intent.putExtra("data", JSON.toJSONString(choosePhotoBeans));
                        startActivityForResult(intent, 2001);
                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("无存储卡权限，不可查看相册", 0);
                    }
                });

            }

            @Override
            public void onUpdateView(TextView textView) {

            }
        }).addOption("拍照上传", ActivityCompat.getColor(this, R.color.tv_4a), new IosBottomDialog2.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                // The camera needs both camera and storage permission, requested together with
                // code 2007.
                AppPermissionUtil.requestPermissions(UploadMusicActivity.this, 2007, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The returned name must survive until the camera result arrives, because
                        // the photo's path is rebuilt from it.
                        currentCamera = appIconUtil.openCamera(UploadMusicActivity.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("必须开启相机权限与存储卡权限，才可以拍照上传乐谱", 0);
                    }
                });
            }

            @Override
            public void onUpdateView(TextView textView) {

            }
        }).create().show();
    }

    @Override
    public void loadData() {

    }

    /**
     * The caller must pass only image beans, never the placeholder. Each image's sort value fills
     * both position and index. The list travels through the static HelpPassDataStatic.arrayList,
     * and only the tapped position goes in the Intent. The edited result returns with request code
     * 2002.
     */
    private void goToEditorPage(List<UploadMusicImgBean> images, int position) {

        ArrayList<ChoosePhotoBean> choosePhotoBeans = new ArrayList<>();

        for (UploadMusicImgBean image : images) {
            ChoosePhotoBean photoBean = new ChoosePhotoBean();
            photoBean.setPath(image.getUrl());
            photoBean.setThumbPath(image.getFilePath());
            photoBean.setPosition(image.getSorts());
            photoBean.setIndex(image.getSorts());
            photoBean.setRotate(image.getRotate());
            choosePhotoBeans.add(photoBean);
        }
        HelpPassDataStatic.arrayList = choosePhotoBeans;

        Intent intent = new Intent(UploadMusicActivity.this, EditCoursewareListActivity.class);
        intent.putExtra("position", position);  //这个position是点击选择的position
        startActivityForResult(intent, 2002);
    }
}
