/*
 * Walks the first launch as a user would: the guide pages, the start button, then the main screen.
 * A 720 by 1280 PNG of each screen is saved under target/screens/. The guide shows because no
 * "splash_banner" preference is set.
 */
package com.velnomex.gaokao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (README): the app from its launcher to the main screen, as a user goes, with
 * each screen saved under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, "1-guide");
        ((ViewPager) ((ViewGroup) splash.findViewById(R.id.splash_banner)).getChildAt(0)).setCurrentItem(4, false);
        // Runs the page change so the last page and its button appear in the next shot.
        idle();
        save(splash, "2-guide-last");
        click(splash.findViewById(R.id.splash_button));
        MainActivity main = next(MainActivity.class);
        // Waits until the main screen has asked for "university/hot", so its content is on the
        // way.
        await(() -> SERVER.requests().contains("university/hot"));
        // Replies come in on other threads; half a second lets them land before the idle delivers
        // them to the views.
        Thread.sleep(500);
        idle();
        save(main, "3-main");
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // Lays out the whole window at a fixed 720 by 1280, so the shots do not depend on the
        // emulated screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first save.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("saved " + out);
    }
}
