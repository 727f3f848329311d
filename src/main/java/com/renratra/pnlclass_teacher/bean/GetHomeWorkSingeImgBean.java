/*
 * A list of ImgListBean entries, each holding an image URL and a rotation. It has the same shape
 * as GetClassCoursewareImageBean.RowsBean minus the id, with the URL named imgUrl instead of
 * filePath. Code that shows both kinds must map those fields.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 作业/自传课程的图片页
 */
public class GetHomeWorkSingeImgBean {
    private List<ImgListBean> imgList;

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public static class ImgListBean {
        private String imgUrl;
        private int rotate;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getRotate() {
            return rotate;
        }

        public void setRotate(int rotate) {
            this.rotate = rotate;
        }
    }
}
