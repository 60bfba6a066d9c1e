/*
 * Drives the Schools and Majors tabs of MainActivity (tab children 1 and 2). Each test switches
 * tab and waits for a first page of 10 rows, then changes filters through spinner popups or the
 * side drawer and checks the adapter's data count, item count and empty view. A tapped row's next
 * activity is checked by its intent extras. The last test builds a SpinnerView by hand to check
 * that detaching and re-attaching it keeps its popup working.
 */
package com.velnomex.gaokao.ui.fragemnt.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnomex.gaokao.AppTest;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.filter.FilterListBean;
import com.velnomex.gaokao.model.bean.filter.FilterTitleBean;
import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.details.ProfessionDetailsActivity;
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity;
import com.velnomex.gaokao.ui.widget.spinner.SpinnerCheckView;
import com.velnomex.gaokao.ui.widget.spinner.SpinnerPopWindow;
import com.velnomex.gaokao.ui.widget.spinner.SpinnerView;
import com.velnomex.gaokao.utils.RelyDBUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/** The Schools and Majors tabs and the paging and spinner rules under them. */
public class ListsTest extends AppTest {

    /**
     * i is the child index in main_tab_view, and list is the RecyclerView id. Waiting for 10 rows,
     * one full first page, makes later counts start from a known state.
     */
    private void tab(MainActivity main, int i, int list) {
        click(((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(i));
        await(() -> adapter(main, list).getData().size() == 10);
    }

    /**
     * Wildcard types let tests read getData, getItemCount and getEmptyView without knowing each
     * list's row class.
     */
    private static BaseQuickAdapter<?, ?> adapter(MainActivity main, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(list)).getAdapter();
    }

    private static String text(MainActivity main, int spinner) {
        return ((SpinnerCheckView) main.findViewById(spinner)).getText();
    }

    /** Picks an option in the popup under the spinner and confirms it. */
    private void spinner(MainActivity main, int spinner, String option) {
        click(main.findViewById(spinner));
        // Robolectric keeps only the latest popup the application showed, so this read must come
        // straight after the spinner click.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(withText(popup, option));
        // Clicking an option only marks it; the list changes once spiner_deter confirms the
        // choice.
        click(popup.findViewById(R.id.spiner_deter));
    }

    private <T extends Activity> T tapRow(MainActivity main, int list, Class<T> next) {
        // Idling first lets the RecyclerView lay out. Without a laid-out row,
        // findViewHolderForAdapterPosition(0) returns null.
        idle();
        ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(next);
    }

    @Test
    public void schoolsTabPagesFiltersByTheDrawerAndOpensASchool() {
        MainActivity main = startMain();
        tab(main, 1, R.id.sencd_list);
        ((RecyclerView) main.findViewById(R.id.sencd_list)).scrollToPosition(10);
        // 14 rows means a second page of 4 came after the first 10.
        await(() -> adapter(main, R.id.sencd_list).getData().size() == 14);

        click(main.findViewById(R.id.sencd_filter));
        // The drawer slides open over animation frames, which Robolectric does not draw.
        View root = main.findViewById(R.id.main_root);
        // Thirty steps of 20 ms give 600 ms of looper time. Each step calls computeScroll so the
        // drawer's scroll moves on.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.computeScroll();
        }
        idle();
        click(withText(main.findViewById(R.id.main_drawer_list), "医药"));
        click(main.findViewById(R.id.main_drawer_deter));
        // Filtering by "医药" leaves one school, "南京医科大学", which opens as school "10".
        await(() -> adapter(main, R.id.sencd_list).getData().size() == 1);
        assertEquals("医药", text(main, R.id.sencd_type));
        assertNotNull(withText(main.findViewById(R.id.sencd_list), "南京医科大学"));
        assertEquals("10", tapRow(main, R.id.sencd_list, SchoolDetailsActivity.class).getIntent().getStringExtra("school_id"));
    }

    @Test
    public void spinnerChoiceChangesTheRequestAndEmptyPagesEndOrEmptyTheList() {
        MainActivity main = startMain();
        tab(main, 1, R.id.sencd_list);
        BaseQuickAdapter<?, ?> adapter = adapter(main, R.id.sencd_list);
        spinner(main, R.id.sencd_level, "专科（高职）");
        // One row matches "专科（高职）". The next page the list asks for is empty, which the following
        // wait covers.
        await(() -> adapter.getData().size() == 1);
        // The empty page after it ends load-more: the footer goes, no empty view comes.
        await(() -> adapter.getItemCount() == 1);
        assertNull(adapter.getEmptyView());

        spinner(main, R.id.sencd_type, "师范");
        // Adding type "师范" gives an empty first page. The adapter shows its empty view, and
        // getItemCount counts that view as 1 though the data is empty.
        await(() -> adapter.getEmptyView() != null);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void majorsTabCascadesItsSpinnersKeepsTheRelyCachesAndOpensAMajor() {
        MainActivity main = startMain();
        // The wait lasts until isRelySchPro reports false for ("", "school"). The same check after
        // the Majors tab loads then shows that loading the major tree left that entry as it was.
        await(() -> !RelyDBUtils.isRelySchPro("", "school"));
        tab(main, 2, R.id.third_list);
        // The major tree replaces only its own rows of the table the rely caches share.
        assertFalse(RelyDBUtils.isRelySchPro("", "school"));
        idle();
        View row = ((RecyclerView) main.findViewById(R.id.third_list)).findViewHolderForAdapterPosition(0).itemView;
        // The first major row shows level "本科" before any filter is set.
        assertEquals("本科", ((TextView) row.findViewById(R.id.third_item_level)).getText().toString());

        // A new level drops the major class and subclass chosen under the old one.
        spinner(main, R.id.third_level, "本科");
        // Level "本科" with class "理学" leaves 4 majors.
        spinner(main, R.id.third_major, "理学");
        await(() -> adapter(main, R.id.third_list).getData().size() == 4);
        spinner(main, R.id.third_level, "专科（高职）");
        // Under "专科（高职）" 3 majors remain, and the major spinner is back at its placeholder "专业门类".
        await(() -> adapter(main, R.id.third_list).getData().size() == 3);
        assertEquals("专业门类", text(main, R.id.third_major));
        spinner(main, R.id.third_major, "医药卫生大类");
        // Class "医药卫生大类" leaves one major, which opens with special_id "1014".
        await(() -> adapter(main, R.id.third_list).getData().size() == 1);
        assertEquals("1014", tapRow(main, R.id.third_list, ProfessionDetailsActivity.class).getIntent().getStringExtra("special_id"));
    }

    @Test
    public void aSpinnerViewTakenOutAndPutBackStillOpensItsPopupOnATap() {
        MainActivity main = startMain();
        // A view a list recycles or a reused fragment puts back is detached and attached again.
        SpinnerView spinner = new SpinnerView(main);
        FilterListBean<FilterTitleBean, FilterItemBean> group = new FilterListBean<>();
        // One group with a single "本科" option gives the spinner something to show in its popup.
        group.setSubList(Collections.singletonList(new FilterItemBean("send", "1", "本科", "本科", false, true)));
        spinner.setData(Collections.singletonList(group), 0);
        ViewGroup parent = main.findViewById(android.R.id.content);
        parent.addView(spinner);
        idle();
        parent.removeView(spinner);
        parent.addView(spinner);
        idle();
        // A single ACTION_DOWN at (0, 0) is the only touch sent, so the popup must open from the
        // down event alone.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup must be a SpinnerPopWindow that is showing, not just created.
        assertTrue(popup instanceof SpinnerPopWindow && popup.isShowing());
    }
}
