/*
 * Drives the Home tab of MainActivity through Robolectric: the banner and picture ad, the
 * hot-school tab and the paged "more universities" list with its drawer and level filters. Each
 * test starts the main activity and waits until served data is on screen before it clicks. It then
 * checks three things: the next activity by its intent extras, the requests SERVER recorded, and
 * the adapter data counts after each page or filter.
 */
package com.velnomex.gaokao.ui.fragemnt.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velnomex.gaokao.AppTest;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.adapter.main.SencdAdapter;
import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity;
import com.velnomex.gaokao.ui.activity.rely.RelySelectActivity;
import com.velnomex.gaokao.ui.activity.search.school.MoveSchoolActivity;
import com.velnomex.gaokao.ui.widget.banner.BannerViewPager;
import com.velnomex.gaokao.ui.widget.spinner.SpinnerCheckView;

import org.junit.Test;

import java.time.Duration;

/** The Home tab. */
public class HomeTest extends AppTest {

    @Test
    public void bannerAndPictureAdsCountTheClickAndFollowTheirLinks() {
        MainActivity main = startMain();
        ImageView iv = main.findViewById(R.id.iv);
        // Glide fits the served picture to the view; the placeholder keeps its own size.
        await(() -> iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == iv.getWidth());
        // The BannerViewPager holds its ViewPager as child 0. The test reaches the pager this way
        // so it can click the page on screen and read getCurrentItem.
        ViewPager pager = (ViewPager) ((BannerViewPager) main.findViewById(R.id.banner_view)).getChildAt(0);
        click(pager.getChildAt(0));
        // The click must reach "poster/addclick" on the server before the opened
        // SchoolDetailsActivity is checked. The first banner links to school "11".
        await(() -> SERVER.requests().contains("poster/addclick"));
        assertEquals("11", next(SchoolDetailsActivity.class).getIntent().getStringExtra("school_id"));

        click(iv);
        next(RelySelectActivity.class);

        // The current page is read first so the check holds from whatever page the banner is on.
        // Three seconds of main-looper time must move it on by exactly one page.
        int shown = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown + 1, pager.getCurrentItem());
    }

    @Test
    public void hotSchoolOpensItsDetails() {
        MainActivity main = startMain();
        TextView tab = main.findViewById(R.id.first_bottom_tab4);
        // Index 1 of getCompoundDrawables is the top drawable. The condition waits for both the
        // served name and its icon, so the click lands on a loaded tab.
        await(() -> "武汉大学".contentEquals(tab.getText()) && tab.getCompoundDrawables()[1] != null);
        click(tab);
        assertEquals("11", next(SchoolDetailsActivity.class).getIntent().getStringExtra("school_id"));
    }

    @Test
    public void moreUniversitiesFiltersAPagedListWhoseRowsOpenSchools() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.first_move));
        MoveSchoolActivity move = next(MoveSchoolActivity.class);
        RecyclerView list = move.findViewById(R.id.move_school_list);
        SencdAdapter adapter = (SencdAdapter) list.getAdapter();
        // The first page holds 10 rows. Scrolling to position 10, the first past them, loads the
        // next page, and 14 rows in all means that page held 4.
        await(() -> adapter.getData().size() == 10);
        list.scrollToPosition(10);
        await(() -> adapter.getData().size() == 14);

        click(move.findViewById(R.id.move_school_filter));
        click(withText(move.findViewById(R.id.main_drawer_list), "985"));
        click(move.findViewById(R.id.main_drawer_deter));
        // Confirming "985" in the drawer reloads the list from its first page, so the count drops
        // back to 10.
        await(() -> adapter.getData().size() == 10);
        // The third row, at adapter position 2, opens school "3".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("3", next(SchoolDetailsActivity.class).getIntent().getStringExtra("school_id"));

        click(move.findViewById(R.id.move_school_level));
        // The level spinner opens its options in a new window, so the last view
        // WindowManagerGlobal holds is taken as that popup.
        View popup = WindowManagerGlobal.getInstance().getWindowViews().get(WindowManagerGlobal.getInstance().getWindowViews().size() - 1);
        click(withText(popup, "专科（高职）"));
        click(withText(popup, "确定"));
        // No school has this level, so the list shows its retry text. The spinner must still show
        // the chosen label.
        await(() -> withText(list, "暂无数据，点击重试") != null);
        assertEquals("专科（高职）", ((SpinnerCheckView) move.findViewById(R.id.move_school_level)).getText());
    }
}
