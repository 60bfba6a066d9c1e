/*
 * Covers settings and the screens reached from them: clearing the cache, the version row, the
 * statement in the web view, the about page, back navigation inside the web view, and the push
 * screen. Settings open from the settings entry on Home's fourth tab. The web view's page is read
 * from its Robolectric shadow, and the push screen is built directly from an Intent.
 */
package com.velnomex.gaokao.ui.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnomex.gaokao.AppTest;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.http.AppWebJavaScript;
import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.PushActivity;
import com.velnomex.gaokao.ui.activity.web.WebViewActivity;
import com.velnomex.gaokao.ui.widget.LinearFourView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings, about, the web view and the push screen. */
public class SettingsTest extends AppTest {
    /**
     * URL the statement rows are expected to load.
     */
    private static final String STATEMENT = "http://www.app-site.example/html/statement";

    private SettingActivity openSettings() {
        MainActivity main = startMain();
        click(((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(3));
        click(main.findViewById(R.id.four_setting));
        return next(SettingActivity.class);
    }

    private static String loadedUrl(WebViewActivity web) {
        // The WebView is the first child of web_layout; its shadow reports the last URL passed to
        // loadUrl.
        return shadowOf((WebView) ((ViewGroup) web.findViewById(R.id.web_layout)).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsItsSize() throws IOException {
        // Sets external storage as mounted before the settings screen opens and shows the cache
        // size.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes make the shown size something other than 0B before clearing.
            out.write(new byte[2048]);
        }
        LinearFourView clear = openSettings().findViewById(R.id.set_clear);
        assertNotEquals("0B", clear.getRightText());
        click(clear);
        assertFalse(cached.exists());
        assertEquals("0B", clear.getRightText());
    }

    @Test
    public void versionRowShowsTheVersionAndChecksForAnUpdate() {
        LinearFourView version = openSettings().findViewById(R.id.set_version);
        assertEquals("v1.0.0", version.getRightText());
        click(version);
    }

    @Test
    public void serviceRowOpensTheStatement() {
        click(openSettings().findViewById(R.id.set_service));
        assertEquals(STATEMENT, loadedUrl(next(WebViewActivity.class)));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStatement() {
        click(openSettings().findViewById(R.id.set_about));
        AboutActivity about = next(AboutActivity.class);
        assertEquals("版本 V1.0.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        click(about.findViewById(R.id.about_service));
        assertEquals(STATEMENT, loadedUrl(next(WebViewActivity.class)));
    }

    @Test
    public void afterThePageCallsGetBackBackLoadsItsBackUrl() {
        click(openSettings().findViewById(R.id.set_service));
        WebViewActivity web = next(WebViewActivity.class);
        WebView webView = (WebView) ((ViewGroup) web.findViewById(R.id.web_layout)).getChildAt(0);
        // The page at /3 is loaded first. The page's JavaScript bridge, registered as android,
        // then sets /2 as its back URL.
        webView.loadUrl("http://www.app-site.example/html/statement/3");
        ((AppWebJavaScript) shadowOf(webView).getJavascriptInterface("android")).getBack("http://www.app-site.example/html/statement/2");
        // The first back press loads the stored back URL and keeps the screen open; the second
        // finishes the activity.
        click(web.findViewById(R.id.base_left));
        assertEquals("http://www.app-site.example/html/statement/2", loadedUrl(web));
        assertFalse(web.isFinishing());
        click(web.findViewById(R.id.base_left));
        assertTrue(web.isFinishing());
    }

    @Test
    public void pushNotificationShowsItsBody() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra("body", "录取分数线已更新");
        // Built straight from an Intent with a body extra, as a push would deliver it, rather than
        // through main.
        PushActivity activity = Robolectric.buildActivity(PushActivity.class, push).setup().get();
        assertEquals("录取分数线已更新", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
    }
}
