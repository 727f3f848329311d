/*
 * Shows a title, a count line and a horizontally scrolling list of images. Tapping an image opens
 * it in LookBigImgActivity, and each item can ask to be deleted. Views and the adapter are built
 * in onCreate, so setData and deleteOk rely on the dialog having been shown once. Deletion takes
 * two steps: an item's close control reports its image id and position through
 * ClickListener.cancel, and the caller later calls deleteOk with that position to remove the item
 * and refresh the count. The close button and the background dismiss the dialog; txtJieTu only
 * notifies.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.classroom.GetJIeTuListBean;
import com.renratra.pnlclass_teacher.other.adapter.classroom.JieTuListAdapter;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.view.LookBigImgActivity;

import java.util.List;

public class ShowJieTudialog extends Dialog {

    private TextView txtTitle;
    private View imgClose;
    private EasyRecyclerView recyclerview;
    private JieTuListAdapter adapter;
    private TextView txtYuepuNum;
    private View txtJieTu;

    /**
     * The constructor's context is used for the adapter, the layout manager, the dp conversions
     * and starting the image activity.
     */
    private Context mContext;
    private View bg;
    private View frameLayout;

    public ShowJieTudialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager windowManager = this.getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();

        //窗口的布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        //窗口的内容
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_show_jietu_layout, null);
        setContentView(view, layoutParams);

        this.txtTitle = view.findViewById(R.id.txtTitle);
        this.imgClose = view.findViewById(R.id.imgClose);
        this.bg = view.findViewById(R.id.bg);
        this.txtJieTu = view.findViewById(R.id.txtJieTu);
        this.recyclerview = view.findViewById(R.id.recyclerview);
        this.txtYuepuNum = view.findViewById(R.id.txtYuepuNum);
        this.frameLayout = view.findViewById(R.id.frameLayout);

        frameLayout.setClickable(true);
        // consume clicks so they don't reach bg and dismiss the dialog
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        adapter = new JieTuListAdapter(mContext);
        adapter.setListener(new JieTuListAdapter.ClickListener() {
            @Override
            public void close(int position) {
                // Does nothing when no listener is set or the adapter has no data. Otherwise the
                // image id is turned into a String by appending an empty string, so an id of 42 is
                // reported as "42" together with its position. The item itself is not removed
                // here; that waits for deleteOk.
                if (iDialogThreeView == null) return;
                List<GetJIeTuListBean.ImageListBean> allData = adapter.getAllData();
                if (allData == null)
                    return;
                GetJIeTuListBean.ImageListBean imageListBean = allData.get(position);
                iDialogThreeView.cancel(imageListBean.getImageId() + "", position);
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped item's URL travels in the extra named "imgUrl", and the activity is
                // started from the dialog's context.
                Intent intent = new Intent(mContext, LookBigImgActivity.class);
                String imageUrl = adapter.getAllData().get(position).getImageUrl();
                intent.putExtra("imgUrl", imageUrl);
                mContext.startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the images scroll sideways in one row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.recyclerview.setAdapter(adapter);
        this.recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.left = AppUtil.dip2px(mContext, 15.0);
                }
                outRect.right = AppUtil.dip2px(mContext, 20.0);
            }
        });
        // The empty view is shown until setData supplies items.
        recyclerview.showEmpty();

    }

    /**
     * The adapter is cleared first, so a repeat call replaces the images rather than appending.
     * With a null list the count text is left unchanged.
     */
    public void setData(String title, List<GetJIeTuListBean.ImageListBean> imageListBeans) {
        adapter.clear();
        this.txtTitle.setText(title);
        adapter.addAll(imageListBeans);
        if (imageListBeans != null)
            this.txtYuepuNum.setText("共" + imageListBeans.size() + "张乐谱截图");
    }


    /**
     * The position should be the one reported by cancel and still in range. With three items,
     * deleteOk(1) leaves two and the text shows 2; reaching zero switches the list to its empty
     * view.
     */
    public void deleteOk(int position) {
        adapter.remove(position);
        this.txtYuepuNum.setText("共" + adapter.getAllData().size() + "张乐谱截图");
        List<GetJIeTuListBean.ImageListBean> imageListBeans = adapter.getAllData();
        if (imageListBeans.size() <= 0) {
            recyclerview.showEmpty();
        }
    }


    /**
     * Every use of the listener is null-checked, so the dialog works without one; the taps are
     * then just not reported.
     */
    public void setListener(ClickListener listener) {
        this.iDialogThreeView = listener;
    }


    /**
     * onSure receives the tapped txtJieTu view, cancel receives the image id as a String and its
     * list position, and onClose follows a close-button dismissal.
     */
    public interface ClickListener {
        void onSure(View view);

        void cancel(String imageId, int poi);

        void onClose();
    }


    private ClickListener iDialogThreeView;

    @Override
    public void show() {
        // Listeners are attached after super.show because the views are created in onCreate during
        // the first show.
        super.show();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShowJieTudialog.this != null && ShowJieTudialog.this.isShowing()) {
                    ShowJieTudialog.this.dismiss();
                }
                if (iDialogThreeView != null)
                    iDialogThreeView.onClose();
            }
        });

        // This action reports the tap but leaves the dialog open.
        txtJieTu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogThreeView != null)
                    iDialogThreeView.onSure(txtJieTu);
            }
        });

        // A background tap dismisses without notifying the listener; frameLayout's empty click
        // handler keeps taps on the content from reaching it.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShowJieTudialog.this != null && ShowJieTudialog.this.isShowing()) {
                    ShowJieTudialog.this.dismiss();
                }
            }
        });

    }
}
