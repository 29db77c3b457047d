package com.dravelor.wannysenglish.disctree;

import android.content.Intent;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.ui.activity.DiscoveryInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules the Discovery jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryRulesTest extends AppTestCase {

    @Test
    public void missingArticleIsRefused() {
        signIn("13800000001", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscoveryInfoActivity.class).putExtra("id", "99");
        Robolectric.buildActivity(DiscoveryInfoActivity.class, open).setup();
        waitFor(() -> "id_error".equals(ShadowToast.getTextOfLatestToast()));
    }
}
