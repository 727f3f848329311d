/*
 * Declares an empty class; instances hold no fields and offer no methods beyond those inherited
 * from Object.
 */
package com.renratra.pnlclass_teacher.bean;

public class HomeAddUserActivityRecord{
}
