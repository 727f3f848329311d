/*
 * Drives the share pop-up of the organisation's H5 page under Robolectric. openOrganPage signs a
 * teacher in, sets up the home screen, opens the Flutter Boost "h5Page" route and takes the H5
 * activity that the route started. gotoShare passes the page's hybrid share URL to the web view's
 * client and returns the pop-up's content view. The tests click the pop-up's buttons and wait with
 * idleUntil until shown reports a drawn image. They then check the cached PNG files, the request
 * paths the backend logged, the album folder and the send intent that was started.
 */
package com.renratra.pnlclass_teacher;

import static com.renratra.pnlclass_teacher.ClassCoursewareTest.findWebView;
import static com.renratra.pnlclass_teacher.CoursewareTest.nextFromApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.view.CommonH5JGActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class OrganShareTest extends AppTestSupport {

    /** The JG H5 page of the organisation, as a Flutter "h5Page" route opens it. */
    static CommonH5JGActivity openOrganPage() throws Exception {
        storeSignedInTeacher();
        // HomeNewActivity is set up before the route is opened, so an activity is running when
        // FlutterBoost opens it. nextFromApp then takes the CommonH5JGActivity that the route
        // started.
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("linkUrl", backend().root() + "/h5/courseware/organ.html");
        FlutterBoost.instance().open("h5Page", params, new HashMap<>());
        return nextFromApp(CommonH5JGActivity.class);
    }

    /** The page's 分享 link, as the web view hands it to the app's client: the share pop-up's view. */
    static View gotoShare(CommonH5JGActivity page) {
        WebView web = findWebView(page.getWindow().getDecorView());
        // The share request is a hybrid-scheme URL whose pageParams is URI-encoded JSON carrying
        // the share URL, title and description. Calling shouldOverrideUrlLoading directly stands
        // in for a tap on the page's link, with no script run.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hybrid://openPage?ViewController=gotoShare&pageParams="
                + Uri.encode("{\"shareUrl\":\"" + backend().root() + "/h5/courseware/organ.html\",\"title\":\"小音符音乐教室\",\"description\":\"欢迎试听\"}"));
        // The newest pop-up window known to the application is taken as the share pop-up, so no
        // other pop-up may open between the call above and this line.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        return share.getContentView();
    }

    /** Whether the pop-up shows the drawn image (an empty one until then). */
    static boolean shown(View popup) {
        Drawable image = ((ImageView) popup.findViewById(R.id.share_image)).getDrawable();
        // Not drawn yet means the image view has no drawable, or has one whose intrinsic width is
        // zero.
        return image != null && image.getIntrinsicWidth() > 0;
    }

    @Test
    public void thePosterIsDrawnSavedToTheAlbumAndSharedToWeChat() throws Exception {
        CommonH5JGActivity page = openOrganPage();
        View popup = gotoShare(page);
        // The poster file is only named here. Its length is checked once the image shows, after
        // drawing has written it to the cache directory.
        File poster = new File(page.getCacheDir(), "posterInfo.png");
        popup.findViewById(R.id.tvShareHB).performClick();
        idleUntil(() -> shown(popup));
        assertTrue(poster.length() > 0);
        assertTrue(backend().requests().contains("/share/poster"));

        // 保存图片 puts the poster in the album's folder.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VIPPNL");
        popup.findViewById(R.id.tvCPHB).performClick();
        // Exactly one file is expected, so the album folder must hold no earlier poster when the
        // test starts.
        assertEquals(1, album.listFiles().length);

        // Without WeChat the share is refused; with it, the poster goes to WeChat.
        View again = gotoShare(page);
        again.findViewById(R.id.tvShareHB).performClick();
        idleUntil(() -> shown(again));
        again.findViewById(R.id.tvShareWeixin).performClick();
        idleUntil(() -> "系统检测到您\n当前还未安装微信".equals(lastToast()));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a PackageInfo with that package name through the shadow package manager makes
        // the installed check pass, so the third attempt takes the sending path.
        shadowOf(page.getPackageManager()).installPackage(wechat);
        View third = gotoShare(page);
        third.findViewById(R.id.tvShareHB).performClick();
        idleUntil(() -> shown(third));
        third.findViewById(R.id.tvShareWeixin).performClick();
        idleUntil(() -> "分享成功".equals(lastToast()));
        Intent sent = shadowOf(page).getNextStartedActivity();
        // The poster leaves as an ACTION_SEND intent addressed to the package installed above.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
    }

    @Test
    public void theJgPagesShareDrawsTheBusinessCardFromTheBackendsData() throws Exception {
        CommonH5JGActivity page = openOrganPage();
        View popup = gotoShare(page);

        File card = new File(page.getCacheDir(), "cardInfo.png");
        popup.findViewById(R.id.tvShareMP).performClick();
        // Waits for both results: the cached card file and the drawn image.
        idleUntil(() -> card.isFile() && shown(popup));
        assertTrue(backend().requests().contains("/share/businessCard"));
        // The save button stays visible for the card as well as for the poster.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tvCPHB).getVisibility());
    }
}
