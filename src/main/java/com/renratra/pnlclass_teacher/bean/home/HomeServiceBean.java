/*
 * Carries the buy-history address and a list of BannerBean items as plain properties. The banner
 * list is stored and returned by reference and stays null until it is set.
 */
package com.renratra.pnlclass_teacher.bean.home;

import com.renratra.pnlclass_teacher.bean.BannerBean;
import java.util.List;

public class HomeServiceBean {

    private String buyHistoryUrl;
    private List<BannerBean> banner;

    public String getBuyHistoryUrl() {
        return buyHistoryUrl;
    }

    public void setBuyHistoryUrl(String buyHistoryUrl) {
        this.buyHistoryUrl = buyHistoryUrl;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }
}
