/*
 * Edits a course list: each option group's optType chooses one of three holder kinds, and holder
 * callbacks are passed on to one adapter-level listener. "0", "1" and any other value give TYPE_1,
 * "2" gives TYPE_2 and "3" gives TYPE_3. OnCreateViewHolder builds all three holders and wires
 * each one to forward to onClickListener, then returns the one matching viewType. The adapter
 * listener must be set before any holder callback fires.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.bean.MusicBean;

import java.security.InvalidParameterException;

/**
 * 修改课单
 */

public class EditClassAdapter extends RecyclerArrayAdapter<MusicBean.EnumListBean> {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;


    public EditClassAdapter(Context context) {
        super(context);
    }

    //根据dataposition返回View的类型，用以在onCreateViewHolder中创建不同类型ViewHolder
    @Override
    public int getViewType(int position) {

        // For example, optType "2" returns TYPE_2, while "5" matches no branch and falls through
        // to TYPE_1.
        if (getItem(position).getOptType().equals("0")) {
            return TYPE_1;
        } else if (getItem(position).getOptType().equals("1")) {
            return TYPE_1;
        } else if (getItem(position).getOptType().equals("2")) {
            return TYPE_2;
        } else if (getItem(position).getOptType().equals("3")) {
            return TYPE_3;
        }


        return TYPE_1;
    }
    //点击事件
    private onClickListener onClickListener;

    public void setOnClickListener(EditClassAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener{
        void onShow1(MusicBean.EnumListBean enumListBean, int position);
        void onShow4(MusicBean.EnumListBean enumListBean, int position);
        /**
         * s is the group's enum type, s1 the comma-joined selected ids, and position the group's
         * display index.
         */
        void onShow(String s,String s1, int position);
        /**
         * Called with the trimmed text of a TYPE_3 field on each change, including when a bind
         * sets it.
         */
        void onEdit(String s);

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // All three holders are built on every call, but only the one for viewType is returned and
        // the other two are not kept.
        Edit1ViewHolder edit1ViewHolder = new Edit1ViewHolder(parent);
        Edit2ViewHolder edit2ViewHolder = new Edit2ViewHolder(parent);
        Edit3ViewHolder edit3ViewHolder = new Edit3ViewHolder(parent);

        edit1ViewHolder.setOnClickListener(new Edit1ViewHolder.onClickListener() {
            @Override
            public void onShow1(MusicBean.EnumListBean enumListBean, int position) {
                // Each forwarder reads onClickListener when the callback fires, so a listener set
                // after creation still takes effect.
                onClickListener.onShow1(enumListBean,position);
            }

            @Override
            public void onShow4(MusicBean.EnumListBean enumListBean, int position) {
                onClickListener.onShow4(enumListBean,position);
            }
        });

        edit2ViewHolder.setOnClickListener(new Edit2ViewHolder.onSelectClickListener() {
            @Override
            public void onShow(String s, String s1, int position) {
                onClickListener.onShow(s,s1,position);
            }
        });

        edit3ViewHolder.setOnClickListener(new Edit3ViewHolder.onClickListener() {
            @Override
            public void onEdit(String s) {
                onClickListener.onEdit(s);
            }
        });
        switch (viewType) {
            case TYPE_1:
                return edit1ViewHolder;
            case TYPE_2:
                return edit2ViewHolder;
            case TYPE_3:
                return edit3ViewHolder;
            default:
                // getViewType yields only 1 to 3, so this branch is reached only for some other
                // viewType.
                throw new InvalidParameterException();
        }
    }
}
