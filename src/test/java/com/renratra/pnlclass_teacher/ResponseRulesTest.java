package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.home.HomeClassListBean;
import com.renratra.pnlclass_teacher.presenter.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The reply rules every request of the app rests on. */
@RunWith(AppTestRunner.class)
public class ResponseRulesTest {

    @Test
    public void repliesAreReadAsTheCallbacksExpect() {
        ResponseBean text = JSON.parseObject("{\"code\":200,\"message\":\"success\",\"data\":\"abc\"}", ResponseBean.class);
        assertTrue(text.isSuccess());
        assertEquals("abc", text.getData(String.class));

        ResponseBean refused = JSON.parseObject("{\"code\":1001,\"message\":\"密码错误\"}", ResponseBean.class);
        assertFalse(refused.isSuccess());
        assertFalse(new BasePresenter().isSucceed(refused));
        assertNull(refused.getData(UserBean.class));

        ResponseBean user = JSON.parseObject("{\"code\":200,\"data\":{\"uid\":\"7\",\"organInfo\":{\"organName\":\"星光\"}}}", ResponseBean.class);
        UserBean bean = user.getData(UserBean.class);
        assertEquals("星光", bean.getOrganInfo().getOrganName());

        ResponseBean lessons = JSON.parseObject("{\"code\":200,\"data\":[{\"classId\":1},{\"classId\":2}]}", ResponseBean.class);
        List<HomeClassListBean> list = lessons.getArrayData(HomeClassListBean.class);
        assertEquals(2, list.get(1).getClassId());

        ResponseBean legacy = new BasePresenter().getResponseBean("{\"error\":\"x\",\"data\":{\"a\":1}}");
        assertEquals("x", legacy.getMessage());
        assertEquals("{\"a\":1}", legacy.getData().toString());
        assertEquals("", new BasePresenter().getResponseBean("not json").getMessage());
    }
}
