/*
 * Dialog that walks the user through rating each subject of an EvaluationBean, one ViewPager page
 * per subject, and hands the answers back as a JSON string. initData builds every page up front.
 * All pages share one list of per-subject answers and one list of rated subject ids. A rating
 * change updates its page's answer, and if the next page is still unrated, a Handler message moves
 * the pager forward after 400 ms. Five dot views under the pager mirror the current page, updated
 * both by swipes and by the Handler. A page's button passes the JSON to onClickListener and closes
 * the dialog, and the back key is consumed.
 */
package com.renratra.pnlclass_teacher.other.widgets.evaluation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.EvaluationBean;
import com.renratra.pnlclass_teacher.bean.EvaluationSumbitBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class EvaluationSumbitDialog extends Dialog {

    /**
     * Set through setOnClickListener; its onOK gets the serialized answers just before the dialog
     * dismisses itself.
     */
    private onClickListener onClickListener;
    private ViewPager mViewPager;
    /**
     * Five dot indicators under the pager; only page indexes 0 to 4 have a dot, so later pages
     * leave the dots as they were.
     */
    private TextView img1;
    private TextView img2;
    private TextView img3;
    private TextView img4;
    private TextView img5;
    /**
     * Supplies the teacher header shown on every page and the subject list; each subject becomes
     * one page, in list order.
     */
    private EvaluationBean evaluationBean;
    private Context context;

    public void setOnClickListener(EvaluationSumbitDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public EvaluationSumbitDialog(@NonNull final Context context, EvaluationBean evaluationBean) {
        super(context, R.style.ios_bottom_dialog);
        this.evaluationBean = evaluationBean;
        this.context = context;

        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        //设置窗口高度为包裹内容
        // 设置宽度为屏幕的宽度
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inflated without a parent, so the layout params given to setContentView below are what
        // size the dialog.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_evaluation, null);
        setContentView(view, lp);
        // 获取自定义Dialog布局中的控件
        mViewPager = view.findViewById(R.id.ViewPagerLayout);
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);
        img4 = view.findViewById(R.id.img4);
        img5 = view.findViewById(R.id.img5);
        // All pages are built before the adapter exists; their listeners capture the shared answer
        // lists that initData creates.
        List<View> data = initData();
        mPagerAdapter mAdapter = new mPagerAdapter(data);
        mViewPager.addOnPageChangeListener(new ViewPagetOnPagerChangedLisenter());
        mViewPager.setAdapter(mAdapter);
        // 底部的页面切换按钮:默认显示第一个图标
        mViewPager.setCurrentItem(0);
        // Selecting the page that is already current does not report a page change to the
        // listener, so the first page's dots are set by hand here.
        updateBottomLinearLayoutSelect(0);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 更新底部的图标
     *
     * @param index
     */
    private void updateBottomLinearLayoutSelect(int index) {
        // Gives the dot at index the oval_1 background and the other four oval_2; for example
        // index 2 marks img3. Any index outside 0 to 4 falls to default and changes nothing.
        switch (index) {
            case 0:
                img1.setBackgroundResource(R.drawable.evaluation_oval_1);
                img2.setBackgroundResource(R.drawable.evaluation_oval_2);
                img3.setBackgroundResource(R.drawable.evaluation_oval_2);
                img4.setBackgroundResource(R.drawable.evaluation_oval_2);
                img5.setBackgroundResource(R.drawable.evaluation_oval_2);
                break;
            case 1:
                img1.setBackgroundResource(R.drawable.evaluation_oval_2);
                img2.setBackgroundResource(R.drawable.evaluation_oval_1);
                img3.setBackgroundResource(R.drawable.evaluation_oval_2);
                img4.setBackgroundResource(R.drawable.evaluation_oval_2);
                img5.setBackgroundResource(R.drawable.evaluation_oval_2);
                break;
            case 2:
                img1.setBackgroundResource(R.drawable.evaluation_oval_2);
                img2.setBackgroundResource(R.drawable.evaluation_oval_2);
                img3.setBackgroundResource(R.drawable.evaluation_oval_1);
                img4.setBackgroundResource(R.drawable.evaluation_oval_2);
                img5.setBackgroundResource(R.drawable.evaluation_oval_2);
                break;
            case 3:
                img1.setBackgroundResource(R.drawable.evaluation_oval_2);
                img2.setBackgroundResource(R.drawable.evaluation_oval_2);
                img3.setBackgroundResource(R.drawable.evaluation_oval_2);
                img4.setBackgroundResource(R.drawable.evaluation_oval_1);
                img5.setBackgroundResource(R.drawable.evaluation_oval_2);
                break;
            case 4:
                img1.setBackgroundResource(R.drawable.evaluation_oval_2);
                img2.setBackgroundResource(R.drawable.evaluation_oval_2);
                img3.setBackgroundResource(R.drawable.evaluation_oval_2);
                img4.setBackgroundResource(R.drawable.evaluation_oval_2);
                img5.setBackgroundResource(R.drawable.evaluation_oval_1);
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Builds one page per subject, in subject order, and wires its rating bar and button. listAll
     * and subjectId are captured by every page's listeners, so together they hold the state of the
     * whole questionnaire for the dialog's life.
     */
    private List<View> initData() {
        List<EvaluationSumbitBean> listAll = new ArrayList<>();
        List<Integer> subjectId = new ArrayList<>();
        List<View> list = new ArrayList<View>();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < evaluationBean.getSubjects().size(); i++) {
            View view = inflater.inflate(R.layout.fragment_evaluation, null);
            final EvaluationBean.SubjectsBean subjectsBean = evaluationBean.getSubjects().get(i);
            ImageView img = view.findViewById(R.id.img);
            // Header fields are identical on every page; only the title, rating bar and option
            // texts differ per subject.
            GlideUtil.loadRoundImg(context, evaluationBean.getTeacherHead(), img);
            TextView name = view.findViewById(R.id.name);
            name.setText(evaluationBean.getTeacherName());
            TextView desc = view.findViewById(R.id.desc);
            desc.setText(evaluationBean.getDesc());
            TextView title = view.findViewById(R.id.title);
            title.setText(subjectsBean.getSubjectName());
            RatingBar ratingBar = view.findViewById(R.id.ratingBar);
            final TextView count = view.findViewById(R.id.count);
            final TextView score = view.findViewById(R.id.score);


            // One answer object per page, created once and mutated on each rating, so listAll
            // holds at most one entry per page.
            final EvaluationSumbitBean evaluationSumbitBean = new EvaluationSumbitBean();
            TextView btnNext = view.findViewById(R.id.btnNext);

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Submits only when every page has been rated; otherwise a toast
                    // asks the user to finish. setOnClickListener must have been called first.
                    if (listAll.size() == evaluationBean.getSubjects().size()) {
                        String jsonString = JsonUtil.getJsonString(listAll);
                        onClickListener.onOK(jsonString);
                        dismiss();
                    } else {
                        Toast.makeText(getContext().getApplicationContext(), "请完成主课技术评测", Toast.LENGTH_SHORT).show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Copy of the loop index for the anonymous listener; it tells which page fired and
            // therefore which page to advance from.
            final int finalI = i;
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Star value maps to option position: 3.0 stars gives index 2, the third
                    // option, and 2.5 gives (int)2.5 - 1 = 1. Below one star (0 or 0.5) the index
                    // is -1, so the bar is pushed back to one star and the first option is used.
                    // Each subject's options must have at least as many entries as the highest
                    // star value the bar allows.
                    int optionIndex = (int) ratingBar.getRating() - 1;
                    if (optionIndex < 0) {
                        ratingBar.setRating(1);
                        optionIndex = 0;
                    }
                    count.setText(subjectsBean.getOptions().get(optionIndex).getOptionName());
                    score.setText(subjectsBean.getOptions().get(optionIndex).getOptionScore() + "");
                    evaluationSumbitBean.setOptionId(subjectsBean.getOptions().get(optionIndex).getOptionId());
                    evaluationSumbitBean.setSubjectId(subjectsBean.getSubjectId());
                    // contains finds the page's own answer once it is in the list, since equals is
                    // reflexive. The first rating appends it and records its subject id; later
                    // ratings remove and re-append it, moving it to the end, so the order of
                    // listAll and of the JSON follows the latest ratings, not the pages.
                    if (!listAll.contains(evaluationSumbitBean)) {
                        listAll.add(evaluationSumbitBean);
                        subjectId.add(evaluationSumbitBean.getSubjectId());
                    } else {
                        listAll.remove(evaluationSumbitBean);
                        listAll.add(evaluationSumbitBean);
                    }
                    // After every page is rated, every page's button switches to the filled style;
                    // nothing switches it back.
                    if (listAll.size() == evaluationBean.getSubjects().size()) {
                        for (int i = 0; i < list.size(); i++) {
                            TextView btnNext1 = list.get(i).findViewById(R.id.btnNext);
                            btnNext1.setBackgroundResource(R.drawable.btn_edit_red_full);
                            btnNext1.setTextColor(getContext().getResources().getColor(R.color.white));
                        }
                    }
                    // The last page never advances. Any other page advances only if the next
                    // subject is still unrated, so changing an earlier answer does not jump over
                    // finished pages. Example: rating page 0 of three with page 1 unrated posts
                    // what = 0, and the handler shows page 1 after 400 ms.
                    if (finalI < evaluationBean.getSubjects().size() - 1) {
                        if (!subjectId.contains(evaluationBean.getSubjects().get(finalI + 1).getSubjectId())) {
                            handler.sendEmptyMessageDelayed(finalI, 400);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
                }
            });
            list.add(view);
        }

        return list;
    }

    /**
     * Drops any pending auto-advance message so the handler does not move the pager of a closed
     * dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key events are consumed and never reach Dialog, so back does not cancel it; other
        // keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * jsonStr is listAll as serialized by JsonUtil, one entry per rated subject.
     */
    public interface onClickListener {
        void onOK(String jsonStr);
    }


    class ViewPagetOnPagerChangedLisenter implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Keeps the dots in step when the user swipes; the other two callbacks do nothing.
         */
        @Override
        public void onPageSelected(int position) {
            // 更新底部的图标
            updateBottomLinearLayoutSelect(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves the prebuilt pages. destroyItem detaches a view from the container but keeps it in
     * mList, so a page's rating and texts are as they were when it is scrolled back into view.
     */
    class mPagerAdapter extends PagerAdapter {

        private List<View> mList;

        public mPagerAdapter(List<View> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The key returned is the view itself, which is why isViewFromObject compares by
            // identity.
            container.addView(mList.get(position));
            return mList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The dialog is constructed in the Builder's constructor, so create returns that same instance
     * on every call.
     */
    public static class Builder {

        private EvaluationSumbitDialog windowDialog;

        public Builder(Context context, EvaluationBean evaluationBean) {
            windowDialog = new EvaluationSumbitDialog(context, evaluationBean);
        }

        public EvaluationSumbitDialog create() {
            return windowDialog;
        }
    }

    /**
     * Being a field initializer, it exists before the constructor body runs and so before any
     * rating listener can post to it. The no-argument Handler binds to the looper of the thread
     * that creates the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // msg.what is the index of the page that was rated; show the page after it and
                // mark its dot.
                mViewPager.setCurrentItem(msg.what + 1);
                updateBottomLinearLayoutSelect(msg.what + 1);
            } catch (Exception e) {

            }
        }
    };
}
