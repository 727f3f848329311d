/*
 * Lists folder names in order, one text per row, using the item_folder_name_list layout. Every row
 * except the last also shows the img view.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;

public class FolderNameListAdapter extends BaseRecyclerViewAdapter<String> {

    private Context context;

    public FolderNameListAdapter(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {

        String item = getItem(position);
        TextView folderNameTv = holder.getView(R.id.folderNameTv, true);
        ImageView img = holder.getView(R.id.img, true);
        // The last position hides img, so img shows only between names; with a single folder it
        // never shows.
        if (getItemCount() - 1 == position) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
        }

        folderNameTv.setText(item);


    }

    @Override
    public int getLayoutId() {
        return R.layout.item_folder_name_list;
    }
}
