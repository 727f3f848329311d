/*
 * Converts between the app's data shapes with stateless static methods. Point lists become
 * smoothed Android Paths. These lists are either maps keyed point_x/point_y in pixels, or
 * Transaction objects holding page-relative fractions. List2YunList turns pixel maps into
 * start/move/end Transactions by dividing by the page size, and ListYun2Path undoes this by
 * multiplying. The bean list converters copy selected fields into fresh lists and return an empty
 * list when their input is null. Two lookups turn numeric quality scores into Chinese labels, on
 * opposite scales.
 */
package com.renratra.pnlclass_teacher.other.data_adapter;

import android.graphics.Path;

import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookTwoBean;
import com.renratra.pnlclass_teacher.bean.GetClassCoursewareImageBean;
import com.renratra.pnlclass_teacher.bean.ImgFileBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.bean.SongBean;
import com.renratra.pnlclass_teacher.bean.SongWebBean;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailBean;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailOldBean;
import com.renratra.pnlclass_teacher.bean.ValuationTagBean;
import com.renratra.pnlclass_teacher.other.sdk.netease.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataAdapter {

    /**
     * Minimum movement, in the path's own units, for a middle point to be drawn; smaller jitters
     * are skipped by the three path builders.
     */
    public static final float TOUCH_TOLERANCE = 4;

    //      类型转换  点 转 线
    public static Path List2Path(List<Map<String, Float>> tempList) {
        // Builds the path from pixel points. The first point starts it and the last is joined with
        // a straight line. Each middle point draws a quadratic curve whose control is the last
        // kept point and whose end is the midpoint toward the new point.
        Path path = new Path();
        // A null list yields an empty Path rather than null.
        if (tempList != null) {

            // mX/mY hold the last kept point, not simply the previous one, because skipped points
            // leave them untouched; the zero start is overwritten by the first point.
            float mX = 0, mY = 0;
            Map<String, Float> m;
            for (int i = 0; i < tempList.size(); i++) {
                m = tempList.get(i);
                // A map lacking point_x or point_y makes the unboxing throw NullPointerException.
                float x = m.get("point_x"), y = m.get("point_y");
                // A one-element list only moves the pen, since the first-point check is tested
                // before the last-point check.
                if (i == 0) {//第一个点
                    path.moveTo(x, y);
                } else if (i == tempList.size() - 1) {//最后一个点
                    // The final point gets a straight segment to its exact position, so the stroke
                    // ends where the input ends even though the curves stopped at midpoints.
                    path.lineTo(x, y);
                    //将坐标调整
                    path.offset(0, 0);
                } else {
                    float dx = Math.abs(x - mX);
                    float dy = Math.abs(y - mY);
                    // Example: last kept (10,10) and new (13,12) give dx 3, dy 2, so the point is
                    // skipped. New (20,10) gives dx 10 and draws quadTo(10,10,15,10). A horizontal
                    // step of exactly 4 passes, while a vertical step needs more than 4.
                    if (dx >= TOUCH_TOLERANCE || dy > TOUCH_TOLERANCE) {
                        // Ending at the midpoint and using the prior kept point as control makes
                        // each curve start where the previous one ended.
                        path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                    } else continue;
                }//添加到path，刷新路径
                // Reached only for drawn points, so the next comparison is against the last drawn
                // point.
                mX = x;
                mY = y;
            }
        }
        return path;
    }

    //      类型转换  点 转 线
    public static Path SWPath(List<Map<String, Float>> tempList) {
        // Produces the same path as List2Path for the same input; the two bodies match step for
        // step, so a change to one is not carried into the other.
        Path path = new Path();
        if (tempList != null) {

            float mX = 0, mY = 0;
            Map<String, Float> m;
            for (int i = 0; i < tempList.size(); i++) {
                m = tempList.get(i);
                float x = m.get("point_x"), y = m.get("point_y");
                if (i == 0) {//第一个点
                    path.moveTo(x, y);
                } else if (i == tempList.size() - 1) {//最后一个点
                    path.lineTo(x, y);
                    //将坐标调整
                    path.offset(0, 0);
                } else {
                    float dx = Math.abs(x - mX);
                    float dy = Math.abs(y - mY);
                    if (dx >= TOUCH_TOLERANCE || dy > TOUCH_TOLERANCE) {
                        path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                    } else continue;
                }//添加到path，刷新路径
                mX = x;
                mY = y;
            }
        }
        return path;
    }


//************************************下面是网易云音类型转换***************************************

    //      类型转换  网易云  点 转 线

    public static Path ListYun2Path(List<Transaction> tempList, int pagewidth, int pageheight) {//List转Path
        // Same smoothing as List2Path, but each Transaction holds page-relative coordinates that
        // are scaled to pixels first; a null list yields an empty Path.
        Path path = new Path();
        if (tempList != null) {

            float mX = 0, mY = 0;
            Transaction m;

            for (int i = 0; i < tempList.size(); i++) {
                m = tempList.get(i);
                // Example: x 0.5 on an 800-wide page becomes 400, so the tolerance check below
                // compares pixel distances, not fractions.
                float x = m.getX() * pagewidth, y = m.getY() * pageheight;
                if (i == 0) {//第一个点
                    path.moveTo(x, y);
                } else if (i == tempList.size() - 1) {//最后一个点
                    path.lineTo(x, y);
                    //将坐标调整
                    path.offset(0, 0);
                } else {
                    float dx = Math.abs(x - mX);
                    float dy = Math.abs(y - mY);
                    if (dx >= TOUCH_TOLERANCE || dy > TOUCH_TOLERANCE) {
                        path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                    } else continue;
                }//添加到path，刷新路径
                mX = x;
                mY = y;
            }
        }
        return path;
    }

    //      类型转换  点 转 网易云  点
    public static List<Transaction> List2YunList(List<Map<String, Float>> tempList, int pagewidth, int pageheight) {//List<Map<String,Float>>转List<Transaction>
        // The input list is dereferenced without a null check, so callers must pass a list; an
        // empty list yields an empty result.
        List<Transaction> m = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            // Dividing by the page size stores fractions, the inverse of ListYun2Path; e.g.
            // (400,300) on 800x600 becomes (0.5,0.5). A zero width or height gives an infinite or
            // NaN coordinate.
            float x = tempList.get(i).get("point_x") / pagewidth;
            float y = tempList.get(i).get("point_y") / pageheight;

            Transaction t = new Transaction();
            // Every point is kept, with no tolerance filtering. Index 0 starts the stroke, the
            // last index ends it and the others move; a one-point list produces only a start.
            if (i == 0) {//开始一笔
                t.makeStartTransaction(x, y);
            } else if (i == tempList.size() - 1) {//结束一笔
                t.makeEndTransaction(x, y);
            } else {
                t.makeMoveTransaction(x, y);
            }

            m.add(t);
        }
        return m;
    }

