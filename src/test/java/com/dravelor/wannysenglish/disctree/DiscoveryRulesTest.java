/*
 * Signs in and checks single rules behind the Discovery screens: touching a letter on the
 * WaveSideBarView selects the first friend with that letter, a search by mobile number lists all
 * matching students but the searcher, a friend's page hides its add button, and an unknown article
 * id is answered with the toast id_error.
 */
package com.dravelor.wannysenglish.disctree;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.DiscoveryInfoActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.SearchTeacherActivity;
import com.dravelor.wannysenglish.ui.widget.WaveSideBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Rules the Discovery jobs rest on: the letter bar, who a search finds, a friend's page, and an
 * article that isn't there.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryRulesTest extends AppTestCase {

    @Test
    public void letterBarJumpsToFirstFriendOfThatLetter() {
        Activity main = startApp("13800000001", "123456");
        tap(main.findViewById(R.id.layout_discovery));
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        ListView friends = main.findViewById(R.id.mail_list);
        // Six adapter items: the header, the footer and four friends.
        waitFor(() -> friends.getAdapter().getCount() == 6);
        WaveSideBarView bar = main.findViewById(R.id.sidebars);
        // "T" is the 20th of the bar's 27 letters.
        float y = bar.getHeight() * 19.5f / 27;
        // y is 19.5/27 of the bar's height, the middle of cell index 19, which keeps the touch
        // away from the neighbouring letters' edges.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Lets the selection caused by the touch reach the list before the selected view is read.
        idle();
        assertEquals("Tom", ((TextView) friends.getSelectedView().findViewById(R.id.friend_name)).getText().toString());
    }

    @Test
    public void searchSkipsOneselfAndFriendsOfferNoAdding() {
        signIn("13800000001", "123456");
        Activity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchTeacherActivity.class).putExtra("search_type", 1));
        // Every seed mobile starts 13: all students but oneself.
        ((EditText) search.findViewById(R.id.search_teacher)).setText("138");
        // Setting the text starts the search, whose results load asynchronously.
        ListView found = search.findViewById(R.id.seach_list);
        waitFor(() -> found.getAdapter().getCount() == 4);
        assertEquals("Tom", ((TextView) found.getAdapter().getView(1, null, found).findViewById(R.id.search_name)).getText().toString());
        // Position 1 is both the row read above and the row clicked, so the page that opens is
        // Tom's.
        found.performItemClick(null, 1, 0);
        Activity tom = next(search);
        waitFor(() -> "Tom".contentEquals(((TextView) tom.findViewById(R.id.student_name)).getText()));
        // Tom is already a friend, so the add button is hidden.
        assertEquals(View.GONE, tom.findViewById(R.id.add_friend).getVisibility());
    }

    @Test
    public void missingArticleIsRefused() {
        signIn("13800000001", "123456");
        // No article has the id 99, and the screen reports that by toast.
        open(new Intent(RuntimeEnvironment.getApplication(), DiscoveryInfoActivity.class).putExtra("id", "99"));
        waitFor(() -> "id_error".equals(ShadowToast.getTextOfLatestToast()));
    }
}
