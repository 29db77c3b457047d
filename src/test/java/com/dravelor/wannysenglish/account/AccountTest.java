/*
 * Drives the account screens from the launcher as a user would: typing into fields, tapping
 * buttons and opening each started screen with next. logIn decides success by waiting until either
 * the login screen finishes or a new toast appears. Each test calls sentAddresses before
 * launching, so every request address of the test is recorded and can be searched for the password
 * afterwards. The register and reset tests read the texted code back from the server, then prove
 * the new password by logging in with it.
 */
package com.dravelor.wannysenglish.account;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.ForgetPwdActivity;
import com.dravelor.wannysenglish.ui.activity.LoginActivity;
import com.dravelor.wannysenglish.ui.activity.MainActivity;
import com.dravelor.wannysenglish.ui.activity.RegisterActivity;
import com.dravelor.wannysenglish.ui.activity.WebviewActivity;
import com.dravelor.wannysenglish.ui.activity.tree.TreeMainActivity;
import com.dravelor.wannysenglish.ui.fragment.DiscoveryFragment;
import com.dravelor.wannysenglish.ui.fragment.MineFragment;
import com.dravelor.wannysenglish.ui.fragment.PracticeFragment;
import com.dravelor.wannysenglish.ui.fragment.TreeFragment;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in, registering and resetting a password, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestCase {

    /** The IM stand-in is one per process: leave it signed out, as the next test expects. */

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * tap idles the main thread before and after the click, so the click's queued work has run
     * when this returns.
     */
    private static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Types and sends the login; true when it got through to the tree screen. */
    private static boolean logIn(Activity login, String mobile, String password) {
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        // The toast count taken before the tap separates a fresh refusal from an older toast, such
        // as the wrong-password toast of an earlier try on the same screen.
        int toasts = ShadowToast.shownToastCount();
        click(login, R.id.btn_login);
        // Whichever comes first ends the wait: finishing means the login went through, a new toast
        // means it was refused. If neither happens within waitFor's 500 rounds, the test fails.
        waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return login.isFinishing();
    }

    /** The tab page MainActivity shows. */
    private static Fragment shownPage(MainActivity main) {
        // Checks visibility as well as the frame id, so a page that sits in dialtacts_frame but is
        // hidden is skipped. Returns null when no page is visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.dialtacts_frame && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void logInReachesTheFourTabsWithTheMemberFlags() {
        // Registered before launch so the login requests are recorded too.
        List<String> sent = sentAddresses();
        Activity login = launch();
        assertEquals(LoginActivity.class, login.getClass());
        // A wrong password first: the login screen stays open and the refusal shows as the toast
        // 密码错误 (wrong password).
        assertFalse(logIn(login, "13800000002", "654321"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        assertTrue(logIn(login, "13800000002", "123456"));
        // Logging in also signs this device into IM, under the identifier returned for this
        // number.
        assertEquals("wanny_2", TIMManager.getInstance().getLoginUser());
        // the password travels in no address and is not kept on the device
        assertTrue(sent.stream().noneMatch(address -> address.contains("123456")));
        assertNull(SpUtil.getInstance(login).getString("password", null));
        Activity tree = next(login);
        assertEquals(TreeMainActivity.class, tree.getClass());
        click(tree, R.id.start_practice_btn);
        MainActivity main = (MainActivity) next(tree);
        // The member flags are saved by a later answer after MainActivity opens, so this waits for
        // them instead of reading them at once.
        waitFor(() -> "3".equals(SharedPreferencesUtil.getString("member_level", "")));
        assertEquals("1", SharedPreferencesUtil.getString("vr", ""));
        assertEquals("12", SharedPreferencesUtil.getString("textbook", ""));
        int[] tabs = {R.id.layout_practice, R.id.layout_discovery, R.id.layout_tree, R.id.layout_mine};
        Class<?>[] pages = {PracticeFragment.class, DiscoveryFragment.class, TreeFragment.class, MineFragment.class};
        // Walks backwards from Mine to Practice, pairing tabs[i] with pages[i]; for example, i = 3
        // taps layout_mine and expects MineFragment to be shown and the tab selected.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            assertTrue(main.findViewById(tabs[i]).isSelected());
            assertEquals(pages[i], shownPage(main).getClass());
        }
    }

    @Test
    public void registerWithTheTextedCodeThenLogIn() {
        List<String> sent = sentAddresses();
        Activity login = launch();
        click(login, R.id.tv_register);
        RegisterActivity register = (RegisterActivity) next(login);
        // The protocol link opens a web page; the typing that follows still goes to the register
        // screen.
        click(register, R.id.tv_protocol);
        assertEquals(WebviewActivity.class, next(register).getClass());
        type(register, R.id.et_phone, "13900000009");
        click(register, R.id.tv_get_code);
        // The server records the code it texted to each number, so the wait lasts until the
        // get-code request has reached it.
        waitFor(() -> server.codeSentTo("13900000009") != null);
        String code = server.codeSentTo("13900000009");
        type(register, R.id.et_password, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
        // Picks a code certain to differ from the real one: 111111 if the real code is 000000, and
        // 000000 otherwise. The screen must then stay open and show 验证码错误 (wrong code).
        type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_register);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        type(register, R.id.et_code, code);
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The finished register screen started the login screen; logging in there with the new
        // account shows the password was stored.
        assertTrue(logIn(next(register), "13900000009", "abc123"));
        assertTrue(sent.stream().noneMatch(address -> address.contains("abc123")));
    }

    @Test
    public void forgottenPasswordIsResetByCode() {
        List<String> sent = sentAddresses();
        Activity login = launch();
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = (ForgetPwdActivity) next(login);
        type(forget, R.id.et_phone, "13800000001");
        click(forget, R.id.tv_get_code);
        waitFor(() -> server.codeSentTo("13800000001") != null);
        type(forget, R.id.et_code, server.codeSentTo("13800000001"));
        type(forget, R.id.et_password, "newpass1");
        click(forget, R.id.btn_register);
        waitFor(() -> "重置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // Opens the screen that the reset started, where both the old and the new password are
        // tried.
        Activity again = next(forget);
        // The old password must now be refused and the new one accepted.
        assertFalse(logIn(again, "13800000001", "123456"));
        assertTrue(logIn(again, "13800000001", "newpass1"));
        assertTrue(sent.stream().noneMatch(address -> address.contains("newpass1")));
    }
}
