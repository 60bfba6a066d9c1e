/*
 * Checks a major's details screen opened from the Majors tab. It covers the overview fields and
 * the web intro's URL, the explanation tab with its empty case, and the paged colleges that open a
 * school. It also covers favouriting, which asks for login first and then toggles. Each test
 * reaches the screen through openMajor, which waits for the name to load.
 */
package com.velnomex.gaokao.ui.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarevex.sdk.rxbus.RxBus;
import com.quarevex.sdk.rxbus.Subscribe;
import com.velnomex.gaokao.AppTest;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.RxBusCode;
import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.login.LoginActivity;
import com.velnomex.gaokao.utils.Base64Param;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

/** A major's details, from a row of the Majors tab. */
public class ProfessionDetailsTest extends AppTest {
    /**
     * Set by the first openMajor of a test; later calls reuse this main screen, already on the
     * Majors tab.
     */
    private MainActivity main;

    private ProfessionDetailsActivity openMajor(int row) {
        if (main == null) {
            main = startMain();
            click(((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(2));
        }
        RecyclerView list = main.findViewById(R.id.third_list);
        // Scrolling first makes the list bind the row, so its holder can be found.
        list.scrollToPosition(row);
        await(() -> list.findViewHolderForAdapterPosition(row) != null);
        click(list.findViewHolderForAdapterPosition(row).itemView);
        ProfessionDetailsActivity details = next(ProfessionDetailsActivity.class);
        // The name is filled only after the details reply, so an empty name means the data has not
        // arrived.
        await(() -> text(details.findViewById(R.id.profession_name)).length() > 0);
        return details;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void overviewAndWebIntro() {
        ProfessionDetailsActivity details = openMajor(0);
        assertEquals("计算机科学与技术", text(details.findViewById(R.id.profession_name)));
        assertEquals("专业代码：080901", text(details.findViewById(R.id.profession_code)));
        assertEquals("学历层次：本科", text(details.findViewById(R.id.profession_batch)));
        // No view in the title area shows the code label alone, without its value.
        assertNull(withText(details.findViewById(R.id.scroll_title1), "专业代码："));
        WebView web = (WebView) ((ViewGroup) details.findViewById(R.id.profession_web_layout)).getChildAt(0);
        HashMap<String, String> param = new HashMap<>();
        param.put("special_id", "1001");
        // The intro URL carries the same encoded parameter that Base64Param builds for special_id
        // 1001.
        assertEquals("http://school.example/special/intro?param=" + Base64Param.jsonParam(param), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void explanationOrNoData() {
        ProfessionDetailsActivity details = openMajor(0);
        click(withText(details.findViewById(R.id.profession_detail_tab), "专业详解"));
        assertEquals("研究计算机系统的设计与应用。", text(details.findViewById(R.id.explain_is_what)));

        // Row 2's major has no explanation data, so the placeholder text shows.
        ProfessionDetailsActivity empty = openMajor(2);
        click(withText(empty.findViewById(R.id.profession_detail_tab), "专业详解"));
        assertEquals("暂无详细数据", text(empty.findViewById(R.id.explain_do_what)));
    }

    @Test
    public void collegesArePagedAndOpenTheSchool() {
        ProfessionDetailsActivity details = openMajor(0);
        click(withText(details.findViewById(R.id.profession_detail_tab), "开设院校"));
        RecyclerView list = details.findViewById(R.id.college_list);
        // This is the adapter's live data list, so the waits below see it grow as pages arrive.
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        await(() -> rows.size() == 10);
        // Scrolling to position 10, just past the first page of 10 rows, loads the next page and
        // brings the total to 12.
        list.scrollToPosition(10);
        await(() -> rows.size() == 12);
        list.scrollToPosition(0);
        idle();
        assertEquals("北京大学", text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_coolege_name)));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        SchoolDetailsActivity school = next(SchoolDetailsActivity.class);
        // The first college row passes school id 1 to the school screen.
        assertEquals("1", school.getSchool_id());
    }

    /**
     * Counts the refresh events the details screen sends when a favourite changes.
     */
    public static class Events {
        int count;

        @Subscribe(code = RxBusCode.UPDATA_COLLECT_PROFES)
        public void changed() {
            count++;
        }
    }

    @Test
    public void favouriteNeedsLoginThenToggles() {
        ProfessionDetailsActivity details = openMajor(0);
        // While logged out, the favourite button opens the login screen instead.
        click(details.findViewById(R.id.details_favorite));
        next(LoginActivity.class);

        loggedIn("1");
        details = openMajor(0);
        Events events = new Events();
        RxBus.get().register(events);
        click(details.findViewById(R.id.details_favorite));
        // User 1 already has this major, so the first tap removes it and the second adds it back;
        // each tap sends one event.
        await(() -> "已取消收藏".equals(toast()));
        assertEquals(1, events.count);
        click(details.findViewById(R.id.details_favorite));
        await(() -> "收藏成功".equals(toast()));
        assertEquals(2, events.count);
        RxBus.get().unRegister(events);
    }
}
