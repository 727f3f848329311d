/*
 * Full-width search dialog that hosts one child fragment at a time in R.id.frameLayout and
 * switches among them as the user types and submits. The type field picks the mode; it is set
 * through setType before showing or restored from the saved bundle. In BOOK_DETAIL_LIST mode a
 * submitted query goes to a single track-list fragment. In the other modes an empty box shows the
 * search-history fragment, and a valid query swaps in the music-library or courseware fragment,
 * with the matching tab styled by setTabSelection. Queries reach the child fragments as extras
 * written into the host activity's own intent, and the static instance lets the history fragment
 * call back into the dialog.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.presenter.UploadMusicBookPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.courseware.CoursewareEditorActivity;
import com.renratra.pnlclass_teacher.view.courseware.CoursewareLibraryFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 音乐库搜索页面
 */
public class MusicLibrarySearchDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Mode keys for type, compared with equals throughout the dialog; they are not shown to the
     * user.
     */
    public static String BOOK_DETAIL_LIST = "BookDetailList";//曲目列表
    public static String MUSIC_LIBRARY = "MusicLibrary";//音乐库
    public static String COURSEWARE_LIBRARY = "courseWareLibrary";//内容编辑器

    /**
     * Must be non-null before onCreateView runs, because type.equals is called there; it comes
     * from setType or from the saved bundle.
     */
    private String type;
    private TextView tvCancel, editorTv, musicTv, coursewareTv;
    private View musicV, coursewareV;
    private EditText etSearch;
    private ImageView ivClear;
    private ConstraintLayout libraryTypeCl;//类型选择(音乐,内容编辑器)
    /**
     * Updated only by a submitted query of 2 to 19 characters or by a tapped history entry, so the
     * tabs and the upload button reuse the last accepted query, not the raw text in the box.
     */
    private String kword = "";//搜索内容-传到音乐库-内容编辑器搜索
    private MusicBookDetailListFragment musicBookDetailListFragment;//曲目列表页面
    /**
     * Last child transaction begun. It stays non-null after the first swap, and each show/hide
     * method pairs it with the dialog's showing state to skip swaps once the dialog is off screen.
     */
    private FragmentTransaction transaction;
    private MusicSearchFragment musicSearchFragment;
    private MusicLibraryFragment musicLibraryFragment;
    private CoursewareLibraryFragment coursewareLibraryFragment;
    private static MusicLibrarySearchDialog instance;
    private UploadMusicBookPresenter uploadMusicBookPresenter;

    public void setType(String type) {
        this.type = type;
    }

    public static MusicLibrarySearchDialog getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before super.onActivityCreated, which installs the
        // dialog's content view; requestFeature is rejected once content has been added.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE); //设置对话框无title
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.transparent));
        // A result of 0 falls back to MATCH_PARENT, so the window is never given zero height.
        int rect = getContextRect(getActivity());//可见区域高度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, rect == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : rect);

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.0f;//去除黑色遮罩背景
        window.setAttributes(windowParams);
    }

    /**
     * Height of the visible part of the activity window, as filled in by
     * getWindowVisibleDisplayFrame; for example a frame from top 72 to bottom 2000 gives 1928.
     */
    private int getContextRect(Activity activity) {
        Rect rect = new Rect();//Rect这个类用来标识区域位置和宽高,
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    /**
     * Flag 0 hides the keyboard whether it was opened implicitly or explicitly; the view must be
     * attached so that its window token is non-null.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After the system recreates the fragment, the value from setType is gone, so the mode is
        // read back under the key that onSaveInstanceState writes.
        if (savedInstanceState != null && savedInstanceState.getString("type") != null) {
            type = savedInstanceState.getString("type");
        }
        View view = inflater.inflate(R.layout.dialog_music_library_search, null);
        libraryTypeCl = view.findViewById(R.id.libraryTypeCl);
        tvCancel = view.findViewById(R.id.tvCancel);
        etSearch = view.findViewById(R.id.etSearch);
        ivClear = view.findViewById(R.id.ivClear);

        tvCancel.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        //上传课件
        editorTv = view.findViewById(R.id.editorTv);
        editorTv.setOnClickListener(this);
        //库类型
        musicTv = view.findViewById(R.id.musicTv);
        musicV = view.findViewById(R.id.musicV);
        coursewareV = view.findViewById(R.id.coursewareV);
        coursewareTv = view.findViewById(R.id.coursewareTv);
        coursewareTv.setOnClickListener(this);
        musicTv.setOnClickListener(this);

        //曲目列表不显示切换库类型（音乐/内容编辑器）
        if (type.equals(BOOK_DETAIL_LIST)) {
            // Track-list mode never shows the tab bar; in the other modes the show methods toggle
            // it.
            libraryTypeCl.setVisibility(View.GONE);
        }

        // Runs 300 ms later on the view's queue, once the dialog window is attached and can take
        // focus, which showSoftInput needs to open the keyboard.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, 0);
            }
        }, 300);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKeys = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKeys)) {
                        searchKeys = "";
                    }
                    // Track-list searches skip the length rule, and even an empty query is
                    // forwarded.
                    if (BOOK_DETAIL_LIST.equals(type)) {//曲目列表搜索
                        showMusicBookDetailList(searchKeys);
                    } else {
                        // Length rule after trimming is 2 to 19 characters: "ab" passes, while "a"
                        // or a 20-character string shows the toast and leaves kword and the shown
                        // fragment unchanged.
                        if (searchKeys.length() >= 2 && searchKeys.length() < 20) {
                            kword = searchKeys;
                            //获取数据
                            if (MUSIC_LIBRARY.equals(type)) {
                                setTabSelection(1);
                                showMusicLibraryFragment(kword);
                            } else {//哪个页面进来的显示哪个页面
                                // Every type other than MUSIC_LIBRARY, COURSEWARE_LIBRARY
                                // included, lands on the courseware tab.
                                setTabSelection(0);
                                showCoursewareLibraryFragment(kword);
                            }
                        } else {
                            // The cast throws when the host is not a BaseActivity, and the catch
                            // then shows a plain Toast with the same text.
                            try {
                                ((BaseActivity) getActivity()).toast("字数必须在2-20范围");
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "字数必须在2-20范围", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        //传入的关键字
        if (BOOK_DETAIL_LIST.equals(type)) {
            // A keyword already carried by the activity intent starts a track-list search at once.
            // setText runs before the text watcher below is added, so it does not trigger the
            // watcher.
            if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("keyword"))) {
                showMusicBookDetailList(getActivity().getIntent().getStringExtra("keyword"));
                etSearch.setText(getActivity().getIntent().getStringExtra("keyword"));
                ivClear.setVisibility(View.VISIBLE);
            }
            etSearch.setHint(" 搜索曲目名");
        } else {
            // Other modes open on the history fragment; this call also hides the tab bar.
            showMusicSearchFragment();
        }
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (musicLibraryFragment != null) {
                    }
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Typing only reveals the clear button, and content changes happen on the search
                // action. Emptying the box removes the track list or returns to history, depending
                // on the mode.
                if (charSequence.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    if (BOOK_DETAIL_LIST.equals(type)) {
                        hideMusicBookDetailList();
                    } else {
                        showMusicSearchFragment();
                    }
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Static handle that MusicSearchFragment uses to reach this dialog. Only the most recently
        // created dialog is held, and dismiss or a cancel (back key) clears it.
        instance = this;
        // Puts the cursor after any text set above; for example, after a 4-character keyword it
        // sits at index 4.
        etSearch.setSelection(etSearch.getText().length());

        return view;
    }

    /**
     * 显示专辑详情
     */
    public void showMusicBookDetailList(String keyword) {
        // The first call always proceeds because transaction starts out null; after that, a dialog
        // that is no longer showing returns without touching the fragments.
        if (transaction != null && !getDialog().isShowing()) {
            return;
        }
        transaction = getChildFragmentManager().beginTransaction();
        // The first search creates and adds the fragment, handing over the keyword as an extra on
        // the activity's intent object. Later searches only call setKeyWord on the existing
        // fragment.
        if (musicBookDetailListFragment == null) {
            musicBookDetailListFragment = new MusicBookDetailListFragment();
            //传递参数
            Intent intent = getActivity().getIntent();
            intent.putExtra("keyword", keyword);
            musicBookDetailListFragment.setIntent(intent);
            transaction.add(R.id.frameLayout, musicBookDetailListFragment);
            // commitAllowingStateLoss lets the commit run even after the host has saved its state;
            // the change is then lost if that state is restored.
            transaction.commitAllowingStateLoss();
        } else {//刷新
            musicBookDetailListFragment.setKeyWord(keyword);
        }
    }

    /**
     * 清空专辑详情
     */
    public void hideMusicBookDetailList() {
        if (transaction != null && !getDialog().isShowing()) {
            return;
        }
        transaction = getChildFragmentManager().beginTransaction();
        // The fragment is removed and forgotten, so the next showMusicBookDetailList builds a
        // fresh one with the new keyword. With no fragment present, nothing is committed.
        if (musicBookDetailListFragment != null) {
            transaction.hide(musicBookDetailListFragment);
            transaction.remove(musicBookDetailListFragment);
            musicBookDetailListFragment = null;
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示搜索记录页面
     */
    public void showMusicSearchFragment() {
        // Hidden before the guard, so the tab bar changes even when the swap is skipped.
        libraryTypeCl.setVisibility(View.GONE);
        if (transaction != null && !getDialog().isShowing()) {
            return;
        }
        transaction = getChildFragmentManager().beginTransaction();
        // Result fragments are removed and nulled so the next search recreates them. The history
        // fragment is kept and shown again, which fires its onHiddenChanged reload.
        if (musicLibraryFragment != null) {
            transaction.hide(musicLibraryFragment);
            transaction.remove(musicLibraryFragment);
            musicLibraryFragment = null;
        }
        if (coursewareLibraryFragment != null) {
            transaction.hide(coursewareLibraryFragment);
            transaction.remove(coursewareLibraryFragment);
            coursewareLibraryFragment = null;
        }
        if (musicSearchFragment == null) {
            musicSearchFragment = new MusicSearchFragment();
            transaction.add(R.id.frameLayout, musicSearchFragment);
        } else {
            transaction.show(musicSearchFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 内容编辑页面
     */
    public void showCoursewareLibraryFragment(String kword) {
        // Made visible before the guard, as in showMusicSearchFragment.
        libraryTypeCl.setVisibility(View.VISIBLE);
        if (transaction != null && !getDialog().isShowing()) {
            return;
        }
        hideKeyboard(etSearch);
        // Writing kword into the box keeps it in step when the search comes from a tab or a
        // history tap. This fires the text watcher, which for non-empty text only shows the clear
        // button.
        etSearch.setText(kword);
        etSearch.setSelection(etSearch.getText().length());
        if (uploadMusicBookPresenter == null) {
            uploadMusicBookPresenter = new UploadMusicBookPresenter();
        }
        // Every courseware or music search is saved to history, including a tab switch that
        // repeats the same kword.
        uploadMusicBookPresenter.saveSearchHistory(getContext(), kword);
        transaction = getChildFragmentManager().beginTransaction();
        // The other fragments are hidden but kept, so switching tabs back and forth reuses them.
        if (musicSearchFragment != null) {
            transaction.hide(musicSearchFragment);
        }
        if (musicLibraryFragment != null) {
            transaction.hide(musicLibraryFragment);
        }
        // A new fragment gets the keyword plus IS_SEARCH = 1 on the activity intent. An existing
        // one gets only the new SEARCH_MUSIC value through setIntent, and IS_SEARCH stays on the
        // shared intent from the first pass.
        if (coursewareLibraryFragment == null) {
            coursewareLibraryFragment = new CoursewareLibraryFragment();
            Intent intent = getActivity().getIntent();
            intent.putExtra(MusicLibraryFragment.SEARCH_MUSIC, kword);
            intent.putExtra(CoursewareLibraryFragment.IS_SEARCH, 1);
            coursewareLibraryFragment.setIntent(intent);//强制刷新数据
            transaction.add(R.id.frameLayout, coursewareLibraryFragment);
        } else {
            Intent intent = getActivity().getIntent();
            intent.putExtra(MusicLibraryFragment.SEARCH_MUSIC, kword);
            coursewareLibraryFragment.setIntent(intent);//强制刷新数据
            transaction.show(coursewareLibraryFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示音乐库页面
     */
    public void showMusicLibraryFragment(String kword) {
        // Same flow as showCoursewareLibraryFragment with the music and courseware roles swapped:
        // sync the box, save history, hide the other fragments, then add or refresh the music
        // fragment.
        libraryTypeCl.setVisibility(View.VISIBLE);
        if (transaction != null && !getDialog().isShowing()) {
            return;
        }
        hideKeyboard(etSearch);
        etSearch.setText(kword);
        etSearch.setSelection(etSearch.getText().length());
        if (uploadMusicBookPresenter == null) {
            uploadMusicBookPresenter = new UploadMusicBookPresenter();
        }
        uploadMusicBookPresenter.saveSearchHistory(getContext(), kword);
        transaction = getChildFragmentManager().beginTransaction();
        if (musicSearchFragment != null) {
            transaction.hide(musicSearchFragment);
        }
        if (coursewareLibraryFragment != null) {
            transaction.hide(coursewareLibraryFragment);
        }
        // Only SEARCH_MUSIC is written here; an IS_SEARCH value put by an earlier courseware
        // search remains on the shared activity intent.
        if (musicLibraryFragment == null) {
            musicLibraryFragment = new MusicLibraryFragment();
            Intent intent = getActivity().getIntent();
            intent.putExtra(MusicLibraryFragment.SEARCH_MUSIC, kword);
            musicLibraryFragment.setIntent(intent);//强制刷新数据
            transaction.add(R.id.frameLayout, musicLibraryFragment);
        } else {
            Intent intent = getActivity().getIntent();
            intent.putExtra(MusicLibraryFragment.SEARCH_MUSIC, kword);
            musicLibraryFragment.setIntent(intent);//强制刷新数据
            transaction.show(musicLibraryFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel://取消
                dismiss();
                break;
            case R.id.ivClear://清除
                etSearch.setText("");
                break;
            // Opens the courseware editor at parentId 0 with the last accepted kword, which is ""
            // until a valid search or a history tap.
            case R.id.editorTv://上传课件
                Intent intent = new Intent(getActivity(), CoursewareEditorActivity.class);
                intent.putExtra("parentId", 0);//根目录上传
                intent.putExtra("keyWord", kword);
                startActivity(intent);
                break;
            // Tab taps rerun the current kword in the chosen library; if no search was accepted
            // yet, the library opens with an empty query.
            case R.id.musicTv://音乐
                setTabSelection(1);
                showMusicLibraryFragment(kword);
                break;
            case R.id.coursewareTv://内容编辑器
                setTabSelection(0);
                showCoursewareLibraryFragment(kword);
                break;
            default:
        }
        // The click is reported to the analytics SDK after handling, for every view id including
        // unlisted ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 选中tabSelected
     *
     * @param index
     */
    private void setTabSelection(int index) {
        // Index 0 selects the courseware tab and shows the upload button, and index 1 selects the
        // music tab and hides it; any other value changes nothing. The selected tab gets size 19,
        // bold and its indicator view, and the other tab gets size 15, normal and no indicator.
        switch (index) {
            case 0:
                editorTv.setVisibility(View.VISIBLE);
                musicTv.setTextColor(Color.parseColor("#9B9B9B"));
                musicTv.setTextSize(15);
                musicV.setVisibility(View.GONE);
                musicTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                coursewareTv.setTextColor(Color.parseColor("#333333"));
                coursewareTv.setTextSize(19);
                coursewareV.setVisibility(View.VISIBLE);
                coursewareTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1:
                editorTv.setVisibility(View.GONE);
                musicTv.setTextColor(Color.parseColor("#333333"));
                musicTv.setTextSize(19);
                musicV.setVisibility(View.VISIBLE);
                musicTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                coursewareTv.setTextColor(Color.parseColor("#9B9B9B"));
                coursewareTv.setTextSize(15);
                coursewareV.setVisibility(View.GONE);
                coursewareTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            default:
                break;
        }
    }
    /**
     * 点击搜索记录获取搜索内容
     */
    public void getHistoryContent(String key) {
        // Reached from the history list through the static instance. Unlike the search action it
        // applies no length check, and it picks the tab from type alone.
        kword = key;
        //搜索后切换到相应页面
        if (type.equals(MUSIC_LIBRARY)) {
            setTabSelection(1);
            showMusicLibraryFragment(kword);
        } else {
            setTabSelection(0);
            showCoursewareLibraryFragment(kword);
        }
    }

    @Override
    public void dismiss() {
        // Track-list mode first resets the host's keyword, which requires the host to be a
        // MusicBookListDetailActivity. The dialog then closes and the static handle is dropped.
        if (BOOK_DETAIL_LIST.equals(type)) {//曲目列表搜索关闭，清空关键词
            ((MusicBookListDetailActivity) getActivity()).setKeyWord("");
        }
        super.dismiss();
        instance = null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // A cancel by back key does not pass through the dismiss() override above, so the keyword
        // reset and the clearing of the handle are repeated here.
        if (BOOK_DETAIL_LIST.equals(type)) {//曲目列表搜索关闭，清空关键词
            ((MusicBookListDetailActivity) getActivity()).setKeyWord("");
        }
        super.onCancel(dialog);
        instance = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView so the mode survives recreation.
        outState.putString("type", type);
    }

    /**
     * Needs onCreateView to have run so that editorTv is set. The next setTabSelection call
     * overrides whatever this sets.
     */
    public void setEditorTvVisible(boolean isVisible) {//控制新增按钮显示
        editorTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 神策埋点
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the three below add no behaviour; each only forwards the lifecycle
        // event to the analytics helper after the super call.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
