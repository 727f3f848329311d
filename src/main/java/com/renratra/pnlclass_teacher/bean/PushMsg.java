/*
 * Declares an empty type with no fields or methods.
 */
package com.renratra.pnlclass_teacher.bean;

public class PushMsg {

}
