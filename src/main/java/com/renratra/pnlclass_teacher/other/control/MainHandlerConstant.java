/*
 * Defines six distinct int codes, 0 to 5, declared out of numeric order.
 */
package com.renratra.pnlclass_teacher.other.control;

/**
 * 常量区。
 */
public interface MainHandlerConstant {
    int PRINT = 0;
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
    int INIT_SUCCESS = 5;
    int Error = 3;
    int Speech_Finish = 4;
}
