/*
 * A callback that receives the converted point maps and their mark-record points when a conversion
 * finishes.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.MarkRecordBean;

import java.util.List;
import java.util.Map;

public interface IBaseModel2 {
    void convertFinish(List<Map<String,Float>> pointList,List<MarkRecordBean.PointArrayBean> markRecordPointList);
}
