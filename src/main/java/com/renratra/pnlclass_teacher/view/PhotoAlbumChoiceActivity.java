/*
 * Lets the user pick up to 12 local photos from a grid and returns their paths to the caller. Each
 * pick is numbered in the order it was made. Once storage permission is granted, the presenter
 * loads the photo list into the adapter. Tapping a cell's index area toggles its selection.
 * Tapping the photo itself opens PhotoDetailChoiceActivity over the same lists, which are shared
 * through static fields of HelpPassDataStatic. Because the detail screen edits those list objects
 * in place, onActivityResult only has to recount CheckedSum and redraw. The finish button packs
 * the selected paths and the incoming parentPos into the result.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.ImgFileBean;
import com.renratra.pnlclass_teacher.bean.ImgFileHelpBean;
import com.renratra.pnlclass_teacher.other.adapter.LocalPhotoListAdapter;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.presenter.PhotoAlbumChoicePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumChoiceActivity extends BaseActivity implements View.OnClickListener, OmnipotenceAdapter.OnItemClick<ChoosePhotoBean> {
    private GridView gridView;
    private ArrayList<ChoosePhotoBean> arrayList;
    private LocalPhotoListAdapter adapter;
    /**
     * Selected photos in pick order. Each bean's index is one more than its slot here, and
     * cancelCheck relies on this when renumbering.
     */
    private ArrayList<ChoosePhotoBean> imgList = new ArrayList<>();
    /**
     * Compared against the limit of 12, and resynced from HelpPassDataStatic.imgList after the
     * detail screen returns.
     */
    private int CheckedSum; //记住已经选择了多少照片
    private PhotoAlbumChoicePresenter photoAlbumChoicePresenter;
    private TextView leftTv, titleTv;
    private Button finishBtn;
    /**
     * The caller's parentPos extra, 0 when absent, echoed back unchanged in the result intent.
     */
    private int postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album_choice);
    }

    @Override
    public void getIntentData() {
        Intent intent=getIntent();
        postion=intent.getIntExtra("parentPos",0);
        photoAlbumChoicePresenter = new PhotoAlbumChoicePresenter();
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
        initAdapter();
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {
        getColumnData();
    }

    private void initAdapter() {
        // Placeholder until the presenter delivers the loaded list in getColumnData, which
        // replaces this reference.
        arrayList = new ArrayList<>();
        adapter = new LocalPhotoListAdapter(this);
        gridView.setAdapter(adapter);
        adapter.setOnItemClick(this);
        adapter.notifyDataSetChanged();
    }

    private void getColumnData() {
        // Photos are loaded only after storage permission is granted. On denial the grid stays
        // empty and a toast explains why.
        AppPermissionUtil.requestPermissions(this, 0x7db, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {//请求权限
            @Override
            public void onPermissionGranted() {
                showProgressDialog("加载中...");
                photoAlbumChoicePresenter.getColumnData(PhotoAlbumChoiceActivity.this, new IBaseView<ArrayList<ChoosePhotoBean>>() {
                    @Override
                    public void succeed(ArrayList<ChoosePhotoBean> choosePhotoBeans) {
                        //获取图片列表成功了
                        hideProgressDialog();
                        // The loaded list replaces arrayList, so later selection changes and the
                        // detail screen work on this same list.
                        arrayList = choosePhotoBeans;
                        adapter.setDatas(arrayList);

                    }

                    @Override
                    public void error(String msg) {
                        hideProgressDialog();
                        Toast.makeText(PhotoAlbumChoiceActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                toast("无SD卡访问权限，无法打开相册", R.mipmap.ic_prompt);
            }
        });

    }

    /**
     * Index is 1-based, so removedPosition is the bean's slot in imgList and every later bean
     * moves up one. Example: with picks A=1, B=2, C=3, removing B gives removedPosition 1; the
     * loop visits slot 2 and sets C to 2; then B is removed, leaving A=1, C=2.
     */
    private void cancelCheck(ChoosePhotoBean photoBean) {
        //把它去除掉
        int removedPosition = photoBean.getIndex() - 1;
        for (int i = removedPosition + 1; i < imgList.size(); i++) {
            imgList.get(i).setIndex(imgList.get(i).getIndex() - 1);
        }
        imgList.remove(photoBean);
        adapter.notifyDataSetChanged();
    }

    //单击照片，判断是否需要选中或者不选中，选中的数量不能大于12
    public void seleteAndUnSelete(int position) {
        if (position > adapter.getCount()) return;
        ChoosePhotoBean photoBean = adapter.getItem(position);
        if (photoBean.isCheck()) {
            //如果被选中,全部赋值为false,index设置为0,移除选取的照片列表
            cancelCheck(photoBean);
            photoBean.setCheck(false);
            photoBean.setIndex(0);
            CheckedSum -= 1;
        } else {
            //如果没有被选中,则选中,index设置为CheckedSum+1
            if (CheckedSum >= 12) {
                // At the limit the tap is ignored after a toast, so a new pick never pushes the
                // count past 12.
                Toast.makeText(this, "一次最多只能选择12张照片!", Toast.LENGTH_SHORT).show();
                return;
            }
            photoBean.setCheck(true);
            CheckedSum += 1;
            // The new pick's number is the updated count. For example, with 3 already selected it
            // gets 4, which matches its slot after the add below.
            photoBean.setIndex(CheckedSum);
            imgList.add(photoBean);
        }
        arrayList.set(position, photoBean);
        adapter.notifyDataSetChanged();
    }

    //点击左上角图标事件
    @Override
    public void onItemClick(View view, ChoosePhotoBean choosePhotoBean, int pos) {
        switch (view.getId()) {
            case R.id.indexRl:
                seleteAndUnSelete(pos);
                break;
            case R.id.photoalbumchoiceitem_photo:
                // Hands both lists to the detail screen by reference through static fields rather
                // than the intent, so selections made there show up here once it returns.
                HelpPassDataStatic.arrayList = arrayList;
                HelpPassDataStatic.imgList=imgList;
                Bundle bundle=new Bundle();
                bundle.putInt("position",pos);
                // Request code 0x7D2. The returning result is handled in onActivityResult whatever
                // the code.
                launcherResult(0x7D2, this, PhotoDetailChoiceActivity.class,bundle);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event finishes the screen. Repeated events from holding the key
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case com.renratra.pnlclass_teacher.yunketang.R.id.leftTv:
                finish();
                break;
            case R.id.finishBtn:
                // With nothing selected, the button does nothing but record the click for
                // analytics, which is why tracking is called before this early return.
                if(CheckedSum<1){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ImgFileHelpBean helpBean=new ImgFileHelpBean();
                List<ImgFileBean> beanList=new ArrayList<>();
                // Copies path and thumbnail path in pick order, since imgList only appends new
                // picks and removes deselected ones.
                for(int i=0;i<imgList.size();i++){
                    beanList.add(new ImgFileBean(imgList.get(i).getPath(),imgList.get(i).getThumbPath()));
                }
                helpBean.setList(beanList);
                Intent intent=new Intent();
                intent.putExtra("parentPos",postion);
                intent.putExtra("pathList",helpBean);
                // The result code is EditKeDanActivity.PHOTO_CALL. The extras carry the echoed
                // parentPos and the path list.
                setResult(EditKeDanActivity.PHOTO_CALL,intent);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen may have added or removed picks in the shared imgList, so the count is
        // resynced from its size whatever the request or result code. Null means the static field
        // was already cleared.
        if(HelpPassDataStatic.imgList!=null){
            CheckedSum=HelpPassDataStatic.imgList.size();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlideUtil.clearImageMemoryCache(this);
        // Clearing the static fields drops the shared lists once this screen is gone.
        HelpPassDataStatic.arrayList=null;
        HelpPassDataStatic.imgList=null;
    }
}
