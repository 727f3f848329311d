/*
 * Drives the app's Flutter method channel the way Dart code would. The call helper sends a
 * MethodCall through the engine's Dart executor, then waits with idleUntil until one of the three
 * Result callbacks has stored a reply. The test opens the home screen for a stored, signed-in
 * teacher before making its calls, and closeScreens runs after each test.
 */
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

    /** Calls a method on the app's Flutter channel as a Flutter page does and waits for the reply (or the error code). */
    static Object call(String method, Object args) {
        // A one-slot array lets the anonymous Result write its reply. success stores the result,
        // error stores only its code, and notImplemented stores a marker string, so every outcome
        // comes back as a single Object.
        Object[] reply = new Object[1];
        FlutterBoost.instance().engineProvider().getDartExecutor().callFromDart("com.miaoke.cloud/flutterNative",
                new MethodCall(method, args), new MethodChannel.Result() {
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
        // A reply may come later (uploadAudio answers once its uploads end).
        idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void flutterPagesGetTheSignedInTeachersHeadersAndTheEnvironment() throws Exception {
        UserBean teacher = storeSignedInTeacher();
        LegacyHomeTest.open(HomeNewActivity.class, null);
        // The headers come back as a map, and its Jwt-Token entry must equal the token of the
        // teacher stored above.
        Map<?, ?> headers = (Map<?, ?>) call("getRequestHeaders", null);
        assertEquals(teacher.getJwt_Token(), headers.get("Jwt-Token"));
        assertEquals(1, call("getEnvironment", null));
        assertEquals("notImplemented", call("getSomethingElse", null));
    }
}
