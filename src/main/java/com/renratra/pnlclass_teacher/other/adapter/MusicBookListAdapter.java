/*
 * Binds song entries into rows with a name, an add button and a link to the score. The add button
 * only appears when a course id was given, and then shows whether the song is already added. The
 * name is highlighted with the keyword unless the keyword is empty. Clicks on the add button, the
 * look-book button and the score row all go through the base adapter's setOnClick with the item
 * and its position.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBookDetailBean;
import com.renratra.pnlclass_teacher.other.utils.KeyWordUtil;

@Deprecated
public class MusicBookListAdapter extends OmnipotenceAdapter<MusicBookDetailBean.SongListBean> {
    /**
     * A non-null id puts rows in course mode, where the add button is shown with its added state;
     * with null the button is hidden.
     */
    String courseId;
    String keyword;
    public MusicBookListAdapter(Context mContext, String courseId, String keyword) {
        super(mContext);
        this.courseId = courseId;
        this.keyword = keyword;
    }

    @Override
    protected int getItemLayoutId(int itemType) {
        return R.layout.list_item_music_book_detail;
    }

    @Override
    public void showData(ViewHolder holder,MusicBookDetailBean.SongListBean item, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        Button btnAdd = (Button) holder.getView(R.id.btnAdd);
        Button btnLookBook = (Button) holder.getView(R.id.btnLookBook);
        View lookMusicScoreLl = holder.getView(R.id.lookMusicScoreLl);

        if (courseId != null) {
            // Checked values 1 and 2 both count as already added; any other value shows the active
            // "添加" state.
            if (item.getIsChecked() == 1 || item.getIsChecked() == 2) {
                btnAdd.setText("已添加");
                btnAdd.setTextColor(Color.parseColor("#8E8E8E"));
                btnAdd.setBackgroundResource(R.drawable.bg_grey_border);
            } else {
                btnAdd.setText("添加");
                btnAdd.setTextColor(Color.parseColor("#FFBC00"));
                btnAdd.setBackgroundResource(R.drawable.btn_red_border_little);
            }
        } else {
            btnAdd.setVisibility(View.GONE);
        }
        // Only an exact empty string gives plain text; a null keyword does not equal "" and so
        // goes to the highlighting branch.
        if ("".equals(keyword)) {
            tvName.setText(item.getSongName());
        } else {
            KeyWordUtil.keyWordHighLighting(tvName, Color.parseColor("#FF5748"), item.getSongName(), keyword);
        }
        // The look-book button is always hidden, though it still gets a click handler below.
        btnLookBook.setVisibility(View.GONE);
        setOnClick(btnAdd, item, position);
        setOnClick(btnLookBook, item, position);
        setOnClick(lookMusicScoreLl,item,position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, matching the single layout returned above.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }


}
