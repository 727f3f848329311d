package com.renratra.pnlclass_teacher.bean;

/**
 * 消息中心的标签（/teacherMsg/getMessageTab）。
 * 现有代码只把它交给 IBaseView，未读取任何字段。
 */
public class MsgCenterLabelBean {
}
