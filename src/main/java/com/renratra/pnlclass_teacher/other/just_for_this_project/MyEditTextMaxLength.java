/*
 * Trims text that pushes an EditText past a character limit and forwards change events to an
 * optional listener. beforeTextChanged records the pre-edit length, and onTextChanged saves the
 * edit start as cursor and forwards the event to the ITextWatcher. afterTextChanged then uses both
 * values to cut the overflow from the end of the inserted run, writes the result back to the field
 * and shows a toast.
 */
package com.renratra.pnlclass_teacher.other.just_for_this_project;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.view.BaseActivity;

public class MyEditTextMaxLength implements TextWatcher {
    /**
     * Start of the latest edit, set in onTextChanged; afterTextChanged measures the deletion range
     * from here.
     */
    int cursor = 0;
    private int limit;
    private Context context;
    private ITextWatcher iTextWatcher;

    /**
     * The context must be a BaseActivity, since afterTextChanged casts it to show the toast.
     */
    public MyEditTextMaxLength(EditText editText, int limit, Context context) {
        this.limit = limit;
        this.text = editText;
        this.context = context;
    }

    private EditText text;
    int before_length;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // The length before the edit, less the characters it replaces. afterTextChanged uses it to
        // work out how many characters this edit inserted.
        before_length = s.length() - count;
    }

    public ITextWatcher getiTextWatcher() {
        return iTextWatcher;
    }

    public void setiTextWatcher(ITextWatcher iTextWatcher) {
        this.iTextWatcher = iTextWatcher;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        cursor = start;

        if (iTextWatcher != null) {
            iTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.e("此时你已经输入了", s.length() + "");
        int length = s.length();
        if (length > limit) {
            // Example: limit 10, 8 characters, 5 pasted at position 8: before_length is 8, length
            // 13, error 3 and input 5, so del_start 10 and del_end 13 remove the last three pasted
            // characters.
            int error = length - limit;

            int input = length - before_length;
            //开始删除的位置= 光标位置+ (输入长度-错误的字长度)
            int del_start = cursor + (input - error);
            //结束位置= 光标位置 + 输入长度
            int del_end = cursor + input;
            Editable editable1 = s.delete(del_start, del_end);
            // If this watcher is on the same field, setText calls it again, but the new length is
            // within the limit, so nothing more is cut.
            text.setText(editable1.toString());
            //光标的位置
            text.setSelection(del_start);
            ((BaseActivity) context).toast("已超出最大字数限制", R.mipmap.ic_prompt);

        }
    }
}
