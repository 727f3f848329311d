/*
 * Binds rows of downloaded scores, each showing a book title, a course name and a download-state
 * icon. The title is the book name, or is built from the item's name when there is no book name. A
 * course counts as having video when any of its images has a private video URL. In that case a
 * spacer view and the icon are shown and the course name is indented. The icon is chosen from
 * downloadMusicState, and is hidden once the stored now time is 30 minutes or more past the stored
 * end time. Both times are set for all rows through GetgetEndTime.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicScoreBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;

public class MusicDownAdapter extends BaseRecyclerViewAdapter<MusicScoreBean> {
    private Context context;
    /**
     * These counters are fields shared by all rows. They are reset at the start of each bind and
     * are used only by the state-5 check.
     */
    private int num, count, Success;
    /**
     * The end time and the now time below are treated as seconds, since the expiry check
     * multiplies them by 1000.
     */
    private long EndTime;
    private long NowTime;
    private Boolean IsMusic;

    public MusicDownAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Both values are in seconds and apply to every row, so they should be set before the list is
     * bound.
     */
    public void GetgetEndTime(long endTime, long nowTime) {
        this.EndTime = endTime;
        this.NowTime = nowTime;
    }

    public int getLayoutId() {
        return R.layout.music_down_item;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int i) {
        MusicScoreBean t = getItem(i);
        // The counters must be reset here because they are fields and would otherwise keep counts
        // from the previous row.
        num = 0;
        count = 0;
        Success = 0;
        TextView tvCourseName = holder.getView(R.id.tv_courseName, false);
        TextView tv = holder.getView(R.id.view, false);
        TextView tvBookName = holder.getView(R.id.tv_bookName, false);
        ImageView ivDeletMusic = holder.getView(R.id.iv_deletmusic, true);
        ConstraintLayout headerView = holder.getView(R.id.out_head, true);
        ImageView state = holder.getView(R.id.im_state, false);
        if (TextUtils.isEmpty(t.getBookName())) {
            // A name with at least four colon-separated parts loses its last part before
            // formatting: "a:b:c:d" passes "a:b:c" to getSQDate. Shorter names are shown as they
            // are.
            String[] str = t.getName().split("\\:");
            if (str.length >= 4) {
                tvBookName.setText(AppDateUtil.getSQDate(t.getName().substring(0, t.getName().lastIndexOf(':'))));
            } else {
                tvBookName.setText(t.getName());
            }
        } else {
            tvBookName.setText(t.getBookName());
        }
        // The flag is a field, so it is reset each bind. The loop below never breaks, and any one
        // image with a non-empty video URL sets it.
        IsMusic = false;
        if (t.getCourseImage() != null && t.getCourseImage().size() > 0) {
            for (int j = 0; j < t.getCourseImage().size(); j++) {
                if (!TextUtils.isEmpty(t.getCourseImage().get(j).getCoursePrivateVideoUrl())) {
                    IsMusic = true;
                }
            }
        }
        if (IsMusic) {
            tv.setVisibility(View.VISIBLE);

            state.setVisibility(View.VISIBLE);
            // transparent prefix keeps room for the state icon
            String start = "缩进" + "  ";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(start + t.getCourseName());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT),
                    0, start.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCourseName.setText(spannableStringBuilder);
        } else {
            tvCourseName.setText(t.getCourseName());
            state.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }
        LogUtil.i("当前状态99", t.getDownloadMusicState() + "===" + t.getCourseName());

        // States 4, 2, 1 and 5 each pick an icon, and any other state hides it.
        if (t.getDownloadMusicState() == 4) {
            state.setBackgroundResource(R.mipmap.icon_download_5);
            state.setVisibility(View.VISIBLE);
        } else if (t.getDownloadMusicState() == 2) {
            state.setVisibility(View.VISIBLE);
            // The animation drawable must be set as the background before the cast, and start()
            // runs its frames.
            state.setBackgroundResource(R.drawable.video_dowm_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) state.getBackground();
            animationDrawable.start();
        } else if (t.getDownloadMusicState() == 1) {
            state.setVisibility(View.VISIBLE);
            if (!IsMusic) {
                tv.setVisibility(View.GONE);
            }
            state.setBackgroundResource(R.mipmap.icon_download_3);
        } else if (t.getDownloadMusicState() == 5) {
            // State 5 shows the done icon only if at least one image has a video URL and every
            // such image is also in state 5. For example, 3 video images with 3 done shows it; 3
            // with 2 done hides it, so a recycled row keeps no earlier icon.
            for (int j = 0; t.getCourseImage() != null && j < t.getCourseImage().size(); j++) {
                if (TextUtils.isEmpty(t.getCourseImage().get(j).getCoursePrivateVideoUrl())) {
                    num++;
                } else {
                    count++;
                    if (t.getCourseImage().get(j).getDownloadMusicState() == 5) {
                        Success++;
                    }
                }
            }
            if (Success != 0 && Success == count) {
                state.setVisibility(View.VISIBLE);
                state.setBackgroundResource(R.mipmap.icon_download_4);
            } else {
                state.setVisibility(View.GONE);
            }
        } else {
            state.setVisibility(View.GONE);
        }
        // Thirty minutes is 1,800,000 ms. For example, now 2000 and end 200 give 1800 s × 1000,
        // which meets the limit and hides the icon. This check comes last, so it overrides
        // whatever the state branches set.
        if (NowTime * 1000 - EndTime * 1000 >= 30 * 60 * 1000) {
            state.setVisibility(View.GONE);
        }
    }
}
