/*
 * Lets the user review, reorder, rotate, delete and download a list of photo entries, then hands
 * the edited list back. Two horizontal views show the same `arrayList`: a thumbnail strip
 * (`adapter`) that supports drag reordering through `ItemTouchHelper`, and a paged big-image
 * viewer (`bigImageAdapter`). The field `position` is the current index that clicks, page swipes,
 * drags and deletions all update, and the rotate, download and delete actions act on it.
 * `initView` fills both adapters from `arrayList`, so it needs the list that `getIntentData`
 * loads. Back returns the list as JSON with `RESULT_OK`, while `submit` sends each entry's path,
 * rotation and id through `EditMusicBookPresenter`.
 */
package com.renratra.pnlclass_teacher.view.courseware;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.renratra.pnlclass_teacher.bean.PictureRotateBean;
import com.renratra.pnlclass_teacher.bean.webbean.EditMusicBookWebBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppImageUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.RecyclerViewPager;
import com.renratra.pnlclass_teacher.other.widgets.SpaceItemDecoration;
import com.renratra.pnlclass_teacher.other.widgets.dragrv.callback.MoveTouchCallback;
import com.renratra.pnlclass_teacher.other.widgets.dragrv.click.OnRecyclerItemClickListener;
import com.renratra.pnlclass_teacher.presenter.EditMusicBookPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.music_library.UploadMusicBigImageAdapter;
import com.renratra.pnlclass_teacher.view.music_library.UploadMusicImageAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class EditCoursewareListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the class id that `submit` puts into the request bean.
     */
    public static final String CLASS_ID = "class_id";

    private ItemTouchHelper itemTouchHelper;
    private UploadMusicImageAdapter adapter;
    private UploadMusicBigImageAdapter bigImageAdapter;
    /**
     * Source list for both adapters; reorder, rotate and delete change it, and the empty list here
     * is replaced in `getIntentData`.
     */
    private ArrayList<ChoosePhotoBean> arrayList = new ArrayList<>();
    private RecyclerView recycler_view;
    private TextView tv_Number;
    private ImageView ivRotate, ivDelete, ivDownload, ivBack;
    private TextView tvTitle;
    private TextView tvSubmit;
    private RecyclerViewPager recyclerViewPager;
    /**
     * Current image index shared by both views; it starts from the "position" extra.
     */
    private int position;
    private String classId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_courseware_list);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {
        // Takes the list object the static holder refers to rather than a copy, so moves and
        // deletions here change that same object.
        arrayList = HelpPassDataStatic.arrayList;
        position = getIntent().getIntExtra("position", 0);
        classId = getIntent().getStringExtra(CLASS_ID);
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);
        recycler_view = findViewById(R.id.recycler_view);
        ivRotate = findViewById(R.id.ivRotate);
        recyclerViewPager = findViewById(R.id.recyclerViewPager);
        tv_Number = findViewById(R.id.tv_Number);
        ivRotate.setVisibility(View.VISIBLE);
        recycler_view.setVisibility(View.VISIBLE);
        recyclerViewPager.setVisibility(View.VISIBLE);
        ivDelete = findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
        ivDownload = findViewById(R.id.ivDownload);
        ivDownload.setOnClickListener(this);
        // Adds a 3dp gap between thumbnails.
        recycler_view.addItemDecoration(new SpaceItemDecoration(AppUtil.dip2px(this, 3), 0));

        adapter = new UploadMusicImageAdapter(this);
        adapter.addAll(arrayList);

        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(adapter);
        // `MoveTouchCallback` works on the thumbnail adapter; each move it reports reaches
        // `arrayList` through the `onItemMoveListener` set further down.
        itemTouchHelper = new ItemTouchHelper(new MoveTouchCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recycler_view);

        // 大图模式
        bigImageAdapter = new UploadMusicBigImageAdapter(this);
        bigImageAdapter.addAll(arrayList);
        recyclerViewPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewPager.setAdapter(bigImageAdapter);

        // On the big-image pager, a long press records the index and starts a drag, and a tap
        // moves the thumbnail strip and its selection to the tapped image.
        recyclerViewPager.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerViewPager) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder holder) {
                // 长按时拖动
                position = holder.getLayoutPosition();
                itemTouchHelper.startDrag(holder);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                position = holder.getLayoutPosition();
                recycler_view.scrollToPosition(holder.getLayoutPosition());
                adapter.setSelect(position);
                adapter.notifyDataSetChanged();
            }
        });

        // A page swipe makes the new page current and syncs the strip and the counter; for
        // example, newPosition 2 in a list of 5 shows "3/5", while a list of one shows "0/0".
        recyclerViewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                position = newPosition;
                recycler_view.scrollToPosition(position);
                adapter.setSelect(position);
                adapter.notifyDataSetChanged();
                if (arrayList.size() > 1) {
                    tv_Number.setText((newPosition + 1) + "/" + arrayList.size());
                } else {
                    tv_Number.setText("0/0");
                }
            }
        });


        // The rotate button is disabled while a finger is down or moving on the strip. On release,
        // `position` is re-read from the strip's selection and both adapters are cleared and
        // refilled from `arrayList`, so they show the order any drag left there.
        recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivRotate.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        ivRotate.setEnabled(true);
                        position = adapter.getSelect();
                        bigImageAdapter.clear();
                        bigImageAdapter.addAll(arrayList);
                        bigImageAdapter.notifyDataSetChanged();
                        recyclerViewPager.scrollToPosition(position);

                        adapter.clear();
                        adapter.addAll(arrayList);
                        adapter.notifyDataSetChanged();
                        recycler_view.scrollToPosition(position);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ivRotate.setEnabled(false);
                        break;
                }
                // Returning false leaves the event for the RecyclerView and the `ItemTouchHelper`
                // to handle as well.
                return false;
            }
        });

        adapter.setOnItemMoveListener(new UploadMusicImageAdapter.onItemMoveListener() {
            @Override
            public void onMove(int fromPostion, int toPosition) {
                // Moves one entry to a new index; for example, moving from 0 to 2 in [A,B,C,D]
                // removes A to give [B,C,D], then inserts it to give [B,C,A,D].
                ChoosePhotoBean item = arrayList.get(fromPostion);
                arrayList.remove(fromPostion);
                arrayList.add(toPosition, item);
            }
        });

        // Opens both views at the index passed in by the caller.
        recyclerViewPager.scrollToPosition(position);
        recycler_view.scrollToPosition(position);
        // The counter is only made visible when there is more than one image.
        if (arrayList.size() > 1) {
            tv_Number.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void bindEvent() {
        initListener();
        ivBack.setOnClickListener(this);
        ivRotate.setOnClickListener(this);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Qualified with the outer class because the `position` parameter shadows the
                // field.
                EditCoursewareListActivity.this.position = position;
                adapter.setSelect(position);
                adapter.notifyDataSetChanged();
                recyclerViewPager.scrollToPosition(position);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlideUtil.clearImageMemoryCache(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                Intent intent = new Intent();
                // fastjson serialises the entries in their current edited order for the caller to
                // read from the "data" extra.
                intent.putExtra("data", JSON.toJSONString(arrayList));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ivRotate:
                rotateImg();
                break;
            case R.id.ivDownload:
                downloadImg();
                break;
            case R.id.ivDelete:
                deleteImg();
                break;
            case R.id.tvSubmit:
                submit();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows a progress dialog, then builds one `PictureRotateBean` per entry in the current order
     * from its path, rotation and id (as a string), and stores that list as a JSON string in the
     * bean's file path.
     */
    private void submit() {
        showProgressDialog("乐谱上传中", R.mipmap.ic_upload, false);
        // Detaches the submit click while the request runs so it cannot be sent twice; the error
        // callback attaches it again.
        tvSubmit.setOnClickListener(null);
        EditMusicBookWebBean bean = new EditMusicBookWebBean();
        bean.setClassId(classId);
        List<PictureRotateBean> list = new ArrayList<>();
        for (ChoosePhotoBean choosePhotoBean : arrayList) {
            PictureRotateBean pictureRotateBean = new PictureRotateBean();
            pictureRotateBean.setUrl(choosePhotoBean.getPath());
            pictureRotateBean.setRotate(choosePhotoBean.getRotate());
            pictureRotateBean.setAutoId(choosePhotoBean.getId() + "");
            list.add(pictureRotateBean);
        }
        bean.setFilePath(JsonUtil.getJsonString(list));
        EditMusicBookPresenter presenter = new EditMusicBookPresenter();
        presenter.submitImgSort(bean, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean entity) {
                // On success, result code 2000 is set and the screen closes only once the toast is
                // dismissed.
                toast("乐谱已更新", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                    @Override
                    public void dismissToast() {
                        setResult(2000);
                        finish();
                    }
                });
                hideProgressDialog();
            }

            @Override
            public void error(String msg) {
                tvSubmit.setOnClickListener(EditCoursewareListActivity.this);
                hideProgressDialog();
                toast(msg, R.mipmap.ic_prompt);
            }
        });
    }


    private void rotateImg() {

        try {
            ChoosePhotoBean choosePhotoBean = adapter.getItem(position);
            // Steps the rotation by a quarter turn and wraps at a full turn; for example, 270
            // becomes 0.
            int rotate = (choosePhotoBean.getRotate() + 90) % 360;
            // The new value is read from the adapter's item but written to the `arrayList` entry
            // at the same index, then both views are redrawn.
            arrayList.get(position).setRotate(rotate);
            adapter.notifyDataSetChanged();
            bigImageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    private void downloadImg() {
        // Download does nothing when the strip is empty.
        if (adapter.getAllData().size() <= 0) {
            return;
        }
        ChoosePhotoBean choosePhotoBean = adapter.getItem(position);
        String path = choosePhotoBean.getPath();
        // Only paths containing "http" are saved through `AppImageUtil`; any other path just shows
        // a toast.
        if (path.contains("http")) {
            AppImageUtil.saveImg(mContext, path);
        } else {
            toast("图片是本地图片", 0);
        }
    }

    private void deleteImg() {
        if (adapter.getAllData().size() <= 0) {
            return;
        }

        // The same index is removed from both adapters and from `arrayList` so the three stay
        // aligned.
        adapter.remove(position);
        bigImageAdapter.remove(position);
        arrayList.remove(position);
        // If the removed image was the last one, the selection steps back one; for example,
        // deleting index 3 of 4 leaves a count of 3 and moves `position` to 2. Otherwise the same
        // index now points at the image that followed.
        if (position == adapter.getCount()) {  // 是最后一张
            position--;
            adapter.setSelect(position);
            recyclerViewPager.scrollToPosition(position);
            recycler_view.scrollToPosition(position);
        } else {
            recycler_view.scrollToPosition(position);
            recyclerViewPager.scrollToPosition(position);
            adapter.setSelect(position);
        }
        if (adapter.getAllData().size() != 0) {
            // For example, deleting index 1 of 4 leaves `position` at 1 and shows "2/3".
            tv_Number.setText((position + 1) + "/" + adapter.getAllData().size());
        } else {
            tv_Number.setText("0/0");
        }
        adapter.notifyDataSetChanged();
        bigImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {

    }

}
