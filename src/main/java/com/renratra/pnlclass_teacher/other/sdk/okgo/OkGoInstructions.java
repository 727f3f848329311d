/*
 * Empty class marked deprecated. It has no members and no behavior.
 */
package com.renratra.pnlclass_teacher.other.sdk.okgo;

@Deprecated
public class OkGoInstructions {
}
