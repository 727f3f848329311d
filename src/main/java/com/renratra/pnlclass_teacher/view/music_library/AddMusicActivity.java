/*
 * Screen for collecting score images plus one text field, in one of two modes chosen by the TYPE
 * extra: adding a score to the library (200-char remarks) or self-upload for a class (20-char
 * name, drag to reorder, optionally prefilled from an EDIT_CON JSON list). Photos live in the
 * adapter as ChoosePhotoBean items, followed by a String "" placeholder that acts as the add
 * button. The placeholder is appended, dropped or re-added as the count changes, and stripped
 * before the list is shared or submitted. New photos come back through onActivityResult from the
 * camera or from gallery screens. updateAdapterLayoutManager then switches between linear and grid
 * layout and restyles the submit button, and submission goes through PhotoAlbumChoicePresenter.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.bean.webbean.SubmitYPTWebBean;
import com.renratra.pnlclass_teacher.bean.webbean.SubmitYPTWebFileBean;
import com.renratra.pnlclass_teacher.other.adapter.music_library.AddMusicImageAdapter;
import com.renratra.pnlclass_teacher.other.adapter.music_library.UncertainSpanCountGridLayoutManager;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppIconUtil;
import com.renratra.pnlclass_teacher.other.utils.AppImageUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.SoftKeyBoardListener;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.IosBottomDialog2;
import com.renratra.pnlclass_teacher.other.widgets.dragrv.callback.MoveTouchCallback;
import com.renratra.pnlclass_teacher.presenter.PhotoAlbumChoicePresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 添加乐谱至书库
 */
