/*
 * Screen for adding, editing or deleting one lesson-progress record for a class, chosen by whether
 * a scheduleId arrived in the intent. loadData asks the presenter for the item list, show stores
 * it and fills the adapter, and picks from a wheel dialog, a second activity or a name edit write
 * back into the adapter row, the matching id field and the required-value map. showRedAdd rechecks
 * that map after each change to enable or gray the submit buttons. The add button then runs
 * update, add2 runs submit and delete asks for confirmation; a successful call finishes the
 * screen.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBean;
import com.renratra.pnlclass_teacher.other.adapter.EditClassAdapter;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.Wheel1Dialog;
import com.renratra.pnlclass_teacher.presenter.AddOrEditKDProgressPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Handles its own clicks through onClick; the presenter, adapter and dialog are created in
 * getIntentData and initView, which must run before loadData uses them.
 */
public class AddOrEditKDProgressActivity extends BaseActivity implements View.OnClickListener {

    private TextView backIv;
    private TextView titleTv;
    private TextView add;
    private TextView add2;
    private TextView delete;

    private Group group;
    private RecyclerView recyclerView;

    /**
     * Rows come from the MusicBean item list; row indexes from the dialog and the result intent
     * are one above adapter indexes.
     */
    private EditClassAdapter adapter;
    private Wheel1Dialog wheel1Dialog;
    /**
     * Last loaded response, passed whole to AddOrEditMusicActivity as the "data" extra.
     */
    private MusicBean musicBean;
    private AddOrEditKDProgressPresenter addOrEditKDProgressPresenter;

    /**
     * Click guard for onShow1: true for 500 ms after a row tap so a second tap in that window is
     * ignored.
     */
    private boolean isReplacing = false;
    /**
     * Runs the delayed reset of isReplacing; onDestroy clears its pending callbacks.
     */
    public Handler mHandler = new Handler();
    /**
     * Required item values keyed by enumType, plus courseOwnName once it is edited; showRedAdd
     * enables submission only when no value here is empty.
     */
    private Map<String, String> map = new HashMap<>();

    private String classId = "";
    private String courseId = "";
    private String classImgName = "";
    private String scheduleId = "";
    private String courseType = "";
    private String instrumentId = "";

    /**
     * Score ids set from the wheel dialog or the music activity; update sends them only when
     * non-empty, submit always sends them.
     */
    private String courseScope = "";//课程范围
    private String progressId = "";//完成进度
    private String proficiencyId = "";//熟练度
    private String rhythmId = "";//节奏准确度
    private String speedId = "";//演奏速度
    private String intonationId = "";//音准

    /**
     * Optional ids set by the adapter's onShow and by show; both update and submit always send
     * them.
     */
    private String skillId = "";//演奏技巧
    private String fingeringId = "";//运指
    private String bellowsId = "";//风箱感
    private String bethId = "";//排气
    private String variaboxId = "";//滚键
    private String courseOwnName = "";
    /**
     * True when every required value is present; set by show and showRedAdd and drives button
     * color and enablement.
     */
    private boolean isLang = false;
    /**
     * Any user change sets this, and back or the back icon then asks before leaving.
     */
    private boolean isEdit = false;

