/*
 * Models the "more" menu in three levels. MoreBean holds a list of sections, each section has a
 * title and a list of entries, and each entry carries a name, an image name, an intro, a refer
 * type and URL, and several int flags. There is no logic: every value is stored and returned as
 * given, and lists stay null until set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 功能：更多
 */

public class MoreBean {

    /**
     * Null until set, so code iterating the sections must check for null first.
     */
    private List<MoreMenusBean> moreMenus;

    public List<MoreMenusBean> getMoreMenus() {
        return moreMenus;
    }

    public void setMoreMenus(List<MoreMenusBean> moreMenus) {
        this.moreMenus = moreMenus;
    }

    /**
     * Both nested classes are static, so they can be built without an enclosing MoreBean. This
     * differs from the inner entity classes in OrganPosterBean.
     */
    public static class MoreMenusBean {
        /**
         * title : "工具"
         * menuList : [{"menuName":"作品","menuImg":"ic_works","menuIntro":"展示优秀作品，激发练习兴趣！","referType":2,"referUrl":"www.baidu.com","isShowTips":1,"tips":"MUS"},{"menuName":"投稿","menuImg":"ic_post","menuIntro":"与他人分享自己的练习作品！","referType":1,"referUrl":"www.baidu.com"}]
         */

        private String title;
        private List<MenuListBean> menuList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        public void setMenuList(List<MenuListBean> menuList) {
            this.menuList = menuList;
        }

        /**
         * menuImg is a String holding a name, as in the ic_works sample, not an int resource id,
         * so turning it into an image is left to the caller.
         */
        public static class MenuListBean {
            /**
             * menuName : 作品
             * menuImg : ic_works
             * menuIntro : 展示优秀作品，激发练习兴趣！
             * referType : 2
             * referUrl : www.baidu.com
             * isShowTips : 1
             * tips : MUS
             * isNeedNavigation : 1  是否展示导航栏 1：是，2：不是
             * isNeedTitleStr : 是否需要在referClass中传参携带title字段用以设置title，1：是，2：不是
             */

            private String menuName;
            private String menuImg;
            private String menuIntro;
            /**
             * referType is a bare int; the sample uses 1 and 2, and this class attaches no meaning
             * to either value.
             */
            private int referType;
            private String referUrl;
            /**
             * The int flags default to 0 when never set. For isNeedNavigation and isNeedTitleStr,
             * 0 is neither of the documented values 1 (yes) and 2 (no), so callers decide how to
             * treat it.
             */
            private int isShowTips;
            private String tips;
            private int isNeedNavigation;
            private int isNeedTitleStr;

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public String getMenuImg() {
                return menuImg;
            }

            public void setMenuImg(String menuImg) {
                this.menuImg = menuImg;
            }

            public String getMenuIntro() {
                return menuIntro;
            }

            public void setMenuIntro(String menuIntro) {
                this.menuIntro = menuIntro;
            }

            public int getReferType() {
                return referType;
            }

            public void setReferType(int referType) {
                this.referType = referType;
            }

            public String getReferUrl() {
                return referUrl;
            }

            public void setReferUrl(String referUrl) {
                this.referUrl = referUrl;
            }

            public int getIsShowTips() {
                return isShowTips;
            }

            public void setIsShowTips(int isShowTips) {
                this.isShowTips = isShowTips;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public int getIsNeedNavigation() {
                return isNeedNavigation;
            }

            public void setIsNeedNavigation(int isNeedNavigation) {
                this.isNeedNavigation = isNeedNavigation;
            }

            public int getIsNeedTitleStr() {
                return isNeedTitleStr;
            }

            public void setIsNeedTitleStr(int isNeedTitleStr) {
                this.isNeedTitleStr = isNeedTitleStr;
            }
        }
    }
}
