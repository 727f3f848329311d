/*
 * Holds the top section of the home page: a message count and two menu groups, homeInfo and
 * mainMenus. Both groups have the same shape, a list of MenuListBean, but each is its own class
 * and so its own type. Every member is a plain get/set property that defaults to null or 0.
 */
package com.renratra.pnlclass_teacher.bean.home;

import com.renratra.pnlclass_teacher.bean.MoreBean;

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

    /**
     * Same single field as MainMenusBean; the two hold separate lists, so a change to one does not
     * carry over to the other.
     */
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

    /** The More page's menu item, with the home page's two extras. */
    public static class MenuListBean extends MoreBean.MoreMenusBean.MenuListBean {

        /**
         * menuData is kept as a plain string and nothing here parses it.
         */
        private String menuData;
        /**
         * isRed is a long, not a boolean, and no getter turns it into a flag, so callers compare
         * the number themselves.
         */
        private long isRed;

        public String getMenuData() {
            return menuData;
        }

        public void setMenuData(String menuData) {
            this.menuData = menuData;
        }

        public long getIsRed() {
            return isRed;
        }

        public void setIsRed(long isRed) {
            this.isRed = isRed;
        }
    }
}
