package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;

import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Map;

@RunWith(AppTestRunner.class)
public class FlutterChannelTest extends AppTestSupport {

    @After
    public void closeScreens() {
        LegacyHomeTest.closeAll();
    }

    static Object call(String method) {
        Object[] reply = new Object[1];
        FlutterBoost.instance().engineProvider().getDartExecutor().callFromDart("com.miaoke.cloud/flutterNative",
                new MethodCall(method, null), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply[0] = result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply[0] = errorCode;
                    }

                    @Override
                    public void notImplemented() {
                        reply[0] = "notImplemented";
                    }
                });
        return reply[0];
    }

    @Test
    public void flutterPagesGetTheSignedInTeachersHeadersAndTheEnvironment() throws Exception {
        UserBean teacher = storeSignedInTeacher();
        LegacyHomeTest.open(HomeNewActivity.class, null);
        Map<?, ?> headers = (Map<?, ?>) call("getRequestHeaders");
        assertEquals(teacher.getJwt_Token(), headers.get("Jwt-Token"));
        assertEquals(1, call("getEnvironment"));
        assertEquals("notImplemented", call("getSomethingElse"));
    }
}
