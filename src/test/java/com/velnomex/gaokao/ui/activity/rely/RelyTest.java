/*
 * Covers the four score tools opened from Home entries tv1 to tv4: choosing schools by a score,
 * province control lines, school score lines and major score lines. Each test opens its screen
 * through open and waits for the list's adapter data to fill. It then changes a year or province
 * popup, a filter drawer or a wheel dialog, and waits for the reloaded row count or a specific
 * cell text. idle is called before rows are read by view, because the data can arrive before
 * RecyclerView lays out its holders. The last tests check a scroll during a pending reload, and
 * that a second visit sends no more score/proSelect or score/select requests.
 */
package com.velnomex.gaokao.ui.activity.rely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarevex.sdk.utils.SpUtils;
import com.velnomex.gaokao.AppTest;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity;
import com.velnomex.gaokao.ui.activity.login.LoginActivity;
import com.velnomex.gaokao.ui.widget.CWheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The rely tools opened from Home. */
public class RelyTest extends AppTest {

    private MainActivity main;

    /**
     * Starts the main activity only on the first call in a test, so every screen a test opens is
     * reached from the same main instance.
     */
    private <T extends Activity> T open(int entry, Class<T> screen) {
        if (main == null) {
            main = startMain();
        }
        click(main.findViewById(entry));
        return next(screen);
    }

    private int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Taps the row of a list, as a user does, and returns the screen it opened. */
    private SchoolDetailsActivity tapRow(RecyclerView list, int i) {
        // Idles first so the list has laid out the holder; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out yet.
        idle();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        return next(SchoolDetailsActivity.class);
    }

    private void tap(View root, String text) {
        click(withText(root, text));
    }

    @Test
    public void scoreChoiceListsSchoolsFiltersThemAndOpensOne() {
        loggedIn("1");
        // A province is stored before the screen opens, and the spinner then shows it as 湖北.
        SpUtils.putString(null, "province", "42");
        RelySelectActivity act = open(R.id.tv1, RelySelectActivity.class);
        assertNotNull(withText(act.findViewById(R.id.rely_spinner), "湖北"));
        click(act.findViewById(R.id.rely_physical));
        ((EditText) act.findViewById(R.id.rely_input)).setText("650");
        click(act.findViewById(R.id.rely_select));

        RecyclerView list = act.findViewById(R.id.rely_select_list);
        await(() -> rows(list) > 0);
        assertEquals("参考2019年录取最低分", ((TextView) act.findViewById(R.id.rely_select_address_aver)).getText().toString());
        idle();
        assertNotNull(withText(list, "南京大学"));
        // The first row's minimum, 665, is read from the view at child 0, so the list must have
        // been laid out by the idle above.
        assertEquals("665", ((TextView) list.getChildAt(0).findViewById(R.id.item_rely_select_min)).getText().toString());

        // The title bar's 筛选 action opens the drawer. Picking 本科二批 and confirming reloads the list
        // to a single row, which opens school 13.
        click(withText(act.findViewById(R.id.base_title_bar), "筛选"));
        View drawer = act.findViewById(R.id.drawer_list);
        tap(drawer, "本科二批");
        click(act.findViewById(R.id.drawer_deter));
        await(() -> rows(list) == 1);
        idle();
        assertNotNull(withText(list, "本科二批"));
        assertEquals("13", tapRow(list, 0).getIntent().getStringExtra("school_id"));
    }

    @Test
    public void helpButtonShowsTheExplanation() {
        RelySelectActivity act = open(R.id.tv1, RelySelectActivity.class);
        click(withText(act.findViewById(R.id.base_title_bar), "说明"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, act.getString(R.string.rely_select_right)));
        click(withText(dialog, "确定"));
        // Runs the main looper for 300 ms so the dismissal started by the button completes before
        // the dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submitChecksLoginProvinceAndScore() {
        RelySelectActivity act = open(R.id.tv1, RelySelectActivity.class);
        EditText score = act.findViewById(R.id.rely_input);
        View submit = act.findViewById(R.id.rely_select);
        // The checks run in order: login first, then the province, then an empty score, then a
        // score of 0. Each later message appears only once the earlier condition is met.
        click(submit);
        next(LoginActivity.class);

        loggedIn("1");
        click(submit);
        assertEquals("请选择生源地", toast());

        View spinner = act.findViewById(R.id.rely_spinner);
        // The address dialog is opened by dispatching an ACTION_UP touch to the spinner, then
        // idling so the dialog is shown.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((CWheelView<?>) dialog.findViewById(R.id.dialog_address_wheel)).setSelection(3);
        click(dialog.findViewById(R.id.dialog_address_submit));
        assertNotNull(withText(spinner, "湖北"));
        click(submit);
        assertEquals("请输入分数", toast());

        score.setText("0");
        click(submit);
        assertEquals("请输入大于0的分数", toast());
    }

    @Test
    public void provinceControlLinesFollowTheSpinnersAndTheDrawer() {
        RelyAddressActivity act = open(R.id.tv2, RelyAddressActivity.class);
        RecyclerView list = act.findViewById(R.id.rely_address_list);
        await(() -> rows(list) > 0);
        idle();
        // The default year and province show a line of 527. Choosing 2018 in the years popup gives
        // 532, and then choosing 湖北 gives 512.
        assertNotNull(withText(list, "527"));

        click(act.findViewById(R.id.rely_address_years));
        View years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(years, "2018");
        click(years.findViewById(R.id.spiner_deter));
        await(() -> rows(list) > 0 && withText(list, "532") != null);
        assertNotNull(withText(act.findViewById(R.id.rely_address_address), "北京"));

        click(act.findViewById(R.id.rely_address_address));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView(), "湖北");
        click(popup.getContentView().findViewById(R.id.spiner_deter));
        await(() -> rows(list) > 0 && withText(list, "512") != null);
        assertNotNull(withText(act.findViewById(R.id.rely_address_address), "湖北"));

