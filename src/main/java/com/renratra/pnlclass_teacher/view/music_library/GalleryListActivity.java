/*
 * Lets the user pick photos from the device album in a four-column grid and returns only the
 * photos picked here. From the "data" extra only the number of photos already picked is kept. That
 * number plus the picks made here is passed to GalleryImageAdapter as its select number after
 * every check change. The album is loaded once through PhotoAlbumChoicePresenter behind a progress
 * dialog. The done button is enabled only when at least one new photo is picked. Tapping it
 * returns the new picks as JSON under "data" with RESULT_OK, sorted ascending by getIndex.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.other.adapter.music_library.GalleryImageAdapter;
import com.renratra.pnlclass_teacher.presenter.PhotoAlbumChoicePresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相册选择。The "data" extra holds the photos already picked (JSON list of ChoosePhotoBean); they
 * count toward MAX_SELECT_NUMBER. The result (RESULT_OK) holds under "data" only the photos
 * picked here, in pick order, for the caller to append.
 */
public class GalleryListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 最多可选图片数（含已选）
     */
    public static final int MAX_SELECT_NUMBER = 12;

    private ImageView ivBack;
    private TextView tvSubmit;
    private RecyclerView recyclerView;
    private GalleryImageAdapter adapter;
    private PhotoAlbumChoicePresenter photoAlbumChoicePresenter;

    /**
     * Number of photos passed in as already picked.
     */
    private int existingNum = 0;
    /**
     * Holds the photos checked on this screen, in the order they were checked. Photos passed in
     * from the caller are never in it.
     */
    private List<ChoosePhotoBean> checkList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_list);
    }

    @Override
    public void getIntentData() {
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            // Only the size of the passed list is used; its items are neither shown nor returned.
            // For example, a list of 3 photos sets existingNum to 3.
            List<ChoosePhotoBean> existing = JSON.parseArray(data, ChoosePhotoBean.class);
            // A null parse result leaves existingNum at 0, as does a missing or empty extra.
            if (existing != null) {
                existingNum = existing.size();
            }
        }
        photoAlbumChoicePresenter = new PhotoAlbumChoicePresenter();
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvSubmit = findViewById(R.id.tvSubmit);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new GalleryImageAdapter(this);
        // The adapter starts counting from the photos already picked, not from 0.
        adapter.setSelectNum(existingNum);
        recyclerView.setAdapter(adapter);
        // Runs before any check, so the button starts as a disabled "完成".
        showSubmit();
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        adapter.setOnClickCheck(new GalleryImageAdapter.onClickCheck() {
            @Override
            public void onCheck(boolean isCheck, ChoosePhotoBean data) {
                if (isCheck) {
                    checkList.add(data);
                } else {
                    // Removes the first element equal to data, as defined by
                    // ChoosePhotoBean.equals.
                    checkList.remove(data);
                }
                // The count combines both sources; for example, 3 passed in plus 2 picked here
                // gives 5. Every cell is then redrawn with the new count.
                adapter.setSelectNum(existingNum + checkList.size());
                adapter.notifyDataSetChanged();
                showSubmit();
            }
        });
    }

    @Override
    public void loadData() {
        showProgressDialog("加载中...");
        photoAlbumChoicePresenter.getColumnData(this, new IBaseView<ArrayList<ChoosePhotoBean>>() {
            @Override
            public void succeed(ArrayList<ChoosePhotoBean> list) {
                hideProgressDialog();
                // Clearing before adding keeps a repeated load from showing the album twice.
                adapter.clear();
                adapter.addAll(list);
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                // On failure the grid keeps whatever it showed before and only the message is
                // shown.
                toast(msg);
            }
        });
    }

    private void showSubmit() {
        // For example, 2 picks show "完成(2)" and enable the button. With 0 picks it reads "完成" and
        // is disabled, so submit never runs with an empty list.
        if (checkList.size() > 0) {
            tvSubmit.setText("完成(" + checkList.size() + ")");
            tvSubmit.setEnabled(true);
        } else {
            tvSubmit.setText("完成");
            tvSubmit.setEnabled(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                submit();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submit() {
        // Sorts a copy so that checkList keeps its check order.
        List<ChoosePhotoBean> result = new ArrayList<>(checkList);
        Collections.sort(result, new Comparator<ChoosePhotoBean>() {
            @Override
            public int compare(ChoosePhotoBean o1, ChoosePhotoBean o2) {
                // Sorts ascending by index; for example, indexes 7 and 2 come out as 2 then 7.
                return o1.getIndex() - o2.getIndex();
            }
        });
        Intent intent = new Intent();
        intent.putExtra("data", JSON.toJSONString(result));
        setResult(RESULT_OK, intent);
        finish();
    }
}
