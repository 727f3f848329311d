/*
 * Lets the user pick up to 12 score images and upload them for a course. The grid starts with the
 * image passed in the intent, already checked, followed by a camera placeholder that always stays
 * last. Tapping the placeholder takes a new photo, which is inserted just before it; tapping an
 * item's index area checks or unchecks it; tapping any other image opens a detail screen that
 * shares both lists through static fields. Checked beans are kept in imgList in check order and
 * numbered from 1, and CheckedSum holds their count. The finish button asks for storage
 * permission, submits the checked paths through the presenter, then closes with result 2018.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.webbean.SubmitYPTWebBean;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.adapter.SelfCameraPhotoListAdapter;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppIconUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.presenter.PhotoAlbumChoicePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SelfCameraActivity extends BaseActivity implements View.OnClickListener, OmnipotenceAdapter.OnItemClick<ChoosePhotoBean> {
    /**
     * Sent to the presenter as the class id when the images are uploaded.
     */
    private String courseId;
    private PhotoAlbumChoicePresenter photoAlbumChoicePresenter;

    private GridView gridView;
    private Button finishBtn;
    private TextView titleTv, leftTv;

    private int width;
    private SelfCameraPhotoListAdapter mAdapter;
    /**
     * Grid data source. After getColumnData it is the same object as list, and its last element is
     * the camera placeholder.
     */
    private ArrayList<ChoosePhotoBean> arrayList;
    /**
     * Checked beans in the order they were checked, so the bean at list position p carries index p
     * + 1.
     */
    private ArrayList<ChoosePhotoBean> imgList = new ArrayList<>();
    private ArrayList<ChoosePhotoBean> list = new ArrayList<>();

    /**
     * Count of checked images, capped at 12. After any activity result it is reset to the size of
     * the shared static list.
     */
    private int CheckedSum;
    private AppIconUtil appIconUtil;
    /**
     * Name returned by openCamera, used to rebuild the photo's file path when the camera result
     * arrives.
     */
    private String currentCamera;
    private String cameraString;// 通过Intent传来的图片
    private String myCameraString;// 自己拍摄的图片
    private List<String> myCameraList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_choice);
    }

    @Override
    public void getIntentData() {
        appIconUtil = new AppIconUtil(this, this);
        courseId = getIntent().getStringExtra("courseId");
        // Becomes the path and thumbnail of the first, pre-checked grid item.
        cameraString = getIntent().getStringExtra("cameraString");
        photoAlbumChoicePresenter = new PhotoAlbumChoicePresenter();
    }

    @Override
    public void initView() {
        gridView = findViewById(R.id.gridView);
        finishBtn = findViewById(R.id.finishBtn);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        finishBtn.setOnClickListener(this);
        leftTv.setOnClickListener(this);
        titleTv.setText("上传乐谱");

        initAdapter();
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {
        getColumnData();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        arrayList = new ArrayList<>();
        int dimension = (int) getResources().getDimension(R.dimen.camera_film_img_margin);
        // Leaves room for four margins across three columns. For example, a 1080 px window with a
        // 12 px margin gives (1080 - 48) / 3 = 344.
        width = (AppUtil.getWindowWidth(this) - dimension * 4) / 3;
        mAdapter = new SelfCameraPhotoListAdapter(this);
        gridView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(this);
    }

    /**
     * 构造数据源
     */
    private void getColumnData() {
        // From here on, arrayList and list are the same object, replacing the empty list made in
        // initAdapter.
        arrayList = list;
        ChoosePhotoBean choosePhotoBean = new ChoosePhotoBean();
        choosePhotoBean.setPath(cameraString);
        choosePhotoBean.setThumbPath(cameraString);
        choosePhotoBean.setCheck(true);
        // The intent image becomes the first checked item, so CheckedSum becomes 1 and its index
        // is 1.
        CheckedSum++;
        choosePhotoBean.setPosition(1);
        choosePhotoBean.setIndex(CheckedSum);
        arrayList.add(choosePhotoBean);
        imgList.add(choosePhotoBean);
        ChoosePhotoBean bean = new ChoosePhotoBean();
        // The literal "ic_camera" marks the placeholder, and onItemClick tests for it. Adding it
        // last keeps it at the end of the grid.
        bean.setPath("ic_camera");
        bean.setThumbPath("ic_camera");
        arrayList.add(bean);
        mAdapter.setDatas(arrayList);
    }

    private void cancelCheck(ChoosePhotoBean bean) {
        // Indexes start at 1, so a bean with index k sits at imgList position k - 1, and the loop
        // starts at the item after it. For example, with indexes 1, 2, 3, cancelling index 2 turns
        // the 3 into a 2.
        int index = bean.getIndex();
        // 后面已选中图片的序号依次前移
        for (int i = index; i < imgList.size(); i++) {
            imgList.get(i).setIndex(imgList.get(i).getIndex() - 1);
        }
        // Removal happens after the renumbering, so the loop bounds still match the positions used
        // to compute the index.
        imgList.remove(bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 选中和取消
     */
    public void seleteAndUnSelete(int position) {
        ChoosePhotoBean bean = mAdapter.getItem(position);
        // An unchecked bean's index is reset to 0, the same value as a bean that was never
        // checked.
        if (bean.isCheck()) {// 已经选中，执行取消
            cancelCheck(bean);
            bean.setCheck(false);
            bean.setIndex(0);
            CheckedSum--;
        } else {
            // Checking is refused once 12 images are selected. Unchecking is always allowed.
            if (CheckedSum >= 12) {
                Toast.makeText(this, "选取的图片已超过上限！！", Toast.LENGTH_SHORT).show();
                return;
            }
            // 未选中，执行选中
            bean.setCheck(true);
            CheckedSum++;
            bean.setIndex(CheckedSum);
            imgList.add(bean);
        }
        // The bean is the same object already in the list, so this mainly keeps the slot in step
        // before the grid is redrawn.
        arrayList.set(position, bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 手机返回按钮实现
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen and is consumed, so auto-repeated
        // presses do nothing more.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.finishBtn) {
            // 检测权限
            AppPermissionUtil.requestPermissions(SelfCameraActivity.this, 2011,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            sendPhoto(view);
                        }

                        @Override
                        public void onPermissionDenied() {
                            toast("无存储卡权限，无法上传", R.mipmap.ic_prompt);
                        }
                    });
        } else if (id == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        }
        // Runs after every click, whichever button was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppIconUtil.REQUEST_CODE_CAMERA) {
                // Expects the camera to have written the picture to a file named after
                // currentCamera.
                myCameraString = Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + ".png";
                ChoosePhotoBean choosePhotoBean = new ChoosePhotoBean();
                choosePhotoBean.setPath(myCameraString);
                choosePhotoBean.setThumbPath(myCameraString);
                // Past the cap, the new photo is still shown but left unchecked with index 0, and
                // it is not added to imgList.
                boolean canCheck = CheckedSum < 12;
                choosePhotoBean.setCheck(canCheck);
                if (canCheck) {
                    CheckedSum++;
                }
                choosePhotoBean.setPosition(0);
                choosePhotoBean.setIndex(canCheck ? CheckedSum : 0);
                // The insert goes just before the placeholder. For example, [intent photo, camera]
                // has size 2, so the new bean goes in at 1 and the placeholder stays last. An
                // empty list gets the bean at 0.
                int size = arrayList.size();
                if (size != 0) {
                    size = size - 1;
                }
                arrayList.add(size, choosePhotoBean);
                if (canCheck) {
                    imgList.add(choosePhotoBean);
                }
                if (arrayList != null && arrayList.size() > 0) {
                    // Inserting shifts the later items, so every position is rewritten to match
                    // its list slot.
                    for (int i = 0; i < arrayList.size(); i++) {
                        arrayList.get(i).setPosition(i);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        // Runs for any result, including from the detail screen. Because the static field refers
        // to this activity's imgList, the count matches whatever that list now holds.
        if (HelpPassDataStatic.imgList != null) {
            CheckedSum = HelpPassDataStatic.imgList.size();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared references so the lists are not held after the screen is gone.
        HelpPassDataStatic.arrayList = null;
        HelpPassDataStatic.imgList = null;
    }

    /**
     * 上传选中的图片
     */
    public void sendPhoto(final View view) {
        // Nothing is sent unless at least one image is checked.
        if (imgList == null || imgList.size() == 0) {
            toast("未选择任何乐谱", R.mipmap.ic_prompt);
            return;
        }
        // The button stays disabled while the upload runs and is re-enabled on either outcome,
        // which blocks repeated submissions.
        view.setEnabled(false);
        showProgressDialog("上传乐谱图片中...", R.mipmap.ic_upload);
        ArrayList<String> photoList = new ArrayList<>();
        // Paths are sent in check order, serialized as one JSON string.
        for (int i = 0; i < imgList.size(); i++) {
            photoList.add(imgList.get(i).getPath());
        }
        SubmitYPTWebBean submitYPTWebBean = new SubmitYPTWebBean();
        // The upload is named with the current date and time.
        submitYPTWebBean.setName(AppDateUtil.getCurrentDate(AppDateUtil.dateFormatMDHMS));
        submitYPTWebBean.setFilePath(JsonUtil.getJsonString(photoList));
        submitYPTWebBean.setClassId(courseId);
        photoAlbumChoicePresenter.submit(submitYPTWebBean, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                hideProgressDialog();
                view.setEnabled(true);
                // Posting the refresh event, setting the result and finishing wait until the
                // success toast is dismissed.
                toast("上传成功", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                    @Override
                    public void dismissToast() {
                        EventBus.getDefault().post("", "updataThisClassMusic");
                        setResult(2018);
                        finish();
                    }
                });
            }

            @Override
            public void error(String msg) {
                toast(msg);
                view.setEnabled(true);
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onItemClick(View view, ChoosePhotoBean data, int position) {
        switch (view.getId()) {
            case R.id.indexRl:
                seleteAndUnSelete(position);
                break;
            case R.id.photoalbumchoiceitem_photo:
                // Only the placeholder's path matches this marker. Any other image opens the
                // detail screen instead.
                if (data.getPath().equals("ic_camera")) {
                    AppPermissionUtil.requestPermissions(SelfCameraActivity.this, 2007,
                            new String[]{Manifest.permission.CAMERA}, new AppPermissionUtil.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // The returned name is kept so onActivityResult can locate the
                                    // file the camera writes.
                                    currentCamera = appIconUtil.openCamera(SelfCameraActivity.this);
                                    myCameraList.add(currentCamera);
                                }

                                @Override
                                public void onPermissionDenied() {
                                    toast("必须开启相机权限才可以拍照上传乐谱", R.mipmap.ic_prompt);
                                }
                            });
                } else {
                    ArrayList<ChoosePhotoBean> tempList = new ArrayList<>();
                    tempList.addAll(arrayList);
                    if (tempList.size() > 0) {
                        tempList.remove(tempList.size() - 1);
                    }
                    // The detail screen gets these lists by reference through static fields rather
                    // than through the intent. onDestroy clears the fields.
                    HelpPassDataStatic.arrayList = arrayList;
                    HelpPassDataStatic.imgList = imgList;
                    Intent intent = new Intent(SelfCameraActivity.this, PhotoDetailChoiceActivity.class);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 2002);
                }
                break;
        }
    }
}
