/*
 * Callback contract: succeed receives a typed result, and error receives a failure message.
 */
package com.renratra.pnlclass_teacher.model.imodel;

public interface IBaseModel<T> {
	void succeed(T t);

	void error(String msg);
}
