/*
 * Shows each courseware image row in an ImageView loaded through Glide, applying that row's rotate
 * value and a placeholder. The stored context is cast to AppCompatActivity on every bind, so the
 * adapter must be built with an activity.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.GetClassCoursewareImageBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;

public class CheckCourseWareAdapter extends BaseRecyclerViewAdapter<GetClassCoursewareImageBean.RowsBean> {
    private Context context;

    public CheckCourseWareAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        GetClassCoursewareImageBean.RowsBean item = getItem(position);
        ImageView view = (ImageView) holder.getView(R.id.ivMusicBook, true);
        GlideUtil.loadImgRotate((AppCompatActivity) this.context, item.getFilePath(), view, R.mipmap.ic_load_yuepu_img, item.getRotate());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_self_photo_detail;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from position alone: position 3 gets 10003. An item's id therefore changes
        // whenever its position changes.
        return position + 10000;
    }
}
