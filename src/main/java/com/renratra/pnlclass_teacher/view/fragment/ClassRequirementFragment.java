/*
 * Shows a class requirement as up to four image thumbnails in a four-column grid, above a list of
 * text lines. The Requirement comes from the arguments set by newInstance or from
 * onToRequirementFragmentClick; passing null to that method redraws the stored one, which
 * onCreateView does after building new adapters. Tapping a thumbnail gathers every image of the
 * requirement, not just the ones shown, into a static list and opens the gallery screen at a
 * chosen index.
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
import com.renratra.pnlclass_teacher.other.widgets.FullyGridLayoutManager;
import com.renratra.pnlclass_teacher.presenter.ipresenter.ClassDetailPresenter;
import com.renratra.pnlclass_teacher.view.music_library.GalleryDetailChoiceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassRequirementFragment extends BaseFragment implements ClassDetailPresenter {

    private View view;
    public static final String MERCHANT_DETAILS_PAGE = "MERCHANT_DETAILS_PAGE";
    private RequireDetailAdapter detailAdapter;
    private EasyRecyclerView view_content;
    private Requirement requirement;
    private RequiremengImageAdapter musicImageAdapter;
    private View Lineview;
    private RecyclerView rv_Signpicture;
    private List<String> Data;
    private List<Images> images;
    private List<ChoosePhotoBean> photoBeanList;
    private Context context;

    public static ClassRequirementFragment newInstance(Requirement requirement) {
        Bundle args = new Bundle();
        args.putSerializable(MERCHANT_DETAILS_PAGE, requirement);
        ClassRequirementFragment fragment = new ClassRequirementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the application context; getActivity() must not be null here, which holds while
        // the fragment is attached during onCreate.
        context = getActivity().getApplicationContext();
        if (getArguments() != null) {
            requirement = (Requirement) getArguments().getSerializable(MERCHANT_DETAILS_PAGE);
        }
    }

    @Override
    public void onToRequirementFragmentClick(Requirement requirement) {
        try {
            if (view == null)
                return;

            if (Lineview == null)
                return;

            if (requirement != null) {
                this.requirement = requirement;
            }

            /**图片集合*/
            if (this.requirement.getImages() != null) {
                // images is kept as a field because the thumbnail click listener reads it later to
                // build the full gallery list.
                images = this.requirement.getImages();
                Data = new ArrayList<>();

                if (images != null && images.size() > 0) {
                    Lineview.setVisibility(View.VISIBLE);
                    // Only the first four small images are shown. For example, with 6 images, Data
                    // holds indices 0 to 3 while SetImageNumber receives 6; with 3 images, all
                    // three are added.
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
                    Lineview.setVisibility(View.GONE);
                }
                // InitView normally creates this adapter already; a new one is created here only
                // if it is missing.
                if (musicImageAdapter == null) {
                    musicImageAdapter = new RequiremengImageAdapter(getContext());
                }
                // The adapter is given the total image count, not the number of thumbnails shown,
                // and is emptied before the new URLs are added.
                musicImageAdapter.SetImageNumber(images.size());
                musicImageAdapter.clear();
                musicImageAdapter.addAll(Data);
            }

            /**文字要求集合*/
            // Earlier lines are cleared first, so null or empty text shows no lines.
            detailAdapter.clear();
            if (this.requirement.getRequirementText()!=null&&this.requirement.getRequirementText().length > 0) {
                detailAdapter.addAll(Arrays.asList(this.requirement.getRequirementText()));
            }

        } catch (Exception e) {
            Log.e("ClassRequirementFragment", "onToRequirementFragmentClick failed", e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, and InitView builds new adapters each time, so the current
        // requirement is shown again afterwards.
        if (view == null) {
            view = inflater.inflate(R.layout.classrequirement_page_view, container, false);
        }

        InitView(view);
        if (requirement != null) {
            onToRequirementFragmentClick(null);
        }
        return view;
    }

    public void InitView(View view) {

        Lineview = view.findViewById(R.id.view);
        musicImageAdapter = new RequiremengImageAdapter(getContext());
        rv_Signpicture = view.findViewById(R.id.rv_signpicture);
        //GridView充满屏幕
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        rv_Signpicture.setLayoutManager(manager);
        rv_Signpicture.setAdapter(musicImageAdapter);

        //要求文字内容
        detailAdapter = new RequireDetailAdapter(getContext());
        view_content = view.findViewById(R.id.view_content);
        view_content.setLayoutManager(new LinearLayoutManager(getContext()));//列表内容
        view_content.setAdapter(detailAdapter);//适配器

        // The listener is reattached on every InitView because a new adapter is built each time.
        musicImageAdapter.setSelectListener(new RequiremengImageAdapter.SelectListener() {
            @Override
            public void OnSelectListener(int position) {
                SensorsDataUtil.track("中间页图片要求",ClassRequirementFragment.this,"中间页");
                //组装图片列表并打开大图浏览
                photoBeanList=new ArrayList<>();
                // Every image is added, so with 6 images the gallery gets 6 entries although only
                // 4 thumbnails are shown. Each entry takes the big image as its path and the small
                // one as its thumbnail.
                for (int i=0;i<images.size();i++){
                    ChoosePhotoBean bean=new ChoosePhotoBean();
                    bean.setPath(images.get(i).getBigImage());
                    bean.setThumbPath(images.get(i).getSmallImage());
                    photoBeanList.add(bean);
                }
                // The list is passed through the static HelpPassDataStatic.arrayList rather than
                // as an intent extra, and it is replaced on every tap.
                HelpPassDataStatic.arrayList= (ArrayList) photoBeanList;
                Intent intent=new Intent(getActivity(), GalleryDetailChoiceActivity.class);
                intent.putExtra("PageType", 1);

                // A tap on slot 3 opens the gallery at index 0, and any other slot opens at its
                // own index; for example, slot 1 opens at 1 and slot 3 opens at 0.
                if (position==3){
                    intent.putExtra("position", 0);
                }else {
                    intent.putExtra("position", position);
                }
                startActivityForResult(intent, 2001);
            }
        });
    }
}
