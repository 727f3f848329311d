/*
 * A bottom-style dialog for typing a folder name, used to create a folder when the starting name
 * is empty and to rename otherwise. The constructor inflates the layout at screen width,
 * Builder.show stores the starting name and callback, and each Dialog.show then fills the title,
 * text, listeners and watchers from them. Confirming an empty field shows a toast and keeps the
 * dialog open; otherwise the dialog closes and commit gets the text. Close dismisses the dialog
 * and calls cancel.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.just_for_this_project.MyEditTextMaxLength;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewFolderDialog extends Dialog
{
    private Context context;

    private ClearEditText folderNameEt;

    private TextView closeTv;

    private TextView commitTv;

    private ImageView clearEtIv;

    /**
     * Callback stored by Builder.show; it must be set before either button is tapped.
     */
    private IDialogView iDialogThreeView;

    /**
     * Starting text. show reads it without a null check, so Builder.show must come before the
     * dialog is shown.
     */
    private String name;

    private TextView tvTitle;

    /**
     * Both watchers are kept so that each show removes the ones from the previous show before
     * adding new ones, and repeated shows don't stack them.
     */
    private TextWatcher maxLengthWatcher;

    private TextWatcher clearIconWatcher;

    private NewFolderDialog(Context context)
    {
        super(context, R.style.ios_bottom_dialog);
        this.context = context;
        final Window window = getWindow();
        //代码设置宽度
        final WindowManager m = window.getWindowManager();
        final Display d = m.getDefaultDisplay();
        //下面2句代码可以设置弹窗的宽
        int width = d.getWidth();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_new_folder_dialog, null);
        setContentView(view,lp);

        folderNameEt = view.findViewById(R.id.folderNameEt);
        closeTv = view.findViewById(R.id.closeTv);
        commitTv = view.findViewById(R.id.commitTv);
        clearEtIv = view.findViewById(R.id.clearEt);
        tvTitle = view.findViewById(R.id.tvTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show()
    {
        // Each show refreshes the text, title and listeners from the current name and callback, so
        // the same dialog can be shown again.
        super.show();
        show(this);

    }

    private void show(final NewFolderDialog mDialog)
    {

        // An empty starting name gives the new-folder title and any other gives the rename title.
        if (name.equals("")) {
            tvTitle.setText("新建文件夹");
        }
        else {
            tvTitle.setText("重命名");
        }
        mDialog.folderNameEt.setText(name);
        // Puts the cursor after the prefilled name.
        mDialog.folderNameEt.setSelection(name.length());



        if (maxLengthWatcher != null) mDialog.folderNameEt.removeTextChangedListener(maxLengthWatcher);
        // Character limit of 20 passed to MyEditTextMaxLength.
        maxLengthWatcher = new MyEditTextMaxLength(folderNameEt, 20, context);
        mDialog.folderNameEt.addTextChangedListener(maxLengthWatcher);
        mDialog.closeTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                // The dialog closes before cancel is called.
                if (NewFolderDialog.this != null && NewFolderDialog.this.isShowing())
                    NewFolderDialog.this.dismiss();
                iDialogThreeView.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mDialog.commitTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                // Only an exactly empty string is rejected, so a name of only spaces passes to
                // commit.
                if (folderNameEt.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入文件夹名", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (NewFolderDialog.this != null && NewFolderDialog.this.isShowing())
                    NewFolderDialog.this.dismiss();
                // The text is read after dismiss, from the same field.
                iDialogThreeView.commit(folderNameEt.getText().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mDialog.clearEtIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                // Clearing the text fires clearIconWatcher, which then hides this icon.
                mDialog.folderNameEt.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        if (clearIconWatcher != null) mDialog.folderNameEt.removeTextChangedListener(clearIconWatcher);
        clearIconWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Attached after setText(name), so the icon's state on opening comes from the
                // layout until the first edit.
                if (s.length() > 0) {
                    clearEtIv.setVisibility(View.VISIBLE);
                }else{
                    clearEtIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        };
        mDialog.folderNameEt.addTextChangedListener(clearIconWatcher);

    }

    /**
     * Creates the dialog at once; show stores the values and returns the builder, and create
     * returns that same dialog.
     */
    public static class Builder
    {
        private NewFolderDialog windowDialog;

        public Builder(Context context)
        {
            windowDialog = new NewFolderDialog(context);
        }

        public NewFolderDialog create()
        {
            return windowDialog;
        }

        public Builder show(String text, IDialogView iDialogView)
        {
            windowDialog.name = text;
            windowDialog.iDialogThreeView = iDialogView;
            return this;
        }
    }

    /**
     * cancel follows the close button and commit follows a non-empty confirm, each after the
     * dialog is dismissed.
     */
    public interface IDialogView
    {
        void cancel();

        void commit(String newFolderName);
    }
}
