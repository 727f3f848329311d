/*
 * Groups the data behind one screen: a message count, a more-news address, and three lists of
 * items (news, menu entries and banners). NewsBean and MenuListBean are nested value holders that
 * do not depend on each other. BannerBean has no import, so it is a type from this same package.
 * The getters return the list that was set, not a copy, so edits made through a getter change this
 * bean, and each list is null until it is set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class ServiceFragmentBean {

    /**
     * messageNum defaults to 0, so a count that was never set and a real count of zero look the
     * same.
     */
    private int messageNum;
    private String moreNewsH5Url;
    private List<NewsBean> news;
    private List<MenuListBean> menuList;
    private List<BannerBean> banner;

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public String getMoreNewsH5Url() {
        return moreNewsH5Url;
    }

    public void setMoreNewsH5Url(String moreNewsH5Url) {
        this.moreNewsH5Url = moreNewsH5Url;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    public List<MenuListBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuListBean> menuList) {
        this.menuList = menuList;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * Holds one news entry: a title, a link, an image address and a source text, each null until
     * set.
     */
    public static class NewsBean {

        private String title;
        private String url;
        private String imageUrl;
        private String from;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }
    }

    /**
     * Holds one menu entry with a name, an intro text and an image reference. It is a separate
     * class from the menu item types in UserCenterBean, even though the name is the same.
     */
    public static class MenuListBean {

        private String menuName;
        private String menuIntro;
        private String menuImg;

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getMenuIntro() {
            return menuIntro;
        }

        public void setMenuIntro(String menuIntro) {
            this.menuIntro = menuIntro;
        }

        public String getMenuImg() {
            return menuImg;
        }

        public void setMenuImg(String menuImg) {
            this.menuImg = menuImg;
        }
    }
}
