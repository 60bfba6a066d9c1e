/*
 * Checks the launch path: the guide on first start, a three-second splash on later starts, then
 * the main screen. It also covers tab switching and recreation, two back presses to exit, and the
 * province and batch tables filled from the startup config. Time-based waits run on the test clock
 * through tick.
 */
package com.velnomex.gaokao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quarevex.sdk.utils.SpUtils;
import com.velnomex.gaokao.AppTest;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.ui.fragemnt.main.FirstFragment;
import com.velnomex.gaokao.ui.fragemnt.main.SencdFragment;
import com.velnomex.gaokao.utils.DBUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The guide, the splash, the main screen's tabs and back key, and the startup config. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreen() {
        // No "splash_banner" preference is set, so the guide pager shows.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View button = splash.findViewById(R.id.splash_button);
        ViewGroup banner = splash.findViewById(R.id.splash_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The start button stays hidden until the last guide page.
        assertEquals(View.GONE, button.getVisibility());

        ((ViewPager) banner.getChildAt(0)).setCurrentItem(4);
        idle();
        // Item 4 is the last page, so the button appears.
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        // Tapping start stores "00000", the mark that skips the guide next time.
        assertEquals("00000", SpUtils.getString(splash, "splash_banner", ""));
        next(MainActivity.class);
    }

    @Test
    public void laterLaunchesWaitThreeSecondsOnTheSplash() {
        SpUtils.putString(null, "splash_banner", "00000");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.splash_banner).getVisibility());
        // 2900 ms on the test clock falls short of the 3000 ms wait, so nothing starts; the next
        // 100 ms reaches it.
        tick(2900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tick(100);
        next(MainActivity.class);
        // The splash finishes itself once it hands over.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startupConfigFillsTheProvinceAndBatchTables() {
        startMain();
        // The config replies arrive from another thread, so this waits until both tables have
        // rows.
        await(() -> !DBUtils.queryAddress().isEmpty() && !DBUtils.queryBatch().isEmpty());
        assertEquals("湖北", DBUtils.queryProvinceName("42"));
    }

    @Test
    public void bottomTabsSwitchTheShownFragment() {
        MainActivity main = startMain();
        // Tab fragments are found with their class names as tags; at start the first is shown and
        // the second hidden.
        Fragment first = main.getSupportFragmentManager().findFragmentByTag(FirstFragment.class.getName());
        Fragment second = main.getSupportFragmentManager().findFragmentByTag(SencdFragment.class.getName());
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());

        click(((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(1));
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());

        // Recreated on the Majors tab, the bar still says Majors, so the next tap hides them.
        click(((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(2));
        // Recreates the main screen the way Android does, with its fragments restored from saved
        // state.
        MainActivity again = (MainActivity) controller.recreate().get();
        click(((ViewGroup) again.findViewById(R.id.main_tab_view)).getChildAt(1));
        // Among the restored tab fragments, only the second tab's may be visible.
        for (Fragment tab : again.getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.main_fragment_view) {
                assertEquals(tab instanceof SencdFragment, !tab.isHidden());
            }
        }
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = startMain();
        // The first back press only warns with a toast.
        main.onBackPressed();
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
