/*
 * RecyclerView adapter over CourseMusicList items that inflates the same preview item layout as
 * PreviewClassAdapter; bindData reads the item and looks up its length text, seek bar, name and
 * play icon views.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseMusicList;

import java.math.BigDecimal;

public class PreviewItemAdapter extends BaseRecyclerViewAdapter<CourseMusicList> {

    private Context context;

    /**
     * Rounds half away from zero through BigDecimal, e.g. 2.5 gives 3 and -2.5 gives -3; NaN or
     * infinity make the BigDecimal constructor throw NumberFormatException, as does parseInt for
     * results outside int range.
     */
    public static int getInt(double midd) {
        BigDecimal bd = new BigDecimal(midd);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(bd.toString());
    }

    public PreviewItemAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        final CourseMusicList item = getItem(position);
        final TextView tvTimeLong = holder.getView(R.id.tvTimeLong, false);//总长度
        final SeekBar seekBar = holder.getView(R.id.MusicSeekBar, false);
        final TextView tvmusicName = holder.getView(R.id.tvmusicName, false);
        final ImageView tvPlayUrl = holder.getView(R.id.tvPlayUrl, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_preview_item;
    }
}