public class AddMusicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TYPE is the intent key whose value, ADD_MUSIC or UPLOAD_MUSIC, picks the mode. EDIT_CON
     * carries a JSON list of existing images to prefill, and CLASS_ID carries the class sent with
     * a self-upload.
     */
    public static final String TYPE = "type";
    public static final String EDIT_CON = "editCon";
    public static final String ADD_MUSIC = "add_music";
    public static final String UPLOAD_MUSIC = "upload_music";//自主上传
    public static final String CLASS_ID = "class_id";
    /**
     * Maximum length of the text field, enforced by the TextWatcher in bindEvent and shown in the
     * counter; initView sets it to 200 or 20 by mode.
     */
    private int limit = 200;
    /**
     * Overwritten from the intent in initView; any value other than ADD_MUSIC takes the
     * self-upload branch there.
     */
    private String type = ADD_MUSIC;
    private EditText etRemarksCon;
    /**
     * Holds ChoosePhotoBean items plus, while below the cap, one trailing String "" placeholder;
     * code tells the two apart with instanceof String.
     */
    private AddMusicImageAdapter adapter;
    private TextView tvRemarksNumber, tvSubmit, tvImgTitle, tvTitle;
    private RecyclerView rvImgList;
    private NestedScrollView scrollView;
    /**
     * Both layout managers are created lazily in updateAdapterLayoutManager and reused on later
     * switches.
     */
    private UncertainSpanCountGridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private ImageView ivBack;
    private PhotoAlbumChoicePresenter photoAlbumChoicePresenter;
    private ArrayList<SelfCourseBean> selfCourseBeans;//自主上传的乐谱图片的数据集合
    private String classId = "";//提交自主上传上传乐谱请求时需要用于记录当前添加的班级
    /**
     * Non-null only when a non-empty EDIT_CON extra was given; while it is set, the submit button
     * in self-upload mode does nothing.
     */
    private ClassMusicBookBean.LibCourseBean data;//自主上传乐谱的数据源
    /**
     * Set on finger-up in the text field and cleared when the keyboard hides, so keyBoardShow
     * moves the cursor to the end only for keyboards opened by a tap.
     */
    private boolean firstClickEtRemarksCon = false;//是否点击过备注输入框

    /**
     * Caps the adapter count, placeholder included. With 11 photos plus the placeholder (12), a
     * camera photo makes 13, so the placeholder is removed and the list holds 12 photos with no
     * add button.
     */
    public static int MAX_SELECT_NUMBER = 12;//最多选择的图片数量
    /**
     * File name returned by openCamera; onActivityResult builds the original and compressed image
     * paths from it.
     */
    private String currentCamera;
    private AppIconUtil appIconUtil;//图片工具类，拍照
    /**
     * Read with default 0 and passed unchanged into the self-upload request bean.
     */
    private int fromRecord;//是否从乐谱录制跳转而来

    /**
     * Sets the layout and a white status bar; views and listeners are wired in initView and
     * bindEvent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_music);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    /**
     * Creates the presenter used by both submit paths and the camera helper used by the photo
     * dialog.
     */
    @Override
    public void getIntentData() {
        photoAlbumChoicePresenter = new PhotoAlbumChoicePresenter();
        appIconUtil = new AppIconUtil(this, this);
        fromRecord = getIntent().getIntExtra("fromRecord", 0);
    }

    /**
     * Binds views, creates the adapter and configures titles, hints, limit and back icon by mode;
     * bindEvent relies on the adapter and views created here.
     */
    @Override
    public void initView() {
        tvRemarksNumber = findViewById(R.id.tvRemarksNumber);
        tvSubmit = findViewById(R.id.tvSubmit);
        ivBack = findViewById(R.id.ivBack);
        etRemarksCon = findViewById(R.id.etRemarksCon);
        rvImgList = findViewById(R.id.rvImgList);
        scrollView = findViewById(R.id.scrollView);
        tvImgTitle = (TextView) findViewById(R.id.tvImgTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        adapter = new AddMusicImageAdapter(this);
        type = getIntent().getStringExtra(TYPE);
        if (ADD_MUSIC.equals(type)) {//来源于添加乐谱至书库
            limit = 200;
            tvImgTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("添加乐谱");
            etRemarksCon.setHint(" 如有特殊要求，请详细描述备注信息（选填）");
            ivBack.setImageResource(R.mipmap.icon_return);
            tvSubmit.setText("提交");
        } else {//来源于自主上传
            // With an empty or missing EDIT_CON, the screen starts with no photos and data stays
            // null, which later allows submitting.
            String editCon = getIntent().getStringExtra(EDIT_CON);
            if (TextUtils.isEmpty(editCon)) {
                selfCourseBeans = null;
                data = null;
            } else {
                // Each SelfCourseBean becomes a ChoosePhotoBean whose URL serves as both thumbnail
                // and path, and whose index and position are its order in the JSON list.
                selfCourseBeans = (ArrayList<SelfCourseBean>) JSONArray.parseArray(editCon, SelfCourseBean.class);
                data = (ClassMusicBookBean.LibCourseBean) getIntent().getSerializableExtra("data");
                // Prefills the field with the existing book name; the watcher is not attached yet,
                // so the counter still shows the value set at the end of this method.
                etRemarksCon.setText(data.getBookName());
                for (int i = 0; i < selfCourseBeans.size(); i++) {
                    SelfCourseBean selfCourseBean = selfCourseBeans.get(i);
                    ChoosePhotoBean choosePhotoBean = new ChoosePhotoBean();
                    choosePhotoBean.setRotate(selfCourseBean.getRotate());//旋转角度
                    choosePhotoBean.setThumbPath(selfCourseBean.getUrl());//缩略图
                    choosePhotoBean.setPath(selfCourseBean.getUrl());
                    choosePhotoBean.setIndex(i);
                    choosePhotoBean.setPosition(i);
                    adapter.add(choosePhotoBean);
                }
            }
            tvSubmit.setText("确定");
            // Self-upload names are capped at 20 characters, matching the hint.
            limit = 20;
            tvImgTitle.setVisibility(View.GONE);
            tvTitle.setText("拍照上传");
            etRemarksCon.setHint(" 请输入乐谱名称(最多20个字)");
            classId = getIntent().getStringExtra(CLASS_ID);
            ivBack.setImageResource(R.mipmap.icon_return_back);
            // Drag-to-reorder is attached only in self-upload mode.
            new ItemTouchHelper(new MoveTouchCallback(adapter)).attachToRecyclerView(rvImgList);
        }
        tvRemarksNumber.setText("0/" + limit);
    }

    @Override
    public void bindEvent() {
        tvSubmit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etRemarksCon.addTextChangedListener(new TextWatcher() {
            // before_length and cursor are captured in the earlier callbacks so afterTextChanged
            // can work out where the new text starts and how long it is.
            private int before_length;
            private int cursor = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before_length = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cursor = start;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Only text beyond the limit triggers truncation; edits within the limit just
                // update the counter.
                if (length > limit) {
                    int over = length - limit;
                    // cursor is where the change starts and (length - before_length) is how many
                    // chars it added, so this keeps only the first part of the new text. Example:
                    // limit 20, 18 chars before, 5 pasted at cursor 3 gives length 23, over 3, newCursor 5,
                    // and delete(5, 8) drops the last 3 pasted chars.
                    int newCursor = cursor + (length - before_length) - over;
                    s = s.delete(newCursor, cursor + (length - before_length));
                    // setText re-enters this watcher, but the text is now exactly limit long, so
                    // the truncation branch is not taken again.
                    etRemarksCon.setText(s.toString());
                    etRemarksCon.setSelection(newCursor);
                    toast("字数超过限制", 0);
                }
                // Counter shows current length over limit, for example "18/20".
                tvRemarksNumber.setText(s.length() + "/" + limit);
            }
        });
        // After a 200 ms delay, installs a grid with 83 dp cells, appends the placeholder after
        // any prefilled photos and attaches the adapter, so the first layout is the grid whatever
        // the count.
        rvImgList.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvImgList.setLayoutManager(new UncertainSpanCountGridLayoutManager(AddMusicActivity.this, rvImgList, AppUtil.dip2px(AddMusicActivity.this, 83)));
                adapter.add("");
                rvImgList.setAdapter(adapter);
            }
        }, 200);
        // Tapping the placeholder opens the source chooser; tapping a photo opens a detail screen
        // for that position.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (adapter.getItem(position) instanceof String) {
                    showSelectImageDialog();
                } else {
                    // Shares the photo list through static fields rather than extras, with the
                    // trailing placeholder dropped first. Request codes 2001 and 2002 select the
                    // matching branch in onActivityResult.
                    HelpPassDataStatic.imgList = null;
                    List<Object> allData = adapter.getAllData();
                    if (allData.get(allData.size() - 1) instanceof String)
                        allData.remove(allData.size() - 1);
                    HelpPassDataStatic.arrayList = (ArrayList) allData;
                    if (ADD_MUSIC.equals(type)) {
                        Intent intent = new Intent(AddMusicActivity.this, GalleryDetailChoiceActivity.class);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 2001);
                    } else {
                        Intent intent = new Intent(AddMusicActivity.this, UploadMusicGalleryDetailChoiceActivity.class);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 2002);
                    }
                }
            }
        });
        // After a photo is removed, re-adds the placeholder if the list was full and had none,
        // then refreshes the layout and button style.
        adapter.setOnClickRemove(new AddMusicImageAdapter.onClickRemove() {
            @Override
            public void onRemove(int position, ChoosePhotoBean choosePhotoBean) {
                if ((adapter.getItem(adapter.getCount() - 1) instanceof String)) {
                } else {
                    adapter.add("");
                }
                updateAdapterLayoutManager();
            }
        });
        // While a finger is down, the parent is asked not to intercept touches so the text field
        // can scroll its own content. Interception is allowed again on ACTION_UP, and returning
        // false lets the EditText handle the event as usual.
        etRemarksCon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etRemarksCon.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etRemarksCon.getParent().requestDisallowInterceptTouchEvent(false);
                    firstClickEtRemarksCon = true;
                }
                return false;
            }
        });

        //生成软键盘监听器
        new SoftKeyBoardListener(this);
        // Registers keyboard show and hide callbacks that drive firstClickEtRemarksCon.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (firstClickEtRemarksCon) {
                    etRemarksCon.setSelection(etRemarksCon.getText().length());
                }
            }

            @Override
            public void keyBoardHide(int height) {
                firstClickEtRemarksCon = false;
            }
        });
    }

    /**
     * Back asks for confirmation only when something was entered: a count above 1 means at least
     * one photo besides the placeholder, or the text is non-empty. Otherwise the screen closes at
     * once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                if (adapter.getCount() > 1 || !TextUtils.isEmpty(etRemarksCon.getText().toString())) {
                    if (ADD_MUSIC.equals(type)) {
                        dialogNew("退出后将不保留填写信息", "退出", "继续填写", new IDialogTwoView() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void onSure() {
                                finishActivity();
                            }
                        });
                    } else if (UPLOAD_MUSIC.equals(type)) {
                        dialogNew("确认放弃自主上传乐谱？", "确认", "取消", new IDialogTwoView() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void onSure() {
                                finishActivity();
                            }
                        });
                    }
                } else {
                    finishActivity();
                }
                break;
            // Submit dispatches by mode; in self-upload mode it acts only when no existing data
            // was loaded from the intent.
            case R.id.tvSubmit:
                //添加乐谱
                if (type.equals(ADD_MUSIC))
                    submitAddMusic(tvSubmit);
                //自主上传乐谱时的提交按钮
                else if (type.equals(UPLOAD_MUSIC) && data == null) {
                    submitUploadMusic(tvSubmit);
                }
                break;
        }
        // Reports the click to the analytics SDK after handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @Description: 自主上传乐谱的提交方法
     */
    private void submitUploadMusic(View v) {
        if (adapter.getCount() <= 1) {
            // 不能提交
        } else {
            // The button is disabled and its listener detached to block repeat submissions; both
            // are restored in each presenter callback.
            v.setEnabled(false);
            tvSubmit.setOnClickListener(null);
            showProgressDialog("上传乐谱图片中...", R.mipmap.ic_upload, false);
            ArrayList<SubmitYPTWebFileBean> fileBeanArrayList = new ArrayList<SubmitYPTWebFileBean>();
            List<Object> allData = adapter.getAllData();
            if (allData.get(adapter.getCount() - 1) instanceof String) {//剔除添加图片按钮
                allData.remove(adapter.getCount() - 1);
            }
            ArrayList<ChoosePhotoBean> choosePhotoBeen = new ArrayList<ChoosePhotoBean>();
            choosePhotoBeen.addAll((ArrayList) allData);
            for (int i = 0; i < choosePhotoBeen.size(); i++) {
                // Each photo becomes a file bean of its path and its rotation as a string, and the
                // list is sent as a JSON string in filePath.
                SubmitYPTWebFileBean fileBean = new SubmitYPTWebFileBean(choosePhotoBeen.get(i).getPath(), choosePhotoBeen.get(i).getRotate() + "");
                fileBeanArrayList.add(fileBean);
                LogUtil.i("在列表中的序号：" + i + "|存储的序号：" + choosePhotoBeen.get(i).getIndex());
            }
            SubmitYPTWebBean bean = new SubmitYPTWebBean();
            String remarks = etRemarksCon.getText().toString();
            // The request name is the current date and time; the user's text goes into showName.
            bean.setName(AppDateUtil.getCurrentDate(AppDateUtil.dateFormatMDHMS));
            bean.setFilePath(JsonUtil.getJsonString(fileBeanArrayList));
            bean.setClassId(classId);
            bean.setShowName(remarks);
            bean.setFromRecord(fromRecord);
            photoAlbumChoicePresenter.submit(bean, new IBaseView<Boolean>() {
                @Override
                public void succeed(Boolean success) {
                    hideProgressDialog();
                    v.setEnabled(true);
                    tvSubmit.setOnClickListener(AddMusicActivity.this);
                    // The completion event, the 2018 result code and finish run only after the
                    // success toast is dismissed.
                    toast("上传成功", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                        @Override
                        public void dismissToast() {
                            EventBus.getDefault().post("", "self_up_music_complete");//发布自主上传成功的标识
                            AddMusicActivity.this.setResult(2018);
                            finish();
                        }
                    });
                }

                @Override
                public void error(String s) {
                    toast(s);
                    v.setEnabled(true);
                    tvSubmit.setOnClickListener(AddMusicActivity.this);
                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * Submits the remarks and the chosen photos for adding to the library; a count of 1 or less
     * means no photo, so the user is asked for a cover instead.
     */
    private void submitAddMusic(View view) {
        if (adapter.getCount() <= 1) {
            toast("请上传书籍封面", 0);
        } else {
            showProgressDialog("提交中...", R.mipmap.ic_upload, false);
            // The submit listener is detached during the request and put back in both succeed and
            // error.
            tvSubmit.setOnClickListener(null);
            List<Object> allData = adapter.getAllData();
            if (allData.get(adapter.getCount() - 1) instanceof String)
                allData.remove(adapter.getCount() - 1);
            ArrayList<ChoosePhotoBean> choosePhotoBeanArrayList = new ArrayList<>();
            choosePhotoBeanArrayList.addAll((ArrayList) allData);
            photoAlbumChoicePresenter.submitAddMusic(etRemarksCon.getText().toString(), choosePhotoBeanArrayList, new IBaseView<Boolean>() {
                @Override
                public void succeed(Boolean t) {
                    hideProgressDialog();
                    tvSubmit.setOnClickListener(AddMusicActivity.this);
                    // A false result from the presenter is treated as a failure, with the same
                    // message as error.
                    if (t) {
                        // Builds a centered custom toast from dialog_toast with a wrap-content
                        // background, shows it, and then closes the screen.
                        Toast toast = new Toast(AddMusicActivity.this);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        View inflate = View.inflate(AddMusicActivity.this, R.layout.dialog_toast, null);
                        toast.setView(inflate);
                        TextView msgTv = inflate.findViewById(R.id.tvLine1);
                        msgTv.setTextColor(ActivityCompat.getColor(AddMusicActivity.this, R.color.tv_4a));
                        msgTv.setText("提交成功，我们会尽快将它加到乐谱库中");
                        LinearLayout linearLayout = inflate.findViewById(R.id.ll);
                        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        linearLayout.setLayoutParams(layoutParams);
                        linearLayout.setBackgroundResource(R.drawable.bg_toast_dialog1);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        finishActivity();
                    } else {
                        toast("提交失败", 0);
                    }
                }

                @Override
                public void error(String s) {
                    hideProgressDialog();
                    toast("提交失败", 0);
                    tvSubmit.setOnClickListener(AddMusicActivity.this);
                }
            });

        }
    }

    /**
     * Only RESULT_OK results are handled; cancelled pickers leave the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppIconUtil.REQUEST_CODE_CAMERA://拍照完成
                    // Compresses the captured image into a sibling "compress.png" file, registers
                    // it with the gallery and adds that path to the list.
                    AppIconUtil.compressImage(Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + ".png"
                            , Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress.png", 70);
                    String compressImagePath = Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress" + ".png";
                    AppImageUtil.galleryAddPic(compressImagePath, this);
                    addAdapterData(compressImagePath);
                    // Drops the trailing placeholder once the new photo pushes the count past the
                    // cap.
                    if (adapter.getCount() > MAX_SELECT_NUMBER) {
                        adapter.remove(adapter.getCount() - 1);
                    }
                    updateAdapterLayoutManager();
                    break;
                case 2001://添加乐谱相册选择
                case 2002://自主上传相册选择
                    // The self-upload detail screen returns the whole list, so the adapter is
                    // cleared first. For 2001, existing items stay and the returned items are
                    // appended after the placeholder is removed.
                    if (requestCode == 2002)
                        adapter.clear();
                    ArrayList<ChoosePhotoBean> parseArray = (ArrayList<ChoosePhotoBean>) JSON.parseArray(data.getStringExtra("data"), ChoosePhotoBean.class);
                    if (requestCode == 2001 && adapter.getItem(adapter.getCount() - 1) instanceof String) {
                        adapter.remove(adapter.getCount() - 1);
                    }
                    adapter.addAll(parseArray);
                    // Re-adds the placeholder only while there is room under the cap; with exactly
                    // 12 items none is added.
                    if (adapter.getCount() < MAX_SELECT_NUMBER) {
                        adapter.add("");
                    }
                    updateAdapterLayoutManager();
                    break;
            }

        }
    }

    /**
     * Inserts a camera photo just before the last item, the placeholder, so it stays at the end;
     * with only the placeholder (count 1) both branches insert at index 0.
     */
    private void addAdapterData(String compressImagePath) {
        ChoosePhotoBean choosePhotoBean = new ChoosePhotoBean();
        choosePhotoBean.setThumbPath(compressImagePath);
        choosePhotoBean.setPath(compressImagePath);
        if (adapter.getCount() == 1) {
            adapter.insert(choosePhotoBean, 0);
        } else {
            adapter.insert(choosePhotoBean, adapter.getCount() - 1);
        }
    }

    /**
     * 更新适配器选择的控制器
     */
    private void updateAdapterLayoutManager() {
        if (adapter.getCount() == 1) {
            if (linearLayoutManager == null)
                linearLayoutManager = new LinearLayoutManager(this);
            rvImgList.setLayoutManager(linearLayoutManager);
            tvSubmit.setTextColor(ActivityCompat.getColor(this, R.color.tv_9b));
            tvSubmit.setBackgroundResource(R.drawable.bg_gradual_change_round_un);
        } else {
            if (gridLayoutManager == null)
                gridLayoutManager = new UncertainSpanCountGridLayoutManager(this, rvImgList, AppUtil.dip2px(this, 83));
            rvImgList.setLayoutManager(gridLayoutManager);
            tvSubmit.setTextColor(ActivityCompat.getColor(this, R.color.tv_33));
            tvSubmit.setBackgroundResource(R.drawable.bg_gradual_change_round);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Offers gallery or camera. Each option first requests its permissions, storage for the
     * gallery and camera plus storage for the camera, and acts only when they are granted.
     */
    private void showSelectImageDialog() {
        new IosBottomDialog2.Builder(this)
                .addOption("从相册选择", ActivityCompat.getColor(this, R.color.tv_4a), new IosBottomDialog2.OnOptionClickListener() {
                    @Override
                    public void onUpdateView(TextView tv) {

                    }

                    @Override
                    public void onOptionClick() {
                        AppPermissionUtil.requestPermissions(AddMusicActivity.this, 2011, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {// 查看相册
                                Intent intent = new Intent(AddMusicActivity.this, GalleryListActivity.class);
                                // Passes the current photos without the placeholder as JSON. The
                                // result uses request 2001, the same branch as the add-mode detail
                                // screen, so it is appended to the list.
                                List<Object> allData = adapter.getAllData();
                                if (allData.get(allData.size() - 1) instanceof String) {
                                    allData.remove(allData.size() - 1);
                                }
                                intent.putExtra("data", JSON.toJSONString(allData));
                                startActivityForResult(intent, 2001);
                                //自主上传神策埋点
                                if (UPLOAD_MUSIC.equals(type)) {
                                    SensorsDataUtil.track("上传乐谱自主上传相册选择入口", AddMusicActivity.this, "上传乐谱-自主上传");
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                toast("无存储卡权限，不可查看相册", Toast.LENGTH_SHORT);
                            }
                        });

                    }
                }).addOption("拍照上传", ActivityCompat.getColor(this, R.color.tv_4a), new IosBottomDialog2.OnOptionClickListener() {
            @Override
            public void onUpdateView(TextView tv) {

            }

            @Override
            public void onOptionClick() {
                AppPermissionUtil.requestPermissions(AddMusicActivity.this, 2007, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {// 拍照
                        // Keeps the file name from openCamera so the REQUEST_CODE_CAMERA result
                        // can find the image.
                        currentCamera = appIconUtil.openCamera(AddMusicActivity.this);
                        //自主上传神策埋点
                        if (UPLOAD_MUSIC.equals(type)) {
                            SensorsDataUtil.track("上传乐谱自主上传拍照上传入口", AddMusicActivity.this, "上传乐谱-自主上传");
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("必须开启相机权限与存储卡权限，才可以拍照上传乐谱", Toast.LENGTH_SHORT);
                    }
                });
            }
        }).create().show();
    }

    /**
     * Nothing is loaded here; the screen's data comes from the intent and from picker results.
     */
    @Override
    public void loadData() {

    }

    /**
     * Shows a two-button confirm dialog whose message and button labels come from the caller.
     * sure_text labels sureBtn, which runs onSure, and cancel_text labels the cancel button, which
     * runs cancel.
     */
    public void dialogNew(String text, String sure_text, String cancel_text, IDialogTwoView iDialogView) {
        View view = View.inflate(this, R.layout.dialog_currency2, null);
        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        // Not cancelable, so only the two buttons close it; the transparent window background lets
        // the custom layout define the visible shape.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // Exceptions from show are swallowed, and the view setup below still runs either way.
        try {
            dialog.show();
        } catch (Exception e) {

        }
        Button call_btn = view.findViewById(R.id.cancelCallBtn);// 取消
        Button send_btn = view.findViewById(R.id.sureBtn);// 确定
        TextView msgTv = view.findViewById(R.id.msgTv);// 消息内容
        msgTv.setText(text);
        send_btn.setText(sure_text);
        call_btn.setText(cancel_text);
        call_btn.setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Each button disables itself before dismissing and calling back, so the callback
                // runs at most once per button.
                view.setEnabled(false);
                dialog.dismiss();
                iDialogView.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        send_btn.setOnClickListener(new View.OnClickListener() {// 确定
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                view.setEnabled(false);
                dialog.dismiss();
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