//******************************************************************************************************************
//    类型转换  课本音乐 转 轨迹播放
    public static List<SongWebBean> song2SongWeb(List<SongBean> songBeanList) {
        // Copies each song's name and the original path of each of its images into a new web bean,
        // keeping order; a song with a null path list gets no path set.
        List<SongWebBean> list = new ArrayList<>();

        if (songBeanList != null) {
            for (SongBean songBean : songBeanList) {
                SongWebBean songWebBean = new SongWebBean();
                songWebBean.setName(songBean.getName());

                if (songBean.getPath() != null) {
                    List<String> stringList = new ArrayList<>();

                    for (ImgFileBean path : songBean.getPath()) {
                        stringList.add(path.getOriginalPhth());
                    }

                    songWebBean.setPath(stringList);
                }

                // Every input song produces one output bean, even one with no paths.
                list.add(songWebBean);
            }

        }
        return list;
    }

    //    类型转换   轨迹播放 转 课本音乐
    public static List<SongBean> songWeb2Song(List<SongWebBean> songWebBeanList) {
        // Rebuilds SongBeans from web beans, wrapping each path string in an ImgFileBean that
        // receives the string for both constructor arguments.
        List<SongBean> list = new ArrayList<>();

        if (songWebBeanList != null) {
            for (SongWebBean songWebBean : songWebBeanList) {
                SongBean songBean = new SongBean();
                songBean.setName(songWebBean.getName());

                if (songWebBean.getPath() != null) {
                    List<ImgFileBean> stringList = new ArrayList<>();

                    for (String path : songWebBean.getPath()) {
                        // Only exact empty strings are dropped; a null entry passes this check and
                        // is wrapped as is.
                        if(!"".equals(path)){//过滤"空"字符串
                            stringList.add(new ImgFileBean(path, path));
                        }
                    }

                    songBean.setPath(stringList);
                }

                list.add(songBean);
            }

        }
        return list;
    }

    //类型转换    最近音乐 转 课本音乐
    public static ClassMusicBookBean.LibCourseBean recentMusic2LibMusic(ClassMusicBookTwoBean.LibCourseBean recentMusicBean) {
        // A null input still returns a new, unfilled bean; the song name is taken from the old
        // name field.
        ClassMusicBookBean.LibCourseBean musicBean = new ClassMusicBookBean.LibCourseBean();

        if (recentMusicBean != null) {
            musicBean.setSongId(recentMusicBean.getSongId());
            musicBean.setBookName(recentMusicBean.getBookName());
            musicBean.setSongName(recentMusicBean.getOldName());
        }

        return musicBean;
    }


