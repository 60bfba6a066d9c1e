/*
 * Checks user 1's favourites screens, reached from the Me tab: their rows, opening a row, adding a
 * favourite from a details screen, and removing one through the swipe menu. It also checks a
 * removal raced against scrolling and a refresh. Every test logs in and starts the main screen
 * first, and rows are read from the views on screen.
 */
package com.velnomex.gaokao.ui.activity.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarevex.sdk.rxbus.RxBus;
import com.velnomex.gaokao.AppTest;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.RxBusCode;
import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.details.ProfessionDetailsActivity;
import com.velnomex.gaokao.ui.activity.details.SchoolDetailsActivity;
import com.velnomex.gaokao.utils.Base64Param;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The favourites lists of user 1 (schools 北京大学, 武汉大学; major 计算机科学与技术), from the Me tab. */
public class CollectTest extends AppTest {

    /**
     * The main screen, kept open under each list so that its tabs and the details screens can
     * still be reached.
     */
    private MainActivity main;

    @Before
    public void logIn() {
        loggedIn("1");
        main = startMain();
    }

    /**
     * Taps the bottom tab at index i: index 1 holds the schools, 2 the majors and 3 the Me page
     * with the favourites entries.
     */
    private void tab(int i) {
        click(((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(i));
    }

    /**
     * Opens the favourites list behind an entry of the Me tab and returns the activity that entry
     * starts.
     */
    private <T extends Activity> T open(int entry, Class<T> list) {
        tab(3);
        click(main.findViewById(entry));
        return next(list);
    }

    /** Waits until the list shows these rows' names, in order, with no load-more footer in view (no page pending). */
    private void assertRows(Activity screen, int list, int name, String expected) {
        RecyclerView recycler = screen.findViewById(list);
        try {
            await(() -> {
                // Moves the main looper's clock half a second per try, so delayed posts run too,
                // not only those already due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return expected.equals(rows(recycler, name))
                        && recycler.findViewHolderForAdapterPosition(expected.split(",").length) == null;
            });
        } catch (AssertionError e) {
            assertEquals(expected, rows(recycler, name));
            throw e;
        }
    }

    /**
     * Joins the names of the attached rows with commas, in screen order; children without the name
     * view are skipped.
     */
    private static String rows(RecyclerView recycler, int name) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(name);
            if (text != null) s.append(s.length() == 0 ? "" : ",").append(text.getText());
        }
        return s.toString();
    }

    private void tapRow(Activity screen, int list, int row, int target) {
        RecyclerView recycler = screen.findViewById(list);
        // A row may not be bound right after a list loads, so this waits for its holder.
        await(() -> recycler.findViewHolderForAdapterPosition(row) != null);
        View item = recycler.findViewHolderForAdapterPosition(row).itemView;
        // A target of 0 taps the whole row; any other value taps the view with that id inside the
        // row.
        click(target == 0 ? item : item.findViewById(target));
    }

    @Test
    public void favouriteSchoolsListAndARowOpensTheSchool() {
        CollectSchoolActivity list = open(R.id.four_school, CollectSchoolActivity.class);
        assertRows(list, R.id.favorite_school_list, R.id.item_sencd_name, "北京大学,武汉大学");
        tapRow(list, R.id.favorite_school_list, 1, R.id.item_sencd_itemview);
        // Row 1 is 武汉大学, and its school id reaches the details screen in the intent.
        assertEquals("11", next(SchoolDetailsActivity.class).getIntent().getStringExtra("school_id"));
    }

    @Test
    public void aSchoolAddedOnItsDetailsShowsUpAndTheSwipeMenuRemovesIt() {
        CollectSchoolActivity list = open(R.id.four_school, CollectSchoolActivity.class);
        assertRows(list, R.id.favorite_school_list, R.id.item_sencd_name, "北京大学,武汉大学");
        tab(1);
        // Row 1 of the schools tab opens 清华大学, which is not yet in the user's list.
        tapRow(main, R.id.sencd_list, 1, 0);
        SchoolDetailsActivity details = next(SchoolDetailsActivity.class);
        await(() -> "清华大学".contentEquals(((TextView) details.findViewById(R.id.school_detail_name)).getText()));
        click(details.findViewById(R.id.details_favorite));
        // The list screen, still open behind, picks up the change and shows the new favourite
        // first.
        assertRows(list, R.id.favorite_school_list, R.id.item_sencd_name, "清华大学,北京大学,武汉大学");

        tapRow(list, R.id.favorite_school_list, 0, R.id.third_item_delete);
        assertRows(list, R.id.favorite_school_list, R.id.item_sencd_name, "北京大学,武汉大学");
        // Reopening loads the list afresh, showing that the server dropped the favourite too.
        CollectSchoolActivity again = open(R.id.four_school, CollectSchoolActivity.class);
        assertRows(again, R.id.favorite_school_list, R.id.item_sencd_name, "北京大学,武汉大学");
    }

