/*
 * Holds a name label and a text field for one option group; every change to the field reports the
 * trimmed text through onEdit. Because the watcher also fires when setData sets text, a bind
 * reports the bound title as well. The listener therefore has to be set before the first bind, not
 * just before user typing. Preset titles are shown in R.color.tl, and cleared fields go back to
 * the field's original colours.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBean;

public class Edit3ViewHolder extends BaseViewHolder<MusicBean.EnumListBean> {

    private TextView MusicName;
    private EditText IntoMusic;
    private RecyclerView recyclerView;
    private ConstraintLayout cl;
    /**
     * Captured in the constructor before any setTextColor, so it holds the layout's original
     * colours for setData to restore.
     */
    private ColorStateList defaultTextColors;

    private onClickListener onClickListener;
	public void setOnClickListener(Edit3ViewHolder.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener{
        void onEdit(String s);
    }
    public Edit3ViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_edit_progress_list3);
		MusicName = $(R.id.MusicName);
        IntoMusic = $(R.id.IntoMusic);
        defaultTextColors = IntoMusic.getTextColors();
        cl = $(R.id.cl);
        IntoMusic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field and trims it, so "  abc " is reported as "abc".
                onClickListener.onEdit(IntoMusic.getText().toString().trim());
            }
        });
        }

    @Override
    public void setData(MusicBean.EnumListBean data) {
        MusicName.setText(data.getName());
        // When selectTitle is empty the field is cleared and its original text colour restored.
        if (!TextUtils.isEmpty(data.getSelectTitle())){
            IntoMusic.setText(data.getSelectTitle());
            IntoMusic.setTextColor(getContext().getResources().getColor(R.color.tl));
        } else {
            // The length check skips setText on an already empty field, so no extra empty edit is
            // reported.
            if (IntoMusic.length() > 0) IntoMusic.setText("");
            IntoMusic.setTextColor(defaultTextColors);
        }

    }
}