//*********************************************** 自选课程类型转换******************************************************★

    //      类型转换 教材音乐数据 转 自选课程 (图片地址，旋转角度为0)
    public static List<SelfCourseBean> strList2SelfCourseList(List<MusicBookIdGetBean.MusicDataBean> strList) {

        // Each music entry's file path becomes a course URL, with rotation set to 0.
        List<SelfCourseBean> musicDataBeans = new ArrayList<>();
        if (strList != null) {
            for (MusicBookIdGetBean.MusicDataBean str : strList) {
                SelfCourseBean selfCourseBean = new SelfCourseBean();
                selfCourseBean.setRotate(0);
                selfCourseBean.setUrl(str.getMusicFilePath());
                musicDataBeans.add(selfCourseBean);
            }
        }

        return musicDataBeans;
    }
    //      类型转换 教师课件信息 转 自选课程 (图片地址+旋转角度)
    public static List<SelfCourseBean> courseWare2SelfCourseList(List<GetClassCoursewareImageBean.RowsBean> courseWareBeanList) {

        // Unlike strList2SelfCourseList, keeps each row's own rotation alongside its file path.
        List<SelfCourseBean> musicDataBeans = new ArrayList<>();
        if (courseWareBeanList != null) {
            for (GetClassCoursewareImageBean.RowsBean courseWareBean : courseWareBeanList) {
                SelfCourseBean selfCourseBean = new SelfCourseBean();
                selfCourseBean.setRotate(courseWareBean.getRotate());
                selfCourseBean.setUrl(courseWareBean.getFilePath());
                musicDataBeans.add(selfCourseBean);
            }
        }

        return musicDataBeans;
    }
