/*
 * Loads a term dictionary from a plist asset, groups the terms under the plist's top-level keys
 * and shows them in an expandable list with every group opened. A side letter bar moves the list
 * to the group whose section matches the touched letter, and it uses the group types as its
 * entries. Tapping a term reaches onShow through the adapter, which opens InterpretationActivity
 * with that term's name and content. Loading runs on the main thread inside onCreateView, right
 * after initView, which must run first because GetAllData uses the adapter and side bar that
 * initView creates.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.DictionariesBean;
import com.renratra.pnlclass_teacher.bean.InfoBean;
import com.renratra.pnlclass_teacher.other.adapter.TermDictionaryAdapter;
import com.renratra.pnlclass_teacher.other.widgets.SideBar;
import com.renratra.pnlclass_teacher.view.InterpretationActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//    名词字典
public class AllTermFragment extends BaseFragment implements TermDictionaryAdapter.onClickListener {
    private SideBar sidrbar;
    private ExpandableListView rv_term_dictionary;
    private TermDictionaryAdapter dictionaryAdapter;
    private FrameLayout out_all;

    /**
     * Groups built by GetAllData; each load replaces it with a new list and hands it to the
     * adapter.
     */
    private List<DictionariesBean> beanList = new ArrayList<>();
    /**
     * Terms of the group being built; a fresh list is made for each group, so each
     * DictionariesBean keeps its own list.
     */
    private List<InfoBean> infoBeans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.fragment_all_term, null);
        initView(view);
        GetAllData();
        return view;

    }

    public void initView(View view) {
        sidrbar = view.findViewById(R.id.sidrbar);
        rv_term_dictionary = view.findViewById(R.id.lvCountryLvcountry);
        out_all = view.findViewById(R.id.out_all);

        dictionaryAdapter = new TermDictionaryAdapter(getActivity());
        dictionaryAdapter.setOnClickListener(this);
        rv_term_dictionary.setGroupIndicator(null);
        rv_term_dictionary.setAdapter(dictionaryAdapter);

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Returns -1 when no group matches the touched letter, and the list then stays
                // where it is.
                int index =
                        dictionaryAdapter.getPositionForSection(s);

                if (index != -1) {
                    rv_term_dictionary.setSelectedGroup(index);
                }
            }
        });

    }


    /**
     * Called by TermDictionaryAdapter when a term is tapped; the term is passed on under the
     * extras "Name" and "Content".
     */
    @Override
    public void onShow(com.renratra.pnlclass_teacher.bean.InfoBean infoBean) {
        Intent intent = new Intent(getActivity(), InterpretationActivity.class);
        intent.putExtra("Name", infoBean.getName());
        intent.putExtra("Content", infoBean.getContent());
        startActivity(intent);
    }

    /**
     * Expands groups 0 to getGroupCount()-1, so it must run after setList for the new groups to
     * open.
     */
    private void expandAllGroup() {
        int groupCount = dictionaryAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            rv_term_dictionary.expandGroup(i);
        }
    }

    /**
     * 从assets读取plist文件
     */
    public void GetAllData() {
        try {

            //如果已经加载过则不再加载
            if (!dictionaryAdapter.isEmpty()) {
                return;
            }
            showProgressDialog("加载数据中...");
            beanList = new ArrayList<>();
            NSDictionary rootDict;
            // try-with-resources closes the asset stream even when parsing throws; the cast
            // assumes the plist root is a dictionary.
            try (InputStream in = getActivity().getAssets().open("dictionaries.plist")) {
                rootDict = (NSDictionary) PropertyListParser.parse(in);
            }
            HashMap<String, NSObject> maps = rootDict.getHashMap();

            // Each top-level key becomes one group, in the map's iteration order; its value must
            // be an array of dictionaries or the casts below throw.
            for (Map.Entry<String, NSObject> entry : maps.entrySet()) {
                String title = entry.getKey().toString();
                DictionariesBean dictionariesByHead = new DictionariesBean();
                dictionariesByHead.setType(title);
                //分类元素
                NSArray dictionariesByTitle = (NSArray) maps.get(title);
                //数组长度
                int count = dictionariesByTitle.getArray().length;
                infoBeans = new ArrayList<>();
                for (int j = 0; j < count; j++) {
                    HashMap<String, NSObject> stringNSObjectHashMap = ((NSDictionary) dictionariesByTitle.objectAtIndex(j)).getHashMap();

                    for (Map.Entry<String, NSObject> stringNSObjectEntry : stringNSObjectHashMap.entrySet()) {
                        InfoBean infoBean = new InfoBean();
                        String key = stringNSObjectEntry.getKey().toString();
                        //以=为分隔符拆分
                        String[] split = key.split("=");
                        String content = stringNSObjectEntry.getValue().toString();
                        if (split.length == 1) {

                            infoBean.setName(stringNSObjectEntry.getKey().toString());
                            infoBean.setTonecontent("");

                        } else {
                            infoBean.setName(split[0]);


                        }
                        // The content is the dictionary value's string form, whichever branch set
                        // the name.
                        infoBean.setContent(content);
                        infoBeans.add(infoBean);
                        dictionariesByHead.setInfoBeans(infoBeans);

                    }
                }

                // Adapter, side bar and expansion are refreshed after every group, so the list is
                // complete only after the last key; the progress dialog is hidden at the same
                // point.
                beanList.add(dictionariesByHead);
                dictionaryAdapter.setList(beanList);
                sidrbar.setData(getAreaCodeType(beanList));
                expandAllGroup();
                hideProgressDialog();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Returns each group's type in list order for the side bar; a null list gives an empty list.
     */
    public List<String> getAreaCodeType(List<DictionariesBean> contactsList) {
        List<String> type = new ArrayList<>();
        if (contactsList != null) {
            for (int i = 0; i < contactsList.size(); i++) {
                type.add(contactsList.get(i).getType());
            }
        }
        return type;
    }
}
