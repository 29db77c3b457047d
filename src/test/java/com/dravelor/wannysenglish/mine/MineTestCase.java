package com.dravelor.wannysenglish.mine;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.LoginActivity;
import com.dravelor.wannysenglish.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

/** What the Mine tab's tests share: the way from the launcher to the tab, and the server's rows. */
abstract class MineTestCase extends AppTestCase {

    static final String LILY = "13800000001";
    static final String TOM = "13800000002";
    static final String PASSWORD = "123456";

    /** The server's row of the user with this phone number. */
    static JsonObject stored(String mobile) {
        return Store.find(server.store().table("accounts", "users"), "mobile", mobile);
    }

    static String stored(String mobile, String field) {
        return Store.str(stored(mobile), field);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The screen FROM started last, which must be a CLS. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return cls.cast(next(from));
    }

    /** Logs in on LOGIN; true when it got through to the tree screen. */
    static boolean logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        int toasts = ShadowToast.shownToastCount();
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return login.isFinishing();
    }

    /** From the app's start: logs in and opens the Mine tab once it has loaded. */
    static MainActivity openMineTab(String mobile, String password) {
        MainActivity main = (MainActivity) startApp(mobile, password);
        click(main, R.id.layout_mine);
        waitFor(() -> !text(main, R.id.my_balance).isEmpty());
        return main;
    }

    /** Taps a row of a screen (the Mine tab's host too) and opens the screen it starts. */
    static <T extends Activity> T openRow(Activity from, int row, Class<T> cls) {
        click(from, row);
        return next(from, cls);
    }

    /** The rows a list shows, without the pull-to-refresh header and the load-more footer. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row I (from 0) of a pull-to-refresh list, as the list would show it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Taps the load-more footer. */
    static void loadMore(ListView list) {
        ListAdapter adapter = list.getAdapter();
        tap(adapter.getView(adapter.getCount() - 1, null, list));
    }
}
