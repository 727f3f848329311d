/*
 * Callback that receives text-change events forwarded by MyEditTextMaxLength.
 */
package com.renratra.pnlclass_teacher.other.just_for_this_project;

public interface ITextWatcher {
    void onTextChanged(CharSequence s, int start, int before, int count);
}
