/*
 * Drives the app from login to the Discovery tab's student search, opens the second result's page,
 * adds that student as a friend, then returns to the main screen's second page and refreshes the
 * friends list to find them there. The main activity stays alive throughout: the search and
 * student screens are stacked on it with next, and the last checks read main's views again.
 * waitFor guards each check whose list or button only fills in after its screen has opened.
 */
package com.dravelor.wannysenglish.disctree;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.SearchTeacherActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.StudentPageActivity;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The search icon finds a student, whose page adds them as a friend; the friends list then
 * holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendTest extends AppTestCase {

    @Test
    public void searchedStudentIsAddedAndListedAsFriend() {
        Activity main = startApp("13800000001", "123456");
        tap(main.findViewById(R.id.layout_discovery));
        tap(main.findViewById(R.id.search_student));
        Activity search = next(main);
        assertTrue(search instanceof SearchTeacherActivity);
        // The search screen must be opened with search_type 1; since absent reads as 0, a plain
        // start of the screen fails here.
        assertEquals(1, search.getIntent().getIntExtra("search_type", 0));

        ((EditText) search.findViewById(R.id.search_teacher)).setText("小明");
        ListView found = search.findViewById(R.id.seach_list);
        // Three result rows are expected for the name typed, and row 1 among them is the student
        // picked below.
        waitFor(() -> found.getAdapter().getCount() == 3);
        assertEquals("小明", ((TextView) found.getAdapter().getView(1, null, found).findViewById(R.id.search_name)).getText().toString());
        // Clicks the same position 1 whose name was just checked, so the page opened belongs to
        // that student.
        found.performItemClick(null, 1, 0);
        Activity student = next(search);
        assertTrue(student instanceof StudentPageActivity);

        Button add = student.findViewById(R.id.add_friend);
        // The button only reads 添加好友 once the student's page has loaded, which is why the level
        // check comes after this wait.
        waitFor(() -> "添加好友".contentEquals(add.getText()));
        assertEquals("Lv2", ((TextView) student.findViewById(R.id.my_level)).getText().toString());
        tap(add);
        // A successful add hides the button outright, and the toast confirms it.
        waitFor(() -> add.getVisibility() == View.GONE);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Back on the friends page, a refresh lists the new friend under X.
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        XListView friends = main.findViewById(R.id.mail_list);
        // Six rows before the refresh and seven after: the one extra row is the new friend, who
        // appears only once the list reloads.
        waitFor(() -> friends.getAdapter().getCount() == 6);
        friends.startRefresh();
        waitFor(() -> friends.getAdapter().getCount() == 7);
        // Position 4 is where the new row lands, carrying the catalog letter X beside the name.
        View row = friends.getAdapter().getView(4, null, friends);
        assertEquals("X", ((TextView) row.findViewById(R.id.catalog)).getText().toString());
        assertEquals("小明", ((TextView) row.findViewById(R.id.friend_name)).getText().toString());
    }
}
