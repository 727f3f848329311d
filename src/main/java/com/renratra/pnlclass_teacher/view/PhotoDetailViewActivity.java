/*
 * Shows a list of image paths full screen in a horizontal RecyclerViewPager, starting at a given
 * position. The two static launchers put the path list under "helpBean" and the start position
 * under "position", and getIntentData reads them back. Dot indicators are set up only when there
 * are two or more photos. Tapping a photo posts a close event and calls finishActivity. finish
 * always sets result code 2008 before closing.
 */
package com.renratra.pnlclass_teacher.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.other.adapter.StringPhotoDetailVPAdapter;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.RecyclerViewPager;
import com.renratra.pnlclass_teacher.other.widgets.XCircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 *@function :详细照片查看Activity
 */
public class PhotoDetailViewActivity extends BaseActivity {
    private RecyclerViewPager recyclerPhoto;
    private StringPhotoDetailVPAdapter chatPhotoDetailVPAdapter;
    private XCircleIndicator circleIndicator;
    /**
     * Path strings from the intent. Null or empty leaves the pager without data.
     */
    private List<String> chatMessageBeanList;
    private int currPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail_view2);
    }

    @Override
    public void initView() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        circleIndicator = findViewById(R.id.circleIndicator);
        recyclerPhoto = findViewById(R.id.recyclerPhoto);
        chatPhotoDetailVPAdapter = new StringPhotoDetailVPAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerPhoto.setLayoutManager(layoutManager);
        recyclerPhoto.setAdapter(chatPhotoDetailVPAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Sets the same result code for every call to finish, including the one made by the
        // default back key handling.
        setResult(2008);
        super.finish();
    }

    @Override
    public void loadData() {
        LogUtil.i("获得的详细位置" + currPage);
        if (chatMessageBeanList != null && chatMessageBeanList.size() > 0) {
            // A single photo needs no dots, so the indicator is hidden.
            if (chatMessageBeanList.size() > 1) {
                circleIndicator.initData(chatMessageBeanList.size(), 0);
                circleIndicator.setRadius(10);
                circleIndicator.setSelectedRadius(12);
                circleIndicator.setCircleInterval(20);
                circleIndicator.setShowBorder(true);
                circleIndicator.setCurrentPage(0);
                circleIndicator.setBorderColor(Color.parseColor("#88FFFFFF"));
                circleIndicator.setFillColor(Color.parseColor("#FFFFFF"));
                circleIndicator.setStrokeColor(Color.parseColor("#88FFFFFF"));
                // Keeps the highlighted dot in step with the page the pager settles on.
                recyclerPhoto.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
                    @Override
                    public void OnPageChanged(int oldPosition, int newPosition) {
                        circleIndicator.setCurrentPage(newPosition);//设置第几个点被选中
                    }
                });
            } else {
                circleIndicator.setVisibility(View.GONE);
            }
            chatPhotoDetailVPAdapter.addData(chatMessageBeanList);
            chatPhotoDetailVPAdapter.setOnItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int index) {
                    LogUtil.i("photoOnClick");
                    // Tapping any photo posts "onClose" with the tag "onClose" on the default
                    // EventBus, turns fullscreen off, then calls finishActivity.
                    EventBus.getDefault().post("onClose","onClose");
                    AppUtil.full(PhotoDetailViewActivity.this, false);
                    finishActivity();
                }
            });
            // Jumps to the requested photo after the adapter has its data.
            recyclerPhoto.scrollToPosition(currPage);
        }
    }

    /**
     * Opens the viewer over a list of paths at the given start position, with request code 0x7d8.
     */
    public static void launcherPhotoDetailView( ArrayList< String > pathList, int position, BaseActivity activity ) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList( "helpBean", pathList );
        bundle.putInt("position",position);
        LogUtil.i("发送的位置really really"+bundle.getInt("position",0));
        launcherResult( 0x7d8, activity, PhotoDetailViewActivity.class, bundle );
    }

    /**
     * Single-photo form: wraps the path in a one-element list and starts at position 0, with the
     * same request code.
     */
    public static void launcherPhotoDetailView(String path, BaseActivity activity){
        Bundle bundle=new Bundle();
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(path);
        bundle.putStringArrayList("helpBean",pathList);
        bundle.putInt("position",0);
        launcherResult(0x7d8,activity,PhotoDetailViewActivity.class,bundle);
    }

    @Override
    public void getIntentData() {
        LogUtil.i("发送的位置really"+getIntent().getIntExtra("position",0));
        chatMessageBeanList = getIntent().getStringArrayListExtra( "helpBean" );
        currPage = getIntent().getIntExtra("position",0);
    }

    @Override
    public void bindEvent() {

    }
}
