/*
 * Tests that the environment chosen in Settings is saved and wins over the app.config.type system
 * property from the app's next start. The property's value when the test instance is made is put
 * back after each test, so other tests see it unchanged. startAndOpenSettings runs the
 * application's onCreate, stores a signed-in teacher and opens Settings, and the test calls it
 * twice to play two starts.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class EnvironmentChoiceTest extends AppTestSupport {
    /**
     * Read when the instance is made, before the test sets it. Null means the property was unset,
     * and restoreTheSetting keeps that by clearing rather than setting.
     */
    private final String setting = System.getProperty("app.config.type");

    @After
    public void restoreTheSetting() {
        if (setting == null) {
            System.clearProperty("app.config.type");
        } else {
            System.setProperty("app.config.type", setting);
        }
    }

    /** A start of the app's process (MApplication.onCreate), then Settings from the home's drawer, signed in. */
    private static SettingActivity startAndOpenSettings() throws Exception {
        // onCreate runs first, so it reads the property or the saved choice before Settings opens.
        RuntimeEnvironment.getApplication().onCreate();
        storeSignedInTeacher();
        return SettingsTest.openFromTheDrawer();
    }

    @Test
    public void theChosenEnvironmentHoldsFromTheNextStart() throws Exception {
        // With type 3, Settings shows the switchE group.
        System.setProperty("app.config.type", "3");
        SettingActivity settings = startAndOpenSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.switchE).getVisibility());
        // The environment in use is only named.
        settings.findViewById(R.id.dev).performClick();
        assertEquals("当前是测试环境", lastToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Choosing release saves configType 1, clears the signed-in user's data and starts
        // LoginActivity.
        settings.findViewById(R.id.release).performClick();
        assertEquals(1, AppConfigFileImpl.getIntParams(settings, "configType"));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserinfoUtil.getUserData(settings));

        // The saved choice outweighs the setting.
        assertEquals(View.GONE, startAndOpenSettings().findViewById(R.id.switchE).getVisibility());
    }
}
