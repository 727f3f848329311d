/*
 * Tests the app's general web pages against a local backend. The pages covered are the register
 * page reached from login, a page exposing the JS bridges reached from the home service screen,
 * and the role page with its drawer. The pages are real HTML, fetched over HTTP so each test can
 * first check that a link or bridge call exists before acting it out. Acting it out means handing
 * a link to the WebView client, calling a method on a registered JavaScript interface by
 * reflection, or feeding the shadow WebView a result. The tests then check the started intents,
 * dialogs, toasts, popups and backend requests.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.just_for_this_project.widgets.JWSharePopupWindow;
import com.renratra.pnlclass_teacher.view.CommonH5Activity;
import com.renratra.pnlclass_teacher.view.CommonH5JGActivity;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(AppTestRunner.class)
public class H5Test extends AppTestSupport {

    /**
     * Searches the view tree depth-first and returns the first WebView in child order, or null
     * when there is none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = webView(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole response body of url as UTF-8. try-with-resources closes the stream even if
     * reading throws.
     */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page follows one of its links, as the WebView hands it to the app's client. */
    private static void follow(WebView web, String page, String href) {
        // Asserts that the page really contains this exact href, so a changed page fails here
        // instead of the test acting out a link that does not exist.
        assertTrue(page.contains("href=\"" + href + "\""));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href);
    }

    /** The address of the page's link with this text. */
    private static String link(String page, String text) {
        // Matches the first anchor whose text follows its opening tag directly. For example, <a
        // href="x" class="y">text< gives x. The text is placed into the regex as is, so characters
        // such as ( or . in it act as pattern syntax.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*)\"[^>]*>" + text + "<").matcher(page);
        assertTrue(text, link.find());
        return link.group(1);
    }

    /** The page calls a method of one of the app's JS objects. */
    private static void callBridge(WebView web, String page, String object, String method, Object... args) throws Exception {
        assertTrue(page.contains(object + "." + method + "("));
        Object bridge = shadowOf(web).getJavascriptInterface(object);
        // Every argument is matched as a String parameter, so only bridge methods whose parameters
        // are all Strings can be called. With no args, the method without parameters is found.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method call = bridge.getClass().getMethod(method, types);
        // setAccessible lets the call succeed even when the bridge's class is not public.
        call.setAccessible(true);
        call.invoke(bridge, args);
    }

    @Test
    public void registerOpensTheRolePageWithoutTheNativeBar() throws Exception {
        AppConfigFileImpl.saveParams(RuntimeEnvironment.getApplication(), "PrivacyProtocol", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        CommonH5Activity page = Robolectric.buildActivity(CommonH5Activity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.headLayout).getVisibility());
        WebView web = webView(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(backend().root() + "/h5/teacher/select-role", url);
        assertTrue(fetch(url).contains("选择注册身份"));
        // The user agent must carry the hybrid marker, app version 1.0.0, phone and Teacher parts.
        assertTrue(web.getSettings().getUserAgentString().contains("-hybird-MKAPP-1.0.0-phone-Teacher-"));

        // Back asks the page first; with nothing to go back to, the page closes.
        page.onBackPressed();
        assertEquals("javascript:headerBack()", shadowOf(web).getLastEvaluatedJavascript());
        // A page that handles Back itself answers a value and stays.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"step1\"");
        assertFalse(page.isFinishing());
        page.onBackPressed();
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(page.isFinishing());
    }

    /**
     * Seeds the service data so that buyHistoryUrl points at the bridges page, then opens the home
     * service screen. It builds CommonH5Activity from the intent that the purchase-record line
     * starts, and reports the page load as finished to the WebView client.
     */
    private CommonH5Activity bridgesPage() throws Exception {
        backend().seed("service", "{\"buyHistoryUrl\":\"/h5/account/bridges.html?isNeedNavigation=1\",\"banner\":[]}");
        storeSignedInTeacher();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        home.findViewById(R.id.cl_service).performClick();
        idleUntil(() -> backend().requests().contains("/teacherHome/getService"));
        // The click is repeated until the peeked intent carries a non-empty url. peek leaves the
        // intent queued, so getNextStartedActivity below still gets it.
        idleUntil(() -> {
            home.findViewById(R.id.payRecordLine).performClick();
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getStringExtra("url").length() > 0;
        });
        CommonH5Activity page = Robolectric.buildActivity(CommonH5Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    @Test
    public void thePageDrivesTheNavigationBarAndClosesItself() throws Exception {
        CommonH5Activity page = bridgesPage();
        WebView web = webView(page.getWindow().getDecorView());
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        // ?isNeedNavigation=1 shows the bar that the intent hid; hybrid://hideNavbar hides it again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.headLayout).getVisibility());
        follow(web, html, "hybrid://hideNavbar");
        assertEquals(View.GONE, page.findViewById(R.id.headLayout).getVisibility());

        follow(web, html, "hybrid://openPage?ViewController=skipSystemSet");
        assertEquals(SettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // With history available, closeWebview steps back one page instead of closing.
        // mkNativeNavBack then closes the page even though history remains.
        shadowOf(web).setCanGoBack(true);
        follow(web, html, "hybrid://closeWebview");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        follow(web, html, "hybrid://mkNativeNavBack");
        assertTrue(page.isFinishing());

        // The second page loads the same seeded URL, so the HTML fetched earlier still applies to
        // it.
        page = bridgesPage();
        web = webView(page.getWindow().getDecorView());
        // PageReback takes no arguments, so it is looked up with no parameter types.
        callBridge(web, html, "MKAPPWebViewJavascriptBridge", "PageReback");
        assertTrue(page.isFinishing());
    }

    @Test
    public void sharingToWeChatNeedsWeChat() throws Exception {
        CommonH5Activity page = bridgesPage();
        WebView web = webView(page.getWindow().getDecorView());
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        // The bridge takes a single JSON string, and its url field is what ends up as the share
        // intent's EXTRA_TEXT.
        String params = "{\"shareType\":3,\"title\":\"星光音乐课堂\",\"content\":\"来听一节钢琴课\",\"url\":\"" + shadowOf(web).getLastLoadedUrl() + "\",\"shareImg\":\"\"}";
        assertTrue(html.contains("MKAPPWebViewJavascriptBridge.shareWeiXin("));
        callBridge(web, html, "MKAPPWebViewJavascriptBridge", "shareWeiXin", params);
        // Idling the main looper runs any work the bridge posted before the toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("系统检测到您\n当前还未安装微信", lastToast());

        // Installing a package under the share target's name turns the same call from the
        // not-installed toast into a share intent aimed at that package.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(weChat);
        callBridge(web, html, "MKAPPWebViewJavascriptBridge", "shareWeiXin", params);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("分享成功", lastToast());
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals(shadowOf(web).getLastLoadedUrl(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndHandedToThePage() throws Exception {
        CommonH5Activity page = bridgesPage();
        WebView web = webView(page.getWindow().getDecorView());
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        UpdateTest.mountStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        callBridge(web, html, "MKAPPOpenAlbumJavascriptBridge", "OpenAlbum");
        Dialog choose = ShadowDialog.getLatestDialog();
        LinearLayout options = choose.findViewById(R.id.options_ll);
        assertEquals("拍照上传", ((TextView) options.getChildAt(0)).getText().toString());
        // The first option, identified by its label, is the take-photo choice. Clicking it starts
        // the capture intent for a result.
        options.getChildAt(0).performClick();

        // The camera app writes its photo where the app asked and returns.
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The output is a content URI under the app's provider authority. Its last segment names
        // the file under VIPPNL/icon in external storage, where the photo is written as a camera
        // app would write it.
        assertEquals("com.renratra.pnlclass_teacher.yunketang.provider", output.getAuthority());
        try (OutputStream out = new java.io.FileOutputStream(new File(Environment.getExternalStorageDirectory(), "VIPPNL/icon/" + output.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, so the upload below shows that the app reads the photo from
        // the file it chose.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);

        idleUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:getImage('"));
        assertTrue(backend().requests().contains("/tripartite/get-qiniu-token"));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The script has the form javascript:getImage('key'). Cutting the prefix and the trailing
        // two characters ') leaves the key, for example class/image/a.png.
        String key = js.substring("javascript:getImage('".length(), js.length() - 2);
        assertTrue(key.startsWith("class/image/"));
        assertNotNull(backend().upload(key));
        assertTrue(html.contains("function getImage("));
    }

    @Test
    public void callingServiceAndPageErrors() throws Exception {
        CommonH5Activity page = bridgesPage();
        WebView web = webView(page.getWindow().getDecorView());
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        // The bridge first shows a confirm dialog holding the number. The call permission is
        // granted only before confirming, and the confirm then starts an ACTION_CALL to a tel:
        // URI.
        callBridge(web, html, "MKAPPAppointWebViewJavascriptBridge", "callCustomerService", "4008001234");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("4008001234", ((TextView) ask.findViewById(R.id.msgTv)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ask.findViewById(R.id.sureBtn).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        // A page that fails to load is reported and the error view offers a retry.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(web).getLastLoadedUrl());
        idleUntil(() -> backend().requests().contains("/log/err-html"));
        View retry = page.findViewById(R.id.tvRefresh);
        // The retry text sits two levels inside the error view, so the visibility checked is that
        // of its grandparent.
        assertEquals(View.VISIBLE, ((View) retry.getParent().getParent()).getVisibility());
        retry.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    /**
     * Opens the second role in the home screen's role popup, which starts CommonH5JGActivity
     * showing the teacher and school names. The test then acts out the page's links for the
     * drawer, the settings screen, a class detail, sharing and a download.
     */
    @Test
    public void theRolePageHasTheDrawerAndOpensNativePages() throws Exception {
        storeSignedInTeacher();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        idleUntil(() -> home.findViewById(R.id.autoName).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.autoName).performClick();
        PopupWindow roles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = roles.getContentView().findViewById(R.id.recyclerView);
        list.scrollToPosition(1);
        // Measuring and laying out the list at 1080 by 2000 binds its rows, so
        // findViewHolderForAdapterPosition(1) returns a holder instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View role = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("教务老师", ((TextView) role.findViewById(R.id.tv_teacher)).getText().toString());
        role.findViewById(R.id.cl).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonH5JGActivity.class.getName(), next.getComponent().getClassName());
        CommonH5JGActivity page = Robolectric.buildActivity(CommonH5JGActivity.class, next).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.headLayout).getVisibility());
        assertEquals("王老师", ((TextView) page.findViewById(R.id.txtTeacherName)).getText().toString());
        assertEquals("星光音乐学校", ((TextView) page.findViewById(R.id.txtName)).getText().toString());
        WebView web = webView(page.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();
        String html = fetch(shadowOf(web).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, link(html, "个人中心"));
        DrawerLayout drawer = page.findViewById(R.id.draw_layou);
        // The drawer opens over several frames. Each of at most 30 rounds advances the looper by
        // 50 ms and draws the window, for up to 1.5 s, stopping once the drawer reports open.
        // Math.max keeps the bitmap at least one pixel wide and high when the window has no size
        // yet.
        for (int frame = 0; frame < 30 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            View window = page.getWindow().getDecorView();
            window.draw(new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888)));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        page.findViewById(R.id.txtSheZhi).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        client.shouldOverrideUrlLoading(web, link(html, "王小明的钢琴一对一"));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(CurriculumRequirementActivity.class.getName(), detail.getComponent().getClassName());
        // ClassId is an int extra, taken from the link the page followed.
        assertEquals(301, detail.getIntExtra("ClassId", 0));

        client.shouldOverrideUrlLoading(web, link(html, "分享"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof JWSharePopupWindow);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // A file link on the page downloads into the app's download folder.
        byte[] served = java.nio.file.Files.readAllBytes(new File(teacherbackend.BackendServer.PAGES, "account/teacher-1.2.0.apk").toPath());
        // The URL is made absolute from the backend root and the link's relative href. It is sent
        // with an empty content disposition and the apk MIME type.
        shadowOf(web).getDownloadListener().onDownloadStart(backend().root() + link(html, "下载教师端"),
                web.getSettings().getUserAgentString(), "", "application/vnd.android.package-archive", served.length);
        File target = new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "teacher-1.2.0.apk");
        idleUntil(() -> target.length() == served.length);
    }
}
