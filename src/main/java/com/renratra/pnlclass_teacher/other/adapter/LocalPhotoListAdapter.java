/*
 * Adapter for picking local photos. Each cell shows a square thumbnail sized so three fit across
 * the screen, plus a badge with the photo's pick order. The view holder, the context and the
 * setOnClick hook come from OmnipotenceAdapter; clicks on both the thumbnail and the badge area
 * are routed through that hook.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;

public class LocalPhotoListAdapter extends OmnipotenceAdapter<ChoosePhotoBean> {
    private int width;

    public LocalPhotoListAdapter(Context context) {
        super(context);
        // Cell side is (screen width − 4 margins) / 3. For example, a 1080 px screen with a 10 px
        // margin gives (1080 − 40) / 3 = 346 px.
        width=(AppUtil.getWindowWidth(context)-((int)context.getResources().getDimension(R.dimen.camera_film_img_margin))*4)/3;
    }


    @Override
    public void showData(ViewHolder viewHolder, final ChoosePhotoBean object, final int position) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.photoalbumchoiceitem_photo);
        TextView indexTv=(TextView) viewHolder.getView(R.id.indexTv);
        View indexRl=viewHolder.getView(R.id.indexRl);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);

        // The image is decoded at 200×200 regardless of the cell size.
        Glide.with(context).load(object.getThumbPath()).override(200, 200).into(imageView);

        // An index above 0 is shown as a number on a red circle. Zero or less shows the empty
        // select icon.
        if (object.getIndex()>0){
            indexTv.setText(object.getIndex()+"");
            indexTv.setBackgroundResource(R.drawable.bg_round_red);
        }else {
            indexTv.setText("");
            indexTv.setBackgroundResource(R.mipmap.ic_select);
        }

        setOnClick(imageView, object, position);
        setOnClick(indexRl,object,position);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_photoalbumchoice;
    }

    @Override
    public int getItemViewType(int position) {
        // One layout for all cells, so the view type is always 0 and the type count is 1.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
