package com.renratra.pnlclass_teacher;

import static com.renratra.pnlclass_teacher.ClassCoursewareTest.findWebView;
import static com.renratra.pnlclass_teacher.CoursewareTest.nextFromApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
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

    @Test
    public void theJgPagesShareDrawsTheBusinessCardFromTheBackendsData() throws Exception {
        storeSignedInTeacher();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("linkUrl", backend().root() + "/h5/courseware/organ.html");
        FlutterBoost.instance().open("h5Page", params, new HashMap<>());
        CommonH5JGActivity page = nextFromApp(CommonH5JGActivity.class);
        WebView web = findWebView(page.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hybrid://openPage?ViewController=gotoShare&pageParams="
                + Uri.encode("{\"shareUrl\":\"" + backend().root() + "/h5/courseware/organ.html\",\"title\":\"小音符音乐教室\",\"description\":\"欢迎试听\"}"));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        View popup = share.getContentView();

        File card = new File(page.getCacheDir(), "cardInfo.png");
        popup.findViewById(R.id.tvShareMP).performClick();
        idleUntil(() -> card.isFile() && ((ImageView) popup.findViewById(R.id.share_image)).getDrawable() != null);
        assertTrue(backend().requests().contains("/share/businessCard"));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tvCPHB).getVisibility());
    }
}
