package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(AppTestRunner.class)
public class FlutterBridgeTest extends AppTestSupport {

    @Test
    public void routesAndChannelCallsFromFlutterReachTheApp() {
        // The engine starts with the first activity, as MApplication configures it.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Object[] reply = new Object[1];
        FlutterBoost.instance().engineProvider().getDartExecutor().callFromDart("com.miaoke.cloud/flutterNative",
                new MethodCall("getEnvironment", null), new MethodChannel.Result() {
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
        assertEquals(1, reply[0]);

        FlutterBoost.instance().open("homePage", new HashMap<>(), new HashMap<>());
        assertEquals(HomeNewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
