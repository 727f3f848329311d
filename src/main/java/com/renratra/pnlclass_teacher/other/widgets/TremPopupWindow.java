/*
 * Shows a full-screen popup listing entries read from a bundled plist asset, dimming the host
 * activity while open. The constructor inflates the layout, wires the list's adapter and loads the
 * data, then sets up the window. A tapped row goes through onClick to the caller's
 * OnItemClickListener. Tapping the close icon, or releasing a touch above the content panel,
 * closes the popup, and dismiss restores the activity's opacity.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.InfoBean;
import com.renratra.pnlclass_teacher.other.adapter.CommonlyItemAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TremPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Rebuilt from the asset by GetCommonlyData and then copied into the adapter.
     */
    private List<InfoBean> CommonlyBean = new ArrayList<>();
    private CommonlyItemAdapter itemAdapter;

    private View mPopView;
    /**
     * Kept as an Activity because its window attributes are changed to dim and undim it.
     */
    private Activity context;
    private ImageView iv_close;
    private RecyclerView rv_Commonly;

    private OnItemClickListener mListener;

    public TremPopupWindow(Activity context) {
        super(context);
        this.context = context;
        // init must run first, since setPopupWindow uses mPopView and its views.
        init(context);
        setPopupWindow();
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.trem_popup_window, null);
        iv_close = mPopView.findViewById(R.id.iv_close);
        rv_Commonly = mPopView.findViewById(R.id.rv_Commonly);
        rv_Commonly.setLayoutManager(new LinearLayoutManager(context));
        itemAdapter = new CommonlyItemAdapter(context);
        // A tapped row reaches onClick, which hands it to the caller's listener.
        itemAdapter.setOnItemClickListener((view, position) -> onClick(view));
        rv_Commonly.setAdapter(itemAdapter);
        GetCommonlyData();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(this.mPopView);
        // Filling the screen lets touches above the content panel reach mPopView's touch listener.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        final WindowManager.LayoutParams params = context.getWindow().getAttributes();
        // Fades the activity window while the popup is open; dismiss sets alpha back to 1.
        params.alpha = 0.4f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
        // 点击弹窗内容区域以上时关闭
        this.mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example: with the panel top at 800, releasing at y 500 closes the popup and
                // releasing at 900 does not.
                int height = mPopView.findViewById(R.id.id_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch is consumed, including those that do not dismiss.
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Only the view is passed on; the row position from the adapter is dropped.
            mListener.setOnItemClick(v);
        }
    }

    public interface OnItemClickListener {
        void setOnItemClick(View view);
    }

    /***
     * 获取默认数据
     */
    public void GetCommonlyData() {
        try {
            // Returns early once the adapter has items, so later calls do not reload the asset.
            if (itemAdapter.getDatas() != null && itemAdapter.getDatas().size() > 0) {
                return;
            }
            NSArray rootDict;
            try (InputStream in = context.getAssets().open("comminlydictionaries.plist")) {
                // The root must be an array of dictionaries, each with "paraphrase" and "type"
                // keys; a missing key or a wrong type throws, and the catch below ends loading.
                rootDict = (NSArray) PropertyListParser.parse(in);
            }
            int rootCount = rootDict.getArray().length;

            CommonlyBean = new ArrayList<>();
            for (int i = 0; i < rootCount; i++) {
                NSDictionary itemDict = (NSDictionary) rootDict.objectAtIndex(i);
                String paraphrase = itemDict.objectForKey("paraphrase").toJavaObject().toString();
                String type = itemDict.objectForKey("type").toJavaObject().toString();
                InfoBean bean = new InfoBean();
                // paraphrase becomes the bean's name and type its content.
                bean.setName(paraphrase);
                bean.setContent(type);
                CommonlyBean.add(bean);
            }
            // The adapter is cleared only after every entry has been read, so a failure midway
            // leaves its contents unchanged.
            itemAdapter.clear();
            itemAdapter.addData(CommonlyBean);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();

        final WindowManager.LayoutParams params = context.getWindow().getAttributes();
        // Restores the activity to full opacity after the popup closes.
        params.alpha = 1f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
    }


}
