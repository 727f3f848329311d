/*
 * Binds each music-book course row: song and book names, click handling for the look-book and
 * download buttons, and a download-state label, icon and colour chosen from the row's numeric
 * download state. Whether the download button shows at all depends on two things: the current
 * user's video-function flag, read once in the constructor, and the download-authority string
 * passed in.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;

public class StudentMusicBookAdapter extends OmnipotenceAdapter<ClassMusicBookBean.LibCourseBean> {

    /**
     * Current user's data, loaded once when the adapter is built. The showData parameter of the
     * same name shadows it, so inside showData the user is reached as this.bean.
     */
    private UserBean bean;
    private String DownPuthority;

    public StudentMusicBookAdapter(Context mContext, String DownPuthority) {
        super(mContext);
        bean = UserinfoUtil.getUserData(mContext);
        this.DownPuthority = DownPuthority;
    }

    @Override
    public void showData(ViewHolder holder, ClassMusicBookBean.LibCourseBean bean, int position) {
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView downloadStateTv = holder.getView(R.id.downloadStateTv);
        TextView tvName = holder.getView(R.id.tvName);
        ImageView iv_anim = holder.getView(R.id.iv_anim);
        LinearLayout btnLookBook = holder.getView(R.id.btnLookBook);
        LinearLayout download_btn = holder.getView(R.id.download_btn);
        tvTitle.setText(bean.getSongName());
        tvName.setText(bean.getBookName());
        setOnClick(btnLookBook, bean, position);
        setOnClick(download_btn, bean, position);
        // States map as follows: 4 gives the retry icon in red, 2 the animated icon with the
        // cancel label, 1 the waiting icon with the cancel label, 5 the completion label with the
        // button disabled, and any other value the initial download label. Every branch but 5
        // re-enables the button, which a recycled row needs after showing state 5.
        if (bean.getDownloadMusicState() == 4) {
            downloadStateTv.setText("重新下载");
            iv_anim.setBackgroundResource(R.mipmap.ic_replay);
            downloadStateTv.setTextColor(Color.parseColor("#FF4F4D"));
            download_btn.setEnabled(true);
        } else if (bean.getDownloadMusicState() == 2) {
            downloadStateTv.setText("取消下载");
            iv_anim.setBackgroundResource(R.drawable.video_dowm_anim);
            // The background is read only after setBackgroundResource, so it is the frame
            // animation just set, which is then started.
            AnimationDrawable frameAnim1 = (AnimationDrawable) iv_anim.getBackground();
            downloadStateTv.setTextColor(Color.parseColor("#FF4F4D"));
            frameAnim1.start();
            download_btn.setEnabled(true);
        } else if (bean.getDownloadMusicState() == 1) {
            downloadStateTv.setText("取消下载");
            iv_anim.setBackgroundResource(R.mipmap.ic_wait);
            downloadStateTv.setTextColor(Color.parseColor("#FFBC00"));
            download_btn.setEnabled(true);
        } else if (bean.getDownloadMusicState() == 5) {
            download_btn.setEnabled(false);
            downloadStateTv.setText("下载完成");
            downloadStateTv.setTextColor(Color.parseColor("#40A34A"));
            iv_anim.setBackgroundResource(R.mipmap.ic_carry_out);
        } else {
            download_btn.setEnabled(true);
            downloadStateTv.setText("下载视频");
            downloadStateTv.setTextColor(Color.parseColor("#FFBC00"));
            iv_anim.setBackgroundResource(R.mipmap.ic_download_video);
        }
        // This runs after the state block, so it can hide a button that block enabled. The button
        // shows only if some entry has a non-empty private URL and the authority is not "0". For
        // example, entries with URLs "" then "x" and authority "1" first hide it, then show it and
        // stop. An empty list leaves it hidden.
        if (bean.getList() != null && this.bean.getUseVideoFunction() == 1) {
            download_btn.setVisibility(View.GONE);
            for (ClassMusicBookBean.LibCourseBean.ListBean listBean : bean.getList()) {
                if (listBean.getPrivateUrl().equals("") || DownPuthority.equals("0")) {
                    download_btn.setVisibility(View.GONE);
                } else {
                    download_btn.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            download_btn.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_music_book;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
