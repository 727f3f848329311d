/*
 * Edits the ordered set of sheet-music images passed in as an EditSelfCourseHelpBean. One image is
 * previewed large, a horizontal list shows all of them, and the previewed one can be deleted or
 * turned by 90 degrees. loadData copies the passed images into imgTotalList, previews the first
 * and builds the adapter and ItemTouchHelper; bindEvent wires a tap to preview and a long press to
 * drag. currentItem is the previewed entry that delete and rotate act on, and the rotation is
 * stored on that entry so submit can send it. submit posts each entry's url, rotation and autoId
 * as JSON with classId and name, and returns result code 2000 on success.
 */
package com.renratra.pnlclass_teacher.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.EditMusicBookItemBean;
import com.renratra.pnlclass_teacher.bean.EditSelfCourseHelpBean;
import com.renratra.pnlclass_teacher.bean.PictureRotateBean;
import com.renratra.pnlclass_teacher.bean.webbean.EditMusicBookWebBean;
import com.renratra.pnlclass_teacher.other.adapter.EditMusicListAdapter;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.dragrv.callback.MoveTouchCallback;
import com.renratra.pnlclass_teacher.other.widgets.dragrv.click.OnRecyclerItemClickListener;
import com.renratra.pnlclass_teacher.presenter.EditMusicBookPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class EditMusicBookActivity extends BaseActivity implements View.OnClickListener {

    private TextView leftTv;
    private TextView titleTv;
    private TextView rightTv;
    private RecyclerView recycler_view;
    private ItemTouchHelper itemTouchHelper;
    private ImageView ivMusicBook;
    private ImageView ivDel;
    private ImageView ivRotate;
    private LinearLayout noDataLayout;
    private EditMusicListAdapter adpter;
    private List<EditMusicBookItemBean> imgTotalList;
    /**
     * The entry shown in ivMusicBook, which delete and rotate act on; it stays null when no images
     * were passed in.
     */
    private EditMusicBookItemBean currentItem;
    private EditSelfCourseHelpBean imgList;
    private String classId;
    private EditMusicBookPresenter editMusicBookPresenter;
    private ImageView hintIv;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_music_book);
        AppViewUtil.changeStatusbarColor2(this,Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {
     classId=getIntent().getStringExtra("classId");
     name=getIntent().getStringExtra("name");
     imgList=(EditSelfCourseHelpBean )getIntent().getSerializableExtra("imgList");
        editMusicBookPresenter=new EditMusicBookPresenter();
    }

    @Override
    public void initView() {
        leftTv=findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv=findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        rightTv=findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        ivMusicBook= findViewById(R.id.ivMusicBook);
        ivDel=findViewById(R.id.ivDel);
        ivRotate=findViewById(R.id.ivRotate);
        hintIv=findViewById(R.id.hintIv);
        recycler_view=findViewById(R.id.recycler_view);
        noDataLayout=findViewById(R.id.noDataLayout);
        leftTv.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        ivRotate.setOnClickListener(this);
        leftTv.setText("");
        titleTv.setText("编辑曲谱");
        rightTv.setText("完成");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(ActivityCompat.getColor(this,R.color.tv_4a));
        // The hint shows only the first time. The flag is saved before the hint is shown, and the
        // hint hides itself after 5000 ms.
        if (!AppConfigFileImpl.getBooleanParams(this,"isFistEditImg")){
            AppConfigFileImpl.saveParams(this,"isFistEditImg",true);
            hintIv.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintIv.setVisibility(View.GONE);
                }
            },5000);
        }


    }
    /**
     * 初始化适配器
     */
    private void initAdater() {
        // Needs imgTotalList already built, so loadData calls this last. The ItemTouchHelper made
        // here is the one the long press in bindEvent uses.
        recycler_view.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //把LayoutManager 设置给RecycleView
        recycler_view.setLayoutManager(linearLayoutManager);

        adpter = new EditMusicListAdapter(this,imgTotalList);
        recycler_view.setAdapter(adpter);

        itemTouchHelper = new ItemTouchHelper(new MoveTouchCallback(adpter));
        itemTouchHelper.attachToRecyclerView(recycler_view);
    }
    @Override
    public void bindEvent() {
        recycler_view.addOnItemTouchListener(new OnRecyclerItemClickListener(recycler_view) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // itemTouchHelper is read when the press happens, so dragging works only once
                // loadData has built it.
                itemTouchHelper.startDrag(vh);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position indexes imgTotalList to pick the entry to preview.
                show(imgTotalList.get(vh.getLayoutPosition()));
            }
        });
        // While a finger is on the list, delete and rotate are disabled, and they are enabled
        // again on up or cancel. Returning false lets the list still handle the touch.
        recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN :
                        ivDel.setEnabled(false);
                        ivRotate.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP :
                    case MotionEvent.ACTION_CANCEL :
                        ivDel.setEnabled(true);
                        ivRotate.setEnabled(true);
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void loadData() {
        // Each entry gets a 1-based index, starts checked, and copies autoId, url and rotation
        // from the passed image. A null imgList or a null image list leaves imgTotalList empty,
        // and nothing is previewed.
        imgTotalList=new ArrayList<>();
        EditMusicBookItemBean data;
        if(imgList!=null&&imgList.getImgList()!=null){
            for (int i=0;i<imgList.getImgList().size();i++){
                 data=new EditMusicBookItemBean();
                 data.setIndex(i+1);
                 data.setAutoId(imgList.getImgList().get(i).getAutoId());
                 data.setCheck(true);
                 data.setImgUrl(imgList.getImgList().get(i).getUrl());
                 data.setRotate(imgList.getImgList().get(i).getRotate());
                imgTotalList.add(data);
            }
            if(imgTotalList.size()>=1){
                show(imgTotalList.get(0));
            }
        }
        initAdater();

    }
    private void show(EditMusicBookItemBean data){
        if(data==null){
            return;
        }
        // The entry is stored before loading so delete and rotate act on what is shown; GlideUtil
        // draws it with the entry's rotation.
        currentItem=data;
        GlideUtil.loadImgRotate(this,currentItem.getImgUrl(),ivMusicBook, R.mipmap.ic_load_yuepu_img,R.mipmap.ic_load_error,currentItem.getRotate());
    }
    /**
     * 删除item
     */
    private void deleteItem(View view) {
        if(currentItem!=null){
            view.setEnabled(false);
            // The index is taken before removal so the next preview can be chosen from it.
            int position=imgTotalList.indexOf(currentItem);
            if(position==-1){
                return;
            }
            imgTotalList.remove(currentItem);
            adpter.notifyDataSetChanged();
            // An empty list hides the preview, delete and rotate, and shows noDataLayout.
            if(imgTotalList.size()==0){
                ivMusicBook.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                ivDel.setVisibility(View.GONE);
                ivRotate.setVisibility(View.GONE);
            }else {
                // Deleting the last entry previews the new last one; otherwise the entry that
                // moved into the same slot is shown. For example, with 3 images, deleting index 2
                // leaves size 2, so index 1 is shown, while deleting index 0 shows the former
                // index 1, now at 0.
                if(position==imgTotalList.size()){
                    currentItem=imgTotalList.get(position-1);
                    show(currentItem);
                }else {
                    currentItem=imgTotalList.get(position);
                    show(currentItem);
                }

            }
            view.setEnabled(true);
        }
    }

    /**
     * 旋转90度
     */
    private void rotateImg() {
        if(currentItem==null){
            return;
        }
        // Rotation cycles through 0, 90, 180 and 270; for example 270 gives (270+90)%360 = 0. The
        // adapter is notified, and the preview is reloaded with the new angle.
        int rotate=(currentItem.getRotate()+90)%360;
        currentItem.setRotate(rotate);
        adpter.notifyDataSetChanged();
        GlideUtil.loadImgRotate(this,currentItem.getImgUrl(),ivMusicBook, R.mipmap.ic_load_yuepu_img,R.mipmap.ic_load_error,rotate);

    }
    private void submit(){
        EditMusicBookWebBean data=new EditMusicBookWebBean();
        data.setClassId(classId);
        data.setName(name);
        List<PictureRotateBean> list=new ArrayList<>();
        PictureRotateBean pictureRotateBean;
        // Entries are sent in imgTotalList order with their current rotation, and the whole list
        // goes as one JSON string in filePath.
        for (EditMusicBookItemBean item:imgTotalList){
            pictureRotateBean=new PictureRotateBean();
            pictureRotateBean.setUrl(item.getImgUrl());
            pictureRotateBean.setRotate(item.getRotate());
            pictureRotateBean.setAutoId(item.getAutoId());
            list.add(pictureRotateBean);
        }
        data.setFilePath(JsonUtil.getJsonString(list));
        showProgressDialog("乐谱上传中");
        editMusicBookPresenter.submitImgSort(data, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean data) {
                hideProgressDialog();
                toast("乐谱已更新", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                    @Override
                    public void dismissToast() {
                        // Result code 2000 is set only after the success toast is dismissed, then
                        // the screen closes; on error it stays open and shows the message.
                        setResult(2000);
                        finish();
                    }
                });
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg, R.mipmap.ic_prompt);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            // leftTv closes the screen without sending any of the changes.
            case com.renratra.pnlclass_teacher.yunketang.R.id.leftTv:
                finish();
                break;
            case com.renratra.pnlclass_teacher.yunketang.R.id.rightTv:
            submit();
                break;
            case R.id.ivDel:
               deleteItem(v);
                break;
            case R.id.ivRotate:
                rotateImg();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
