package com.renratra.pnlclass_teacher.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MoreBean;
import com.renratra.pnlclass_teacher.other.adapter.MoreAdapter;
import com.renratra.pnlclass_teacher.presenter.MorePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

/**
 * 更多：the menu sections from the server, each a titled grid of entries (MoreAdapter /
 * MoreChildAdapter open the entries).
 */
public class MoreActivity extends BaseActivity {

    private EasyRecyclerView recyclerView;
    private MoreAdapter moreAdapter;
    private MorePresenter morePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
    }

    @Override
    public void getIntentData() {
        morePresenter = new MorePresenter(this);
    }

    @Override
    public void initView() {
        setTitle("更多");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        moreAdapter = new MoreAdapter(this);
        recyclerView.setAdapter(moreAdapter);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {
        showProgressDialog("加载中...");
        morePresenter.getMore(new IBaseView<MoreBean>() {
            @Override
            public void succeed(MoreBean moreBean) {
                hideProgressDialog();
                moreAdapter.clear();
                if (moreBean != null && moreBean.getMoreMenus() != null && moreBean.getMoreMenus().size() > 0) {
                    moreAdapter.addAll(moreBean.getMoreMenus());
                } else {
                    recyclerView.showEmpty();
                }
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg);
                if (moreAdapter.getAllData() == null || moreAdapter.getAllData().size() == 0) {
                    recyclerView.showError();
                }
            }
        });
    }
}
