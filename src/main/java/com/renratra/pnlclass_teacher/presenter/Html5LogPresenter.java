/*
 * Passes an HTML5 page-load failure, with its description, error code and URL, to a model created
 * along with the presenter; the result is not reported back to any view.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.model.Html5LogModel;

public class Html5LogPresenter {
    Html5LogModel html5LogModel = new Html5LogModel();
    public Html5LogPresenter() {
    }

    public void saveLoadHtml5Error(String description, String errCode, String url) {
        html5LogModel.saveLoadHtml5Error(description,errCode,url);
    }
}
