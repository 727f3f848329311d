/*
 * Shows the device's photos in a grid, lets the user pick up to 12 of them in order, and submits
 * their file paths as a JSON string together with a class id. getIntentData creates the presenter
 * and reads classId, initView wires the views and adapter, and loadData asks for storage
 * permission before loading the photo list. Taps on an item's index area toggle selection. Taps on
 * the photo open PhotoDetailChoiceActivity, which shares arrayList and imgList through static
 * fields of HelpPassDataStatic. On return the selection count is resynced from the shared list,
 * and onDestroy clears those statics.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.webbean.SubmitYPTWebBean;
import com.renratra.pnlclass_teacher.other.adapter.LocalPhotoListAdapter;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.presenter.PhotoAlbumChoicePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LocalPhotoUploadActivity extends BaseActivity
        implements View.OnClickListener, OmnipotenceAdapter.OnItemClick<ChoosePhotoBean> {

    private GridView gridView;
    private LocalPhotoListAdapter mAdapter;
    /**
     * All photos shown in the grid; it starts empty and is replaced by the loaded result.
     */
    private ArrayList<ChoosePhotoBean> arrayList;
    private int width;

    /**
     * Number of selected photos, kept equal to imgList.size() by seleteAndUnSelete and resynced in
     * onActivityResult; capped at 12.
     */
    private int CheckedSum;

    private PhotoAlbumChoicePresenter photoAlbumChoicePresenter;

    private Button finishBtn;
    private TextView leftTv;
    private TextView titleTv;


    /**
     * Selected photos in pick order; the item at list position k holds index k+1.
     */
    private ArrayList<ChoosePhotoBean> imgList = new ArrayList<>();
    private String classId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_choice);
    }

    @Override
    public void getIntentData() {
        photoAlbumChoicePresenter = new PhotoAlbumChoicePresenter();
        // classId is read from the intent as is and passed unchanged into the submit bean.
        classId = getIntent().getStringExtra("classId");
    }

    @Override
    public void initView() {
        gridView = findViewById(R.id.gridView);
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        leftTv.setOnClickListener(this);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        titleTv.setOnClickListener(this);


        finishBtn = findViewById(R.id.finishBtn);
        finishBtn.setOnClickListener(this);

        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("相机胶卷");

        // Must run after gridView is found, because initAdapter attaches the adapter to it.
        initAdapter();
    }

    @Override
    public void loadData() {
        getColumnData();
    }

    @Override
    public void bindEvent() {

    }


    private void initAdapter() {
        arrayList = new ArrayList<>();
        mAdapter = new LocalPhotoListAdapter(this);
        gridView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(this);
    }

    private void getColumnData() {
        // Request code 2011; loading happens only in the granted callback, so a denial leaves the
        // grid empty.
        AppPermissionUtil.requestPermissions(this, 2011, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                showProgressDialog("加载中...");
                photoAlbumChoicePresenter.getColumnData(LocalPhotoUploadActivity.this, new IBaseView<ArrayList<ChoosePhotoBean>>() {
                    @Override
                    public void succeed(ArrayList<ChoosePhotoBean> result) {
                        hideProgressDialog();
                        // The result may be null; the loop below is guarded for that and for an
                        // empty list.
                        arrayList = result;
                        mAdapter.setDatas(arrayList);

                        if (arrayList != null && arrayList.size() > 0) {
                            // Stamps each bean with its grid position, e.g. the third photo gets
                            // 2.
                            for (int i = 0; i < arrayList.size(); i++) {
                                arrayList.get(i).setPosition(i);
                            }
                        }
                    }

                    @Override
                    public void error(String error) {
                        hideProgressDialog();
                        Toast.makeText(LocalPhotoUploadActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                toast("无SD卡访问权限，无法打开相册", R.mipmap.ic_prompt);
            }
        });

    }

    private void uploadImgs(final View v) {
        // With nothing selected this is a no-op and the button stays enabled.
        if (CheckedSum < 1) {
            return;
        }
        // Disabling the button blocks repeat taps from sending duplicate submissions; both
        // callbacks re-enable it.
        v.setEnabled(false);

        showProgressDialog("上传乐谱图片中...", R.mipmap.ic_upload);

        // Paths follow imgList, so the upload keeps the user's pick order.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            paths.add(imgList.get(i).getPath());
            LogUtil.i("在列表中的序号：" + i + "|存储的序号：" + imgList.get(i).getIndex());
        }

        SubmitYPTWebBean submitYPTWebBean = new SubmitYPTWebBean();
        submitYPTWebBean.setName(AppDateUtil.getCurrentDate(AppDateUtil.dateFormatMDHMS));
        submitYPTWebBean.setFilePath(JsonUtil.getJsonString(paths));

        submitYPTWebBean.setClassId(classId);

        photoAlbumChoicePresenter.submit(submitYPTWebBean, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                hideProgressDialog();
                v.setEnabled(true);
                // The next steps run only once the toast is dismissed, not as soon as the upload
                // succeeds.
                toast("上传成功", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                    @Override
                    public void dismissToast() {
                        EventBus.getDefault().post("", "updataThisClassMusic");

                        // The result code is set before finish so the caller receives 2018.
                        setResult(2018);
                        finish();
                    }
                });
            }

            @Override
            public void error(String error) {
                LocalPhotoUploadActivity.this.toast(error);
                v.setEnabled(true);
                hideProgressDialog();
            }
        });

    }


    // Indexes are 1-based, so the items after dto start at list position dto.getIndex()
    private void cancelCheck(ChoosePhotoBean dto) {
        // Example: indexes 1,2,3 and dto has index 2; the loop starts at list position 2, turning
        // 3 into 2, then dto is removed, leaving indexes 1,2.
        for (int i = dto.getIndex(); i < imgList.size(); i++) {
            imgList.get(i).setIndex(imgList.get(i).getIndex() - 1);
        }
        imgList.remove(dto);
        mAdapter.notifyDataSetChanged();
    }

    public void seleteAndUnSelete(int position) {
        if (position > mAdapter.getCount()) {
            return;
        }
        ChoosePhotoBean dto = mAdapter.getItem(position);
        if (dto.isCheck()) {
            // cancelCheck reads dto.getIndex(), so it must run before the index is reset to 0.
            cancelCheck(dto);
            dto.setCheck(false);
            dto.setIndex(0);
            CheckedSum--;
        } else {
            // At the cap the toast is shown and nothing changes.
            if (CheckedSum >= 12) {
                Toast.makeText(this, "选取的图片已超过上限！！", Toast.LENGTH_SHORT).show();
                return;
            }
            dto.setCheck(true);
            CheckedSum++;

            // The new index equals the incremented count, e.g. the third pick gets 3, matching its
            // slot at the end of imgList.
            dto.setIndex(CheckedSum);//重置序号
            imgList.add(dto);
        }
        // Writes the same bean object back into its grid slot.
        arrayList.set(position, dto);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press (repeat count 0) finishes; held-key repeats fall through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.finishBtn) {
            uploadImgs(v);
        } else if (id == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        }
        // The analytics click is recorded after the click has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(View view, ChoosePhotoBean item, int position) {
        switch (view.getId()) {
            case R.id.photoalbumchoiceitem_photo:

                // The lists are shared by reference, so changes made on the detail screen apply
                // directly to this screen's selection; the request code is 2002.
                HelpPassDataStatic.arrayList = arrayList;
                HelpPassDataStatic.imgList = imgList;
                Intent intent = new Intent(this, PhotoDetailChoiceActivity.class);
                intent.putExtra("position", position);
                startActivityForResult(intent, 2002);
                break;
            case R.id.indexRl:
                seleteAndUnSelete(position);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any request or result code because the detail screen may have changed imgList;
        // if it is null, the old count is kept.
        if (HelpPassDataStatic.imgList != null) {
            CheckedSum = HelpPassDataStatic.imgList.size();
        }

        // Redraws the grid so selection marks and index numbers match the shared lists.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory image cache, then drops the static list references so they do
        // not outlive this activity.
        GlideUtil.clearImageMemoryCache(this);
        HelpPassDataStatic.arrayList = null;
        HelpPassDataStatic.imgList = null;

    }
}
