package com.dravelor.wannysenglish.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.SearchInfo;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.SearchTeacherActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.TeacherListActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.TeacherPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherListTest extends AppTestCase {

    /**
     * Job 1: the teacher list, its type filter and sort, a search kept in the history, and a
     * teacher's page with the reviews.
     */
    @Test
    public void teachersFilterSortAndPage() {
        signIn("13800000001", "123456");
        TeacherListActivity list = Robolectric.buildActivity(TeacherListActivity.class).setup().get();
        RecyclerView teachers = list.findViewById(R.id.teacher_list);
        waitFor(() -> teachers.getAdapter().getItemCount() == 6);
        assertEquals("Emma Wilson", nameAt(teachers, 0));

        list.findViewById(R.id.ll_type).performClick();
        popupView(R.id.ll_foreign_teachers).performClick();
        waitFor(() -> teachers.getAdapter().getItemCount() == 2);
        assertEquals("外教", ((TextView) list.findViewById(R.id.type_text)).getText().toString());
        assertEquals("James Brown", nameAt(teachers, 1));

        list.findViewById(R.id.zonghe_ll).performClick();
        popupView(R.id.ll_teach_Student).performClick();
        waitFor(() -> teachers.getAdapter().getItemCount() == 6);
        // Emma and 张强 both taught two students; ties keep the id order.
        assertEquals("张强", nameAt(teachers, 1));

        list.findViewById(R.id.seach_teacher_img).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        SearchTeacherActivity searching = Robolectric.buildActivity(SearchTeacherActivity.class, search).setup().get();
        searching.<EditText>findViewById(R.id.search_teacher).setText("lucy");
        ListView found = searching.findViewById(R.id.seach_list);
        waitFor(() -> ((HeaderViewListAdapter) found.getAdapter()).getWrappedAdapter().getCount() == 1);
        found.performItemClick(null, 1, 1);
        assertEquals("5", shadowOf(searching).getNextStartedActivity().getStringExtra("id"));
        SearchTeacherActivity again = Robolectric.buildActivity(SearchTeacherActivity.class, search).setup().get();
        ListView history = again.findViewById(R.id.history_seach_list);
        assertEquals("lucy", ((SearchInfo) history.getAdapter().getItem(1)).getSearchText());

        teachers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("id"));
        TeacherPageActivity page = Robolectric.buildActivity(TeacherPageActivity.class, open).setup().get();
        TextView count = page.findViewById(R.id.evaluate_num);
        waitFor(() -> count.getText().toString().equals("学生评价(2)"));
        assertEquals("Emma Wilson", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        ListView reviews = page.findViewById(R.id.evaluate_list);
        assertEquals(2, ((HeaderViewListAdapter) reviews.getAdapter()).getWrappedAdapter().getCount());
    }

    private static String nameAt(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.teacher_name))
                .getText().toString();
    }

    private static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }
}
