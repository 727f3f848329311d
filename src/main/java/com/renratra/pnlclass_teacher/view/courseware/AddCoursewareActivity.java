/*
 * Builds one courseware entry from either a list of photos or a single video, audio, PDF, Word or
 * PPT file, plus a required name of at most 20 characters, and submits it through
 * UploadCoursewarePresenter. Content arrives from several places: a data URI on the launching or
 * new intent, the system file picker, the video recorder, the gallery, the photo editor and the
 * camera. Each source ends in getFileFormat or in onActivityResult. Those steps set the shared
 * state typeFile, filePath and the adapter contents, and swap which layout is visible (photo list,
 * video, audio or file card). The adapter keeps photo entries as ChoosePhotoBean objects with an
 * empty String at the end, which serves as the add item, while fewer than MAX_SELECT_NUMBER
 * entries exist. commitBtnIsEnabled recomputes the submit button from that state after every
 * change, and uploadCourseWare picks the image or the file request by typeFile.
 */
package com.renratra.pnlclass_teacher.view.courseware;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.CourseWareUploadImgBean;
import com.renratra.pnlclass_teacher.bean.PostAddCourseWareFile;
import com.renratra.pnlclass_teacher.bean.PostAddCourseWareImag;
import com.renratra.pnlclass_teacher.other.adapter.music_library.AddMusicImageAdapter;
import com.renratra.pnlclass_teacher.other.adapter.music_library.UncertainSpanCountGridLayoutManager;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.music.MusicPlayerNew;
import com.renratra.pnlclass_teacher.other.util.FileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppIconUtil;
import com.renratra.pnlclass_teacher.other.utils.AppImageUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.FileTypeMiddlePageDialog;
import com.renratra.pnlclass_teacher.other.widgets.RoundAngleImageView;
import com.renratra.pnlclass_teacher.presenter.courseware.UploadCoursewarePresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.CommonH5Activity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.VideoRecordActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.music_library.GalleryListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 添加课件
 */
