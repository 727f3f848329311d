/*
 * Shows a seven-column grid of days and reports which day the user picks. The owner registers a
 * SelectListener, then pushes a full list with Up or updates one day with AloneUp. Both do nothing
 * until onCreateView has built the adapter. Taps in TimetableAdapter are passed on to the listener
 * with the index and hasRed value.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.TimetableListBean;
import com.renratra.pnlclass_teacher.other.adapter.TimetableAdapter;
import com.renratra.pnlclass_teacher.other.widgets.DensityUtil;
import com.renratra.pnlclass_teacher.other.widgets.SpaceItemDecoration2;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期选择
 */

public class DateFragment extends BaseFragment {
    private ArrayList<TimetableListBean.DayListBean> listBeans;
    private RecyclerView dayRecycler;
    private TimetableAdapter DListAdapter;
    private SelectListener selectListener;
    private List<String> list2 = new ArrayList<>();

    public static DateFragment newInstance() {
        Bundle args = new Bundle();
        DateFragment fragment = new DateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timelist_date,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listBeans = new ArrayList<>();
        dayRecycler = view.findViewById(R.id.R2);
        // Seven columns, so a list of 14 days fills exactly two rows.
        dayRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        // The 15 dp spacing is converted to pixels for the screen density before it is given to
        // the decoration.
        dayRecycler.addItemDecoration(new SpaceItemDecoration2(DensityUtil.dp2px(getActivity(), 15.0F)));
        dayRecycler.setNestedScrollingEnabled(true);

        DListAdapter = new TimetableAdapter(getActivity(),listBeans);
        dayRecycler.setAdapter(DListAdapter);

        DListAdapter.setSelectListener(new TimetableAdapter.SelectListener() {
            @Override
            public void OnSelectListener(int index,int hasRed,int ClassNum) {
                // ClassNum from the adapter is dropped; the listener gets only index and hasRed.
                // setSelectListener must be called before the first tap, because selectListener is
                // used here without a null check.
                selectListener.OnSelectListener(index,hasRed);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface SelectListener {
        void OnSelectListener(int index,int hasRed);
    }
    /**
     * Replaces every day and sets the selected index, resetting fromPosition to 0. Both fields are
     * set before addAll, so any rebinding that addAll triggers reads the new values. Exceptions
     * are caught and printed.
     */
    public void Up(ArrayList<TimetableListBean.DayListBean> list, int select) {
        try {
            if (DListAdapter != null) {
                DListAdapter.clear();
                DListAdapter.select = select;
                DListAdapter.fromPosition = 0;
                DListAdapter.addAll(list);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Updates one day at adapter position p and rebinds only that cell; e.g. AloneUp(3, 1, 2) sets
     * day 3's classNum to 2 and hasRed to 1. Any exception, such as one from getItem, is caught
     * and printed, and the grid is not redrawn.
     */
    public void AloneUp(int p,int hasRead,int classNum){
        try {
            if (DListAdapter !=null){
                DListAdapter.getItem(p).setClassNum(classNum);
                DListAdapter.getItem(p).setHasRed(hasRead);
                DListAdapter.notifyItemChanged(p);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
