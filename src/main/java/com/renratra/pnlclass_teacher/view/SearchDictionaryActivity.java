/*
 * Looks up words in a dictionary bundled as the asset dictionaries.plist. GetAllData, run from
 * loadData, parses the asset into infoBeans, and every edit of etSearch2 re-filters that list into
 * three ranked groups. The groups are joined into AllBeans and handed to itemAdapter. AllBeans is
 * shared between the text watcher and the item click listener, which reads the tapped entry by
 * position and opens InterpretationActivity with its name (or tone form) and content. Tapping a
 * result or scrolling the list hides the soft keyboard, and a layout listener scrolls the no-data
 * panel up when the keyboard would cover its message.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.InfoBean;
import com.renratra.pnlclass_teacher.bean.SearchInfoBean;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.other.adapter.SearchCommonlyItemAdapter;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面功能：字典查询
 */
public class SearchDictionaryActivity extends BaseActivity {

    private TextView tvCancel;

    private TextView tv_nodata;

    private RecyclerView rv_Commonly;

    private EditText etSearch2;

    private SearchCommonlyItemAdapter itemAdapter;

    private ImageView ic_clear;

    private RelativeLayout out_nodata;


    /**
     * Every dictionary entry parsed by GetAllData, in the plist's hash-map iteration order; the
     * search scans all of it on each keystroke.
     */
    private List<InfoBean> infoBeans = new ArrayList<>();

    /**
     * Result list currently shown: headBeans, then FirstBeans, then Beans. The click listener
     * indexes it by adapter position, so it must stay in step with what setDatas was given.
     */
    private List<SearchInfoBean> AllBeans = new ArrayList<>();

    /**
     * Exact whole-word matches, plus, for single-character input, the words that start with that
     * character.
     */
    private List<SearchInfoBean> FirstBeans = new ArrayList<>();

    /**
     * Words that contain the input but start with a different character, or that share only the
     * first character with a multi-character input.
     */
    private List<SearchInfoBean> Beans = new ArrayList<>();

    /**
     * Words longer than a multi-character input that start with the whole input; these are listed
     * first of all.
     */
    private List<SearchInfoBean> headBeans = new ArrayList<>();

    /**
     * Used to hide the soft keyboard after a result tap or any list scroll.
     */
    InputMethodManager imm;

    private ViewTreeObserver mTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    private int mButtonHeight;

