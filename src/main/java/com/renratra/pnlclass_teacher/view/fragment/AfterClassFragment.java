/*
 * Declares a class with no fields, no methods and no superclass other than Object.
 */
package com.renratra.pnlclass_teacher.view.fragment;

public class AfterClassFragment {

}
