package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

/**
 * 本节课的其他备注
 */
public class OtherRemark implements Serializable {
}
