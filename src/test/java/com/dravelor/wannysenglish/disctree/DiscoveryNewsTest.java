/*
 * Signs in, opens the Discovery tab and checks both of its pages: the first page of news opens an
 * article in a web view, and the friends page lists each friend under an initial letter, with a
 * name that starts with a digit placed last under #.
 */
package com.dravelor.wannysenglish.disctree;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.DiscoveryInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Discovery tab's news list opens an article, and its friends page lists the friends in
 * pinyin order.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNewsTest extends AppTestCase {

    @Test
    public void newsOpensArticleAndFriendsAreInPinyinOrder() {
        Activity main = startApp("13800000001", "123456");
        tap(main.findViewById(R.id.layout_discovery));

        ListView news = main.findViewById(R.id.news_list);
        // Waits for more than the header and footer, that is, for the articles to load.
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > 2);
        // The list's refresh header and load-more footer surround the first page of 10 articles.
        assertEquals(10, news.getAdapter().getCount() - 2);
        // Position 1 is the first article, right after the header, so the page it opens ends in
        // id=1.
        news.performItemClick(null, 1, 0);
        Activity info = next(main);
        assertTrue(info instanceof DiscoveryInfoActivity);
        WebView web = info.findViewById(R.id.webview_content);
        // The article loads into the WebView asynchronously.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("article?id=1"));

        // The second title switches the pager to the friends page.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(0);
        // The indicator nests its title views two levels down; child 1 is the second title.
        assertEquals("好友", ((TextView) titles.getChildAt(1)).getText().toString());
        tap(titles.getChildAt(1));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        ListView friends = main.findViewById(R.id.mail_list);
        waitFor(() -> friends.getAdapter().getCount() > 2);
        List<String> names = new ArrayList<>();
        // Skips the header at 0 and the footer at the end, so 13900000104, which starts with a
        // digit, comes after the lettered names under #.
        for (int i = 1; i < friends.getAdapter().getCount() - 1; i++) {
            View row = friends.getAdapter().getView(i, null, friends);
            names.add(((TextView) row.findViewById(R.id.catalog)).getText() + " " + ((TextView) row.findViewById(R.id.friend_name)).getText());
        }
        assertEquals("[A Anna, H 韩梅梅, T Tom, # 13900000104]", names.toString());
    }
}
