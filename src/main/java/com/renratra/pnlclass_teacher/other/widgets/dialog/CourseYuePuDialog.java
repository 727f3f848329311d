/*
 * Shows a full-width bottom dialog that lists CourseListBean.RowsBean items in a RecyclerView
 * through ClassRoomYuePuAdapter, with entry buttons and a close icon whose taps go to a host
 * ClickListener. onCreate, run on the first show(), builds the list and wires row clicks and row
 * delete requests, and show() wires the buttons. Deletion takes two steps. A row's delete reports
 * its position and item through onDeleYP, and the list only shrinks when the host later calls
 * deleteOk with that position.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.adapter.ClassRoomYuePuAdapter;

import java.util.List;

public class CourseYuePuDialog extends Dialog {

    private final Context mContext;
    private ClickListener iDialogThreeView;//接口回调
    private View imgClose;

    private View bg;
    private View txtTitle; //标题
    private RecyclerView recyclerview;
    private TextView txtYuePuKu; //乐谱库入口
    private TextView txtMyYuePu; //自带乐谱入口
    private TextView createTv;
    private ClassRoomYuePuAdapter yuePuAdapter;
    private View frameLayout; //触控给父容器，防止关闭




    public interface ClickListener{
        void onYuePuKu();  //乐谱库
        void onMyYuePu();  //自带乐谱
        void onClose(); //关闭

        void onDeleYP(int pos,CourseListBean.RowsBean bean); //删除第几个乐谱
        void onSwichYP(CourseListBean.RowsBean bean); //切换到第几个乐谱
        void onCreateHuaBan();
    }

    public CourseYuePuDialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        int windowWidth = window.getWindowManager().getDefaultDisplay().getWidth();

        //设置弹框布局
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_course_yuepu, null);


        this.setContentView(v,lp);

        txtTitle = v.findViewById(R.id.txtTitle);
        imgClose = v.findViewById(R.id.imgClose);
        recyclerview = v.findViewById(R.id.recyclerview);
        txtYuePuKu = v.findViewById(R.id.txtYuePuKu);
        txtMyYuePu = v.findViewById(R.id.txtMyYuePu);
        bg = v.findViewById(R.id.bg);
        // This is looked up through the dialog rather than through v, which works because
        // setContentView has already attached v.
        createTv=findViewById(R.id.createTv);
        frameLayout = v.findViewById(R.id.frameLayout);
        // The clickable no-op handler swallows taps inside the content so they do not fall through
        // to bg and dismiss the dialog.
        frameLayout.setClickable(true);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });





        recyclerview.setLayoutManager(new LinearLayoutManager(mContext ));
        yuePuAdapter = new ClassRoomYuePuAdapter(mContext );
        recyclerview.setAdapter(yuePuAdapter );

        // A row tap hands the adapter item at the tapped position to onSwichYP. Without a listener
        // nothing happens and the dialog stays open.
        yuePuAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (iDialogThreeView != null){
                    iDialogThreeView.onSwichYP(yuePuAdapter.getItem(position));
                }
            }
        });

        // The adapter's delete request is only forwarded here, and the row stays visible until
        // deleteOk removes it.
        yuePuAdapter.setClickListener(new ClassRoomYuePuAdapter.ClickListener() {
            @Override
            public void delete(int pos, CourseListBean.RowsBean data) {
                if (iDialogThreeView != null){
                    iDialogThreeView.onDeleYP(pos,data);
                }
            }
        });

    }


    /**
     * Clears and refills the whole list. Before onCreate the adapter is null and the call is
     * silently dropped, so data must be set after the first show().
     */
    public void setData(List<CourseListBean.RowsBean> list) {
        if (yuePuAdapter != null){
            yuePuAdapter.clear();
            yuePuAdapter.addAll(list);
        }
    }

    public void deleteOk(int pos){
        if (yuePuAdapter != null){
            // Positions out of range are ignored instead of throwing, such as -1 or a pos equal to
            // getCount() after the list has already shrunk.
            if (pos >= 0 &&  pos < yuePuAdapter.getCount()){
                yuePuAdapter.remove(pos);
            }
        }
    }



    public void setListener(ClickListener iDialogThreeView){
        this.iDialogThreeView = iDialogThreeView;
    }

    @Override
    public void show() {
        super.show();

        // Handlers are set again on every show(), replacing earlier ones. Close dismisses if
        // showing, then calls onClose.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=CourseYuePuDialog.this&&CourseYuePuDialog.this.isShowing()) {
                    dismiss();
                }
                if(iDialogThreeView != null){
                    iDialogThreeView.onClose();
                }
            }
        });


        // A tap on the background dismisses the dialog but does not report onClose.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=CourseYuePuDialog.this&&CourseYuePuDialog.this.isShowing()) {
                    dismiss();
                }
            }
        });

        // The create, library and own-item buttons only forward to the listener and leave the
        // dialog open.
        createTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogThreeView != null){
                    iDialogThreeView.onCreateHuaBan();
                }
            }
        });

        txtYuePuKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogThreeView != null){
                    iDialogThreeView.onYuePuKu();
                }
            }
        });

        txtMyYuePu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogThreeView != null){
                    iDialogThreeView.onMyYuePu();
                }
            }
        });
    }
}
