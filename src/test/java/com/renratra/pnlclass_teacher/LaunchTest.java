package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class LaunchTest extends AppTestSupport {

    @Test
    public void withoutStoredUserTheStartPageChecksTheVersionAndShowsLogin() {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        ShadowLooper.idleMainLooper(StartPageActivity.LOAD_DISPLAY_TIME, java.util.concurrent.TimeUnit.MILLISECONDS);
        idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/teacherLogin/version", backend().requests().get(0));
    }
}
