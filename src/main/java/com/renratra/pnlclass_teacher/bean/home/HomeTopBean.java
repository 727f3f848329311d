package com.renratra.pnlclass_teacher.bean.home;

import java.util.List;

public class HomeTopBean {

    private int messageNum;
    private HomeInfoBean homeInfo;
    private MainMenusBean mainMenus;

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public HomeInfoBean getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(HomeInfoBean homeInfo) {
        this.homeInfo = homeInfo;
    }

    public MainMenusBean getMainMenus() {
        return mainMenus;
    }

    public void setMainMenus(MainMenusBean mainMenus) {
        this.mainMenus = mainMenus;
    }

    public static class HomeInfoBean {

        private List<MenuListBean> menuList;

        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        public void setMenuList(List<MenuListBean> menuList) {
            this.menuList = menuList;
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
    }

    public static class MenuListBean {

        private String menuName;
        private String menuImg;
        private String menuData;
        private int referType;
        private String referUrl;
        private int isShowTips;
        private String tips;
        private int isNeedNavigation;
        private long isRed;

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

        public String getMenuData() {
            return menuData;
        }

        public void setMenuData(String menuData) {
            this.menuData = menuData;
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

        public long getIsRed() {
            return isRed;
        }

        public void setIsRed(long isRed) {
            this.isRed = isRed;
        }
    }
}
