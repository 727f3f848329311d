/*
 * Generic result callback: succeed gets a typed result, error a message.
 */
package com.renratra.pnlclass_teacher.view.iview;

public interface IBaseView<T> {
    void succeed(T result);
    void error(String error);
}
