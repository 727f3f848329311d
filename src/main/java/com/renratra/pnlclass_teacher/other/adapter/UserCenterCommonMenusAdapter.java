/*
 * Lists user-center menu items. Each row shows the menu name with an icon loaded by Glide on its
 * left and a fixed arrow drawable on its right. The tips view is hidden once, when the holder is
 * built. Each holder keeps its Glide target, so a rebind cancels the previous load before starting
 * a new one.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.UserCenterBean;

public class UserCenterCommonMenusAdapter extends RecyclerArrayAdapter<UserCenterBean.CommonMenusBean.MenuListBeanX> {
    public UserCenterCommonMenusAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<UserCenterBean.CommonMenusBean.MenuListBeanX> {
        private TextView tvTitle,tvTips;
        /**
         * Target of the latest icon request for this holder, null until the first bind.
         */
        private SimpleTarget<GlideDrawable> iconTarget;

        public ViewHolder(ViewGroup parent ) {
            super(parent, R.layout.item_user_center_common);

            tvTitle = (TextView) $(R.id.tvTitle);
            tvTips = (TextView) $(R.id.tvTips);

            tvTips.setVisibility(View.GONE);

        }


        @Override
        public void setData(UserCenterBean.CommonMenusBean.MenuListBeanX menuBean) {
            super.setData(menuBean);
            tvTitle.setText(menuBean.getMenuName());
            // Clearing the old target stops a load for the previously bound item from setting its
            // icon on this recycled row.
            if (iconTarget != null) {
                Glide.clear(iconTarget);
            }
            // All drawables are removed first, so no stale icon or arrow shows while the new icon
            // loads. The arrow is set only together with the icon, in onResourceReady.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            iconTarget = Glide.with(getContext()).load(menuBean.getMenuImg()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(resource,null,
                            ActivityCompat.getDrawable(getContext(), R.mipmap.icon_drop_right), null);
                }
            });
        }


    }
}
