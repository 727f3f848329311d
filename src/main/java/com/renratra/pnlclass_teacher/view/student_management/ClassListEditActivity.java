/*
 * Creates or edits a class team, made of a name plus the user ids of its students. getIntentData
 * reads existing members from the "list" JSON extra along with the name and id; classTeamId 0
 * means a new class, any other value means editing with a delete option. The list shows members
 * plus a trailing placeholder row with userId -1 that opens StudentListAddActivity for
 * multi-select, whose result replaces both the displayed members and SelectList. tvRight checks
 * the name and sends SelectList through SMListPresenter's add or update, delete removes the class,
 * and each success closes the screen.
 */
package com.renratra.pnlclass_teacher.view.student_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassTeamListBean;
import com.renratra.pnlclass_teacher.bean.UpdateClassTeamBean;
import com.renratra.pnlclass_teacher.other.adapter.MoreClassAdapter;
import com.renratra.pnlclass_teacher.other.just_for_this_project.MyEditTextMaxLength;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.widgets.ClearEditText;
import com.renratra.pnlclass_teacher.presenter.SMListPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ClassListEditActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv;
    private Group g1;
    private TextView tvRight;
    private ImageView ivBack;
    private ClearEditText name;
    private TextView delete;
    private TextView tvTitle;
    private ImageView img_eye;
    private SMListPresenter presenter;
    private MoreClassAdapter adapter;
    /**
     * list holds the member beans shown in the adapter while SelectList holds the ids actually
     * sent on save; onDelStudent and onActivityResult update both to keep them in step.
     */
    private List<ClassTeamListBean.UserListBean> list = new ArrayList<>(); //原始列表;
    private List<Integer> SelectList = new ArrayList<>();//选中人的列表;
    private String classTeamName;
    private int classTeamId;
    /**
     * Set on a placeholder tap and cleared 500 ms later by mHandler; onDestroy clears pending
     * callbacks so the reset never runs after teardown.
     */
    private boolean isReplacing = false;//防止重复点击;
    public Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_class_list_edit);
    }

    @Override
    public void getIntentData() {

        // Without the extra, list stays the empty ArrayList created at the field.
        String listJson = getIntent().getStringExtra("list");
        if (!TextUtils.isEmpty(listJson)) {
            list = JsonUtil.getBeanList(listJson, ClassTeamListBean.UserListBean.class);
        }

        classTeamName = getIntent().getStringExtra("classTeamName");
        // Defaults to 0 when absent, which every later branch treats as "new class".
        classTeamId = getIntent().getIntExtra("classTeamId", 0);
    }

    @Override
    public void initView() {
        rv = findViewById(R.id.recyclerView);
        g1 = findViewById(R.id.g1);
        tvRight = findViewById(R.id.tvRight);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);

        name = findViewById(R.id.name);
        img_eye = findViewById(R.id.img_eye);
        delete = findViewById(R.id.delete);

        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        img_eye.setOnClickListener(this);
        delete.setOnClickListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        presenter = new SMListPresenter();


        // Seeds SelectList from the incoming members so saving without changes keeps the current
        // membership.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SelectList.add(list.get(i).getUserId());
            }
        }

        adapter = new MoreClassAdapter(this, list);
        rv.setAdapter(adapter);
        // The add placeholder (userId -1) is always present when editing; for a new class it
        // appears only below 8 members, e.g. 7 members get the tile and 8 do not.
        if (classTeamId != 0 || (list != null && list.size() < 8)) { //是编辑前调用  或者 新增班级但没超过8个单体学生
            ClassTeamListBean.UserListBean userListBean = new ClassTeamListBean.UserListBean();
            userListBean.setUserId(-1);
            adapter.add(userListBean);
        }


        adapter.setOnClickListener(new MoreClassAdapter.onClickListener() {
            @Override
            public void onAddStudent() {
                // Debounce: taps within 500 ms of an accepted one are ignored, so a double tap
                // opens the picker once.
                if (isReplacing) {
                    return;
                }
                isReplacing = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isReplacing = false;
                    }
                },500);

                // type 1 asks the picker for multi-select; the current member ids are passed under
                // "list" (empty when there are none) so they can be preselected, and request code
                // 1801 is checked in onActivityResult.
                Intent intent = new Intent(ClassListEditActivity.this, StudentListAddActivity.class);
                intent.putExtra("type", 1);//多选
                ArrayList<Integer> checkList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        checkList.add(list.get(i).getUserId());
                    }
                    intent.putIntegerArrayListExtra("list", checkList);
                } else {
                    intent.putIntegerArrayListExtra("list", checkList);
                }
                startActivityForResult(intent, 1801);
            }

            @Override
            public void onDelStudent(int userId, int position) {
                try {
                    if (SelectList == null || SelectList.size() <= 0) {
                        return;
                    }
                    if (SelectList.contains(userId)) {
                        // The Integer cast makes remove match by value: a plain int 5 would call
                        // remove(int) and drop the sixth element instead of id 5.
                        SelectList.remove((Integer) userId);
                    }

                    adapter.remove(position);

                    if (list == null || list.size() <= 0) {
                        return;
                    }

                    // Only the first bean with a matching userId is removed, then the loop exits.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getUserId() == userId) {
                            list.remove(i);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public void bindEvent() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Same rule as in AddStudentActivity: a single space or a substring of the slash
                // characters is dropped, anything else passes.
                if (" ".equals(source) || "\\/／＼".contains(source)) {
                    return "";
                }
                return null;
            }
        };
        name.setFilters(new InputFilter[]{name.emojiFilter, filter});
        name.addTextChangedListener(new MyEditTextMaxLength(name, 10, this));

        // The clear icon appears only when a name was passed in; tapping it (img_eye in onClick)
        // empties the field.
        if (!TextUtils.isEmpty(classTeamName)) {
            name.setText(classTeamName);
            img_eye.setVisibility(View.VISIBLE);
        } else {
            img_eye.setVisibility(View.GONE);

        }

        // g1 is shown only when editing an existing class.
        if(classTeamId!=0){  //编辑 修改
            tvTitle.setText("修改班级信息");
            g1.setVisibility(View.VISIBLE);
        }else{
            tvTitle.setText("新增班级");
            g1.setVisibility(View.GONE);
        }

    }


    @Override
    public void loadData() {

    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishActivity();
                break;
            case R.id.img_eye:
                name.setText("");
                break;

            case R.id.tvRight:
                if (TextUtils.isEmpty(name.getText().toString())) {
                    toast("请填写班级名称", 0);
                    // Tracked here because the early return skips the analytics call at the end of
                    // onClick.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Shown before the branch; each presenter callback hides it, and only success
                // closes the screen.
                showProgressDialog("添加中...");
                if (classTeamId != 0) {//编辑 修改
                    UpdateClassTeamBean bean = new UpdateClassTeamBean();
                    // The bean carries SelectList, not the adapter rows, so the saved membership
                    // is whatever onDelStudent and onActivityResult left in it.
                    bean.setUserIdList(SelectList);
                    bean.setClassTeamId(classTeamId);
                    bean.setClassTeamName(name.getText().toString());

                    presenter.updateClassTeam(bean, new IBaseView<String>() {
                        @Override
                        public void succeed(String result) {
                            hideProgressDialog();
                            finishActivity();
                        }

                        @Override
                        public void error(String result) {
                            hideProgressDialog();
                            toast(result, R.mipmap.ic_prompt);
                        }
                    });
                } else {  //添加班级


                    UpdateClassTeamBean bean = new UpdateClassTeamBean();

                    bean.setUserIdList(SelectList);
                    bean.setClassTeamName(name.getText().toString());

                    presenter.addClassTeam(bean, new IBaseView<String>() {
                        @Override
                        public void succeed(String result) {
                            hideProgressDialog();
                            finishActivity();
                        }

                        @Override
                        public void error(String result) {
                            hideProgressDialog();
                            toast(result, R.mipmap.ic_prompt);
                        }
                    });
                }


                break;
            case R.id.delete:
                // For a new class (id 0) the tap only reaches the analytics call; nothing is
                // deleted.
                if (classTeamId != 0) {//编辑 修改
                    showProgressDialog("删除中...");
                    presenter.deleteClassTeam(classTeamId, new IBaseView<String>() {
                        @Override
                        public void succeed(String result) {
                            hideProgressDialog();
                            finishActivity();
                        }

                        @Override
                        public void error(String result) {
                            hideProgressDialog();
                            toast(result, R.mipmap.ic_prompt);

                        }
                    });
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1801, so the picker has to finish with result 1801. SelectList is
        // replaced from "selectList" even when "list1" is empty; only a non-empty "list1" rebuilds
        // the rows, always ending with the placeholder regardless of the 8-member rule in
        // initView.
        if(resultCode==1801 && requestCode ==1801){
            SelectList = data.getIntegerArrayListExtra("selectList");
            String listJson = data.getStringExtra("list1");
            if(!TextUtils.isEmpty(listJson)){
                list = JsonUtil.getBeanList(listJson, ClassTeamListBean.UserListBean.class);
                adapter.clear();
                adapter.addAll(list);

                ClassTeamListBean.UserListBean userListBean = new ClassTeamListBean.UserListBean();
                userListBean.setUserId(-1);
                adapter.add(userListBean);
            }
        }
    }
}
