/*
 * Empty class with no members, so nothing in it runs.
 */
package com.renratra.pnlclass_teacher.other.just_for_this_project.util;

public class AppStatusUtil {

}
