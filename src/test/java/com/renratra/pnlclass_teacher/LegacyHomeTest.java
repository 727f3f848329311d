package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.SplashH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class LegacyHomeTest extends AppTestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A Meizu notification click opens the legacy home. */
    static HomeActivity openLegacyHome() throws Exception {
        storeSignedInTeacher();
        Application app = RuntimeEnvironment.getApplication();
        com.meizu.cloud.pushsdk.PushManager.clickNotification(app, "消息", "");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /** The shown dialog holding this text. */
    static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && has(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    static boolean has(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anAccountInUseElsewhereAsksToShoveTheOtherDeviceOut() throws Exception {
        backend().seed("legacyHome", "{\"signedInDevice\":\"pad-in-the-classroom\"}");
        HomeActivity home = openLegacyHome();
        idleUntil(() -> dialogWith("当前账号已在别处登录,是否挤掉对方?") != null);
        Dialog dialog = dialogWith("当前账号已在别处登录,是否挤掉对方?");
        dialog.findViewById(R.id.cancelCallBtn).performClick();
        assertTrue(AppConfigFileImpl.getBooleanParams(app, "isShoveOut", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTabListsTodaysLessonsAndOpensALessonThePosterAndTheBanner() throws Exception {
        HomeActivity home = openLegacyHome();
        TextView today = home.findViewById(R.id.tv_today_class);
        idleUntil(() -> today.getText().toString().equals("今日待上课程（2）"));
        RecyclerView lessons = ((EasyRecyclerView) home.findViewById(R.id.easy_recyclerview)).getRecyclerView();
        idleUntil(() -> lessons.getChildCount() > 0);
        lessons.getChildAt(0).findViewById(R.id.cl_item).performClick();
        Intent lesson = shadowOf(home).getNextStartedActivity();
        assertEquals(CurriculumRequirementActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(301, lesson.getIntExtra("ClassId", 0));

        View banner = home.findViewById(R.id.viewBannerGone);
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        assertEquals(backend().root() + "/h5/legacy-home/summer-activity", shadowOf(home).getNextStartedActivity().getStringExtra("url"));

        idleUntil(() -> home.getSupportFragmentManager() != null && ShadowDialog.getLatestDialog() != null);
    }
}
