/*
 * Checks that a FlutterBoost route named homePage reaches the native side and starts
 * HomeNewActivity. It sets up the login screen first, then reads the next activity that
 * Robolectric recorded on the application.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(AppTestRunner.class)
public class FlutterBridgeTest extends AppTestSupport {

    @Test
    public void routesFromFlutterReachTheApp() {
        // The engine starts with the first activity, as MApplication configures it.
        Robolectric.buildActivity(LoginActivity.class).setup();

        // The two empty maps pass no arguments with the route, so only the route name decides
        // which activity starts.
        FlutterBoost.instance().open("homePage", new HashMap<>(), new HashMap<>());
        assertEquals(HomeNewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
