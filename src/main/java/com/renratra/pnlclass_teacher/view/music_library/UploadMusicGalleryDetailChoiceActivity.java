/*
 * Edits an ordered list of page images shared through the static HelpPassDataStatic.arrayList. The
 * thumbnail adapter and the big-image adapter are both filled from that list, and one position
 * field keeps the list, the two views and the counter in step. Tapping a thumbnail, swiping the
 * pager, dragging, rotating and deleting all update position and call showNumber. A drag first
 * reorders the thumbnail adapter's data and mirrors each step into arrayList through
 * onItemMoveListener; on finger-up both adapters are refilled from arrayList. Back always returns
 * the list as JSON with RESULT_OK. With a class id, submit sends each image's path, rotation and
 * id in list order and finishes with RESULT_SUBMITTED after the success toast.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.PictureRotateBean;
import com.renratra.pnlclass_teacher.bean.webbean.EditMusicBookWebBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.RecyclerViewPager;
import com.renratra.pnlclass_teacher.other.widgets.SpaceItemDecoration;
import com.renratra.pnlclass_teacher.other.widgets.dragrv.callback.MoveTouchCallback;
import com.renratra.pnlclass_teacher.presenter.EditMusicBookPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑乐谱图片：reorder (drag), rotate and delete the page images in HelpPassDataStatic.arrayList,
 * with a thumbnail strip kept in step with a full-size pager, opened at the "position" extra.
 * Back returns the edited list as JSON under "data" (RESULT_OK). With a "class_id" extra (a score
 * uploaded to that class, "data" being its ClassMusicBookBean.LibCourseBean) the new order and
 * rotations can be submitted; success returns result code 2000.
 */
public class UploadMusicGalleryDetailChoiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 提交成功的结果码
     */
    public static final int RESULT_SUBMITTED = 2000;

    private ItemTouchHelper itemTouchHelper;
    private UploadMusicImageAdapter adapter;
    private UploadMusicBigImageAdapter bigImageAdapter;
    /**
     * Starts as an empty list and is used as-is when the static list is null, so the screen then
     * shows no images.
     */
    private ArrayList<ChoosePhotoBean> arrayList = new ArrayList<>();
    private RecyclerView recycler_view;
    private RecyclerViewPager recyclerViewPager;
    private TextView tv_Number;
    private ImageView ivRotate, ivDelete, ivBack;
    private TextView tvSubmit;
    /**
     * Index of the current image, shared by arrayList and both adapters. It becomes -1 once the
     * last remaining image is deleted.
     */
    private int position;
    private String classId;
    /**
     * Used only to name the score on submit, and may be null when the "data" extra is absent.
     */
    private ClassMusicBookBean.LibCourseBean musicBook;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_music_gallery_detail_choice);
    }

    @Override
    public void getIntentData() {
        // The same list object the caller put there, so edits show up in it too.
        if (HelpPassDataStatic.arrayList != null) {
            arrayList = HelpPassDataStatic.arrayList;
        }
        position = getIntent().getIntExtra("position", 0);
        classId = getIntent().getStringExtra("class_id");
        musicBook = (ClassMusicBookBean.LibCourseBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        recycler_view = findViewById(R.id.recycler_view);
        recyclerViewPager = findViewById(R.id.recyclerViewPager);
        tv_Number = findViewById(R.id.tv_Number);
        ivRotate = findViewById(R.id.ivRotate);
        ivDelete = findViewById(R.id.ivDelete);
        tvSubmit = findViewById(R.id.tvSubmit);
        // The submit button appears only when a non-empty class_id was passed.
        tvSubmit.setVisibility(TextUtils.isEmpty(classId) ? View.GONE : View.VISIBLE);

        recycler_view.addItemDecoration(new SpaceItemDecoration(AppUtil.dip2px(this, 3), 0));
        adapter = new UploadMusicImageAdapter(this);
        adapter.addAll(arrayList);
        adapter.setSelect(position);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(adapter);
        // The adapter implements MoveTouchCallback.ItemTouchAdapter, so a drag on the strip ends
        // up in the adapter's onMove.
        itemTouchHelper = new ItemTouchHelper(new MoveTouchCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recycler_view);

        // 大图模式
        bigImageAdapter = new UploadMusicBigImageAdapter(this);
        bigImageAdapter.addAll(arrayList);
        recyclerViewPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewPager.setAdapter(bigImageAdapter);

        // Opens both views at the requested image. The position is not range-checked against the
        // list.
        recyclerViewPager.scrollToPosition(position);
        recycler_view.scrollToPosition(position);
        showNumber();
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(this);
        ivRotate.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int clickPosition) {
                position = clickPosition;
                adapter.setSelect(position);
                // A full refresh is needed because both the old and the new thumbnail change their
                // frame.
                adapter.notifyDataSetChanged();
                recyclerViewPager.scrollToPosition(position);
                showNumber();
            }
        });

        recyclerViewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // A swipe of the big pager drives the thumbnail strip: it scrolls to the new page
                // and moves the frame there.
                position = newPosition;
                recycler_view.scrollToPosition(position);
                adapter.setSelect(position);
                adapter.notifyDataSetChanged();
                showNumber();
            }
        });

        adapter.setOnItemMoveListener(new UploadMusicImageAdapter.onItemMoveListener() {
            @Override
            public void onMove(int fromPostion, int toPosition) {
                // Applies one drag step to arrayList the same way the adapter did. For example,
                // with [A,B,C], a move from 0 to 2 gives [B,C,A] both here and in the adapter.
                ChoosePhotoBean item = arrayList.get(fromPostion);
                arrayList.remove(fromPostion);
                arrayList.add(toPosition, item);
            }
        });

        recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // no rotation while a drag may be changing the order
                        ivRotate.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        ivRotate.setEnabled(true);
                        // after a drag both views are refilled in the new order
                        position = adapter.getSelect();
                        bigImageAdapter.clear();
                        bigImageAdapter.addAll(arrayList);
                        recyclerViewPager.scrollToPosition(position);
                        adapter.clear();
                        adapter.addAll(arrayList);
                        recycler_view.scrollToPosition(position);
                        showNumber();
                        break;
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and drags.
                return false;
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // The back button goes through onBackPressed so that it returns the list the same
                // way as the system back key.
                onBackPressed();
                break;
            case R.id.ivRotate:
                rotateImg();
                break;
            case R.id.ivDelete:
                deleteImg();
                break;
            case R.id.tvSubmit:
                submit();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Back returns the edited list.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The whole list is returned, with its order and rotations, even when nothing was changed.
        intent.putExtra("data", JSON.toJSONString(arrayList));
        setResult(RESULT_OK, intent);
        // The result is set before super.onBackPressed, which finishes the activity.
        super.onBackPressed();
    }

    private void showNumber() {
        if (arrayList.size() > 0) {
            // Converts the zero-based position to a one-based count; for example, position 1 of 4
            // shows "2/4".
            tv_Number.setText((position + 1) + "/" + arrayList.size());
        } else {
            tv_Number.setText("0/0");
        }
    }

    /**
     * Rotation steps through 0, 90, 180 and 270 and wraps.
     */
    private void rotateImg() {
        if (position < 0 || position >= arrayList.size()) {
            return;
        }
        ChoosePhotoBean choosePhotoBean = arrayList.get(position);
        // Steps the rotation by 90 degrees and wraps; for example, 270 becomes (270 + 90) % 360 =
        // 0. The bean itself is changed, and both adapters were filled with that bean.
        choosePhotoBean.setRotate((choosePhotoBean.getRotate() + 90) % 360);
        // Both views redraw; the thumbnail applies getRotate through RotateTransformation.
        adapter.notifyDataSetChanged();
        bigImageAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the current image from the list and both views; deleting the last one moves the
     * selection back by one.
     */
    private void deleteImg() {
        if (position < 0 || position >= arrayList.size()) {
            return;
        }
        // Removes the item at the same index from both adapters and from arrayList, so the three
        // stay aligned.
        adapter.remove(position);
        bigImageAdapter.remove(position);
        arrayList.remove(position);
        // Only deleting the last item moves the selection back. For example, with 3 images,
        // deleting position 2 leaves 2 images and position 1. Deleting a middle image keeps the
        // index, which then points at the next image. Deleting the only image sets position to -1
        // and the counter to "0/0".
        if (position == arrayList.size()) {
            position--;
        }
        adapter.setSelect(position);
        recyclerViewPager.scrollToPosition(position);
        recycler_view.scrollToPosition(position);
        adapter.notifyDataSetChanged();
        bigImageAdapter.notifyDataSetChanged();
        showNumber();
    }

    /**
     * 更新乐谱图片顺序及旋转角度
     */
    private void submit() {
        showProgressDialog("乐谱上传中", R.mipmap.ic_upload, false);
        // no second submit while the request runs
        tvSubmit.setOnClickListener(null);
        EditMusicBookWebBean bean = new EditMusicBookWebBean();
        bean.setClassId(classId);
        if (musicBook != null) {
            // When no LibCourseBean was passed, the name is left unset.
            bean.setName(musicBook.getSongName());
        }
        List<PictureRotateBean> list = new ArrayList<>();
        for (ChoosePhotoBean choosePhotoBean : arrayList) {
            PictureRotateBean pictureRotateBean = new PictureRotateBean();
            pictureRotateBean.setUrl(choosePhotoBean.getPath());
            pictureRotateBean.setRotate(choosePhotoBean.getRotate());
            // The id is sent as a string built by concatenation.
            pictureRotateBean.setAutoId(choosePhotoBean.getId() + "");
            list.add(pictureRotateBean);
        }
        // The per-image list is serialised to JSON and sent in the filePath field.
        bean.setFilePath(JsonUtil.getJsonString(list));
        new EditMusicBookPresenter().submitImgSort(bean, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean entity) {
                hideProgressDialog();
                toast("乐谱已更新", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                    @Override
                    public void dismissToast() {
                        // The result is set only when the success toast is dismissed, so the
                        // screen stays open until then. RESULT_SUBMITTED carries no intent data,
                        // unlike back.
                        setResult(RESULT_SUBMITTED);
                        finish();
                    }
                });
            }

            @Override
            public void error(String msg) {
                // The click listener is restored only on failure so the user can retry; on success
                // the screen finishes.
                tvSubmit.setOnClickListener(UploadMusicGalleryDetailChoiceActivity.this);
                hideProgressDialog();
                toast(msg, R.mipmap.ic_prompt);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the images Glide decoded for both views when the screen goes away.
        GlideUtil.clearImageMemoryCache(this);
    }
}
