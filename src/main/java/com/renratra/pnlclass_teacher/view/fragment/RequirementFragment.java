/*
 * Shows one requirement's reference thumbnails (at most four, in a four-column grid) and its lines
 * of text. newInstance stores the requirement as a serializable argument, and onCreate reads it
 * back. onCreateView inflates the root once, builds fresh adapters in InitView and fills them
 * through onToRequirementFragmentClick. Callers can also pass a new requirement to that method
 * later. Tapping a thumbnail turns every image into a ChoosePhotoBean, puts the list in a static
 * holder and opens the gallery with request code 2001.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.Images;
import com.renratra.pnlclass_teacher.bean.Requirement;
import com.renratra.pnlclass_teacher.other.adapter.RequireDetailAdapter;
import com.renratra.pnlclass_teacher.other.adapter.RequiremengImageAdapter;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.FullyGridLayoutManager;
import com.renratra.pnlclass_teacher.presenter.ipresenter.DetailPresenter;
import com.renratra.pnlclass_teacher.view.music_library.GalleryDetailChoiceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequirementFragment extends BaseFragment implements DetailPresenter {

    /**
     * Bundle key used by newInstance to store the requirement and by onCreate to read it.
     */
    public static final String MERCHANT_DETAILS_PAGE = "MERCHANT_DETAILS_PAGE";
    /**
     * Root view kept across onCreateView calls; while it is null, onToRequirementFragmentClick
     * returns at once.
     */
    private View view;
    private Context context;
    private RequiremengImageAdapter musicImageAdapter;
    private RequireDetailAdapter detailAdapter;
    private RecyclerView rv_Signpicture;
    private EasyRecyclerView view_content;
    private View Lineview;
    private Requirement requirement;
    private List<String> Data;
    /**
     * Starts empty so the thumbnail tap listener can loop over it before any requirement is shown.
     */
    private List<Images> images = new ArrayList<>();
    private List<ChoosePhotoBean> photoBeanList;


    public static RequirementFragment newInstance(Requirement requirement) {
        Bundle args = new Bundle();
        args.putSerializable(MERCHANT_DETAILS_PAGE, requirement);
        RequirementFragment fragment = new RequirementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
        if (getArguments() != null) {
            requirement = (Requirement) getArguments().getSerializable(MERCHANT_DETAILS_PAGE);
        }
    }

    /**
     * Pass a new requirement to show it, or null to redraw the stored one; nothing happens until
     * the views exist.
     */
    @Override
    public void onToRequirementFragmentClick(Requirement requirement) {
        try {
            if (view == null)
                return;
            if (Lineview == null)
                return;

            // A null argument keeps the current requirement.
            if (requirement != null) this.requirement = requirement;
            if (this.requirement.getImages() != null) {
                this.images = new ArrayList<>();
                this.images = this.requirement.getImages();
                Data = new ArrayList<>();
                if (images != null && images.size() > 0) {
                    if (Lineview != null) Lineview.setVisibility(View.VISIBLE);
                    // At most four thumbnails are listed; for example, 6 images give the first 4
                    // small images.
                    if (images.size() > 4) {
                        for (int i = 0; i < 4; i++) {
                            Data.add(images.get(i).getSmallImage());
                        }
                    } else {
                        for (int i = 0; i < images.size(); i++) {
                            Data.add(images.get(i).getSmallImage());
                        }
                    }
                } else {
                    if (Lineview != null) Lineview.setVisibility(View.GONE);
                }
                // InitView normally has already created the adapter; this only covers the case
                // where it is still null.
                if (musicImageAdapter == null) {
                    musicImageAdapter = new RequiremengImageAdapter(getContext());
                }
                if (musicImageAdapter != null) {
                    // The adapter receives the full image count (6 in the example above), while
                    // Data holds at most four paths.
                    musicImageAdapter.SetImageNumber(images.size());
                    musicImageAdapter.clear();
                    musicImageAdapter.addAll(Data);
                }
            }

            // Earlier lines are cleared first, so an empty or null text array shows no lines.
            detailAdapter.clear();
            if (this.requirement.getRequirementText() != null && this.requirement.getRequirementText().length > 0) {
                detailAdapter.addAll(Arrays.asList(this.requirement.getRequirementText()));
            }
        } catch (Exception e) {
            // The exception is logged but not rethrown.
            Log.e("RequirementFragment", "onToRequirementFragmentClick failed", e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across recreations, and InitView builds new adapters each
        // time, so the current requirement is shown again afterwards.
        if (view == null) {
            LogUtil.i("new布局","1");
            // attachToRoot is false because the fragment manager adds the returned view itself.
            view = inflater.inflate(R.layout.requirement_page_view, container, false);
        }
        // Runs on every call, so the views are bound to new adapters each time.
        InitView(view);
        // Fills the new adapters from the stored requirement, if there is one.
        if (requirement != null) {
            onToRequirementFragmentClick(null);
        }
        return view;
    }

    public void InitView(View view) {
        Lineview = view.findViewById(R.id.view);
        musicImageAdapter = new RequiremengImageAdapter(getContext());
        rv_Signpicture = view.findViewById(R.id.rv_signpicture);
        // Four columns match the four-thumbnail cap.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        rv_Signpicture.setLayoutManager(layoutManager);
        rv_Signpicture.setAdapter(musicImageAdapter);

        detailAdapter = new RequireDetailAdapter(getContext());
        view_content = view.findViewById(R.id.view_content);
        view_content.setLayoutManager(new LinearLayoutManager(getContext()));
        view_content.setAdapter(detailAdapter);

        musicImageAdapter.setSelectListener(new RequiremengImageAdapter.SelectListener() {
            @Override
            public void OnSelectListener(int position) {
                // Records an analytics event before opening the gallery.
                SensorsDataUtil.track("中间页图片要求",RequirementFragment.this,"中间页");
                photoBeanList = new ArrayList<>();
                // Every image is passed, not only the four shown, with the big image as the path
                // and the small one as the thumbnail.
                for (int i = 0; i < images.size(); i++) {
                    ChoosePhotoBean photoBean = new ChoosePhotoBean();
                    photoBean.setPath(images.get(i).getBigImage());
                    photoBean.setThumbPath(images.get(i).getSmallImage());
                    photoBeanList.add(photoBean);
                }
                // The photo list travels through this static field, not in the intent extras;
                // photoBeanList is an ArrayList, so the cast holds.
                HelpPassDataStatic.arrayList = (ArrayList<ChoosePhotoBean>) photoBeanList;
                //传递数据
                Intent intent = new Intent(getActivity(), GalleryDetailChoiceActivity.class);
                //传递页面类型，以区分调用来源
                intent.putExtra("PageType", 1);
                // A tap on position 3 opens the gallery at index 0; any other position is passed
                // through unchanged.
                if (position == 3) {
                    intent.putExtra("position", 0);
                } else {
                    intent.putExtra("position", position);
                }
                // Request code 2001 identifies this launch in the result callback.
                startActivityForResult(intent, 2001);
            }
        });
    }
}
