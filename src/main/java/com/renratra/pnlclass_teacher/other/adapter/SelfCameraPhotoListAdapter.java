/*
 * Builds a grid of album photos in equal square cells, including a camera tile and a selection
 * badge. The constructor sizes the cells from the window width. showData resizes each image, loads
 * either a bundled camera icon or the thumbnail, and shows either the selection order or an empty
 * select marker. Clicks on the image and on the badge area go through the base adapter's
 * setOnClick.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;

/**
 * 相册图片列表的适配器
 */
public class SelfCameraPhotoListAdapter extends OmnipotenceAdapter<ChoosePhotoBean> {
    private int width;

    public SelfCameraPhotoListAdapter(Context context) {
        super(context);
        int imgMargin = (int) context.getResources().getDimension(R.dimen.camera_film_img_margin);
        // Three cells share the window width minus four margins; for example, a 1080-pixel window
        // with 10-pixel margins gives (1080 - 40) / 3 = 346 pixels per cell.
        width = (AppUtil.getWindowWidth(context) - (imgMargin * 4)) / 3;
    }


    /**
     * ListView 中item的layout的id
     *
     * @param position
     * @return
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_photoalbumchoice;
    }

    /**
     * ListView 中 item需要使用的布局的种类
     *
     * @return
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * 获取item的 布局种类
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void showData(ViewHolder viewHolder, final ChoosePhotoBean bean, final int position) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.photoalbumchoiceitem_photo);
        TextView indexTv = (TextView) viewHolder.getView(R.id.indexTv);
        View indexRl = viewHolder.getView(R.id.indexRl);
        // The same width is written to both dimensions on every bind, which keeps every cell
        // square whatever the layout file declares.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);

        LogUtil.i("图片地址:" + bean.getThumbPath());
        // The literal path ic_camera marks the camera tile, which gets a bundled icon and no index
        // badge; this branch casts the context to AppCompatActivity.
        if (bean.getThumbPath().equals("ic_camera")) {
            GlideUtil.loadImg((AppCompatActivity) context, R.mipmap.ic_pictures, imageView);
            indexTv.setVisibility(View.GONE);
        } else {
            GlideUtil.loadImg(context, bean.getThumbPath(), imageView);
            indexTv.setVisibility(View.VISIBLE);
        }

        // A positive index is the selection order, shown on a red round background; zero or less
        // clears the text and shows the plain select icon.
        if (bean.getIndex() > 0) {
            indexTv.setText("" + bean.getIndex());
            indexTv.setBackgroundResource(R.drawable.bg_round_red);
        } else {
            indexTv.setText("");
            indexTv.setBackgroundResource(R.mipmap.ic_select);
        }

        // Both views pass the same bean and position to the base adapter's click handling.
        setOnClick(imageView, bean, position);
        setOnClick(indexRl, bean, position);
    }
}