        click(act.findViewById(R.id.rely_address_filter));
        // Picks in the drawer also drive the spinners. After confirming 2018 and 本科二批, the list
        // drops to one row, 388, and the years spinner reads 2018.
        tap(act.findViewById(R.id.drawer_list), "2018");
        tap(act.findViewById(R.id.drawer_list), "本科二批");
        click(act.findViewById(R.id.drawer_deter));
        await(() -> rows(list) == 1 && withText(list, "388") != null);
        assertNotNull(withText(act.findViewById(R.id.rely_address_years), "2018"));
    }

    @Test
    public void schoolScoreLinesSearchByKeywordAndOpenTheSchool() {
        RelySchoolActivity act = open(R.id.tv3, RelySchoolActivity.class);
        RecyclerView list = act.findViewById(R.id.rely_school_list);
        await(() -> rows(list) > 0);
        idle();
        assertNotNull(withText(list, "清华大学"));

        click(act.findViewById(R.id.rely_school_filter));
        // The drawer combines a province pick with a keyword, so 上海 and 复旦 narrow the list to one
        // row, school 4.
        tap(act.findViewById(R.id.drawer_list), "上海");
        ((EditText) act.findViewById(R.id.drawer_input)).setText("复旦");
        click(act.findViewById(R.id.drawer_deter));
        await(() -> rows(list) == 1);
        idle();
        assertNotNull(withText(list, "复旦大学"));
        assertEquals("4", tapRow(list, 0).getIntent().getStringExtra("school_id"));
    }

    @Test
    public void majorScoreLinesShowTheMajorAndOpenTheSchool() {
        RelyProfessionActivity act = open(R.id.tv4, RelyProfessionActivity.class);
        RecyclerView list = act.findViewById(R.id.rely_profession_list);
        await(() -> rows(list) > 0);
        idle();
        // Child 0 is read directly, so the idle above is needed for that child to exist.
        assertNotNull(withText(list.getChildAt(0), "计算机科学与技术"));
        assertNotNull(withText(list.getChildAt(0), "清华大学"));
        assertEquals("2", tapRow(list, 0).getIntent().getStringExtra("school_id"));
    }

    /** A spinner pick empties the list before its first page comes; a scroll meanwhile must not crash. */
    @Test
    public void spinnerPickThenScrollBeforeTheNewPageKeepsTheListWhole() {
        RelySchoolActivity school = open(R.id.tv3, RelySchoolActivity.class);
        RecyclerView schools = school.findViewById(R.id.rely_school_list);
        await(() -> rows(schools) > 0);
        click(school.findViewById(R.id.rely_school_filter));
        // The school list is first narrowed to 江苏, which gives 8 rows, so there is something to
        // scroll when the year is changed.
        tap(school.findViewById(R.id.drawer_list), "江苏");
        click(school.findViewById(R.id.drawer_deter));
        await(() -> rows(schools) == 8);
        pick2018ThenScroll(school, R.id.rely_school_yers, schools);
        // The 2018 pick for 江苏 ends with the adapter's empty view; the major list below goes from
        // 10 rows to 2.
        await(() -> ((BaseQuickAdapter<?, ?>) schools.getAdapter()).getEmptyView() != null);
        // Finishing the school screen returns to main, whose tv4 entry is then tapped on the
        // reused instance.
        school.finish();

        RelyProfessionActivity majors = open(R.id.tv4, RelyProfessionActivity.class);
        RecyclerView list = majors.findViewById(R.id.rely_profession_list);
        await(() -> rows(list) == 10);
        pick2018ThenScroll(majors, R.id.rely_profession_years, list);
        await(() -> rows(list) == 2);
    }

    private void pick2018ThenScroll(Activity act, int years, RecyclerView list) {
        idle();
        click(act.findViewById(years));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup, "2018");
        // One second on the looper lets the popup settle before its confirm button is pressed
        // directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        popup.findViewById(R.id.spiner_deter).performClick();
        // The scroll is issued right after confirming, with no idle, so it runs after the pick has
        // emptied the list but before the new page arrives.
        list.scrollBy(0, 2000);
    }

    @Test
    public void secondVisitReadsTheCachedFilters() {
        int[] entries = {R.id.tv2, R.id.tv3, R.id.tv4};
        int[] lists = {R.id.rely_address_list, R.id.rely_school_list, R.id.rely_profession_list};
        List<Class<? extends Activity>> screens = Arrays.asList(RelyAddressActivity.class, RelySchoolActivity.class, RelyProfessionActivity.class);
        // Round 0 records the request count and round 1 must leave it unchanged. If round 0 made 6
        // such requests, the count must still be 6 after round 1, showing that each screen read
        // its filters without asking the server again.
        long asked = 0;
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 3; i++) {
                Activity act = open(entries[i], screens.get(i));
                RecyclerView list = act.findViewById(lists[i]);
                await(() -> rows(list) > 0);
                act.finish();
            }
            long count = SERVER.requests().stream().filter(p -> p.equals("score/proSelect") || p.equals("score/select")).count();
            if (round == 1) {
                assertEquals(asked, count);
            }
            asked = count;
        }
    }
}
