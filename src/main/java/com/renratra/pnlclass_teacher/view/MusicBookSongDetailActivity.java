/*
 * Shows one music score as swipeable page images and, when the score has an audio track, plays it
 * with a play/pause button and a seek bar. The song passed in decides the source. A non-zero song
 * id fetches the score by id through the presenter, loads each page with Glide and may reveal the
 * audio bar. Otherwise it fetches the class's own uploaded pages by class id and song name, shows
 * them with their stored rotation and offers an edit button that opens the upload gallery.
 * Whichever list has loaded drives the page count label and the page images, while the isPlaying
 * and pause flags track the button's state.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.other.music.MusicPlayerNew;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.SuperViewPager;
import com.renratra.pnlclass_teacher.presenter.MusicBookListDetailPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.music_library.UploadMusicGalleryDetailChoiceActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 乐谱详情
 */
public class MusicBookSongDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle,tvTitleNumber,tvRight;
    private SuperViewPager viewPager;
    /**
     * Song read from the "data" extra; its song id chooses between the by-id path and the
     * uploaded-pages path, and show() returns early when it is null.
     */
    private ClassMusicBookBean.LibCourseBean data;
    /**
     * Set by getMusicBookFromId's callback; stays null on the uploaded-pages path and until the
     * by-id request returns.
     */
    private MusicBookIdGetBean musicBookIdGetBean;
    /**
     * Set by getMusicBookFromName's callback; being non-null is how setTvTitle and the edit button
     * tell the uploaded-pages path apart.
     */
    private List<SelfCourseBean> selfCourseBeanList;
    /**
     * Page currently shown, updated by the pager's page listener and handed to the edit screen.
     */
    private int position = 0;
    private String classId;
    private boolean cancelEdit;
    private TextView tvTimeCurrent,tvTimeLong,tvOther;
    private SeekBar skbProgress;
    private ImageView btnPlayUrl;
    private View viewPlay;
    private MusicPlayerNew musicPlayer;

    private MusicBookListDetailPresenter musicBookListDetailPresenter;

    /**
     * True from the first play press until onPlayFinish; while true the button toggles pause and
     * resume instead of starting a new stream.
     */
    private boolean isPlaying = false;
    /**
     * Only meaningful while isPlaying is true: true means the next press resumes, false means it
     * pauses.
     */
    private boolean pause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_book_detail);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {
        data = (ClassMusicBookBean.LibCourseBean) getIntent().getSerializableExtra("data");
        classId = getIntent().getStringExtra("classId");
        cancelEdit = getIntent().getBooleanExtra("cancelEdit", false);
        musicBookListDetailPresenter = new MusicBookListDetailPresenter();
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitleNumber = findViewById(R.id.tvTitleNumber);
        tvRight = findViewById(R.id.tvRight);
        viewPager = findViewById(R.id.viewPager);
        skbProgress = findViewById(R.id.skbProgress);
        tvTimeCurrent = findViewById(R.id.tvTimeCurrent);
        tvTimeLong = findViewById(R.id.tvTimeLong);
        btnPlayUrl = findViewById(R.id.btnPlayUrl);
        viewPlay = findViewById(R.id.viewPlay);
        tvOther = findViewById(R.id.tvOther);

        ivBack.setOnClickListener(this);
        btnPlayUrl.setOnClickListener(this);

        viewPager.setAdvertTitleBackground("#00000000");
        viewPager.setPointCenter(true);
        viewPager.cancelPoint(true);
        // Falls back to the song name when the song has no book name.
        if (data.getBookName() == null) {
            tvTitle.setText(data.getSongName());
        } else {
            tvTitle.setText(data.getBookName());
        }
    }

    @Override
    public void loadData() {
        show();
    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; when the upload screen reports a submit, this screen
        // closes too, and onDestroy then posts the refresh event.
        if (resultCode == UploadMusicGalleryDetailChoiceActivity.RESULT_SUBMITTED) {
            finish();
        }
    }

    private void show(){
        if (data==null) return;
        // Runs before any list has loaded, so the size is 0 and the page label is left unchanged;
        // the callbacks call it again once data arrives.
        setTvTitle(0);

        musicPlayer = new MusicPlayerNew();

        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        musicPlayer.setOnMusicPlayerListener(new MusicPlayerNew.OnMusicPlayerListener() {
            @Override
            public void onTotalLength(int totalLength) {//音频总长度
                tvTimeCurrent.setVisibility(View.VISIBLE);
                tvTimeLong.setVisibility(View.VISIBLE);
                tvTimeLong.setText(AppDateUtil.secToTime(totalLength/1000));
                skbProgress.setMax(totalLength);
                // Hides the "loading" text set when play was pressed, since audio is now ready.
                tvOther.setVisibility(View.GONE);
            }

            @Override
            public void onPlayerProgress(int progress) {//音频当前长度
                skbProgress.setProgress(progress);
                tvTimeCurrent.setText(AppDateUtil.secToTime(progress/1000));
                tvTimeCurrent.setVisibility(View.VISIBLE);
                tvTimeLong.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayFinish() {//播放结束  需要复原
                LogUtil.i("播放结束");
                isPlaying=false;
                pause = false;
                btnPlayUrl.setImageResource(R.mipmap.img_play_song_detail);
            }

            @Override
            public void onError(String s) {
                // Replaces the loading text with an error message and hides both time labels.
                tvOther.setVisibility(View.VISIBLE);
                tvOther.setText("音频加载失败");
                tvOther.setTextColor(ActivityCompat.getColor(MusicBookSongDetailActivity.this,R.color.tv_ff5));
                tvTimeCurrent.setVisibility(View.GONE);
                tvTimeLong.setVisibility(View.GONE);
            }
        });

        viewPager.setOnPageListener(new SuperViewPager.IOnPageListener(){
            @Override
            public void onPageImageLoad(final ImageView imageView, String s, int position) {
                if (data.getSongId() != 0) {
                    // CENTER suits the small placeholder; onResourceReady switches to FIT_CENTER
                    // so the full score page fits the view.
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    // Guards the index against pages the by-id data does not cover, leaving such a
                    // page without an image request.
                    if (musicBookIdGetBean!=null && musicBookIdGetBean.getMusicData() != null && musicBookIdGetBean.getMusicData().size() > position)
                    Glide.with(MusicBookSongDetailActivity.this).load(musicBookIdGetBean.getMusicData().get(position).getMusicFilePath()).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setImageDrawable(resource);
                            imageView.setBackgroundResource(0);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            imageView.setImageResource(R.mipmap.ic_music_zhanwei);
                            imageView.setBackgroundResource(0);
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            imageView.setImageResource(R.mipmap.ic_music_zhanwei);
                            imageView.setBackgroundResource(0);
                        }
                    });
                }else {
                    if (selfCourseBeanList!=null && selfCourseBeanList.size() > position){
                        // Appends the page's stored rotation to the requested URL, e.g. rotate 90
                        // gives url + "|imageMogr2/rotate/90", with the placeholder used both
                        // while loading and on failure.
                        GlideUtil.loadImg(MusicBookSongDetailActivity.this,selfCourseBeanList.get(position).getUrl()+"|imageMogr2/rotate/"+selfCourseBeanList.get(position).getRotate(),
                                imageView,R.mipmap.ic_music_zhanwei,R.mipmap.ic_music_zhanwei,false);
                    }
                }
            }

            @Override
            public void onPageClick(int position) {

            }

            @Override
            public int getPointNormalBg() {
                return R.mipmap.icon_page;
            }

            @Override
            public int getPointSelectBg() {
                return R.mipmap.icon_page_now;
            }

            @Override
            public int getDefaultBg() {
                return 0;
            }
        });

        viewPager.getAdverViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept so the edit screen opens at the page being viewed.
                MusicBookSongDetailActivity.this.position = position;
                setTvTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (data.getSongId()!=0) {
            getMusicBookFromId();
            // The edit button exists only on the uploaded-pages path; the by-id path keeps the
            // audio bar until a playable URL arrives.
            tvRight.setVisibility(View.GONE);
        }else{
            getMusicBookFromName();
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(this);
            tvRight.setText("编辑乐谱");
            // Uploaded pages have no audio, so the play bar is hidden for good on this path.
            viewPlay.setVisibility(View.GONE);
        }

    }

    private void getMusicBookFromId(){
        musicBookListDetailPresenter.getMusicBookFromId(data.getSongId()+"",new IBaseView<MusicBookIdGetBean>(){
            @Override
            public void succeed(MusicBookIdGetBean response) {
                musicBookIdGetBean=response;
                // A null response leaves the pager empty and the play bar hidden.
                if (musicBookIdGetBean==null) return;
                // 没有乐谱图片时放一张空白页
                if (response.getMusicData().size() > 0) {
                    MusicBookSongDetailActivity.this.viewPager.setData(musicBookIdGetBean.getMusicData());
                }else{
                    // With no score images, a single page with an empty path is substituted so the
                    // pager still shows one placeholder page; it is written back into the
                    // response, which is the same object held in musicBookIdGetBean.
                    List<MusicBookIdGetBean.MusicDataBean> list = new ArrayList<>();
                    MusicBookIdGetBean.MusicDataBean musicDataBean = new MusicBookIdGetBean.MusicDataBean();
                    musicDataBean.setMusicFilePath("");
                    list.add(musicDataBean);
                    response.setMusicData(list);
                    MusicBookSongDetailActivity.this.viewPager.setData(musicBookIdGetBean.getMusicData());
                }
                // The play bar is shown only when the song URL is non-null, non-empty and not just
                // the fixed base address string.
                if (musicBookIdGetBean.getMusicSong()!=null && !"".equals(musicBookIdGetBean.getMusicSong()) && !"http://book.audio.example/".equals(musicBookIdGetBean.getMusicSong())){
                    viewPlay.setVisibility(View.VISIBLE);
                }
                // Refreshes the page label now that the page count is known.
                setTvTitle(0);
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    public void getMusicBookFromName(){
        // Looks up the pages uploaded for this class under the song's name.
        musicBookListDetailPresenter.getSelfCourse(classId, data.getSongName(), new IBaseView<List<SelfCourseBean>>() {
            @Override
            public void succeed(List<SelfCourseBean> list) {
                selfCourseBeanList = list;
                MusicBookSongDetailActivity.this.viewPager.setData(list);
                // Resets the label to the first page for the loaded list.
                setTvTitle(0);
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback so audio does not outlive the screen.
        if (musicPlayer!=null)
            musicPlayer.stop();
        // Posts an empty string under the "updataThisClassMusic" tag so subscribers for that tag
        // can reload; this runs on every destroy, including a plain back press.
        EventBus.getDefault().post("","updataThisClassMusic");
    }

    private void setTvTitle(int position){
        // Takes the size from whichever list loaded, the uploaded list first; e.g. 3 pages at
        // position 1 gives "2/3", while a single page leaves the label unchanged.
        int size;
        if (selfCourseBeanList==null){
            size=musicBookIdGetBean!=null?musicBookIdGetBean.getMusicData().size():0;
        }else {
            size=selfCourseBeanList.size();
        }
        if (size > 1)
        tvTitleNumber.setText((position+1)+"/"+size);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRight:
                // Does nothing until the uploaded pages have loaded.
                if (selfCourseBeanList == null) break;
                ArrayList<ChoosePhotoBean> localMedias = new ArrayList<>();
                for (int i = 0; i < selfCourseBeanList.size(); i++) {
                    SelfCourseBean selfCourseBean = selfCourseBeanList.get(i);
                    ChoosePhotoBean localMedia = new ChoosePhotoBean();
                    // Position and index are both set to the page's list index.
                    localMedia.setPosition(i);
                    localMedia.setIndex(i);
                    localMedia.setPath(selfCourseBean.getUrl());
                    localMedia.setThumbPath(selfCourseBean.getUrl());
                    localMedia.setRotate(selfCourseBean.getRotate());
                    try {
                        // The upload id arrives as a string; when it does not parse as an int the
                        // bean's id is left unset and the page is still added.
                        localMedia.setId(Integer.parseInt(selfCourseBean.getAutoId()));
                    }catch (Exception e){
                    }
                    localMedias.add(localMedia);
                }
                // The page list travels through a static field while the intent carries only the
                // position, song and class id.
                HelpPassDataStatic.arrayList = localMedias;
                Intent intent = new Intent(this, UploadMusicGalleryDetailChoiceActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("data",data);
                intent.putExtra("class_id",classId);
                // Request code 2002 is not checked in onActivityResult; only the result code
                // matters there.
                startActivityForResult(intent,2002);
                break;
            case R.id.btnPlayUrl:
                // The first press starts streaming from the song URL and shows loading text until
                // onTotalLength or onError replaces it.
                if (!isPlaying){
                    tvOther.setVisibility(View.VISIBLE);
                    tvOther.setText("加载中...");
                    tvOther.setTextColor( ActivityCompat.getColor(MusicBookSongDetailActivity.this,R.color.tv_4a));
                    LogUtil.i("播放地址:" + musicBookIdGetBean.getMusicSong());
                    musicPlayer.playUrl(musicBookIdGetBean.getMusicSong());
                    isPlaying = true;
                    btnPlayUrl.setImageResource(R.mipmap.img_pause_song_detail);
                }else{
                    // Later presses toggle between resume and pause and swap the button icon to
                    // match.
                    if (pause){
                        pause = false;
                        musicPlayer.play();
                        btnPlayUrl.setImageResource(R.mipmap.img_pause_song_detail);
                    }else{
                        pause = true;
                        musicPlayer.pause();
                        btnPlayUrl.setImageResource(R.mipmap.img_play_song_detail);
                    }
                }
                break;
        }
        // Every click, whatever the view, is reported to the analytics helper after handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Inner class so it can reach the activity's musicPlayer.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress from onPlayerProgress also fires this callback with fromUser false;
            // seeking only on user drags keeps each progress tick from seeking the player back to
            // where it already is.
            if(fromUser){

                musicPlayer.seekTo(progress);

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A finished drag on the seek bar is reported to analytics as a click.
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    }
}
