/*
 * Shows settings rows, each with a title, optional tip text, an optional leading icon and a
 * trailing arrow, separated by either a thin line or a block. Each holder keeps the Glide target
 * of its pending icon load and clears it on the next bind. This stops a load started for an
 * earlier item from setting its icon on a reused row.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.renratra.pnlclass_teacher.bean.SettingBean;

public class SettingAdapter extends RecyclerArrayAdapter<SettingBean> {
    public SettingAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<SettingBean> {
        private TextView tvTitle;
        private TextView tvTips;
        private View line;
        private View kuai;
        /**
         * Target of the current icon load. It is null when the bean has no icon, and it is kept so
         * that the next setData can cancel the load.
         */
        private SimpleTarget<GlideDrawable> iconTarget;
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_center_common);
            tvTitle = $(R.id.tvTitle);
            tvTips =  $(R.id.tvTips);
            line =  $(R.id.line);
            kuai = $(R.id.kuai);
            // Set once per holder, so every title in this list draws without fake bold.
            tvTitle.getPaint().setFakeBoldText(false);
        }

        @Override
        public void setData(final SettingBean bean) {
            super.setData(bean);
            tvTitle.setText(bean.getName());
            kuai.setVisibility(View.GONE);
            // Clearing first matters for recycled holders: a slow load for the previous item could
            // otherwise finish later and replace this row's drawables.
            if (iconTarget != null) {
                Glide.clear(iconTarget);
                iconTarget = null;
            }
            // Zero means no icon resource, so only the trailing arrow is set right away. Otherwise
            // the icon and the arrow are both set only when the load completes.
            if (bean.getNameImg() == 0) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ActivityCompat.getDrawable(getContext(), R.mipmap.icon_drop_right),null);
            } else {
                // Integer.valueOf makes Glide treat the value as a resource ID, and the target is
                // assigned inline so it can be cleared on the next bind.
                Glide.with(getContext()).load(Integer.valueOf(bean.getNameImg())).into(iconTarget = new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(resource, null, ActivityCompat.getDrawable(getContext(), R.mipmap.icon_drop_right), null);
                    }
                });
            }

            // An empty or null tip hides the tip view completely instead of showing blank text.
            if (TextUtils.isEmpty(bean.getTips())) {
                tvTips.setVisibility(View.GONE);
            } else {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(bean.getTips());
            }

            // The line and the block are exclusive: rows with a line hide the block, and the
            // others show the block instead.
            if (bean.isShowLine()) {
                line.setVisibility(View.VISIBLE);
                kuai.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.GONE);
                kuai.setVisibility(View.VISIBLE);
            }
        }
    }
}