    public static final int PRACTICE = 1;
    /**
     * 1 for courseType "1", 2 for "2", left 0 otherwise; sent to AddOrEditMusicActivity as the
     * string "MusicType".
     */
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_classlist_progress_add);

    }

    /**
     * Reads the ids that decide which endpoint fields are filled and whether the screen is in add
     * or edit mode.
     */
    @Override
    public void getIntentData() {
        classId = this.getIntent().getStringExtra("classId");
        courseType = this.getIntent().getStringExtra("courseType");
        courseId = this.getIntent().getStringExtra("courseId");
        classImgName = this.getIntent().getStringExtra("classImgName");
        scheduleId = this.getIntent().getStringExtra("scheduleId");

        addOrEditKDProgressPresenter = new AddOrEditKDProgressPresenter();
    }

    @Override
    public void bindEvent() {

    }

    /**
     * Binds views, sets add or edit mode, and wires the dialog and adapter callbacks that all end
     * in the shared fields and map.
     */
    @Override
    public void initView() {
        group = findViewById(R.id.group);
        backIv = findViewById(R.id.backIv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        add = findViewById(R.id.add);
        add2 = findViewById(R.id.add2);
        delete = findViewById(R.id.delete);
        recyclerView = findViewById(R.id.recyclerProgress);


        backIv.setOnClickListener(this);
        add.setOnClickListener(this);
        add2.setOnClickListener(this);
        delete.setOnClickListener(this);
        group.setOnClickListener(this);

        // An empty or missing scheduleId means a new record: only add2 is shown. Otherwise add
        // (update) and delete are shown.
        if (TextUtils.isEmpty(scheduleId)) {
            titleTv.setText("添加课程进度");
            add2.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        } else {
            titleTv.setText("编辑课程进度");
            add2.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            add.setBackground(getResources().getDrawable(R.drawable.btn_red_add));
        }

        adapter = new EditClassAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        wheel1Dialog = new Wheel1Dialog();
        // Receives a wheel choice: type is the item's enumType, id the chosen value, title its
        // label and postion the row.
        wheel1Dialog.setOnClickListener(new Wheel1Dialog.onClickListener() {
            @Override
            public void onOK(String type, String id, String title, int postion) {

                // Only these five types are copied into fields; any other type still updates the
                // row and the map below.
                if (type.equals("progressId")) {
                    progressId = id;
                } else if (type.equals("proficiencyId")) {
                    proficiencyId = id;
                } else if (type.equals("rhythmId")) {
                    rhythmId = id;
                } else if (type.equals("speedId")) {
                    speedId = id;
                } else if (type.equals("intonationId")) {
                    intonationId = id;
                }

                // postion is one above the adapter index, so a pick on row 3 updates adapter item
                // 2.
                adapter.getItem(postion - 1).setSelectId(id);
                adapter.getItem(postion - 1).setSelectTitle(title);
                adapter.notifyItemChanged(postion - 1);

                // Overwrites the required value under this type, then rechecks whether every
                // required value is filled.
                map.put(type, id);


                showRedAdd();


            }
        });
        // Row callbacks from the adapter: onShow1 opens the wheel, onShow4 opens the music picker,
        // onShow stores an optional id and onEdit stores the course name.
        adapter.setOnClickListener(new EditClassAdapter.onClickListener() {
            @Override
            public void onShow1(MusicBean.EnumListBean bean, int i) {


                // 防止短时间内重复点击
                if (isReplacing)
                    return;
                // Set before the checks below so even a tap on a row with no children starts the
                // 500 ms lockout.
                isReplacing = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isReplacing = false;
                    }
                }, 500);
                // Rows without children have nothing to pick, so the wheel is not opened.
                if (bean.getChilds() != null) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EnumListBean", bean);
                        bundle.putInt("position", i);
                        wheel1Dialog.setArguments(bundle);
                        // If the dialog is already attached, this tap dismisses it instead of
                        // adding it a second time.
                        if (wheel1Dialog.isAdded()) {
                            wheel1Dialog.dismissDialog();
                        } else {
                            wheel1Dialog.show(getFragmentManager(), "wheel1Dialog");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onShow4(MusicBean.EnumListBean bean, int i) {
                // The result comes back to onActivityResult with request code 1, where it becomes
                // courseScope.
                Intent intent = new Intent(AddOrEditKDProgressActivity.this, AddOrEditMusicActivity.class);
                intent.putExtra("MusicType", type + "");
                intent.putExtra("data", musicBean);
                intent.putExtra("classId", classId);


                // A null or empty image name is sent as "".
                if (TextUtils.isEmpty(classImgName)) {
                    intent.putExtra("classImgName", "");
                } else {
                    intent.putExtra("classImgName", classImgName);
                }
                startActivityForResult(intent, 1);
            }

            // Optional picks only set their field and isEdit; they do not touch the map or the
            // button state.
            @Override
            public void onShow(String type, String id, int Position) {
                Log.e("kay", type + "-----ids" + id);
                if (type.equals("skillId")) {
                    skillId = id;
                } else if (type.equals("fingeringId")) {
                    fingeringId = id;
                } else if (type.equals("bellowsId")) {
                    bellowsId = id;
                } else if (type.equals("bethId")) {
                    bethId = id;
                } else if (type.equals("variaboxId")) {
                    variaboxId = id;
                }
                isEdit = true;


            }

            // The name is also put into the map, so an empty name keeps submission disabled until
            // it is filled.
            @Override
            public void onEdit(String courseOwnName) {
                AddOrEditKDProgressActivity.this.courseOwnName = courseOwnName;
                map.put("courseOwnName", courseOwnName);

                showRedAdd();

            }
        });

        // Shows the offline group at once when there is no network; activityNoNewWork can show it
        // later.
        if (!isNetworkAvailable()) {
            group.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the request in a local map that shadows the field, so the required-value map is
     * untouched until show runs.
     */
    @Override
    public void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("classId", classId);
        map.put("courseType", courseType);
        // "1" sends the real courseId; "2" sends courseId "0" plus the image name. Any other value
        // sends neither and leaves type as 0.
        if (courseType != null) {
            if (courseType.equals("1")) {
                type = PRACTICE;
                map.put("courseId", courseId);
            } else if (courseType.equals("2")) {
                type = 2;
                map.put("courseId", "0");
                if (TextUtils.isEmpty(classImgName)) {
                    map.put("classImgName", "");
                } else {
                    map.put("classImgName", classImgName);
                }
            }
        }

        map.put("scheduleId", scheduleId);

        showProgressDialog("加载中...");
        // The dialog is hidden on both outcomes; a null bean on success leaves the screen empty.
        addOrEditKDProgressPresenter.getAddOrEidtKDProgress(map, new IBaseView<MusicBean>() {
            @Override
            public void succeed(MusicBean bean) {
                hideProgressDialog();
                if (bean != null) {
                    show(bean);
                }

            }

            @Override
            public void error(String errorMsg) {
                hideProgressDialog();
            }
        });

    }


    /**
     * Stores the response, rebuilds the required-value map from it, copies existing selections
     * into the id fields, sets the button state and refills the adapter.
     */
    private void show(MusicBean data) {
        this.musicBean = data;

        // The instrument id is taken from the first item only and is sent by both submit and
        // update.
        instrumentId = data.getEnumList().get(0).getInstrumentId();
        // Cleared so values from an earlier load cannot stay in the required check.
        map.clear();
        isLang = true;
        // Example: three items, two with isRequired "1" and one of those with an empty selectId,
        // give a map of two entries and isLang false, so both buttons turn gray and disabled.
        for (int i = 0; i < data.getEnumList().size(); i++) {
            if (data.getEnumList().get(i).getIsRequired().equals("1")) {
                map.put(data.getEnumList().get(i).getEnumType(), data.getEnumList().get(i).getSelectId());
            }
            if (data.getEnumList().get(i).getIsRequired().equals("1")
                    && TextUtils.isEmpty(data.getEnumList().get(i).getSelectId())) {
                isLang = false;
            }
            if (data.getEnumList().get(i).getEnumType().equals("skillId")) {
                skillId = data.getEnumList().get(i).getSelectId();
            }
            if (data.getEnumList().get(i).getEnumType().equals("fingeringId")) {
                fingeringId = data.getEnumList().get(i).getSelectId();
            }
            if (data.getEnumList().get(i).getEnumType().equals("bellowsId")) {
                bellowsId = data.getEnumList().get(i).getSelectId();
            }
            if (data.getEnumList().get(i).getEnumType().equals("bethId")) {
                bethId = data.getEnumList().get(i).getSelectId();
            }
            if (data.getEnumList().get(i).getEnumType().equals("variaboxId")) {
                variaboxId = data.getEnumList().get(i).getSelectId();
            }
            // The course name is read from the item's title, not its id.
            if (data.getEnumList().get(i).getEnumType().equals("courseOwnName")) {
                courseOwnName = data.getEnumList().get(i).getSelectTitle();
            }
        }


        // isLang is false here when any required item in the loop above has an empty selectId.
        if (isLang) {
            add.setBackground(getResources().getDrawable(R.drawable.btn_red_add));
            add2.setBackground(getResources().getDrawable(R.drawable.btn_red_add));
            add.setEnabled(true);
            add2.setEnabled(true);
        } else {
            add.setBackground(getResources().getDrawable(R.drawable.btn_gray2_border));
            add2.setBackground(getResources().getDrawable(R.drawable.btn_gray2_border));
            add.setEnabled(false);
            add2.setEnabled(false);
        }


        // The adapter is refilled after the fields are set, so the rows show the same values the
        // fields hold.
        adapter.clear();
        adapter.addAll(data.getEnumList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes isLang from the map: it becomes false on the first null or empty value and true
     * only if the loop reaches the end. On an empty map the loop never runs and isLang keeps its
     * previous value.
     */
    private void showRedAdd() {
        isEdit = true;
        // 必填项全部有值时才允许提交
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        // Example: {progressId "3", courseOwnName ""} sets isLang true, then false on the empty
        // name, and the buttons end up disabled.
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (TextUtils.isEmpty(entry.getValue())) {
                isLang = false;
                break;
            }
            isLang = true;
        }

        if (isLang) {
            add.setBackground(getResources().getDrawable(R.drawable.btn_red_add));
            add2.setBackground(getResources().getDrawable(R.drawable.btn_red_add));
            add.setEnabled(true);
            add2.setEnabled(true);
        } else {
            add.setBackground(getResources().getDrawable(R.drawable.btn_gray2_border));
            add2.setBackground(getResources().getDrawable(R.drawable.btn_gray2_border));
            add.setEnabled(false);
            add2.setEnabled(false);
        }


    }

    /**
     * Add path: posts every field to AddRecord; onClick has already disabled add2, and only the
     * error path enables it again.
     */
    private void submit() {
        showProgressDialog("正在提交");
        Map<String, String> map = new HashMap<>();
        map.put("classId", classId);
        map.put("instrumentId", instrumentId);
        map.put("courseType", courseType);
        // Course type "2" also sends courseId "0", the image name and the course name; type "1"
        // sends the real courseId.
        if (courseType.equals("1")) {
            map.put("courseId", courseId);
        } else if (courseType.equals("2")) {
            map.put("courseId", "0");


            if (TextUtils.isEmpty(classImgName)) {
                map.put("classImgName", "");
            } else {
                map.put("classImgName", classImgName);
            }

            map.put("courseOwnName", courseOwnName);

        }

        // Every score and optional id is sent even when empty, unlike update.
        map.put("courseScope", courseScope);
        map.put("progressId", progressId);
        map.put("proficiencyId", proficiencyId);
        map.put("rhythmId", rhythmId);
        map.put("speedId", speedId);
        map.put("intonationId", intonationId);


        map.put("skillId", skillId);
        map.put("fingeringId", fingeringId);
        map.put("bellowsId", bellowsId);
        map.put("bethId", bethId);
        map.put("variaboxId", variaboxId);

        // On success the screen closes only when the success toast is dismissed.
        addOrEditKDProgressPresenter.AddRecord(map, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                hideProgressDialog();
                toast("保存成功", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                    @Override
                    public void dismissToast() {
                        finish();
                    }
                });
            }

            // Enables add2 again so the user can retry after the error toast.
            @Override
            public void error(String errorMsg) {
                add2.setEnabled(true);
                hideProgressDialog();
                toast(errorMsg, R.mipmap.ic_prompt);
            }
        });
    }


    /**
     * Update path keyed by scheduleId. Scores from courseScope to intonationId are sent only when
     * non-empty; skillId to variaboxId are always sent.
     */
    private void update() {
        showProgressDialog("正在提交");
        Map<String, String> map = new HashMap<>();
        map.put("scheduleId", scheduleId);
        map.put("instrumentId", instrumentId);
        if (!TextUtils.isEmpty(courseScope)) {
            map.put("courseScope", courseScope);
        }
        if (!TextUtils.isEmpty(progressId)) {
            map.put("progressId", progressId);
        }
        if (!TextUtils.isEmpty(proficiencyId)) {
            map.put("proficiencyId", proficiencyId);
        }
        if (!TextUtils.isEmpty(rhythmId)) {
            map.put("rhythmId", rhythmId);
        }
        if (!TextUtils.isEmpty(speedId)) {
            map.put("speedId", speedId);
        }
        if (!TextUtils.isEmpty(intonationId)) {
            map.put("intonationId", intonationId);
        }

        map.put("skillId", skillId);
        map.put("fingeringId", fingeringId);
        map.put("bellowsId", bellowsId);
        map.put("bethId", bethId);
        map.put("variaboxId", variaboxId);


        if (courseType.equals("2")) {
            map.put("courseOwnName", courseOwnName);
        }
        // On error the add button is enabled again, matching the disable in onClick.
        addOrEditKDProgressPresenter.UpdateRecord(map, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                hideProgressDialog();
                toast("保存成功", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                    @Override
                    public void dismissToast() {
                        finish();
                    }
                });
            }

            @Override
            public void error(String errorMsg) {
                add.setEnabled(true);
                hideProgressDialog();
                toast(errorMsg, R.mipmap.ic_prompt);
            }
        });
    }

    /**
     * Sends only the schedule id; success closes the screen without a toast.
     */
    private void delete(String scheduleId) {
        showProgressDialog("正在提交");
        Map<String, String> map = new HashMap<>();
        map.put("scheduleId", scheduleId);
        addOrEditKDProgressPresenter.DeleteRecord(map, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                hideProgressDialog();
                finish();
            }

            @Override
            public void error(String errorMsg) {
                hideProgressDialog();
                toast(errorMsg, R.mipmap.ic_prompt);
            }
        });
    }


    /**
     * Leaves at once when nothing changed; otherwise shows the discard prompt, where only the
     * cancel callback finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!isEdit) {
            finish();
        } else {
            dialog("是否放弃当前编辑？", "放弃", "再想想", new IDialogTwoView() {
                @Override
                public void onSure() {

                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }


    }

    /**
     * The offline group is registered here too, but its id falls to the default case and does
     * nothing.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backIv:
                if (!isEdit) {
                    finish();
                } else {
                    dialog("是否放弃当前编辑？", "放弃", "再想想", new IDialogTwoView() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
                }
                break;

            // Disabled before the request so repeat taps cannot send a second update while it
            // runs.
            case R.id.add://修改课程进度
                add.setEnabled(false);
                update();
                break;

            case R.id.add2://添加课程进度

                add2.setEnabled(false);
                submit();
                break;

            case R.id.delete://删除课程进度

                // Only the onSure callback deletes, using the scheduleId received in the intent.
                dialog("确认删除该进度？", "取消", "删除", new IDialogTwoView() {
                    @Override
                    public void onSure() {
                        delete(scheduleId);
                    }

                    @Override
                    public void cancel() {

                    }
                });

                break;


            default:
                break;


        }
        // Reports every click to the Sensors Data SDK after the switch has handled it, including
        // clicks that finish the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Handles the result of AddOrEditMusicActivity started from onShow4 with request code 1. Any
     * exception while reading the intent or updating the row is caught and printed, and the
     * remaining steps are skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode,
                intent);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        // displayIndex is one above the adapter index, as with the wheel dialog.
                        int Position = intent.getIntExtra("displayIndex", 0);
                        String SelectId = intent.getStringExtra("SelectId");
                        String SelectTitle = intent.getStringExtra("SelectTitle");
                        String kay = intent.getStringExtra("kay");
                        adapter.getItem(Position - 1).setSelectId(SelectId);
                        adapter.getItem(Position - 1).setSelectTitle(SelectTitle);
                        adapter.notifyItemChanged(Position - 1);

                        // The returned id always goes to courseScope, whatever key the result
                        // carries.
                        courseScope = SelectId;

                        // The result's "kay" extra names the map entry to fill before the required
                        // values are checked again.
                        map.put(kay, SelectId);

                        showRedAdd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;

            default:
                break;
        }


    }


    /**
     * Removing all callbacks stops a pending isReplacing reset from running after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The string "no" shows the offline group before the base class handles the same notice.
     */
    @Override
    public void activityNoNewWork(String str) {
        if (str.equals("no")) {
            group.setVisibility(View.VISIBLE);
        }
        super.activityNoNewWork(str);

    }
}
