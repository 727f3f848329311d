package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.EditMusicBookItemBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.widgets.dragrv.callback.MoveTouchCallback;

import java.util.Collections;
import java.util.List;

public class EditMusicListAdapter extends SuperRecyclerAdapter<EditMusicBookItemBean> implements MoveTouchCallback.ItemTouchAdapter {
    private Context context;

    public EditMusicListAdapter(Context mContext, List<EditMusicBookItemBean> mDatas) {
        super(mContext, mDatas);
        this.context = mContext;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_edit_music_book;
    }

    @Override
    public void showData(MyViewHolder holder, EditMusicBookItemBean bean, int i) {
        // Reads the item from mDatas by position rather than using the bean argument; the context
        // cast requires the adapter to be built with an AppCompatActivity.
        EditMusicBookItemBean item = mDatas.get(i);
        ImageView imageView = holder.getView(R.id.photoalbumchoiceitem_photo);
        GlideUtil.loadImgRotate((AppCompatActivity) context,item.getImgUrl(), imageView,R.mipmap.ic_load_yuepu_img,item.getRotate());

    }


    @Override
    public void onMove(int fromPosition, int toPosition) {
        if (mDatas != null && mDatas.size() > 0) {
            Log.i("数组的重新排序", fromPosition + "=======" + toPosition);
            Collections.swap(mDatas, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }
}
