package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;

import java.util.List;

/**
 * Progress titles of a lesson plan for ItemRemoveRecyclerView. Each row (item_edit_kedan_progress)
 * is a horizontal LinearLayout: the title (tv_progress_name, made as wide as the list) followed by
 * the delete action (item_delete) as the last child, which swiping the row left reveals.
 */
public class EditKeDanProgressAdapter extends RecyclerView.Adapter<EditKeDanProgressAdapter.ProgressViewHolder> {

    private Context mContext;
    private List<String> mList;

    /**
     * The list is held by reference, so removeItem also removes from the caller's list.
     */
    public EditKeDanProgressAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ProgressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_kedan_progress, parent, false);
        ProgressViewHolder holder = new ProgressViewHolder(view);
        // The title fills the list width so the delete action starts off screen.
        if (parent.getWidth() > 0) {
            holder.tvName.getLayoutParams().width = parent.getWidth();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProgressViewHolder holder, int position) {
        // A recycled row may still be swiped open.
        holder.itemView.scrollTo(0, 0);
        holder.tvName.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDelete;

        ProgressViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_progress_name);
            tvDelete = itemView.findViewById(R.id.item_delete);
        }
    }
}