//***************************************************************************************************************★

    //类型转换     发表动态 ChoosePhotoBean List 转 String List
    public static List<String> ChoosePhotoList2StrList(List<ChoosePhotoBean> choosePhotoBeanList) {

        // Keeps only each chosen photo's path, in input order, so the result lines up index for
        // index with the input.
        List<String> pathList = new ArrayList<>();
        if (choosePhotoBeanList != null) {
            for (ChoosePhotoBean choosePhotoBean : choosePhotoBeanList) {
                pathList.add(choosePhotoBean.getPath());
            }
        }

        return pathList;
    }


    //类型转换     课程评价详情 课堂评价 课堂评价更改
    public static List<ValuationTagBean> tag2AllTag(StudentRecordDetailBean.AccessListBean.TagListBean tagBean) {

        // Flattens good and bad tags into one list: all good tags first, then the bad ones. Type 0
        // or 1 records which group each came from, and a null group is skipped.
        List<ValuationTagBean> list = new ArrayList<>();
        if (tagBean != null) {
            List<StudentRecordDetailBean.AccessListBean.TagListBean.GoodBean> good = tagBean.getGood();
            if (good != null) {
                for (StudentRecordDetailBean.AccessListBean.TagListBean.GoodBean goodBean : good) {
                    ValuationTagBean valuationTagBean = new ValuationTagBean();
                    valuationTagBean.setTagId(goodBean.getTagId());
                    valuationTagBean.setTagName(goodBean.getTagName());
                    valuationTagBean.setType(0);//表情个性标签，0表示好，1表示差,

                    list.add(valuationTagBean);
                }
            }

            List<StudentRecordDetailBean.AccessListBean.TagListBean.BadBean> bad = tagBean.getBad();
            if (bad != null) {
                for (StudentRecordDetailBean.AccessListBean.TagListBean.BadBean badBean : bad) {
                    ValuationTagBean valuationTagBean = new ValuationTagBean();
                    valuationTagBean.setTagId(badBean.getTagId());
                    valuationTagBean.setTagName(badBean.getTagName());
                    valuationTagBean.setType(1);//表情个性标签，0表示好，1表示差,

                    list.add(valuationTagBean);
                }
            }
        }
        return list;
    }

    //类型转换          历史课程评价详情 课堂评价 课堂评价更改
    public static List<ValuationTagBean> tag2AllTagOld(StudentRecordDetailOldBean.AccessListBean.TagListBean tagBean) {

        // Same flattening as tag2AllTag for the older detail bean's nested types, with the same
        // ordering and type values.
        List<ValuationTagBean> list = new ArrayList<>();
        if (tagBean != null) {
            List<StudentRecordDetailOldBean.AccessListBean.TagListBean.GoodBean> good = tagBean.getGood();
            if (good != null) {
                for (StudentRecordDetailOldBean.AccessListBean.TagListBean.GoodBean goodBean : good) {
                    ValuationTagBean valuationTagBean = new ValuationTagBean();
                    valuationTagBean.setTagId(goodBean.getTagId());
                    valuationTagBean.setTagName(goodBean.getTagName());
                    valuationTagBean.setType(0);//表情个性标签，0表示好，1表示差,

                    list.add(valuationTagBean);
                }
            }

            List<StudentRecordDetailOldBean.AccessListBean.TagListBean.BadBean> bad = tagBean.getBad();
            if (bad != null) {
                for (StudentRecordDetailOldBean.AccessListBean.TagListBean.BadBean badBean : bad) {
                    ValuationTagBean valuationTagBean = new ValuationTagBean();
                    valuationTagBean.setTagId(badBean.getTagId());
                    valuationTagBean.setTagName(badBean.getTagName());
                    valuationTagBean.setType(1);//表情个性标签，0表示好，1表示差,

                    list.add(valuationTagBean);
                }
            }
        }
        return list;
    }

    //    转换状态评价            （景同语音）   0-未知，1-很差，2-差，3-一般，4-较好，5-很好
    public static String statusCode2StatusStrJstalk(int statusCode) {
        // Starts empty, so codes outside 0–5 return an empty string; on this scale higher is
        // better, so 5 maps to 很好.
        String status = "";
        switch (statusCode) {
            case 0:
                status = "未知";
                break;
            case 1:
                status = "很差";
                break;
            case 2:
                status = "差";
                break;
            case 3:
                status = "一般";
                break;
            case 4:
                status = "较好";
                break;
            case 5:
                status = "很好";
                break;
        }
        return status;
    }

    //    转换状态评价             （网易云）    0-很好,1-正常,2-一般,3-很差,4-非常差
    public static String statusCode2StatusStrNetEase(int statusCode) {
        // Reversed scale: 0 is best and 4 worst, so a code means something different here than in
        // the other lookup; e.g. 3 is 一般 there but 很差 here. Codes outside 0–4 return an empty
        // string.
        String status = "";
        switch (statusCode) {
            case 0:
                status = "很好";
                break;
            case 1:
                status = "正常";
                break;
            case 2:
                status = "一般";
                break;
            case 3:
                status = "很差";
                break;
            case 4:
                status = "非常差";
                break;
        }
        return status;
    }

}