    @Test
    public void favouriteMajorsListAndARowOpensTheMajor() {
        CollectProfessionActivity list = open(R.id.four_profession, CollectProfessionActivity.class);
        assertRows(list, R.id.favorite_profession_list, R.id.third_item_name, "计算机科学与技术");
        tapRow(list, R.id.favorite_profession_list, 0, R.id.third_item_layout);
        assertEquals("1001", next(ProfessionDetailsActivity.class).getIntent().getStringExtra("special_id"));
    }

    @Test
    public void aMajorAddedOnItsDetailsShowsUpAndTheSwipeMenuRemovesIt() {
        CollectProfessionActivity list = open(R.id.four_profession, CollectProfessionActivity.class);
        assertRows(list, R.id.favorite_profession_list, R.id.third_item_name, "计算机科学与技术");
        tab(2);
        tapRow(main, R.id.third_list, 1, 0);
        ProfessionDetailsActivity details = next(ProfessionDetailsActivity.class);
        await(() -> "软件工程".contentEquals(((TextView) details.findViewById(R.id.profession_name)).getText()));
        click(details.findViewById(R.id.details_favorite));
        assertRows(list, R.id.favorite_profession_list, R.id.third_item_name, "软件工程,计算机科学与技术");

        tapRow(list, R.id.favorite_profession_list, 0, R.id.third_item_delete);
        assertRows(list, R.id.favorite_profession_list, R.id.third_item_name, "计算机科学与技术");
        CollectProfessionActivity again = open(R.id.four_profession, CollectProfessionActivity.class);
        assertRows(again, R.id.favorite_profession_list, R.id.third_item_name, "计算机科学与技术");
    }

    /** Favourites on the server, as the user's other device would; each one goes to the top of the list. */
    private static void favourite(String key, int from, int to) {
        // Each id is sent with status "1", blocking until the server answers, before any list
        // screen exists.
        for (int id = from; id <= to; id++) {
            Map<String, String> p = new HashMap<>();
            p.put(key, String.valueOf(id));
            p.put("status", "1");
            Api api = RetrofitHelper.createApi(Api.class);
            (key.equals("school_id") ? api.collect_uniAdd(Base64Param.jsonParam(p)) : api.collect_speAdd(Base64Param.jsonParam(p))).blockingFirst();
        }
    }

    /**
     * The top row is unfavourited and the list scrolled before the reply (replies arrive only when the
     * test idles), so its holder shows another row by then: the tapped row must be the one removed.
     * Then a refresh event (sent by a details screen) clears the list: while its reload is held (the
     * server answers nothing while the test holds it), no old row may stay on screen.
     */
    private void unfavouriteWhileScrollingThenRefresh(Activity list, int listId, int name, int refresh, String top, String rest) {
        RecyclerView recycler = list.findViewById(listId);
        awaitTop(recycler, name, top + ",");
        // A direct performClick, unlike click, idles neither before nor after, so the removal
        // reply is still pending when the list scrolls.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.third_item_delete).performClick();
        // Scrolling two list heights down lets the holder the tap came from be rebound to another
        // row.
        recycler.scrollBy(0, 2 * recycler.getHeight());
        // The adapter's data, not the screen, shows that the removal reply has landed and nine
        // rows are left.
        await(() -> ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData().size() == 9);
        recycler.scrollToPosition(0);
        // Back at the top, the removed name is gone and the next two rows lead.
        awaitTop(recycler, name, rest);

        // Holding the server's lock keeps the reload unanswered, so the emptied list can be
        // checked before new rows arrive.
        synchronized (SERVER) {
            RxBus.get().send(refresh);
            assertRows(list, listId, name, "");
        }
        // Once the lock is released the server answers, and the same rows come back at the top.
        awaitTop(recycler, name, rest);
    }

    private void awaitTop(RecyclerView recycler, int name, String top) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return rows(recycler, name).startsWith(top);
        });
    }

    @Test
    public void aSchoolUnfavouritedWhileTheListMovesIsTheOneRemoved() {
        // Ids 2 to 9 are added on the server first; the last one added heads the list, so the top
        // row is 苏州大学.
        favourite("school_id", 2, 9);
        CollectSchoolActivity list = open(R.id.four_school, CollectSchoolActivity.class);
        unfavouriteWhileScrollingThenRefresh(list, R.id.favorite_school_list, R.id.item_sencd_name, RxBusCode.UPDATA_COLLECT_SCHOOL, "苏州大学", "东南大学,南京大学");
    }

    @Test
    public void aMajorUnfavouritedWhileTheListMovesIsTheOneRemoved() {
        // Ids 1002 to 1010, nine majors, are added first; the last one heads the list as 应用物理学.
        favourite("special_id", 1002, 1010);
        CollectProfessionActivity list = open(R.id.four_profession, CollectProfessionActivity.class);
        unfavouriteWhileScrollingThenRefresh(list, R.id.favorite_profession_list, R.id.third_item_name, RxBusCode.UPDATA_COLLECT_PROFES, "应用物理学", "物理学,信息与计算科学");
    }
}
