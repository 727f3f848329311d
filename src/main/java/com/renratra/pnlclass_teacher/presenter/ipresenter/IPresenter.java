/*
 * Generic result callback: succeed receives a value of type T, error a message.
 */
package com.renratra.pnlclass_teacher.presenter.ipresenter;

public interface IPresenter<T> {
    void succeed(T t);

    void error(String error);
}
