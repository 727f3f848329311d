/*
 * Holds a user's profile: a text uid, an int workId, a nickname, a head icon, a help phone, a list
 * of instrument and level pairs, and two menu groups. MainMenusBean and CommonMenusBean each wrap
 * one list of menu items. The item types in those lists are empty subclasses of
 * MoreBean.MoreMenusBean.MenuListBean, so all item fields come from that parent. The getters
 * return the stored objects, and every reference field is null until it is set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class UserCenterBean {

    private String uid;
    /**
     * workId is an int and uid is a String, and no code here links the two ids.
     */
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

        /**
         * instrument and level are both strings, so nothing here ranks or compares a level as a
         * number.
         */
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

        /**
         * MenuListBean and MenuListBeanX are separate subclasses, so a List of one cannot be
         * assigned to a field typed with the other. Moving items between the two menu groups needs
         * a conversion.
         */
        private List<MenuListBean> menuList;

        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        public void setMenuList(List<MenuListBean> menuList) {
            this.menuList = menuList;
        }

        /** The same menu item as the More page's. */
        public static class MenuListBean extends MoreBean.MoreMenusBean.MenuListBean {
        }
    }

    public static class CommonMenusBean {

        /**
         * Fields for each menu item belong in the shared parent class, since neither subclass adds
         * any members.
         */
        private List<MenuListBeanX> menuList;

        public List<MenuListBeanX> getMenuList() {
            return menuList;
        }

        public void setMenuList(List<MenuListBeanX> menuList) {
            this.menuList = menuList;
        }

        /** The same menu item as the More page's. */
        public static class MenuListBeanX extends MoreBean.MoreMenusBean.MenuListBean {
        }
    }
}
