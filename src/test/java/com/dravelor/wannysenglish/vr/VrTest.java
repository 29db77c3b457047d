/*
 * Drives the VR practice through Robolectric against the test server. The scene list downloads and
 * unpacks a bundle to external storage and keeps its version in the VR preferences, and the
 * teacher pager does the same for a teacher. The VR screen's session is checked only through the
 * messages it sends to Unity. Some tests edit rows of the server's store, such as a version or a
 * download address, before building a screen, so that a download repeats or cannot be unpacked.
 * The helpers lay a list out before tapping a row, search Unity's messages after a mark, and move
 * the main looper on until a condition holds.
 */
package com.dravelor.wannysenglish.vr;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.vr.SceneListActivity;
import com.dravelor.wannysenglish.ui.activity.vr.VRActivity;
import com.dravelor.wannysenglish.ui.activity.vr.VRTeachListActivity;
import com.dravelor.wannysenglish.utils.VRSharedPreferencesUtil;
import com.iflytek.cloud.SpeechRecognizer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give every test in the class the same screen size and density.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VrTest extends AppTestCase {

    /**
     * The job from the app's start (Practice tab -> applications -> VR): scenes listed, one
     * downloaded once, the teachers, one downloaded, and a session of three questions on Unity.
     */
    @Test
    public void scenesTeachersAndASessionOnTheUnityStandIn() {
        // Signs in from the launcher screen and returns the main screen that the practice tab
        // belongs to.
        Activity main = startApp("13800000001", "123456");
        // Granted on the application's shadow, so permission checks pass with no prompt and the
        // bundles can be written to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(main.findViewById(R.id.layout_practice));
        tap(main.findViewById(R.id.ll_applications));
        Activity applications = next(main);
        tap(applications.findViewById(R.id.ll_vr_practice));
        Activity scenes = next(applications);
        assertTrue(scenes instanceof SceneListActivity);

        // scenes listed; the first tap downloads and unpacks the scene and keeps its version
        ListView list = scenes.findViewById(R.id.scene_list);
        // The adapter fills only after the scene list has come back from the server, which holds
        // two scenes.
        waitFor(() -> list.getAdapter().getCount() == 2);
        File sceneBundle = new File(Environment.getExternalStorageDirectory(), "wanny1/classroom.unity3d");
        tapRow(list, 0);
        // Waiting for the dialog to close as well as for the file means the unpacking has
        // finished, and not only the download.
        waitFor(() -> sceneBundle.isFile() && !ShadowDialog.getLatestDialog().isShowing());
        // The scene's version is kept under "Scene" plus the scene's id; the default "0" stands
        // for no version kept, which the failure tests check.
        assertEquals("2", VRSharedPreferencesUtil.getString("Scene1", "0"));
        // Peeking leaves the started-activity queue as it is; a first visit only downloads and
        // opens no screen.
        assertNull(shadowOf(scenes).peekNextStartedActivity());
        // the second visit goes straight on to the teachers
        Dialog unpacking = ShadowDialog.getLatestDialog();
        tapRow(list, 0);
        Activity teachers = awaitNext(scenes);
        assertTrue(teachers instanceof VRTeachListActivity);
        assertTrue(unpacking == ShadowDialog.getLatestDialog());
        // The teacher screen is given the folder that holds the bundle, that is the file's parent,
        // not the bundle itself.
        assertEquals(sceneBundle.getParent(), teachers.getIntent().getStringExtra("SceneAssetBundlePath"));

        // teachers listed; the first teacher downloaded, then on into VR
        ViewPager pager = teachers.findViewById(R.id.viewpager);
        // The adapter is null until the teachers arrive, so it is checked before its count.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        File teacherBundle = new File(Environment.getExternalStorageDirectory(), "wanny_teacher1/anna.unity3d");
        // The first tap on the button only downloads the selected teacher; the second tap below
        // opens VR.
        tap(teachers.findViewById(R.id.into_vr));
        waitFor(() -> teacherBundle.isFile() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", VRSharedPreferencesUtil.getString("teacher1", "0"));
        // Marks how many Unity messages exist so far, so said() looks only at the ones this
        // session sends.
        int sent = UnityPlayer.sentMessages().size();
        tap(teachers.findViewById(R.id.into_vr));
        Activity vr = awaitNext(teachers);
        // Given before any question is shown, this answer is heard for the first question, "What
        // is your name?".
        SpeechRecognizer.say("My name is Lily.");
        assertTrue(vr instanceof VRActivity);
        // The teacher's animation names reach the VR screen as a string array under this key,
        // spelled as it stands.
        assertArrayEquals(new String[]{"idle", "wave", "nod", "point", "shake_head"}, vr.getIntent().getStringArrayExtra("TeacherAnimatioms"));

        // the session: Unity loads the unpacked bundles, then each question is asked and answered
        run(() -> said(sent, "ShowDialog(题目：How old are you?)"));
        assertTrue(said(sent, "LoadingScene("));
        assertTrue(said(sent, "ShowDialog(题目：Hello! What is your name?)"));
        // wrong: the error voice plays with the right answer and the error animation, then the
        // question again
        SpeechRecognizer.say("I am twelve");
        run(() -> said(sent, "ShowDialog(正确答案：I am ten years old.)"));
        assertTrue(said(sent, "ShowContens(你的回答：I am twelve)"));
        assertTrue(said(sent, "PlayAnimation(shake_head)"));
        // After the wrong answer the third question must not have been asked yet.
        assertFalse(said(sent, "题目：What do you like"));
        SpeechRecognizer.say("I am ten years old");
        run(() -> said(sent, "ShowDialog(题目：What do you like to do in the park?)"));
        // leaving the screen while it listens stops the session there; back, the question again
        int asked = UnityPlayer.sentMessages().size();
        run(() -> said(asked, "ShowDialog(开始录音)"));
        getInstrumentation().callActivityOnPause(vr);
        SpeechRecognizer.say("I like flying kites in the park");
        // Fifty steps of 100 ms give five seconds of looper time while paused; the screen must
        // neither take the answer and move on nor finish.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answered();
        }
        assertFalse(vr.isFinishing());
        // Marks the messages sent while away, so the check below sees only the question asked
        // again after resuming.
        int away = UnityPlayer.sentMessages().size();
        getInstrumentation().callActivityOnResume(vr);
        run(() -> said(away, "ShowDialog(题目：What do you like to do in the park?)"));
        // The session then runs on until the screen finishes itself, within run()'s limit.
        run(vr::isFinishing);
    }

    @Test
    public void aSceneWithANewVersionIsDownloadedAgain() {
        signIn("13800000002", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built directly after a plain sign-in, without walking the menus.
        SceneListActivity scenes = Robolectric.buildActivity(SceneListActivity.class).setup().get();
        ListView list = scenes.findViewById(R.id.scene_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        File bundle = new File(Environment.getExternalStorageDirectory(), "wanny2/park.unity3d");
        // a double tap downloads once, and no dialog is left open
        tapRow(list, 1);
        tapRow(list, 1);
        waitFor(() -> bundle.isFile() && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Kept so that a later dialog can be told apart from this one.
        Dialog first = ShadowDialog.getLatestDialog();
        // Deleted so that the file appearing again proves a second download.
        bundle.delete();

        // Raising the scene's version on the server makes the stored "1" stale, so the next tap
        // must download the scene again.
        Store.find(server.store().table("vr", "scenes"), "id", "2").addProperty("version", "2");
        scenes = Robolectric.buildActivity(SceneListActivity.class).setup().get();
        ListView again = scenes.findViewById(R.id.scene_list);
        waitFor(() -> again.getAdapter().getCount() == 2);
        tapRow(again, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != first && bundle.isFile() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2", VRSharedPreferencesUtil.getString("Scene2", "0"));
        // Unlike peek, get takes the intent off the queue; no screen may be opened by the download
        // itself.
        assertNull(shadowOf(scenes).getNextStartedActivity());
    }

    @Test
    public void aFailedTeacherDownloadClosesItsDialog() {
        signIn("13800000001", "123456");
        // The download address of teacher 1 is replaced by a file on the test server that this
        // test expects not to download.
        Store.find(server.store().table("vr", "teachers"), "id", "1").addProperty("android", server.baseUrl() + "files/vr/teacher.zip?uid=9");
        VRTeachListActivity teachers = Robolectric.buildActivity(VRTeachListActivity.class, new Intent()).setup().get();
        ViewPager pager = teachers.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        teachers.findViewById(R.id.into_vr).performClick();
        idle();
        teachers.findViewById(R.id.into_vr).performClick();
        // Waits until a dialog has been shown and closed again.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        answered();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // No version is kept for the teacher, and no VR screen is opened.
        assertEquals("0", VRSharedPreferencesUtil.getString("teacher1", "0"));
        assertNull(shadowOf(teachers).getNextStartedActivity());
    }

    @Test
    public void aDownloadThatCannotBeUnpackedKeepsNoVersion() {
        signIn("13800000002", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both downloads are pointed at image files, so the downloads succeed but the unpacking
        // cannot.
        Store.find(server.store().table("vr", "scenes"), "id", "2").addProperty("android", server.baseUrl() + "files/img/scene_park.png");
        Store.find(server.store().table("vr", "teachers"), "id", "1").addProperty("android", server.baseUrl() + "files/img/teacher_anna.png");
        SceneListActivity scenes = Robolectric.buildActivity(SceneListActivity.class).setup().get();
        ListView list = scenes.findViewById(R.id.scene_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The dialogs shown so far, counted so that only this test's download and unpacking
        // dialogs count below.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // the download's dialog, then the unpacking's
        tapRow(list, 1);
        waitFor(() -> ShadowDialog.getShownDialogs().size() == dialogs + 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", VRSharedPreferencesUtil.getString("Scene2", "0"));

        VRTeachListActivity teachers = Robolectric.buildActivity(VRTeachListActivity.class, new Intent()).setup().get();
        ViewPager pager = teachers.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        teachers.findViewById(R.id.into_vr).performClick();
        // The teacher adds its own download dialog and unpacking dialog, four in all since the
        // count was taken.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == dialogs + 4 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", VRSharedPreferencesUtil.getString("teacher1", "0"));
    }

    /** A launch that reaches the running screen: the screen takes its settings. */
    @Test
    public void aNewLaunchReachesTheRunningVrScreen() {
        signIn("13800000001", "123456");
        Intent first = new Intent().putExtra("TeacherAnimatioms", new String[]{"idle", "wave"}).putExtra("idleanimation", "idle");
        ActivityController<VRActivity> controller = Robolectric.buildActivity(VRActivity.class, first).setup();
        Intent second = new Intent().putExtra("TeacherAnimatioms", new String[]{"stand", "talk"}).putExtra("idleanimation", "stand");
        // Delivered to the running screen instead of a new one; the screen takes the new intent as
        // its own and still holds a single view in its Unity container.
        controller.newIntent(second);
        assertTrue(second == controller.get().getIntent());
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.unity)).getChildCount());
    }

    /**
     * Measuring and laying the list out at 720 by 1280 pixels makes it create its row views;
     * getChildAt takes the position as a child index, which holds only while the list is not
     * scrolled.
     */
    private static void tapRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
    /** Whether Unity was sent a message containing TEXT since the first SINCE ones. */
    private static boolean said(int since, String text) {
        // Starts at the mark SINCE; a mark larger than the list's size throws instead of returning
        // false.
        for (String m : UnityPlayer.sentMessages().subList(since, UnityPlayer.sentMessages().size())) {
            if (m.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Lets time pass (countdowns, voices, listening) until the condition holds. */
    private static void run(BooleanSupplier condition) {
        // At most 600 steps of 100 ms, sixty seconds of looper time; the 10 ms of real sleep in
        // each step give threads outside the main looper time to finish.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked, since a BooleanSupplier loop cannot declare the checked
                // exception.
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }
}