public class AddCoursewareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These strings are the values typeFile takes; TYPE_FILE covers PDF, Word and PPT alike, and
     * the chosen value is sent as the file type in the non-image upload.
     */
    public static String TYPE_VIDEO = "video";
    public static String TYPE_FILE = "file";
    public static String TYPE_AUDIO = "audio";
    public static String TYPE_IMG = "img";
    public static String TYPE_NONE = "none";
    /**
     * The add item is appended only while the adapter holds fewer than this many items, so at 12
     * photos the list has no add slot.
     */
    public static int MAX_SELECT_NUMBER = 12; // 相册选择的最大数量



    private FileTypeMiddlePageDialog fileTypeMiddlePageDialog;



    private AppIconUtil appIconUtil;
    /**
     * Holds the name returned by AppIconUtil.openCamera until the camera result arrives, then is
     * replaced by the full path of the compressed copy.
     */
    private String currentCamera; // 当前的图片路径



    /**
     * A non-null value counts as chosen content in commitBtnIsEnabled and in the exit check;
     * getFileFormat also sets it for a single image, and it is cleared when the list falls back to
     * just the add item.
     */
    private String filePath; // 存放某个类型的媒体文件的路径
    /**
     * Decides the upload branch: TYPE_IMG sends the photo list, and any other value sends filePath
     * as one file.
     */
    private String typeFile = TYPE_NONE; // 文件类型
    /**
     * Lower-cased extension name from getFileFormat, sent as the file suffix of a non-image
     * upload.
     */
    private String fileFormatName; // 媒体文件格式名称

    /**
     * Items are ChoosePhotoBean entries followed by an optional empty String; click, remove and
     * upload code all test the last item with instanceof String.
     */
    private AddMusicImageAdapter adapter; // 展示图片列表的适配器

    private TextView helpTv, timeSTv, timeETv; // 帮助， 音频时间，音频结束时间
    private TextView fileNameTv, uploadTypeTv; // 文件名称，文件格式名称
    private TextView tvSubmit, tvRemarksNumber; // 提交，备注字数


    private ConstraintLayout videoCl, audioCl, fileCl; // 视频、音频、文件布局
    private ImageView closeAudioIv,audioPlayIv; // 关闭音频， 音频播放暂停
    private SeekBar audioSb; // 音频进度条
    private TextView audioNameTv; // 音频名称


    private EditText etRemarksCon;
    private ImageView ivBack;
    /**
     * Maximum length of etRemarksCon, whose text becomes the courseware name; enforced in
     * afterTextChanged and shown as "n/20".
     */
    private int limit = 20;

    /**
     * Both layout managers are created lazily and reused by updateAdapterLayoutManager, which
     * picks linear when only the add item is left and a grid otherwise.
     */
    private UncertainSpanCountGridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvImgList;
    private MusicPlayerNew musicPlayer; // 音频播放器

    private UploadCoursewarePresenter uploadCoursewarePresenter;


    private RoundAngleImageView firstFrameIv; // 视频第一帧
    private ImageView videoPlayIv; // 视频播放按钮
    private TextView deleteVideoTv, downloadVideoTv; // 删除视频  下载视频
    private ImageView deleteFileIv; // 删除按钮


    /**
     * Set from the "type" extra; null or any other value opens neither the picker dialog nor the
     * file chooser at start.
     */
    private String type; // camera: 打开上传方式选择框  file: 打开文件选择器
    /**
     * parentId defaults to 0 and is sent with every upload; inClass defaults to 0 and is only
     * handed to the source picker dialog.
     */
    private int parentId, inClass; // 上级文件夹ID  和 inClass 标记

    private String sharePath; // 其他应用分享过来的文件路径
    private TextView tvImgTitle, tvTitle;




    /**
     * Left empty; this screen loads nothing until the user picks content.
     */
    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_courseware);

        // getFileFormat touches the views and the adapter, so this call relies on initView having
        // already run for the activity.
        getDataFromBrowser(getIntent());

    }

    /**
     * Reads the launch extras and builds the helpers that later callbacks use: the camera helper
     * for photos and the presenter for uploads.
     */
    @Override
    public void getIntentData() {

        appIconUtil = new AppIconUtil(this,this);

        uploadCoursewarePresenter = new UploadCoursewarePresenter(mContext);

        type = getIntent().getStringExtra("type");
        parentId = getIntent().getIntExtra("parentId",0);

        inClass = getIntent().getIntExtra("inClass",0);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to an existing instance goes through the same URI handling as the
        // first launch, so shared content replaces the current selection.
        getDataFromBrowser(intent);
    }


    /**
     * 计算其余应用跳转到当前应用上传课件的路径
     */
    private void getDataFromBrowser(Intent intent){
        // Only an intent with a data URI is handled; its scheme, host, port, path and query are
        // only logged and never change the flow.
        Uri uri = intent.getData();
        if (uri != null) {
            /*
             * URI的格式： scheme://host:port/path?query
             */
            String scheme = uri.getScheme();
            String host = uri.getHost();

            int ports = uri.getPort();
            String port = ports+"";
            String path = uri.getPath();
            String query = uri.getQuery();
            LogUtil.d("scheme:" + scheme + "\nhost:" + host + "\nport:" + port + "\npath:"
                    + path + "\nquery:" + query);
            LogUtil.d("其他应用分享过来的路径decode:" + Uri.decode(uri.getEncodedPath()));

            // The URI is turned into a local file path; a null result leaves the screen unchanged.
            String getFPUriToPath = FileUtil.getFPUriToPath(mContext,uri);
            LogUtil.d("getFPUriToPath:"+getFPUriToPath);


            sharePath = getFPUriToPath;
            if (sharePath != null) {
                LogUtil.d("其他应用打开了我，并传来了文件"+sharePath);
                // The resolved path is classified by extension, which switches the visible layout
                // and sets typeFile and filePath.
                getFileFormat(sharePath);
            }
        }

    }

    @Override
    public void initView() {


        helpTv = findViewById(R.id.helpTv);
        helpTv.setOnClickListener(this);

        videoCl = findViewById(R.id.videoCl);
        firstFrameIv = findViewById(R.id.firstFrameIv);
        videoPlayIv = findViewById(R.id.videoPlayIv);
        videoPlayIv.setOnClickListener(this);
        deleteVideoTv = findViewById(R.id.deleteVideoTv);
        deleteVideoTv.setOnClickListener(this);
        downloadVideoTv = findViewById(R.id.downloadVideoTv);
        downloadVideoTv.setOnClickListener(this);

        audioCl = findViewById(R.id.audioCl);
        audioNameTv = findViewById(R.id.audioNameTv);
        closeAudioIv = findViewById(R.id.closeAudioIv);
        closeAudioIv.setOnClickListener(this);
        audioPlayIv = findViewById(R.id.audioPlayIv);
        audioPlayIv.setOnClickListener(this);
        timeSTv = findViewById(R.id.timeSTv);
        timeETv = findViewById(R.id.timeETv);
        audioSb = findViewById(R.id.audioSb);

        fileCl = findViewById(R.id.fileCl);
        fileIv = findViewById(R.id.fileIv);
        fileNameTv = findViewById(R.id.fileNameTv);
        uploadTypeTv = findViewById(R.id.uploadTypeTv);
        deleteFileIv = findViewById(R.id.deleteFileIv);
        deleteFileIv.setOnClickListener(this);


        tvRemarksNumber = findViewById(R.id.tvRemarksNumber);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        // Submit starts disabled; commitBtnIsEnabled is the only place that turns it back on
        // before an upload.
        tvSubmit.setEnabled(false);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        etRemarksCon = findViewById(R.id.etRemarksCon);


        rvImgList = findViewById(R.id.rvImgList);

        tvImgTitle = findViewById(R.id.tvImgTitle);
        tvTitle = findViewById(R.id.tvTitle);

        adapter = new AddMusicImageAdapter(this);
        // The grid setup waits for the first global layout, because
        // UncertainSpanCountGridLayoutManager is built from the RecyclerView itself.
        requestImgListLayout();

        musicPlayer = new MusicPlayerNew();
        audioSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress from onPlayerProgress also fires this callback with fromUser false,
                // so only a real drag seeks and playback updates do not loop back into seekTo.
                if(fromUser){
                    musicPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        musicPlayer.setOnMusicPlayerListener(new MusicPlayerNew.OnMusicPlayerListener() {
            @Override
            public void onTotalLength(int totalLength) {
                LogUtil.d("课件音频长度"+totalLength);
            }

            @Override
            public void onPlayerProgress(int progress) {
                LogUtil.d("课件音频进度"+progress);
                // Progress is in milliseconds, the same unit as the seek bar max; the clock gets
                // whole seconds, for example 65400 ms becomes 65.
                audioSb.setProgress(progress);
                timeSTv.setText(AppDateUtil.secToTime(progress / 1000));
            }

            @Override
            public void onPlayFinish() {
                LogUtil.d("课件音频播放完毕");
                audioPlayIv.setImageResource(R.mipmap.icon_courseware_audio_play);
                // On completion the elapsed label is set to the total-length label, so the clock
                // reads full duration rather than the last reported tick.
                timeSTv.setText(timeETv.getText().toString());
            }

            @Override
            public void onError(String error) {

                LogUtil.d("课件音频播放失败"+error);
                audioPlayIv.setImageResource(R.mipmap.icon_courseware_audio_play);

            }
        });


            // "camera" opens the source picker at once, and "file" goes straight to the system
            // chooser, whose pick returns as request 100 to onActivityResult.
            if (type != null && type.equals("camera")) {

                showSelectFileTypeDialog();

            }else if(type != null && type.equals("file")){


                AppPermissionUtil.requestPermissions(this, 29, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onPermissionGranted() {

                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.setType("*/*");
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(i, 100);


                    }

                    @Override
                    public void onPermissionDenied() {
                        LogUtil.i("权限失败");
                        toast("必须开启存储空间功能才可以开启上传功能",0);
                    }
                });

            }



    }


    /**
     * Resets the list to a single add item on the next layout pass; typeFile is read when the pass
     * runs, not when the listener is added, so callers that set TYPE_NONE in the same click still
     * get the reset.
     */
    private void requestImgListLayout(){
        rvImgList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if(typeFile.equals(TYPE_NONE) || typeFile.equals(TYPE_IMG)) {
                    rvImgList.setLayoutManager(new UncertainSpanCountGridLayoutManager(AddCoursewareActivity.this, rvImgList, AppUtil.dip2px(AddCoursewareActivity.this, 83)));
                    adapter.clear();
                    // The list is cleared first, so any photos present are dropped and only the
                    // add item remains.
                    adapter.add("");

                    rvImgList.setAdapter(adapter);
                }



                // The listener removes itself, so each call rebuilds the list once rather than on
                // every later layout.
                rvImgList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }

    @Override
    public void bindEvent() {

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 选择图片
                if(adapter.getItem(position) instanceof String){

                    showSelectFileTypeDialog();


                }else{
                    // 打开图片编辑页面

                    HelpPassDataStatic.imgList = null;

                    List<Object> result = adapter.getAllData();
                    // The add item is removed from the list handed to the editor through
                    // HelpPassDataStatic, so the editor sees only photos; its result returns as
                    // request 2002.
                    if(result.get(result.size() - 1) instanceof String){
                        result.remove(result.size() - 1);
                    }
                    HelpPassDataStatic.arrayList = (ArrayList) result;

                    Intent intent = new Intent(AddCoursewareActivity.this, EditCoursewareListActivity.class);
                    intent.putExtra("position", position);
                    startActivityForResult(intent,2002);

                }

            }
        });

        adapter.setOnClickRemove(new AddMusicImageAdapter.onClickRemove() {
            @Override
            public void onRemove(int position, ChoosePhotoBean bean) {

                // A removal from a full list of 12 leaves no add item, so one is appended again
                // before the layout manager and button are refreshed.
                if(!(adapter.getItem(adapter.getCount() - 1) instanceof String)){
                    adapter.add("");
                }

                updateAdapterLayoutManager();

            }
        });

        // Enforces the 20-character limit by cutting the excess out of the text just inserted,
        // wherever the cursor was, rather than trimming the end of the field.
        etRemarksCon.addTextChangedListener(new TextWatcher() {

            int before_length;
            int cursor = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length before the edit, needed to know how many characters this edit added.
                before_length = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is where the new text was inserted; afterTextChanged uses it as the base
                // of the range to delete.
                cursor = start;
                // Every edit re-evaluates the submit button, since a non-empty name is one of its
                // conditions.
                commitBtnIsEnabled();

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = s.length();
                // Example: limit 20, 18 characters before, 5 pasted at cursor 4 gives length 23,
                // over 3, add 5, newAdd 2, newCursor 6 and end 9, so characters 6 to 8 are
                // deleted, the first 2 pasted characters stay, and the cursor lands at 6.
                if(length > limit){
                   int over = length - limit;

                   int add = length - before_length;

                   int newAdd = add - over;
                   int newCursor = cursor+newAdd;
                   int end = cursor + (length - before_length);
                   Editable editable = s.delete(newCursor, end);
                   // setText runs the watcher again, but the text is now at the limit, so that
                   // second pass only updates the counter.
                   etRemarksCon.setText(editable.toString());
                   etRemarksCon.setSelection(newCursor);

                   toast("字数超过限制",0);
                }

                // Shows the current length against the limit, for example "20/20" after a cut.
                tvRemarksNumber.setText(s.length()+"/"+limit);
            }
        });


    }


    /**
     * Re-applies the layout after the adapter changes: a count of 1 means only the add item is
     * left, so the list goes linear and typeFile and filePath are reset to the empty state; any
     * larger count uses the grid.
     */
    private void updateAdapterLayoutManager(){

        if(adapter.getCount() == 1){
            if(linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(this);
            }
            rvImgList.setLayoutManager(linearLayoutManager);


            typeFile = TYPE_NONE;
            filePath = null;

        }else{
            if(gridLayoutManager == null) {
                gridLayoutManager = new UncertainSpanCountGridLayoutManager(this, rvImgList, AppUtil.dip2px(this, 83));

            }
            rvImgList.setLayoutManager(gridLayoutManager);


        }
        adapter.notifyDataSetChanged();
        // Runs after the reset above, so a list emptied to its add item also disables submit.
        commitBtnIsEnabled();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.helpTv: {

                // h5 上传课件帮助中心
                String videoHelp = AppConfigFileImpl.getStringParams(mContext,"h5CoursewareHelpUrl");

                Intent intent = new Intent(mContext, CommonH5Activity.class);
                intent.putExtra("url", videoHelp);
                startActivity(intent);

            }
            break;

            case R.id.ivBack: {

                // The screen counts as filled if it has any photo, a chosen file or a name; only
                // then does leaving need confirmation.
                if(adapter.getAllData().size() > 1 || filePath != null || !TextUtils.isEmpty(etRemarksCon.getText().toString())){
                    dialog("退出后将不保留填写信息","退出","继续填写", new IDialogTwoView() {
                        @Override
                        public void cancel() {
                            // Leaving happens only in cancel(); onSure is empty, so that choice
                            // keeps the user on the screen with the input intact.
                            finishActivity();

                        }

                        @Override
                        public void onSure() {

                        }
                    });

                }else{
                    finishActivity();
                }

            }
            break;

            case R.id.tvSubmit: { // 上传课件


                // uploadCourseWare disables the button itself, so a second tap cannot start a
                // second upload while the first runs.
                uploadCourseWare();


            }
            break;

            case R.id.videoPlayIv:{

                Bundle bundle = new Bundle();
                // The video player gets the local path as its "url", since the video has not been
                // uploaded yet.
                bundle.putString("url",filePath);
                launcher(mContext,VideoPlayActivity.class,bundle);

            }
            break;

            // Video and file cards share one delete flow: after confirmation all file state is
            // dropped and the photo list is rebuilt with just the add item.
            case R.id.deleteVideoTv:
            case R.id.deleteFileIv: { // 删除视频， 删除文件

                dialog("确定删除?", "取消", "确定", new IDialogTwoView() {
                    @Override
                    public void onSure() {

                        filePath = null;
                        sharePath = null;
                        typeFile = TYPE_NONE;
                        rvImgList.setVisibility(View.VISIBLE);
                        requestImgListLayout();
                        videoCl.setVisibility(View.GONE);
                        audioCl.setVisibility(View.GONE);
                        fileCl.setVisibility(View.GONE);

                        commitBtnIsEnabled();

                    }

                    @Override
                    public void cancel() {

                    }
                });



            }
            break;

            case R.id.closeAudioIv: {

                dialog("确定删除?", "取消", "确定", new IDialogTwoView() {
                    @Override
                    public void onSure() {

                        // Stopping the player and clearing its path makes the next play tap take
                        // the first-play branch and reload the file.
                        if(musicPlayer != null){
                            musicPlayer.stop();
                            musicPlayer.setAudioPath(null);
                        }
                        filePath = null;

                        requestImgListLayout();
                        commitBtnIsEnabled();
                        typeFile = TYPE_NONE;
                        rvImgList.setVisibility(View.VISIBLE);
                        videoCl.setVisibility(View.GONE);
                        audioCl.setVisibility(View.GONE);
                        fileCl.setVisibility(View.GONE);

                    }

                    @Override
                    public void cancel() {

                    }
                });



            }
            break;

            case R.id.audioPlayIv:{

                // Play works only with a chosen file; a null audio path on the player marks the
                // first play, which loads the file and sets the seek bar range.
                if(filePath != null && musicPlayer != null){
                    if(musicPlayer.isPlaying()){
                        musicPlayer.pause();
                        audioPlayIv.setImageResource(R.mipmap.icon_courseware_audio_play);
                    }else{
                        audioPlayIv.setImageResource(R.mipmap.icon_courseware_audio_pause);
                        if(musicPlayer.getAudioPath() == null) {



                            musicPlayer.playUrl(filePath, true);
                            LogUtil.d("音频长度："+musicPlayer.getDuration(filePath));
                            int musicTotalLength = musicPlayer.getDuration(filePath);

                            // getDuration is in milliseconds, so a value of 185000 shows as 185
                            // seconds on the end label and becomes the seek bar max.
                            timeETv.setText(AppDateUtil.secToTime(musicTotalLength / 1000));
                            audioSb.setMax(musicTotalLength);

                        }else{
                            musicPlayer.play();
                        }
                    }

                }


            }
            break;

            case R.id.downloadVideoTv:{

                // The selected video is already on the device, so this button only shows a
                // message.
                toast("已是本地视频",0);

            }
            break;

            default:
                break;
        }
        // Every click, whatever the view, is reported to the analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    // 初始化文件上传中间页的Dialog
    private void showSelectFileTypeDialog(){


        // The dialog gets inClass and the current typeFile; each of its four choices first
        // requests its permissions and then starts a screen whose result comes back to
        // onActivityResult.
        fileTypeMiddlePageDialog = new FileTypeMiddlePageDialog.Builder(mContext).show(inClass,typeFile, new FileTypeMiddlePageDialog.IDialogView() {
            @Override
            public void professionalCamera() {

                AppPermissionUtil.requestPermissions(mContext, 0x07d7, new String[]{Manifest.permission.CAMERA}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        Intent intent = new Intent(mContext, VideoRecordActivity.class);
                        // Both camera choices open the same recorder and differ only in videoType,
                        // 1 here and 0 below; uploadCode 1 tells it the caller is this screen, and
                        // the recorded path returns as request 888.
                        intent.putExtra("videoType",1);
                        intent.putExtra("uploadCode",1); // 1代表记录上下文是添加课件
                        startActivityForResult(intent,888);


                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("必须开启相机权限才可以开启镜头");
                    }
                });


            }

            @Override
            public void defaultCamera() {

                AppPermissionUtil.requestPermissions(mContext, 0x07d7, new String[]{Manifest.permission.CAMERA}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        Intent intent = new Intent(mContext, VideoRecordActivity.class);
                        intent.putExtra("videoType",0);
                        intent.putExtra("uploadCode",1); // 1代表记录上下文是添加课件
                        startActivityForResult(intent,888);

                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("必须开启相机权限才可以开启镜头");
                    }
                });

            }

            @Override
            public void photoAlbum() {

                AppPermissionUtil.requestPermissions(mContext, 0x07db, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        // The gallery receives the current photos, without the add item, as JSON;
                        // its selection returns as request 2001.
                        List<Object> result = adapter.getAllData();
                        if(result.get(result.size() - 1) instanceof String){
                            result.remove(result.size() - 1);
                        }
                        String dataString = JSON.toJSONString(result);
                        Intent intent = new Intent(mContext, GalleryListActivity.class);
                        intent.putExtra("data",dataString);
                        startActivityForResult(intent,2001);


                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("无存储卡权限，不可查看相册",0);
                    }
                });

            }

            @Override
            public void takingPictures() {

                AppPermissionUtil.requestPermissions(mContext, 0x07d7, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        // openCamera's return value is kept so the REQUEST_CODE_CAMERA result can
                        // find and compress the captured file.
                        currentCamera = appIconUtil.openCamera(AddCoursewareActivity.this);


                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("必须开启相机权限与存储卡权限，才可以拍照上传乐谱",0);
                    }
                });

            }

            @Override
            public void cancel() {

            }
        }).create();

        // The builder's show(...) takes the callbacks and create() builds the dialog; it is
        // displayed only by this call.
        fileTypeMiddlePageDialog.show();

    }

    /**
     * 获取文件
     * @param filePath // 文件路径
     */
    private void getFileFormat(String filePath){

        // The local typeFile is the extension category from FileUtil and shadows the field; the
        // field is written only through this.typeFile in the branches below.
        String typeFile = FileUtil.getFileType(filePath); // 获取通过扩展名规定的文件类型 video：视频 img:图片
        String fileName = AppFileUtil.getFileName(filePath);// 获取通过扩展名规定的文件名
        // The format name is lower-cased before it is sent, so "MP4" is stored as "mp4".
        fileFormatName = FileUtil.getFormatName(filePath).toLowerCase(); // 获取通过扩展名规定的文件类型

        // The path is stored before the type check; only the default branch clears it again.
        this.filePath =  filePath;

        switch (typeFile){

            case "video":{

                this.typeFile = TYPE_VIDEO;

                rvImgList.setVisibility(View.GONE);
                videoCl.setVisibility(View.VISIBLE);
                audioCl.setVisibility(View.GONE);
                fileCl.setVisibility(View.GONE);

                this.filePath =  filePath;

                // A frame at 1 microsecond with OPTION_CLOSEST_SYNC gives the sync frame nearest
                // the start for the preview; release failure is only logged and the bitmap is
                // still shown.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(this.filePath);
                Bitmap ret = media.getFrameAtTime(1,MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                try {
                    media.release();
                } catch (Exception e) {
                    LogUtil.d("release failed: " + e.getMessage());
                }


                firstFrameIv.setImageBitmap(ret);


            }
            break;

            case "audio":{

                this.typeFile = TYPE_AUDIO;

                rvImgList.setVisibility(View.GONE);
                videoCl.setVisibility(View.GONE);
                audioCl.setVisibility(View.VISIBLE);
                fileCl.setVisibility(View.GONE);

                this.filePath = filePath;

                audioNameTv.setText(fileName);

            }
            break;

            case "img":{

                this.typeFile = TYPE_IMG;

                rvImgList.setVisibility(View.VISIBLE);
                videoCl.setVisibility(View.GONE);
                audioCl.setVisibility(View.GONE);
                fileCl.setVisibility(View.GONE);

                // The photo goes into the list on the next layout pass, after the list is made
                // visible, so the grid manager is built from a laid-out RecyclerView.
                rvImgList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        rvImgList.setLayoutManager(new UncertainSpanCountGridLayoutManager(AddCoursewareActivity.this,rvImgList,AppUtil.dip2px(AddCoursewareActivity.this,83)));

                        List<Object> result = adapter.getAllData();

                        // All String items are dropped first, so the new photo is appended after
                        // existing photos and a single add item can be re-added at the end.
                        for(Object obj:result){
                            if(obj instanceof String){
                                adapter.remove(obj);
                            }
                        }

                        List<ChoosePhotoBean> resultList = new ArrayList<>();

                        ChoosePhotoBean choosePhotoBean = new ChoosePhotoBean();
                        choosePhotoBean.setRotate(0);
                        choosePhotoBean.setPath(filePath);
                        resultList.add(choosePhotoBean);
                        adapter.addAll(resultList);


                        // Example: 3 photos plus the new one is 4 items, below 12, so the add item
                        // is appended again.
                        if(adapter.getCount() < MAX_SELECT_NUMBER){
                            adapter.add("");
                        }

                        rvImgList.setAdapter(adapter);
                        updateAdapterLayoutManager();

                        rvImgList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });



            }
            break;

            // PDF, Word and PPT share TYPE_FILE and the file card, differing only in icon;
            // fileName appears under the icon.
            case "pdf":{
                this.typeFile = TYPE_FILE;

                rvImgList.setVisibility(View.GONE);
                videoCl.setVisibility(View.GONE);
                audioCl.setVisibility(View.GONE);
                fileCl.setVisibility(View.VISIBLE);

                fileIv.setImageResource(R.mipmap.icon_file_pdf);
                fileNameTv.setText(fileName);

            }
            break;

            case "word":{
                this.typeFile = TYPE_FILE;

                rvImgList.setVisibility(View.GONE);
                videoCl.setVisibility(View.GONE);
                audioCl.setVisibility(View.GONE);
                fileCl.setVisibility(View.VISIBLE);

                fileIv.setImageResource(R.mipmap.icon_file_doc);
                fileNameTv.setText(fileName);

            }
            break;

            case "ppt":{
                this.typeFile = TYPE_FILE;

                rvImgList.setVisibility(View.GONE);
                videoCl.setVisibility(View.GONE);
                audioCl.setVisibility(View.GONE);
                fileCl.setVisibility(View.VISIBLE);

                fileIv.setImageResource(R.mipmap.icon_file_ppt);
                fileNameTv.setText(fileName);

            }
            break;

            // Unsupported types clear the path but leave typeFile unchanged; when opened in "file"
            // mode the screen closes, since the chooser was its only purpose.
            default:{
                this.filePath = null;
                toast("暂不支持此类文件格式");
                if(type != null && type.equals("file")){
                    finishActivity();
                }
            }
            break;
        }
        // Runs for every branch, but the image branch changes the adapter later in its layout
        // listener, which calls commitBtnIsEnabled again.
        commitBtnIsEnabled();

    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Each request code matches one launch in this screen: 888 recorder, 2001 gallery, 2002
        // editor, 100 system chooser, plus the camera code from AppIconUtil.
        switch (requestCode) {
            case 888: { // 视频录制上传结果
                // A result with no data returns early, so the source picker dialog stays open and
                // the current content is kept.
                if (data == null) {
                    return;
                }

                // The recorder returns the saved video path under "videoKey", and getFileFormat
                // shows it like any other picked file.
                filePath = data.getStringExtra("videoKey");

                getFileFormat(filePath);

                if (fileTypeMiddlePageDialog != null) {
                    fileTypeMiddlePageDialog.dismiss();
                }
                break;
            }
            case 2001:{ // 相册选择
                if (data == null) {
                    return;
                }

                typeFile = TYPE_IMG;


                String resultString = data.getStringExtra("data");

                // The gallery returns its selection as a JSON array of ChoosePhotoBean.
                ArrayList<ChoosePhotoBean> resultList = (ArrayList<ChoosePhotoBean>) JSON.parseArray(resultString,ChoosePhotoBean.class);

                // The trailing add item is removed before appending, so new photos follow the
                // existing ones; example: 2 photos plus 4 new make 6, below 12, so the add item is
                // appended for 7 items.
                if(adapter.getItem(adapter.getCount() - 1) instanceof String){
                    adapter.remove(adapter.getCount() - 1);
                }

                adapter.addAll(resultList);


                if(adapter.getCount() < MAX_SELECT_NUMBER){
                    adapter.add("");
                }

                updateAdapterLayoutManager();


                if (fileTypeMiddlePageDialog != null) {
                    fileTypeMiddlePageDialog.dismiss();
                }
            }
            break;

            case 2002:{ // 图片编辑页返回结果

                if (data == null) {
                    return;
                }

                typeFile = TYPE_IMG;

                String resultString = data.getStringExtra("data");


                ArrayList<ChoosePhotoBean> resultList = (ArrayList<ChoosePhotoBean>) JSON.parseArray(resultString,ChoosePhotoBean.class);

                // The editor returns the full edited list, so it replaces the adapter contents
                // instead of being appended.
                adapter.clear();
                adapter.addAll(resultList);

                // The count check uses the returned list, so 12 edited photos get no add item and
                // an empty result leaves only the add item, which resets the screen in
                // updateAdapterLayoutManager.
                if(resultList.size() < MAX_SELECT_NUMBER){
                    adapter.add("");
                }

                updateAdapterLayoutManager();


                if (fileTypeMiddlePageDialog != null) {
                    fileTypeMiddlePageDialog.dismiss();
                }

            }
            break;

            case 100: {
                if (data == null) {
                    return;
                }

                Uri uri = data.getData();

                // The chosen content URI is turned into a local path; the local filePath shadows
                // the field, which getFileFormat sets.
                String filePath = FileUtil.getPath(mContext,uri);

                getFileFormat(filePath);



            }
            break;

            case AppIconUtil.REQUEST_CODE_CAMERA: { // 拍照



                // Only a confirmed capture is used; on any other result code the photo list is
                // left as it was and the dialog is still dismissed below.
                if (resultCode == RESULT_OK) {
                    typeFile = TYPE_IMG;

                    // 压缩拍照得到的图片
                    appIconUtil.compressImage(Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + ".png", Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress.png", 100);
                    // The compressed copy "<name>compress.png" sits next to the capture
                    // "<name>.png" in VIPPNL/icon, and that path is the one stored in the new
                    // photo entry.
                    currentCamera = Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress.png";
                    // The compressed file is also passed to AppImageUtil.galleryAddPic so it is
                    // registered with the device gallery.
                    AppImageUtil.galleryAddPic(currentCamera, this);

                    rvImgList.setLayoutManager(new UncertainSpanCountGridLayoutManager(this, rvImgList, AppUtil.dip2px(this, 83)));

                    List<Object> result = adapter.getAllData();

                    // As with a shared image, String items are dropped before the new photo is
                    // appended, and the add item is re-added only while under 12.
                    for (Object obj : result) {
                        if (obj instanceof String) {
                            adapter.remove(obj);
                        }
                    }

                    List<ChoosePhotoBean> resultList = new ArrayList<>();

                    ChoosePhotoBean choosePhotoBean = new ChoosePhotoBean();
                    choosePhotoBean.setRotate(0);
                    choosePhotoBean.setPath(currentCamera);
                    resultList.add(choosePhotoBean);
                    adapter.addAll(resultList);


                    if (adapter.getCount() < MAX_SELECT_NUMBER) {
                        adapter.add("");
                    }

                    rvImgList.setAdapter(adapter);
                    updateAdapterLayoutManager();


                }

                if (fileTypeMiddlePageDialog != null) {
                    fileTypeMiddlePageDialog.dismiss();
                }

            }

            break;
            default:
                break;
        }


    }

    /**
     * Icon of the file card, set to the PDF, DOC or PPT image by getFileFormat.
     */
    private ImageView fileIv; // 不同格式的ICON

    private void uploadCourseWare(){

        // The button is disabled and the progress dialog shown before either request; both error
        // paths re-enable the button so the user can retry.
        tvSubmit.setEnabled(false);
        showProgressDialog("正在上传，请稍后");

        if(typeFile.equals(TYPE_IMG)){


            PostAddCourseWareImag postAddCourseWareImag = new PostAddCourseWareImag();

            postAddCourseWareImag.setName(etRemarksCon.getText().toString());
            postAddCourseWareImag.setParentId(parentId);
            // Photo uploads are sent with type 2 and file uploads below with type 0, the name
            // coming from the text field in both.
            postAddCourseWareImag.setType(2);

            List<Object> result = adapter.getAllData();
            // The last item is dropped when it is the add item, so only ChoosePhotoBean entries
            // remain for the cast below.
            if(result.get(adapter.getCount() - 1) instanceof String){
                result.remove(adapter.getCount() - 1);
            }

            List<ChoosePhotoBean> resultList = new ArrayList<>();

            resultList.addAll((Collection) result);

            List<CourseWareUploadImgBean> postList = new ArrayList<>();
            for(int i = 0;i < resultList.size();i++){
                CourseWareUploadImgBean bean = new CourseWareUploadImgBean();
                bean.setFilePath(resultList.get(i).getPath());
                bean.setRotate(0);
                // Each photo gets its list index as sorts, so the upload keeps the on-screen
                // order; rotate is always sent as 0.
                bean.setSorts(i);
                postList.add(bean);

            }

            uploadCoursewarePresenter.addCoursewareList(postAddCourseWareImag, postList, new IBaseView<String>() {
                @Override
                public void succeed(String data) {

                    tvSubmit.setEnabled(true);
                    hideProgressDialog();
                    toast("上传成功");
                    finishActivity();

                }

                @Override
                public void error(String msg) {
                    tvSubmit.setEnabled(true);
                    hideProgressDialog();

                    toast("上传失败，请重试",0);
                }
            });

        }else{

            // A non-image upload sends one file with its path, lower-cased suffix and typeFile
            // value.
            PostAddCourseWareFile postAddCourseWareFile = new PostAddCourseWareFile();

            postAddCourseWareFile.setName(etRemarksCon.getText().toString());
            postAddCourseWareFile.setParentId(parentId);
            postAddCourseWareFile.setType(0);
            postAddCourseWareFile.setFileSuffix(fileFormatName);
            postAddCourseWareFile.setFileType(typeFile);
            postAddCourseWareFile.setFilePath(filePath);

            uploadCoursewarePresenter.addCoursewareFile(postAddCourseWareFile, new IBaseView<String>() {
                @Override
                public void succeed(String data) {

                    // Success does not re-enable the button because the screen finishes right
                    // after.
                    hideProgressDialog();
                    toast("上传成功");
                    finishActivity();
                }

                @Override
                public void error(String msg) {
                    tvSubmit.setEnabled(true);
                    hideProgressDialog();

                    toast("上传失败，请重试",0);
                }
            });

        }

    }


    /**
     * 判断提交课件按钮是否可用
     */
    private void commitBtnIsEnabled(){
        // Submit needs both content and a name: more than one adapter item or a chosen file, and a
        // non-empty name; for example one photo plus the add item with the name "abc" enables it,
        // while only the add item disables it whatever the name.
        if(adapter.getAllData().size() <= 1 && filePath == null){
            tvSubmit.setEnabled(false);
            tvSubmit.setTextColor(ActivityCompat.getColor(this,R.color.tv_9b));
            tvSubmit.setBackgroundResource(R.drawable.bg_gradual_change_round_un);
        }else{
            if(etRemarksCon.getText().length() > 0) {
                tvSubmit.setEnabled(true);
                tvSubmit.setTextColor(ActivityCompat.getColor(this, R.color.tv_33));
                tvSubmit.setBackgroundResource(R.drawable.bg_gradual_change_round);
            }else{
                tvSubmit.setEnabled(false);
                tvSubmit.setTextColor(ActivityCompat.getColor(this,R.color.tv_9b));
                tvSubmit.setBackgroundResource(R.drawable.bg_gradual_change_round_un);
            }
        }
    }



    /**
     * 回到首页
     */
    public void handleFinish() {
        // The home screen is started only when its static isLaunch flag is false; on API 21 and
        // above the activity then finishes after its transition.
        if (!HomeNewActivity.isLaunch) {
            launcher(HomeNewActivity.class);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handleFinish runs on every destroy, so leaving this screen starts the home screen when
        // that flag is false; the audio player is stopped afterwards.
        handleFinish();
        if(musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same filled-screen check as the back icon; super is not called, so back leaves
        // only through finishActivity.
        if(adapter.getAllData().size() > 1 || filePath != null || !TextUtils.isEmpty(etRemarksCon.getText().toString())){
            dialog("退出后将不保留填写信息","退出","继续填写", new IDialogTwoView() {
                @Override
                public void cancel() {
                    finishActivity();
                }

                @Override
                public void onSure() {

                }
            });

        }else{
            finishActivity();
        }
    }

}
