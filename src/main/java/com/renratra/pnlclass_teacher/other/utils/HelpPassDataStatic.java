/*
 * Shares three static lists of image and photo beans across the app; each stays null until some
 * code assigns it.
 */
package com.renratra.pnlclass_teacher.other.utils;

import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.UploadMusicImgBean;

import java.util.ArrayList;

public class HelpPassDataStatic {

public static ArrayList<UploadMusicImgBean> uploadImgList;
public static ArrayList<ChoosePhotoBean> arrayList;
public static ArrayList<ChoosePhotoBean> imgList;
}
