/*
 * Like IBaseView, except that error also carries an integer code.
 */
package com.renratra.pnlclass_teacher.view.iview;

public interface ICodeBaseView<T>{
    void succeed(T result);
    void error(String error, int code);
}
