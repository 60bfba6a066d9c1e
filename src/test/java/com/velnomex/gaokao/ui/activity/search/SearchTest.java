/*
 * Tests school and major search, opened from the title bar button of the fragments on tabs 1 and
 * 2; each screen is ready once four hot tags load. A search types a keyword and sends an Enter
 * key, and results are read from search_list's adapter. History is checked both through the chips
 * in old_flow and through the database query by type: 1 for school searches and 2 for major
 * searches, as the tests use them.
 */
package com.velnomex.gaokao.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnomex.gaokao.AppTest;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.search.HistoryBean;
import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.details.ProfessionDetailsActivity;
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity;
import com.velnomex.gaokao.ui.activity.search.profession.SearchProfessionActivity;
import com.velnomex.gaokao.ui.activity.search.school.SearchSchoolActivity;
import com.velnomex.gaokao.ui.fragemnt.main.SencdFragment;
import com.velnomex.gaokao.ui.fragemnt.main.ThirdFragment;
import com.velnomex.gaokao.utils.DBUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** School and major search and the search history rule. */
public class SearchTest extends AppTest {

    /**
     * The fragment is looked up by its class name as tag, after its tab is tapped so that it is
     * shown.
     */
    private <T extends Activity> T open(int tab, Class<?> fragment, Class<T> search) {
        MainActivity main = startMain();
        click(((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(tab));
        click(main.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView().findViewById(R.id.base_right));
        T act = next(search);
        // Four children in hot_flow mean the hot tags have loaded.
        await(() -> ((ViewGroup) act.findViewById(R.id.hot_flow)).getChildCount() == 4);
        return act;
    }

    private void search(Activity act, int input, String keyword) {
        EditText box = act.findViewById(input);
        box.setText(keyword);
        // Only a key-down event is sent. The idle afterwards lets the search and its history write
        // run.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static BaseQuickAdapter<?, ?> results(Activity act) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) act.findViewById(R.id.search_list)).getAdapter();
    }

    /** The chip of the given text in hot_flow or old_flow. */
    private static View chip(Activity act, int flow, String text) {
        View t = withText(act.findViewById(flow), text);
        // Returns the text view's parent because the delete image, search_hot_history_image, sits
        // beside the text in that chip.
        return t == null ? null : (View) t.getParent();
    }

    private <T extends Activity> T tapRow(Activity act, Class<T> next) {
        idle();
        ((RecyclerView) act.findViewById(R.id.search_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(next);
    }

    private static List<String> history(int type) {
        List<String> names = new ArrayList<>();
        for (HistoryBean h : DBUtils.queryHistory(type)) names.add(h.getName());
        return names;
    }

    @Test
    public void schoolSearchFindsByNameKeepsHistoryAndOpensASchool() {
        SearchSchoolActivity act = open(1, SencdFragment.class, SearchSchoolActivity.class);
        // An empty keyword is rejected with a toast.
        search(act, R.id.search_school_input, "");
        assertEquals("搜索内容不能为空", toast());

        search(act, R.id.search_school_input, "南京");
        await(() -> results(act).getData().size() == 2);
        // The newest history entry comes first.
        assertEquals("南京", history(1).get(0));
        assertEquals("7", tapRow(act, SchoolDetailsActivity.class).getIntent().getStringExtra("school_id"));

        // Clearing the input brings back the history chips, where 南京 now appears. Deleting its
        // chip also deletes its database row.
        click(act.findViewById(R.id.search_school_clear));
        await(() -> chip(act, R.id.old_flow, "南京") != null);
        click(chip(act, R.id.old_flow, "南京").findViewById(R.id.search_hot_history_image));
        assertNull(chip(act, R.id.old_flow, "南京"));
        assertFalse(history(1).contains("南京"));
    }

    @Test
    public void majorSearchRunsFromAHotTagAndShowsTheEmptyView() {
        SearchProfessionActivity act = open(2, ThirdFragment.class, SearchProfessionActivity.class);
        // Tapping a hot tag runs the search with its text and records it in history type 2.
        click(chip(act, R.id.hot_flow, "人工智能"));
        await(() -> results(act).getData().size() == 1);
        assertEquals("人工智能", history(2).get(0));
        assertEquals("1006", tapRow(act, ProfessionDetailsActivity.class).getIntent().getStringExtra("special_id"));

        click(act.findViewById(R.id.search_profession_clear));
        search(act, R.id.search_profession_input, "天文");
        // A keyword with no matches ends with the adapter's empty view, which shows the retry
        // text.
        await(() -> results(act).getEmptyView() != null);
        assertNotNull(withText(act.findViewById(R.id.search_list), "没有找到相关结果，点击重试"));
    }

    @Test
    public void aRepeatedKeywordMovesItsHistoryEntryUp() {
        SearchSchoolActivity act = open(1, SencdFragment.class, SearchSchoolActivity.class);
        search(act, R.id.search_school_input, "南京");
        search(act, R.id.search_school_input, "武汉");
        // Searching 南京 again moves it to the top instead of adding a second entry. The two newest
        // entries then read 南京, 武汉, and 南京 appears once.
        search(act, R.id.search_school_input, "南京");
        // The database outlives a test, so only the newest entries are this test's.
        assertEquals(Arrays.asList("南京", "武汉"), history(1).subList(0, 2));
        assertEquals(1, Collections.frequency(history(1), "南京"));
    }
}
