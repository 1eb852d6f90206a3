/*
 * Checks behaviour shared by the app's activities: the launcher entry is the home screen with its
 * title, the left title button finishes a screen, and toast, progress and request-failure handling
 * work.
 */
package com.app.activity;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.TestSupport;
import com.ralnofen.main.R;
import com.ralnofen.main.activity.YFSplashActivity;
import com.ralnofen.main.activity.YuanFenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


public class YFBaseActivityTest extends TestSupport {

    @Test
    public void startsOnHomeWithTitleInTitleBar() {
        // The package's launch intent must resolve to YuanFenActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ralnofen.main");
        assertEquals(YuanFenActivity.class.getName(), launch.getComponent().getClassName());
        YuanFenActivity home = Robolectric.buildActivity(YuanFenActivity.class).setup().get();
        assertEquals("缘分", ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void leftBackArrowClosesScreen() {
        YFSplashActivity splash = Robolectric.buildActivity(YFSplashActivity.class).setup().get();
        // The splash screen's left title button must finish it.
        splash.findViewById(R.id.btn_title_left).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void toastAndProgressShowAndHide() {
        YFSplashActivity splash = Robolectric.buildActivity(YFSplashActivity.class).setup().get();
        splash.showToast("你好");
        assertEquals("你好", TestSupport.lastToast());
        splash.showProgress("读取中");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // A request failure must both dismiss the open progress dialog and toast its message.
        splash.requestDataFail("失败了");
        assertFalse(progress.isShowing());
        assertEquals("失败了", TestSupport.lastToast());
    }
}
