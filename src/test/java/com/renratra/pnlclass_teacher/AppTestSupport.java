package com.renratra.pnlclass_teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import com.alibaba.fastjson.JSON;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.constans.ConClickUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import teacherbackend.BackendServer;

/**
 * Tests run through {@link AppTestRunner}, which starts the backend stand-in; each test starts from its seed.
 * The host is given the app's own task, as a device does.
 */
public abstract class AppTestSupport {
    public static BackendServer backend() {
        try {
            return BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetBackendAndHost() throws Exception {
        backend().reset();
        // A new process: screens left open by an earlier test no longer receive the app's events.
        ReflectionHelpers.setStaticField(EventBus.class, "sDefaultBus", null);
        // Nor does a tap of an earlier test count as a recent one.
        ReflectionHelpers.setStaticField(ConClickUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ConClickUtil.class, "lastUpdataTime", 0L);
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context.getPackageName(), "launcher");
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Signs the seed teacher in at the backend and stores the user as the app does after a login. */
    public static UserBean storeSignedInTeacher() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("app.api.url") + "/teacherLogin/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write("{\"username\":\"13800000000\",\"pwd\":\"abc123\"}".getBytes(StandardCharsets.UTF_8));
        String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        UserBean user = JSON.parseObject(JSON.parseObject(body).getString("data"), UserBean.class);
        UserinfoUtil.saveUserData(RuntimeEnvironment.getApplication(), user);
        OkGoUtil.initHeader(RuntimeEnvironment.getApplication());
        return user;
    }

    /**
     * The backend's live data as JSON text, read under the server's lock (its request threads write it). Its JSON
     * classes are the host's, not the sandbox's, so tests parse the text.
     */
    public static String backendDataText() {
        synchronized (backend()) {
            try {
                return String.valueOf(BackendServer.class.getMethod("data").invoke(backend()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
