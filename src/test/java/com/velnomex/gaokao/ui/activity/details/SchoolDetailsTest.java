/*
 * Drives the school details screen from end to end through the base test helpers. openSchool taps
 * the second tab of Home's tab bar, opens a row of its list and waits for the name to load. Each
 * test then reads the overview, toggles the favourite, or switches to the majors, enrolment or
 * score tab through tab. Lists are checked through their adapter data. The enrolment and score
 * tests change the province with a bottom dialog's wheel, then wait for the reloaded row count.
 */
package com.velnomex.gaokao.ui.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarevex.sdk.rxbus.RxBus;
import com.quarevex.sdk.rxbus.Subscribe;
import com.velnomex.gaokao.AppTest;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.RxBusCode;
import com.velnomex.gaokao.model.bean.detail.school.EnrollBean;
import com.velnomex.gaokao.model.bean.detail.school.ScoreBean;
import com.velnomex.gaokao.model.bean.detail.school.SpeciBean;
import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.login.LoginActivity;
import com.velnomex.gaokao.ui.widget.CWheelView;
import com.velnomex.gaokao.ui.widget.school.EnrollBottomDialog;
import com.velnomex.gaokao.ui.widget.school.ScoreBottomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A school's details, from a row of the Schools tab. */
public class SchoolDetailsTest extends AppTest {

    /**
     * Waits for the row's view holder because the school list fills asynchronously. The later wait
     * on a non-empty name keeps callers from reading fields before the details arrive.
     */
    private SchoolDetailsActivity openSchool(int row) {
        MainActivity main = startMain();
        click(((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(1));
        RecyclerView list = main.findViewById(R.id.sencd_list);
        await(() -> list.findViewHolderForAdapterPosition(row) != null);
        click(list.findViewHolderForAdapterPosition(row).itemView);
        SchoolDetailsActivity details = next(SchoolDetailsActivity.class);
        await(() -> ((TextView) details.findViewById(R.id.school_detail_name)).length() > 0);
        return details;
    }

    /**
     * Clicks the tab whose text equals title inside the details tab bar, then returns that tab's
     * list by id; the list may still be empty when it is returned.
     */
    private RecyclerView tab(SchoolDetailsActivity details, String title, int list) {
        click(withText(details.findViewById(R.id.school_detail_tab), title));
        return details.findViewById(list);
    }

    /**
     * Needs a list backed by a BaseQuickAdapter. For the majors list the data holds both groups
     * and their expanded children.
     */
    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void overviewAndIntro() {
        SchoolDetailsActivity details = openSchool(0);
        assertEquals("北京大学", text(details.findViewById(R.id.school_detail_name)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.school_detail_f985).getVisibility());
        assertEquals("综合\\本科\\公办", text(details.findViewById(R.id.school_detail_type)));
        assertEquals("北京大学创办于1898年，初名京师大学堂。", text(details.findViewById(R.id.folder_school_text)));
        assertEquals("教师3000余人。", text(details.findViewById(R.id.folder_teacher_text)));
    }

    /**
     * Counts each favourite change event the bus delivers while this object is registered.
     */
    public static class Events {
        int count;

        @Subscribe(code = RxBusCode.UPDATA_COLLECT_SCHOOL)
        public void changed() {
            count++;
        }
    }

    @Test
    public void favouriteNeedsLoginThenToggles() {
        SchoolDetailsActivity details = openSchool(0);
        // While logged out, tapping the favourite opens the login screen.
        click(details.findViewById(R.id.details_favorite));
        next(LoginActivity.class);

        loggedIn("1");
        details = openSchool(0);
        Events events = new Events();
        RxBus.get().register(events);
        // The test expects school 0 to start as a favourite of user 1. The first tap removes it
        // and takes the count from 0 to 1; the second adds it back and makes the count 2.
        click(details.findViewById(R.id.details_favorite));
        await(() -> "已取消收藏".equals(toast()));
        assertEquals(1, events.count);
        click(details.findViewById(R.id.details_favorite));
        await(() -> "收藏成功".equals(toast()));
        assertEquals(2, events.count);
        // Unregisters so the counter stops receiving events that later tests post on the shared
        // bus.
        RxBus.get().unRegister(events);
    }

    @Test
    public void majorsExpandAndOpenTheirText() {
        SchoolDetailsActivity details = openSchool(0);
        RecyclerView list = tab(details, "开设专业", R.id.special_list);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Adapter position 0 holds the header text, so the group at position 1 is data index 0.
        // Once that group is expanded, its first child is data index 1 at position 2.
        assertEquals("国家重点学科81个", text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.school_special_text)));
        int groups = rows(list).size();
        click(list.findViewHolderForAdapterPosition(1).itemView);
        // Expanding inserts the group's children into the adapter data, so the size grows.
        assertTrue(rows(list).size() > groups);
        assertTrue(rows(list).get(1) instanceof SpeciBean.ChildBean);
        click(list.findViewHolderForAdapterPosition(2).itemView);
        SchoolSpecialActivity special = next(SchoolSpecialActivity.class);
        assertEquals("计算机科学与技术", text(special.findViewById(R.id.school_special_name)));
        await(() -> text(special.findViewById(R.id.school_special_text)).contains("专业代码"));
    }

    @Test
    public void enrolmentPlanWithFilter() {
        SchoolDetailsActivity details = openSchool(0);
        RecyclerView list = tab(details, "招生计划", R.id.enroll_list);
        // Two rows are expected for the default province and batch shown in the two filter fields.
        await(() -> rows(list).size() == 2);
        assertEquals("北京", text(details.findViewById(R.id.school_enroll_address)).trim());
        assertEquals("本科一批", text(details.findViewById(R.id.school_enroll_batch)).trim());

        click(details.findViewById(R.id.school_enroll_address));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EnrollBottomDialog);
        ((CWheelView<?>) dialog.findViewById(R.id.dialog_enroll_address)).setSelection(3);
        // Wheel index 3 makes the dialog submit 湖北, which reloads the list from 2 rows to 6.
        click(dialog.findViewById(R.id.dialog_enroll_submit));
        await(() -> rows(list).size() == 6);
        assertEquals("湖北", text(details.findViewById(R.id.school_enroll_address)).trim());
        assertEquals("计算机科学与技术", ((EnrollBean.EnrollItem) rows(list).get(0)).getSpname());
    }

    @Test
    public void scoresByProvinceWithFilter() {
        SchoolDetailsActivity details = openSchool(0);
        RecyclerView list = tab(details, "各省分数线", R.id.score_list);
        // For the default province the score list is empty, so the adapter's empty view is what
        // shows that loading has finished.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView() != null);
        assertEquals("北京", text(details.findViewById(R.id.school_score_address)).trim());

        click(details.findViewById(R.id.school_score_address));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ScoreBottomDialog);
        ((CWheelView<?>) dialog.findViewById(R.id.dialog_enroll_address)).setSelection(3);
        click(dialog.findViewById(R.id.dialog_enroll_submit));
        await(() -> rows(list).size() == 2);
        assertEquals("湖北", text(details.findViewById(R.id.school_score_address)).trim());
        assertEquals("2019", ((ScoreBean.ScoreItemBean) rows(list).get(0)).getYear());
    }
}
