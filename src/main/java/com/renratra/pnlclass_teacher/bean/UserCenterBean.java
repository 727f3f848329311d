package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class UserCenterBean {

    private String uid;
    private int workId;
    private String nickName;
    private String headIcon;
    private String helpPhone;
    private List<InstrumentsInfoBean> instrumentsInfo;
    private MainMenusBean mainMenus;
    private CommonMenusBean commonMenus;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getHelpPhone() {
        return helpPhone;
    }

    public void setHelpPhone(String helpPhone) {
        this.helpPhone = helpPhone;
    }

    public List<InstrumentsInfoBean> getInstrumentsInfo() {
        return instrumentsInfo;
    }

    public void setInstrumentsInfo(List<InstrumentsInfoBean> instrumentsInfo) {
        this.instrumentsInfo = instrumentsInfo;
    }

    public MainMenusBean getMainMenus() {
        return mainMenus;
    }

    public void setMainMenus(MainMenusBean mainMenus) {
        this.mainMenus = mainMenus;
    }

    public CommonMenusBean getCommonMenus() {
        return commonMenus;
    }

    public void setCommonMenus(CommonMenusBean commonMenus) {
        this.commonMenus = commonMenus;
    }

    public static class InstrumentsInfoBean {

        private String instrument;
        private String level;

        public String getInstrument() {
            return instrument;
        }

        public void setInstrument(String instrument) {
            this.instrument = instrument;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }

    public static class MainMenusBean {

        private List<MenuListBean> menuList;

        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        public void setMenuList(List<MenuListBean> menuList) {
            this.menuList = menuList;
        }

        public static class MenuListBean {

            private String menuName;
            private String menuImg;
            private int referType;
            private String referUrl;
            private int isShowTips;
            private String tips;
            private int isNeedNavigation;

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
        }
    }

    public static class CommonMenusBean {

        private List<MenuListBeanX> menuList;

        public List<MenuListBeanX> getMenuList() {
            return menuList;
        }

        public void setMenuList(List<MenuListBeanX> menuList) {
            this.menuList = menuList;
        }

        public static class MenuListBeanX {

            private String menuName;
            private String menuImg;
            private int referType;
            private String referUrl;
            private int isShowTips;
            private String tips;
            private int isNeedNavigation;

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
        }
    }
}
