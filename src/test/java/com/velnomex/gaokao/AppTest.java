package com.velnomex.gaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevex.sdk.rxbus.RxBus;
import com.quarevex.sdk.utils.SpUtils;
import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.ApiServer;

/**
 * Runs the app under Robolectric against the API server's stand-in, which one setting points the
 * app at. Time-based Rx work (timers, countdowns) runs on a test clock that tests move with tick.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static and started once per JVM, so the property below is set before any test starts the
     * app.
     */
    protected static final ApiServer SERVER = ApiServer.start();

    static {
        System.setProperty("gaokao.api.url", SERVER.url());
    }

    /**
     * A fresh clock per test, so no earlier test's timers can fire.
     */
    protected final TestScheduler clock = new TestScheduler();
    /** The controller of the activity that next started last, to recreate it as Android would. */
    protected ActivityController<?> controller;

    @Before
    public void setUpApp() {
        // Clears what the previous test left on the server.
        SERVER.reset();
        // Every use of the computation scheduler gets the test clock, so timed work runs only on
        // tick; io and main stay real.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Granted up front so screens needing camera or storage never stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDownApp() {
        // The bus outlives a test: screens left open must not receive the next test's events.
        for (Object screen : ReflectionHelpers.<Map<Object, ?>>getField(RxBus.get(), "mSubscribers").keySet()) {
            RxBus.get().unRegister(screen);
        }
        // Restores the real schedulers for the next test.
        RxJavaPlugins.reset();
    }

    /** Starts the app from its launcher activity after the guide was once seen, up to the main screen. */
    protected MainActivity startMain() {
        // The value the guide's button stores (see StartTest), so the splash skips the guide.
        SpUtils.putString(null, "splash_banner", "00000");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash waits 3000 ms on the test clock, so nothing moves on without this tick.
        tick(3000);
        MainActivity main = next(MainActivity.class);
        // The main screen counts as ready once it has asked for the province config.
        await(() -> SERVER.requests().contains("config/province"));
        return main;
    }

    /** Logs in through the stored session keys of a known user of the server's data. */
    protected void loggedIn(String uid) {
        SpUtils.putString(null, "uid", uid);
        SpUtils.putString(null, "ukey", "ukey-" + uid);
        SpUtils.putString(null, "skey", "skey-" + uid);
    }

    /** Starts the activity the app asked for last, as Android would. */
    protected <T extends Activity> T next(Class<T> expected) {
        // Idling first runs any start that is still posted to the looper.
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // Fails on the wrong screen instead of building it.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Kept so a test can recreate this activity.
        controller = Robolectric.buildActivity(expected, intent).setup();
        return expected.cast(controller.get());
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tick(long millis) {
        // Moves the test clock, then runs on the main looper what that released.
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        idle();
    }

    /** Runs the main looper until the condition holds; network replies arrive from other threads. */
    protected void await(BooleanSupplier condition) {
        // A 10 s wall-clock deadline, checked every 20 ms, since replies come from real threads.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in time");
    }

    /** A user's tap: later than the last one, so click throttles let it through. */
    protected void click(View view) {
        // Moving the looper clock 1 s also moves SystemClock.elapsedRealtime under Robolectric,
        // which passes the 500 ms throttle in XSelectUtils.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view under root whose text is the given text. */
    protected static View withText(View root, String text) {
        // contentEquals compares characters only, whatever spans or CharSequence type the text
        // has. The search is depth-first in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
