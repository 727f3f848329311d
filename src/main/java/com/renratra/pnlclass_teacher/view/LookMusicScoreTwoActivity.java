/*
 * Pages through a set of sheet-music images loaded from one of two sources. If the intent carries
 * a non-empty songId, the presenter looks the book up by id and the result goes into
 * musicBookIdGetBean. Otherwise it looks up the class and song name, and the result goes into
 * selfCourseBeanList. Whichever result arrives is handed to the SuperViewPager, which calls
 * onPageImageLoad to fetch each page's image from that same field. isShowLastNextBtn runs after
 * data arrives and on every page change, keeping the arrow buttons and the page counter in step
 * with the current item. The songId test is repeated in each of these places, so every method
 * reads the same source.
 */
package com.renratra.pnlclass_teacher.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.widgets.SuperViewPager;
import com.renratra.pnlclass_teacher.presenter.MusicBookListDetailPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LookMusicScoreTwoActivity extends BaseActivity  {


    private  ImageView backIv,lastYuePuIv,nextYuePuIv;
    //页码显示
    private TextView pageIndexTv;

    private SuperViewPager viewPager;

    /**
     * Created in getIntentData. loadData depends on it, so getIntentData must run first.
     */
    private MusicBookListDetailPresenter musicBookListDetailPresenter;
    //乐谱绑定的数据
    private MusicBookIdGetBean musicBookIdGetBean;

    private  List<SelfCourseBean> selfCourseBeanList;

    /**
     * The "" initial values are overwritten by getStringExtra, which can return null. That is why
     * every songId test checks for both null and empty.
     */
    private String songId="",classId="",songName="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_music_score_two);

    }

    @Override
    public void getIntentData() {
        songId=getIntent().getStringExtra("songId");
        classId=getIntent().getStringExtra("classId");
        songName=getIntent().getStringExtra("songName");

        musicBookListDetailPresenter=new MusicBookListDetailPresenter();
    }

    @Override
    public void initView() {
        backIv=findViewById(R.id.backIv);
        pageIndexTv=findViewById(R.id.pageIndexTv);
        viewPager=findViewById(R.id.viewPager);
        lastYuePuIv=findViewById(R.id.leftIv);
        nextYuePuIv=findViewById(R.id.rightIv);

        // Gives the pager a fully transparent title background. The placeholder image set as the
        // pager background shows behind pages while they load.
        viewPager.setAdvertTitleBackground("#00000000");
        viewPager.setPointCenter(true);
        viewPager.cancelPoint(true);
        viewPager.setBackgroundResource(R.mipmap.ic_load_yuepu_img);

    }

    @Override
    public void bindEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lastYuePuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The arrows move the pager one page. The resulting page change updates the arrows
                // and the counter through onPageSelected.
                viewPager.lastPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nextYuePuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
               viewPager.nextPage();
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewPager.setOnPageListener(new SuperViewPager.IOnPageListener() {
            @Override
            public void onPageClick(int position) {

            }
            @Override
            public int getDefaultBg() {
                return 0;
            }
            @Override
            public void onPageImageLoad(ImageView imageView,String title,int position) {
                //来自于id
                if(!"".equals(songId)&&songId!=null){
                    if(musicBookIdGetBean!=null&&musicBookIdGetBean.getMusicData()!=null&&musicBookIdGetBean.getMusicData().size()>position){
                        GlideUtil.loadImg(LookMusicScoreTwoActivity.this,musicBookIdGetBean.getMusicData().get(position).getMusicFilePath(),imageView,R.mipmap.ic_load_yuepu_img,R.mipmap.ic_load_error,true);
                    }
                }else {
                    //来自于name
                    if(selfCourseBeanList!=null&&selfCourseBeanList.size()>position){
                        // In name mode the image URL gets an imageMogr2/rotate suffix carrying the
                        // item's rotate value. It is separated from the URL by a pipe.
                        GlideUtil.loadImg(LookMusicScoreTwoActivity.this,selfCourseBeanList.get(position).getUrl()+"|imageMogr2/rotate/"+selfCourseBeanList.get(position).getRotate(),imageView,R.mipmap.ic_load_yuepu_img,R.mipmap.ic_load_error,true);
                    }
                }
            }
            @Override
            public int getPointNormalBg() {
                return R.mipmap.icon_page;
            }
            @Override
            public int getPointSelectBg() {
                return R.mipmap.icon_page_now;
            }
        });
        viewPager.getAdverViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Recomputes the arrow visibility and the page counter for the newly selected
                // page.
                isShowLastNextBtn();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }

    @Override
    public void loadData() {
        // The progress dialog is hidden in both the success and the error callbacks of whichever
        // lookup runs.
        showProgressDialog("加载中...");

        if(!"".equals(songId)&&songId!=null){
            getMusicBookFromId();
        }else {
            getMusicBookFromName();
        }
    }

    private void getMusicBookFromId(){
        musicBookListDetailPresenter.getMusicBookFromId(songId, new IBaseView<MusicBookIdGetBean>() {
            @Override
            public void succeed(MusicBookIdGetBean data) {
                musicBookIdGetBean=data;
                // A null result leaves the pager empty and musicBookIdGetBean null.
                // isShowLastNextBtn is not called in that case, so the counter is not updated.
                if(data!=null){
                    viewPager.setData(data.getMusicData());
                    isShowLastNextBtn();
                }
                hideProgressDialog();
            }
            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg);
            }
        });
    }

    public void  getMusicBookFromName(){
        musicBookListDetailPresenter.getSelfCourse(classId, songName, new IBaseView<List<SelfCourseBean>>() {
            @Override
            public void succeed(List<SelfCourseBean> datas) {
                selfCourseBeanList=datas;

                // The list goes to the pager even when null. isShowLastNextBtn then hides both
                // arrows and shows a total of zero.
                viewPager.setData(datas);

                isShowLastNextBtn();

                hideProgressDialog();
            }
            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg);
            }
        });
    }

    /**
     * Both arrows show only when there are at least two pages. Then "last" is hidden on the first
     * page and "next" on the final one. For example, with 3 pages at position 0 only "next" shows,
     * at position 1 both show, and at position 2 only "last" shows. With 0 or 1 page both arrows
     * are hidden.
     */
    private void isShowLastNextBtn(){
        //来自于id
        if(!"".equals(songId)&&songId!=null){
            if(musicBookIdGetBean!=null&&musicBookIdGetBean.getMusicData()!=null&&musicBookIdGetBean.getMusicData().size()>=2){
                lastYuePuIv.setVisibility(View.VISIBLE);
                nextYuePuIv.setVisibility(View.VISIBLE);
                int position=viewPager.getAdverViewPager().getCurrentItem();
                if(position==0){
                    lastYuePuIv.setVisibility(View.GONE);
                }else if(musicBookIdGetBean.getMusicData().size()==(position+1)){
                    nextYuePuIv.setVisibility(View.GONE);
                }
            }else {
                lastYuePuIv.setVisibility(View.GONE);
                nextYuePuIv.setVisibility(View.GONE);
            }

            int index=viewPager.getAdverViewPager().getCurrentItem();
            // The total is zero when no data has arrived, so the counter still renders, for
            // example as 第1页/0页.
            int allNum=(musicBookIdGetBean!=null&&musicBookIdGetBean.getMusicData()!=null)?musicBookIdGetBean.getMusicData().size():0;

            SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder("第"+(index+1)+"页/"+allNum+"页");
            // Colors only the current page number. The span runs from index 1 to the first 页. For
            // "第3页/5页" that is [1,2), the "3". For "第12页/15页" it is [1,3), the "12".
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFBC00")),1,spannableStringBuilder.toString().indexOf("页"),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            pageIndexTv.setText(spannableStringBuilder);
        }else {
            //来自于name
            if(selfCourseBeanList!=null&&selfCourseBeanList.size()>=2){
                lastYuePuIv.setVisibility(View.VISIBLE);
                nextYuePuIv.setVisibility(View.VISIBLE);
                int position=viewPager.getAdverViewPager().getCurrentItem();
                if(position==0){
                    lastYuePuIv.setVisibility(View.GONE);
                }else if(selfCourseBeanList.size()==(position+1)){
                    nextYuePuIv.setVisibility(View.GONE);
                }
            }else {
                lastYuePuIv.setVisibility(View.GONE);
                nextYuePuIv.setVisibility(View.GONE);
            }

            int index=viewPager.getAdverViewPager().getCurrentItem();
            int allNum=selfCourseBeanList!=null?selfCourseBeanList.size():0;

            SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder("第"+(index+1)+"页/"+allNum+"页");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFBC00")),1,spannableStringBuilder.toString().indexOf("页"),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            pageIndexTv.setText(spannableStringBuilder);

        }
    }


}
