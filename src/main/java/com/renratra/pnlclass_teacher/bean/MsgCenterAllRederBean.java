package com.renratra.pnlclass_teacher.bean;

/**
 * 功能：消息中心（全部已读）
 */
public class MsgCenterAllRederBean {
}
