/*
 * Lists common terms read from a bundled plist asset, and opens InterpretationActivity with the
 * tapped term's name and content. onCreateView binds the list, then GetCommonlyData parses the
 * asset's top-level array of dictionaries into InfoBean entries and hands them to the adapter. The
 * click handler looks up entries in CommonlyBean by position, so that list and the adapter's rows
 * must stay in the same order.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.InfoBean;
import com.renratra.pnlclass_teacher.other.adapter.CommonlyItemAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.view.InterpretationActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用术语
 */

public class CommonlyTermFragment extends BaseFragment{
    private RecyclerView rv_Commonly;
    private CommonlyItemAdapter itemAdapter;


    /**
     * Replaced by a new list on each load; the click listener reads the field when tapped, so it
     * sees the latest load.
     */
    private List<InfoBean> CommonlyBean = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commonly_term,null);
        initView(view);
        GetCommonlyData();
        return view;
    }
    private void initView(View view) {
        rv_Commonly = view.findViewById(R.id.rv_Commonly);
        rv_Commonly.setLayoutManager(new LinearLayoutManager(mContext));
        itemAdapter = new CommonlyItemAdapter(getActivity());
        rv_Commonly.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(getActivity(),InterpretationActivity.class);
                // postion comes from the adapter, which was filled from this list in the same
                // order, so both extras come from the tapped row's entry.
                intent.putExtra("Name",CommonlyBean.get(postion).getName());
                intent.putExtra("Content",CommonlyBean.get(postion).getContent());
                startActivity(intent);
            }
        });
    }




    public  void GetCommonlyData(){
        try {
            // Skips the load when the adapter already holds rows, so a repeated call on the same
            // adapter does not parse the asset again.
            if (itemAdapter.getDatas() != null && itemAdapter.getDatas().size() > 0) return;
            showProgressDialog("加载数据中...");

            NSArray arr;
            try (InputStream in = getActivity().getAssets().open("comminlydictionaries.plist")) {
                // try-with-resources closes the asset stream even when parsing fails; a root that
                // is not an array throws ClassCastException, which the outer catch takes, leaving
                // the adapter unchanged.
                arr = (NSArray) PropertyListParser.parse(in);
            }
            int len = arr.getArray().length;
            CommonlyBean = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                NSDictionary dictionary = (NSDictionary) arr.objectAtIndex(i);
                // The displayed name comes from the "paraphrase" key and the content from the
                // "type" key of each dictionary.
                String name = dictionary.objectForKey("paraphrase").toJavaObject().toString();
                String content = dictionary.objectForKey("type").toJavaObject().toString();

                InfoBean infoBean = new InfoBean();
                infoBean.setName(name);
                infoBean.setContent(content);
                CommonlyBean.add(infoBean);
            }
            // The adapter is cleared and refilled only after every entry has parsed, so an error
            // partway through leaves the earlier rows in place.
            itemAdapter.clear();
            itemAdapter.addData(CommonlyBean);
            hideProgressDialog();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }
}