    private ConstraintLayout activity_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dictionary);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
        // addLayoutListener dereferences out_nodata at once, so initView must already have
        // assigned out_nodata and tv_nodata when this runs.
        addLayoutListener(out_nodata,tv_nodata);
    }

    /**
     * 入口
     *
     * @param main：根布局
     * @param scroll：需要显示的最下方View
     */
    public void addLayoutListener(final View main, final View scroll) {
        // The listener is added once and never removed, so it runs on every layout pass for the
        // life of the view.
        main.getViewTreeObserver()

                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        //获取main在窗体的可视区域
                        main.getWindowVisibleDisplayFrame(rect);
                        //获取main在窗体的不可视区域高度
                        int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                        // A hidden strip taller than 200 px is taken to be the soft keyboard.
                        // Example: a root height of 2000 and a rect.bottom of 1200 give 800, so
                        // tv_nodata is checked; with a window top of 1100 and a height of 150,
                        // 1100 + 150 - 1200 = 50, and main scrolls its content up by 50 px.
                        if (mainInvisibleHeight > 200) {
                            int[] location = new int[2];
                            //获取scroll的窗体坐标
                            scroll.getLocationInWindow(location);
                            //计算scroll底部被软键盘遮挡的高度
                            int scrollHeight = location[1] + scroll.getHeight() - rect.bottom;
                            if (scrollHeight > 0) {
                                main.scrollTo(0, scrollHeight);
                            }
                        } else {
                            // With no keyboard, or a strip of 200 px or less, the panel returns to
                            // its unscrolled position.
                            main.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * dip转为PX
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5, which rounds
        // to 28.
        return Math.round(dp * density);
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {

        tv_nodata = findViewById(R.id.tv_nodata);

        activity_login = findViewById(R.id.activity_login);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        tvCancel = findViewById(R.id.tvCancel);
        out_nodata = findViewById(R.id.out_nodata);
        ic_clear = findViewById(R.id.ic_clear);
        etSearch2 = findViewById(R.id.etSearch2);
        rv_Commonly = findViewById(R.id.rv_Commonly);
        // The results list is a single vertical column backed by itemAdapter.
        rv_Commonly.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new SearchCommonlyItemAdapter(this);
        rv_Commonly.setAdapter(itemAdapter);
    }

    @Override
    public void loadData() {
        GetAllData();
    }

    @Override
    public void bindEvent() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        etSearch2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole search runs synchronously inside this callback on each keystroke,
                // between this dialog and hideProgressDialog at the end.
                showProgressDialog("加载数据中...");
                String ChoiceText = etSearch2.getText().toString().toLowerCase();
                if (TextUtils.isEmpty(ChoiceText)) {
                    ic_clear.setVisibility(View.GONE);
                } else {
                    ic_clear.setVisibility(View.VISIBLE);
                }
                // Both this array and the word's array below are read from index 1 onward, so
                // element 0 never takes part in the per-character checks.
                // The leading " " stands for the empty first element that split("") no longer gives
                // (Java 8 and later), so the characters stay at index 1 onward.
                String[] toedCharArray = (" " + ChoiceText).split("");//分割字符
                Boolean ifHavaded = false;
                // Fresh lists on each call, so the list previously given to the adapter is neither
                // emptied nor appended to here.
                AllBeans = new ArrayList<>();
                Beans = new ArrayList<>();
                FirstBeans = new ArrayList<>();
                headBeans = new ArrayList<>();
                if(!TextUtils.isEmpty(s.toString())){

                    for (int i = 0; i < infoBeans.size(); i++) {
                        Boolean ifOneTime = false; //每条数据只模糊匹配一次
                        //在已有数据匹配查询的内容
                        String wordName = infoBeans.get(i).getName().toLowerCase();
                        // A word must contain the whole lowercased input to be listed at all. This
                        // clearing can repeat once per non-matching entry; the list that is
                        // finally shown is set after the loop.
                        if (!wordName.contains(ChoiceText)) {//是否包含输入值
                            itemAdapter.clear();
                            itemAdapter.notifyDataSetChanged();
                        } else if(wordName.equals(ChoiceText)){
                            SearchInfoBean sb = new SearchInfoBean();
                            sb.setChoiceInfo(infoBeans.get(i).getName());
                            sb.setContent(infoBeans.get(i).getContent());
                            sb.setName(infoBeans.get(i).getName());
                            sb.setTonecontent(infoBeans.get(i).getTonecontent());
                            FirstBeans.add(sb);
                        } else {
                            // Since wordName contains ChoiceText, it holds toedCharArray[1], so
                            // the pass with j = 1 always enters the check below and sets
                            // ifOneTime, and the later passes add nothing.
                            for (int j = 1; j < toedCharArray.length; j++) {

                                //除第一个外，其他模糊匹配，匹配值中含有添加 ，且是只有模糊匹配的内容一开始全相同开头，得到的数据加在主要前面
                                if (ifOneTime == false && (wordName.contains(toedCharArray[j]))) {
                                    String[] result = (" " + wordName).split("");//分割字符
                                    // Compares the first characters of the word and the input,
                                    // both at index 1 after the padding space.
                                    if (result[1].equals(toedCharArray[1])) {//匹配内容与输入内容下标1处的字符是否相同
                                        SearchInfoBean sb = new SearchInfoBean();
                                        sb.setContent(infoBeans.get(i).getContent());
                                        sb.setName(infoBeans.get(i).getName());
                                        sb.setTonecontent(infoBeans.get(i).getTonecontent());
                                        ifOneTime = true;

                                        // A length above 2 means the input has at least two
                                        // characters.
                                        if (toedCharArray.length > 2) {
                                            if (result.length < toedCharArray.length) {
                                                sb.setChoiceInfo(ChoiceText);
                                                FirstBeans.add(sb);
                                            } else {
                                                int matchCount = 0;
                                                // Index 0 is the padding space in both arrays and
                                                // always counts, so matchCount reaches the full
                                                // length only when the word starts with the input.
                                                // Example: input ab against word abc gives 3 of 3
                                                // and goes to headBeans; against axb it gives 2 of 3
                                                // and goes to Beans.
                                                for (int a = 0; a < toedCharArray.length; a++) {
                                                    if (toedCharArray[a].equals(result[a])){
                                                        matchCount++;
                                                    }
                                                }
                                                if (matchCount == toedCharArray.length){
                                                    sb.setChoiceInfo(ChoiceText);
                                                    headBeans.add(sb);
                                                }else {
                                                    if (wordName.contains(ChoiceText)) {
                                                        sb.setChoiceInfo(ChoiceText);
                                                        Beans.add(sb);
                                                    }
                                                }
                                            }
                                        }else {
                                            // For single-character input the word starts with that
                                            // character and is longer than it, so it joins the
                                            // exact matches in FirstBeans with that character as
                                            // highlight.
                                            sb.setChoiceInfo(toedCharArray[1]);
                                            FirstBeans.add(sb);
                                        }


                                    } else {
                                        // The first characters differ, as with input ab against
                                        // cab, so the word goes to Beans with the whole input as
                                        // highlight.
                                        if (wordName.contains(ChoiceText)) {
                                            SearchInfoBean sb = new SearchInfoBean();
                                            sb.setChoiceInfo(ChoiceText);
                                            sb.setContent(infoBeans.get(i).getContent());
                                            sb.setName(infoBeans.get(i).getName());
                                            sb.setTonecontent(infoBeans.get(i).getTonecontent());
                                            Beans.add(sb);
                                            ifOneTime = true;
                                        } else {
                                            SearchInfoBean sb = new SearchInfoBean();
                                            sb.setChoiceInfo(toedCharArray[j]);
                                            sb.setContent(infoBeans.get(i).getContent());
                                            sb.setName(infoBeans.get(i).getName());
                                            sb.setTonecontent(infoBeans.get(i).getTonecontent());
                                            Beans.add(sb);
                                            ifOneTime = true;
                                        }


                                    }
                                }

                            }
                        }

                    }
                    // Example with input ab and words ab, abc, cab and xy: the order is abc
                    // (headBeans), ab (FirstBeans), cab (Beans), and xy is dropped. Within each
                    // group the order follows infoBeans.
                    AllBeans.addAll(headBeans);
                    AllBeans.addAll(FirstBeans);
                    AllBeans.addAll(Beans);
                    if (AllBeans!=null&&AllBeans.size()>0){
                        itemAdapter.setDatas(AllBeans);
                        out_nodata.setVisibility(View.GONE);
                        rv_Commonly.setVisibility(View.VISIBLE);
                    }else{
                        out_nodata.setVisibility(View.VISIBLE); //data数据设置为空时，显示空布局
                        rv_Commonly.setVisibility(View.GONE);//无数据时，不能滑动屏幕
                    }
                }else{

                    itemAdapter.clear();//数据为空时清空适配器数据
                    itemAdapter.notifyDataSetChanged();
                    // Empty input shows an empty list rather than the no-data panel.
                    out_nodata.setVisibility(View.GONE);
                    rv_Commonly.setVisibility(View.VISIBLE);
                }

                hideProgressDialog();//隐藏加载窗口
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        itemAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchDictionaryActivity.this, InterpretationActivity.class);

                // An entry whose plist key had a tone part before '=' sends that part as Name;
                // others send the plain name.
                if (TextUtils.isEmpty(AllBeans.get(position).getTonecontent())) {
                    intent.putExtra("Name",AllBeans.get(position).getName());
                }else {
                    intent.putExtra("Name",AllBeans.get(position).getTonecontent());
                }
                intent.putExtra("Content",AllBeans.get(position).getContent());
                startActivity(intent);
                // Closes the keyboard so it is not left open over the results.
                imm.hideSoftInputFromWindow(etSearch2.getWindowToken(), 0);
            }
        });
        ic_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which hides this icon and empties the
                // list.
                etSearch2.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //rv_Commonly 监听屏幕滑动隐藏键盘
        rv_Commonly.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every state change, including when scrolling settles, so any drag on the
                // list closes the keyboard.
                imm.hideSoftInputFromWindow(etSearch2.getWindowToken(), 0);
            }
        });
    }

    //本地数据加载
    public void GetAllData(){

        try {
            showProgressDialog("加载数据中...");
            // Rebuilt from scratch, so calling this again does not duplicate entries.
            infoBeans = new ArrayList<>();

            InputStream is = getAssets().open("dictionaries.plist");
            NSDictionary rootDict;
            try {
                // The cast expects a dictionary at the plist root; any other root throws
                // ClassCastException, which the outer catch absorbs.
                rootDict = (NSDictionary) PropertyListParser.parse(is);
            } finally {
                // Closed in finally, so the asset stream is released even if parsing throws.
                is.close();
            }
            HashMap hashMap = rootDict.getHashMap();

            // Each top-level value must be an array of dictionaries. The top-level key itself is
            // stored in no bean, and HashMap iteration order decides the entry order.
            for (Map.Entry<String, NSObject> entry : (Iterable<Map.Entry<String, NSObject>>) hashMap.entrySet()) {

                NSArray nsArray = (NSArray) hashMap.get(entry.getKey().toString());

                int length = nsArray.getArray().length;

                for (int i = 0; i < length; i++) {

                    NSDictionary nsDictionary = (NSDictionary) nsArray.objectAtIndex(i);

                    for (Map.Entry<String, NSObject> entry2 : (Iterable<Map.Entry<String, NSObject>>) nsDictionary.getHashMap().entrySet()) {

                        // Keys of the form tone=name are split on '='. For example, a=b gives
                        // tonecontent a and name b. A plain key, or a= (split drops the trailing
                        // empty part), keeps the whole key as name with empty tonecontent, and
                        // a=b=c keeps only a and b.
                        String[] keyList = entry2.getKey().toString().split("=");
                        String content = entry2.getValue().toString();

                        InfoBean infoBean = new InfoBean();

                        if (keyList.length == 1){
                            infoBean.setName(entry2.getKey().toString());
                            infoBean.setTonecontent("");
                        }else {
                            infoBean.setName(keyList[1]);
                            infoBean.setTonecontent(keyList[0]);
                        }
                        infoBean.setContent(content);
                        infoBeans.add(infoBean);
                    }
                }
            }
            hideProgressDialog();
        } catch (Exception e) {
            // Any exception ends loading with infoBeans holding the entries added so far; nothing
            // is reported beyond this call.
            e.fillInStackTrace();
        }
    }
}
