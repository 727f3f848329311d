/*
 * Lists the progress records of one class's course and lets the teacher open, add or delete them;
 * for course type "2" it also edits a course name that is saved on leaving. getIntentData reads
 * the class, course and type extras and creates the presenter, and initView binds the views and
 * shows the name row only for type "2". load runs on every onResume and asks the presenter for an
 * EditKDBean, which show turns into the list. Type "1" reads the public part of the bean and type
 * "2" the own part, so pubList or ownList holds records whose positions match the titles in mList.
 * Opening or adding a record starts AddOrEditKDProgressActivity, and the reload in onResume picks
 * up its changes.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.EditKDBean;
import com.renratra.pnlclass_teacher.other.adapter.EditKeDanProgressAdapter;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.widgets.ItemRemoveRecyclerView;
import com.renratra.pnlclass_teacher.other.widgets.OnRemoverItemClickListener;
import com.renratra.pnlclass_teacher.presenter.EditKDProgressPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class EditKeDanProgressActivity extends BaseActivity implements View.OnClickListener{

    private String classId;
    private String courseType;
    private String courseId;
    private String classImgName;
    private String musicName;
    /**
     * Course name as last loaded from the server. On leaving it is compared with the edit box to
     * decide whether UpdateName must run, and it starts empty so the first type "2" load fills it.
     */
    private String name = "";

    private ItemRemoveRecyclerView recyclerView;
    private EditKeDanProgressAdapter adapter;

    private TextView addProgress;
    private TextView backIv;
    private TextView nameTv;
    private EditText editName;

    private TextView MusicName;
    private TextView IntoMusic;
    private View line;
    /**
     * Record titles given to the adapter; index i here matches index i of pubList or ownList,
     * which the click and delete handlers rely on.
     */
    private ArrayList<String> mList;
    private List<EditKDBean.PublicMsBean.RecordListBean> pubList;
    private List<EditKDBean.OwnMsBean.RecordListBeanX> ownList;

    private EditKDProgressPresenter editKDProgressPresenter;

    /**
     * Set once the user leaves the name box blank, and it stops a later reload from putting the
     * server name back into the box. Nothing here ever sets it back to false.
     */
    private boolean isNull = false;
    //曲谱id
    private String songId = "";
    //曲谱名称
    private String songName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_classlist_progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume so records added or edited in AddOrEditKDProgressActivity appear
        // on return. This needs classId, courseType and the presenter to be set by getIntentData
        // first.
        load();
    }

    @Override
    public void getIntentData() {
        classId = getIntent().getStringExtra("classId");
        courseId = getIntent().getStringExtra("courseId");
        classImgName = getIntent().getStringExtra("classImgName");
        musicName = getIntent().getStringExtra("musicName");
        courseType = getIntent().getStringExtra("courseType");

        editKDProgressPresenter = new EditKDProgressPresenter();
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerProgress);
        addProgress = findViewById(R.id.addProgress);
        backIv = findViewById(R.id.backIv);
        nameTv = findViewById(R.id.nameTv);
        editName = findViewById(R.id.editName);
        MusicName = findViewById(R.id.MusicName);
        IntoMusic = findViewById(R.id.IntoMusic);
        line = findViewById(R.id.line);
        backIv.setOnClickListener(this);
        addProgress.setOnClickListener(this);
        IntoMusic.setOnClickListener(this);

        mList = new ArrayList<>();
        pubList = new ArrayList<>();
        ownList = new ArrayList<>();

        // Type "1" hides the name row and type "2" shows it; any other or missing type leaves the
        // layout's default visibility.
        if (courseType != null){

            if (courseType.equals("1")){
                nameTv.setVisibility(View.GONE);
                editName.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else if (courseType.equals("2")){
                nameTv.setVisibility(View.VISIBLE);
                editName.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
        }

        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the edit box rather than s, and only ever sets the flag to true.
                if (TextUtils.isEmpty(editName.getText().toString().trim())){
                    isNull = true;
                }
            }
        });
    }

    public void load(){

        Map<String, String> map = new HashMap<>();
        map.put("classId",classId);
        map.put("courseType",courseType);

        // For type "1" courseId is sent as given. For type "2" it is sent as "0", and classImgName
        // is also sent, with null turned into an empty string. Other types send neither key.
        if ("1".equals(courseType)){
            map.put("courseId", courseId);
        } else if ("2".equals(courseType)){
            map.put("courseId", "0");

            if (TextUtils.isEmpty(classImgName)){
                map.put("classImgName","");
            } else {
                map.put("classImgName",classImgName);
            }
        }
        map.put("musicName", musicName);

        showProgressDialog("加载中...");
        editKDProgressPresenter.getEidtKDProgress(map, new IBaseView<EditKDBean>() {
            @Override
            public void succeed(EditKDBean data) {
                hideProgressDialog();
                // A null result only dismisses the dialog, and the current list stays on screen.
                if (data != null){
                    show(data);
                }
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
            }
        });
    }

    private void show(EditKDBean data){

        if (data == null){
            return;
        }
        // All three lists are cleared before refilling, so a reload from onResume does not
        // duplicate rows.
        mList.clear();
        pubList.clear();
        ownList.clear();

        if ("1".equals(courseType)){
            pubList.addAll(data.getPublicMs().getRecordList());
            for (int i = 0; i < data.getPublicMs().getRecordList().size(); i++) {
                mList.add(data.getPublicMs().getRecordList().get(i).getRecordTitle());
            }

            MusicName.setText(data.getPublicMs().getMusicName());
            songId = data.getPublicMs().getSongId();
            songName = data.getPublicMs().getMusicName();

        } else if ("2".equals(courseType)){

            ownList.addAll(data.getOwnMs().getRecordList());
            for (int i = 0; i < data.getOwnMs().getRecordList().size(); i++) {
                mList.add(data.getOwnMs().getRecordList().get(i).getRecordTitle());
            }

            MusicName.setText(data.getOwnMs().getMusicName());
            // For type "2" songName takes the course name and songId is not touched, so IntoMusic
            // uses whatever songId already holds.
            songName = data.getOwnMs().getCourseName();

            // Fills the box only while name is still empty and the user hasn't blanked it. After a
            // load that returns a non-empty name, later reloads keep whatever the user typed.
            if (TextUtils.isEmpty(name) && !isNull){
                name = data.getOwnMs().getCourseOwnName();
                editName.setText(name);
            }
        }

        // Every load builds a new adapter and layout manager and replaces the previous ones on the
        // list.
        adapter = new EditKeDanProgressAdapter(this, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new OnRemoverItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(EditKeDanProgressActivity.this, AddOrEditKDProgressActivity.class);
                intent.putExtra("classId",classId);
                intent.putExtra("courseType",courseType);
                intent.putExtra("courseId",courseId);
                intent.putExtra("classImgName",classImgName);

                if ("1".equals(courseType)){
                    // position indexes pubList or ownList directly, so those lists must stay in
                    // step with mList.
                    intent.putExtra("scheduleId", pubList.get(position).getRecordId());
                } else if ("2".equals(courseType)){
                    intent.putExtra("scheduleId", ownList.get(position).getRecordId());
                }

                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position) {

                dialog("确认删除该进度？", "取消", "删除", new IDialogTwoView() {
                    @Override
                    public void onSure() {
                        // The row leaves the adapter first. The record id is then read at the same
                        // position and sent for deletion before pubList or ownList drops it, which
                        // keeps the lists aligned. The row is removed locally whatever the server
                        // replies.
                        adapter.removeItem(position);

                        if ("1".equals(courseType)){
                            submit(pubList.get(position).getRecordId());
                            pubList.remove(position);

                        } else if ("2".equals(courseType)){
                            submit(ownList.get(position).getRecordId());
                            ownList.remove(position);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });

            }
        });

    }


    /**
     * Sends one delete request by scheduleId. On failure only a toast appears, and the removed row
     * is not put back.
     */
    private void submit(String scheduleId){

        Map<String, String> map = new HashMap<>();
        map.put("scheduleId",scheduleId);

        editKDProgressPresenter.DeleteRecord(map, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean data) {
                hideProgressDialog();
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg, R.mipmap.ic_prompt);
            }
        });
    }


    /**
     * Saves the trimmed course name for this class. The activity finishes only on success, so on
     * error the user stays on the page with the toast.
     */
    private void UpdateName(){

        Map<String, String> map = new HashMap<>();
        map.put("classId",classId);
        map.put("classImgName",classImgName);
        map.put("courseOwnName",editName.getText().toString().trim());

        editKDProgressPresenter.UpdateName(map, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean data) {
                hideProgressDialog();
                finish();
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg,R.mipmap.ic_prompt);
            }
        });
    }


    @Override
    public void onBackPressed() {

        // In type "2" a changed name is saved before leaving. For example, with name "A" and a box
        // holding " B ", the text trims to "B", which differs, so UpdateName runs instead of
        // finish.
        if ("2".equals(courseType) && !name.equals(editName.getText().toString().trim())){

            UpdateName();
        } else {
            finish();
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backIv:
                // Same rule as onBackPressed: a changed type "2" name is saved before closing.
                if ("2".equals(courseType) && !name.equals(editName.getText().toString().trim())){
                    UpdateName();
                } else {
                    finish();
                }
                break;

            case R.id.addProgress:
                if (adapter == null){
                    // break only leaves the switch, so the click is still tracked below; before
                    // the first load there is no adapter and the tap does nothing.
                    break;
                }
                // The list is capped at 5 rows by the adapter count. The new screen gets an empty
                // scheduleId, while row clicks pass a record id.
                if (adapter.getItemCount() >= 5){
                    toast("最多添加5条", R.mipmap.ic_prompt);
                } else {
                    Intent intent = new Intent(this, AddOrEditKDProgressActivity.class);
                    intent.putExtra("classId",classId);
                    intent.putExtra("courseType",courseType);
                    intent.putExtra("courseId",courseId);
                    intent.putExtra("classImgName",classImgName);
                    intent.putExtra("scheduleId", "");
                    startActivity(intent);
                }

                break;

                //点击查看曲谱课堂
            case R.id.IntoMusic:

                ClassMusicBookBean.LibCourseBean data = new ClassMusicBookBean.LibCourseBean();
                // songId is parsed with AppStrUtil.str2Int. Type "1" puts songName into the book
                // name and type "2" into the song name.
                data.setSongId(AppStrUtil.str2Int(songId));

                if ("1".equals(courseType)){
                    data.setBookName(songName);

                } else if ("2".equals(courseType)){
                    data.setSongName(songName);
                }

                Intent intent = new Intent(this, MusicBookSongDetailActivity.class);
                intent.putExtra("classId",classId);
                intent.putExtra("data",data);
                intent.putExtra("cancelEdit", true);
                startActivity(intent);
                break;

        }
        // Runs after every branch, including the early break for a missing adapter.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
