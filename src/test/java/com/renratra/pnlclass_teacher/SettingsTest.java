/*
 * Tests the settings screen, which the @Before step reaches as a user would: it stores a signed-in
 * teacher, clicks the settings entry in HomeNewActivity's drawer, and builds SettingActivity from
 * the intent that click starts. Rows of the settings list are found by their title through item,
 * which lays the list out first. The tests cover logout, clearing the cache, the agreement pages
 * opened from settings and from login, and closing the account. Whether closing the account asks
 * for confirmation depends on the workId the legacy user centre passes on. item and
 * openFromTheDrawer are static, so they can be called without an instance.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.miaokecloudbasicandroid.im.AgroaSignalModel;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.MusicListDataSave;
import com.renratra.pnlclass_teacher.view.AboutUsActivity;
import com.renratra.pnlclass_teacher.view.AboutWeActivity;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.SettingActivity;
import com.renratra.pnlclass_teacher.view.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class SettingsTest extends AppTestSupport {
    private SettingActivity settings;

    /** The row of the settings list with this title. */
    static View item(RecyclerView list, String title) {
        // A RecyclerView creates row children only when it is measured and laid out. Measuring
        // with 0 (UNSPECIFIED) and then laying out 1080x4000 gives it room to lay out the rows
        // before the loop reads its children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Only rows that exist as children are searched, and each row's tvTitle must equal the
        // title exactly. If none matches, the AssertionError below names the missing row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tvTitle)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Before
    public void openSettingsFromTheDrawer() throws Exception {
        // The teacher is stored before the home opens, so the drawer belongs to a signed-in
        // session.
        storeSignedInTeacher();
        settings = openFromTheDrawer();
    }

    /** Settings, from the home's drawer. */
    static SettingActivity openFromTheDrawer() {
        // As the launcher (StartPageActivity) does before the home opens.
        DaoUtils.init(RuntimeEnvironment.getApplication());
        // setup runs create, start and resume, so the drawer's views exist before the click.
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        home.findViewById(R.id.txtSheZhi).performClick();
        // Settings is built from the intent the home started, so any extras in that intent reach
        // SettingActivity.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @After
    public void closeScreens() {
        LegacyHomeTest.closeAll();
    }

    private View row(String title) {
        return item(settings.findViewById(R.id.recyclerView), title);
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
        // Seeds one ActivityBean row, so the test can show that logout empties that table.
        DaoUtils.getDialogInfoManager().insertObject(new ActivityBean(null, "9", "", "", "1", ""));
        // Sets AgroaSignalModel's isAgoraLogin flag, so the logout must visibly reset it.
        AgroaSignalModel.getInstance().isAgoraLogin = true;
        settings.findViewById(R.id.tvLogout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录?", ((TextView) dialog.findViewById(R.id.msgTv)).getText().toString());
        // Logout happens only after the sure button on the confirmation dialog is pressed.
        dialog.findViewById(R.id.sureBtn).performClick();

        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly NEW_TASK | CLEAR_TASK, so the login screen replaces the whole
        // task instead of stacking over settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(settings.isFinishing());
        // The stored user is removed, so getUserData returns null.
        assertNull(UserinfoUtil.getUserData(settings));
        assertTrue(DaoUtils.getDialogInfoManager().QueryAll(ActivityBean.class).isEmpty());
        assertFalse(AgroaSignalModel.getInstance().isAgoraLogin);
        // The two server-side logout reports are waited for rather than asserted at once.
        idleUntil(() -> backend().requests().contains("/user/logout") && backend().requests().contains("/msg-push-db/userLogoutReport"));
    }

    @Test
    public void clearCacheEmptiesTheMusicListVideosAndDownloads() throws Exception {
        // Before the clear, all three caches hold something: one song on the MusicDown list, a
        // video file, and that video's database row.
        MusicListDataSave music = new MusicListDataSave(RuntimeEnvironment.getApplication());
        music.setDataList("MusicDown", Arrays.asList("小星星"));
        File video = new File(AppFileConstants.DOWNLOAD_VIDEO_FILE, "301.mp4");
        // mkdirs runs first in case the download folder does not exist yet. createNewFile returns
        // false if the file already exists, which fails the test.
        video.getParentFile().mkdirs();
        assertTrue(video.createNewFile());
        DaoUtils.getVideoInfoManager().insert(new VideoInfoBean(null, 7, video.getPath(), "", 1));

        // Clearing happens directly on the row click, with no confirmation dialog in between.
        row("清除缓存").performClick();
        assertEquals("缓存已清空", lastToast());
        assertTrue(music.getDataList("MusicDown").isEmpty());
        assertFalse(video.exists());
        assertTrue(DaoUtils.getVideoInfoManager().GetAll().isEmpty());
    }

    @Test
    public void agreementsOpenFromSettingsAndLogin() {
        // The user-agreement row opens AboutWeActivity, which links to both documents.
        row("用户协议").performClick();
        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("版本号：1.0.0", ((TextView) about.findViewById(R.id.versionName)).getText().toString());
        about.findViewById(R.id.xy1).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, agreement).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
        // The URLs opened from settings use a different host than the ones opened from login, so
        // each path is checked separately.
        assertEquals("https://school.example/cloudClass/serviceAgreement", agreement.getStringExtra("url"));
        about.findViewById(R.id.xy2).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        // The privacy page's title is passed as an extra, just like its URL.
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals("https://school.example/cloudClass/privacy", privacy.getStringExtra("url"));

        // The privacy dialog on Login opens the same pages.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Login shows its consent dialog during setup, so it is the latest dialog straight
        // afterwards.
        Dialog consent = ShadowDialog.getLatestDialog();
        // msgTv2 and msgTv3 are the two links inside the consent text. Both open AboutUsActivity
        // with a url extra.
        consent.findViewById(R.id.msgTv2).performClick();
        Intent fromLogin = shadowOf(login).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), fromLogin.getComponent().getClassName());
        assertEquals("https://app-host.example/cloudClass/serviceAgreement", fromLogin.getStringExtra("url"));
        consent.findViewById(R.id.msgTv3).performClick();
        assertEquals("https://app-host.example/cloudClass/privacy", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void closingTheAccount() {
        // With the default userCenter data, the row shows the submitted message at once, without
        // asking first.
        row("注销账号").performClick();
        assertEquals("你的撤销申请已提交", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgTv)).getText().toString());
    }

    @Test
    public void closingTheAccountOfWorkId4AsksFirst() throws Exception {
        // Copies the userCenter entry from the seeded backend data, sets workId to 4 and seeds it
        // back, so the centre's reply carries that value.
        JSONObject centreData = JSON.parseObject(backendDataText()).getJSONObject("userCenter");
        centreData.put("workId", 4);
        backend().seed("userCenter", centreData.toJSONString());
        // The legacy home's user centre opens the settings with the workId it got from /userTeacher/userCenter.
        HomeActivity home = LegacyHomeTest.openLegacyHome();
        home.findViewById(R.id.iv_my).performClick();
        UserCenterActivity centre = LegacyHomeTest.open(UserCenterActivity.class, shadowOf(home).getNextStartedActivity());
        // The teacher's name in the centre shows that its reply, including the workId, has been
        // applied before settings opens.
        idleUntil(() -> "王老师".equals(((TextView) centre.findViewById(R.id.tvName)).getText().toString()));
        centre.findViewById(R.id.ivSetting).performClick();
        // This settings screen is built from the centre's intent, so it gets the workId that the
        // drawer route does not pass.
        settings = LegacyHomeTest.open(SettingActivity.class, shadowOf(centre).getNextStartedActivity());

        row("注销账号").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With workId 4 a confirmation comes first. Pressing cancel only dismisses it.
        assertEquals("注销后90天后账号将无法登陆，是否确认注销？", ((TextView) dialog.findViewById(R.id.msgTv)).getText().toString());
        TextView cancel = dialog.findViewById(R.id.cancelCallBtn);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }
}
