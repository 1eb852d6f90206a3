/*
 * Exercises the shared UI helpers, with a splash activity as the current activity. It covers the
 * new-version dialog with its download into a file, the completion notification and the install
 * intent, the forced-update progress dialog and its failure toast, and the VIP, network-setting
 * and pay dialogs. It also covers push notifications through NotificationsManager, BaseFragment
 * toasts and navigation, and HalfCircleImageView drawing. The find and text helpers read a view
 * from a dialog, from a notification's inflated remote view or from a plain view. tearDown puts
 * back the sound, vibrate and notification-image settings on the RuntimeData singleton, because
 * they would otherwise leak into later tests.
 */
package com.app.widget;

import static com.ralnofen.main.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.*;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.*;

import com.app.TestSupport;
import com.app.controller.ControllerFactory;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.SysConfigB;
import com.app.model.form.WebForm;
import com.app.model.protocol.SoftVersionP;
import com.app.model.protocol.bean.*;
import com.google.gson.Gson;
import com.ralnofen.main.R;
import com.ralnofen.main.activity.YFSplashActivity;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.nio.file.*;


public class WidgetTest extends TestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the live config object from the RuntimeData singleton, so changes made to it here
     * persist until tearDown resets them.
     */
    private final SysConfigB user = RuntimeData.getInstance().getConfigData();
    private final Gson gson = new Gson();
    private final DialogBuilder db = DialogBuilder.Instance();
    private Activity act;

    @Before
    public void setUp() throws Exception {
        act = Robolectric.buildActivity(YFSplashActivity.class).setup().get(); // the current activity
    }

    @After
    public void tearDown() {
        user.setSound(true);
        user.setVibrate(true);
        RuntimeData.getInstance().getAppConfig().notificationImg = -1;
    }

    /**
     * Gson accepts the unquoted keys and single quotes used in the tests' JSON. The dialog shown
     * for the parsed SoftVersionP is returned as the latest dialog.
     */
    private Dialog update(String json) {
        db.showNewVersionTipDialog(ControllerFactory.getAppController(), gson.fromJson(json, SoftVersionP.class));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * For a Notification, its RemoteViews contentView is applied with the application context and
     * no parent, which inflates a real view to search.
     */
    private View find(Object root, int id) {
        return root instanceof Dialog ? ((Dialog) root).findViewById(id) : root instanceof Notification
                ? ((Notification) root).contentView.apply(app, null).findViewById(id) : ((View) root).findViewById(id);
    }

    private String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /**
     * Consumes the next started intent and returns the URL of the WebForm under "param". It throws
     * if nothing was started.
     */
    private String nextPage(Activity a) {
        return ((WebForm) shadowOf(a).getNextStartedActivity().getSerializableExtra("param")).getUrl();
    }

    @Test
    public void updateDownloadsApkWithNotificationThenOpensIt() throws Exception {
        Dialog tip = update("{version:'2.1.0',feature:'<b>新</b>功能',softs:['/files/app.apk']}");
        // The feature HTML is expected as rendered text, with the bold tags dropped, after the
        // version prefix.
        assertEquals("发现新版本 2.1.0|新功能", text(tip, txt_update_tip_title) + "|" + text(tip, txt_update_tip_feature));
        find(tip, btn_update_tip_update).performClick();
        // The download runs off the main thread, so the test polls until the install intent
        // appears on the application.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        String apk = shadowOf(app).getNextStartedActivity().getData().getPath();
        // The file handed to the installer must match the stub file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/app.apk")), Files.readAllBytes(Paths.get(apk)));
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The notification's content intent points at the same downloaded file as the install
        // intent.
        assertEquals(apk, shadowOf(n.contentIntent).getSavedIntent().getData().getPath());
        assertEquals("下载完成：缘分 2.1.0", text(n, txt_download_name));
        assertEquals(100, ((ProgressBar) find(n, pgb_update_notification)).getProgress());
        server.route("/files/empty.apk", r -> new byte[0]); // no size known: progress 0
        find(update("{version:'2.2',softs:['/files/empty.apk']}"), btn_update_tip_update).performClick();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void forcedUpdateShowsProgressThenInstallOrFailureToast() throws Exception {
        Dialog tip = update("{version:'3.0',force_update:true,softs:['/files/app.apk']}");
        // A forced update hides the ignore button.
        assertEquals(View.GONE, find(tip, btn_update_tip_ignore).getVisibility());
        find(tip, btn_update_tip_update).performClick();
        // In forced mode, tapping update opens a download dialog instead of a notification, and
        // its install button appears once the download finishes.
        Dialog down = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> find(down, btn_update_down_install).getVisibility() == View.VISIBLE);
        assertEquals(100, ((ProgressBar) find(down, pgb_update_down)).getProgress());
        // Here the install intent is started from the current activity, not from the application.
        assertNotNull(shadowOf(act).getNextStartedActivity().getData());
        server.route("/files/empty.apk", r -> new byte[0]); // no size or speed known
        find(update("{version:'3.0.1',force_update:true,softs:['/files/empty.apk']}"), btn_update_tip_update).performClick();
        Dialog empty = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> find(empty, btn_update_down_install).getVisibility() == View.VISIBLE);

        // /files/none.apk has no route on the stub server, so the download fails and the failure
        // toast is awaited.
        find(update("{version:'3.1',force_update:true,softs:['/files/none.apk']}"), btn_update_tip_update).performClick();
        TestSupport.waitFor(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // With download_path set and no softs, the install intent is started at once for that
        // path, with no wait needed.
        find(update("{version:'2',download_path:'/sdcard/yf.apk'}"), btn_update_tip_update).performClick();
        assertEquals("/sdcard/yf.apk", shadowOf(act).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void vipNetSettingAndPayDialogsDoWhatTheirButtonsSay() {
        db.showVipDialog(act);
        Dialog d = ShadowDialog.getLatestDialog();
        find(d, btn_present_vip).performClick();
        assertFalse(d.isShowing());
        // A one-element array lets the listener lambda write the value that the loop then checks.
        int[] which = { -1 };
        for (int b = 0; b < 2; b++) {
            db.openNetSettingDialog(R.string.app_title, R.string.ring, R.string.ring, R.string.ring, act, (v, w) -> which[0] = w);
            // The listener is expected to receive 0 for the positive button and 1 for the negative
            // button.
            ShadowAlertDialog.getLatestAlertDialog().getButton(b == 0 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            // Robolectric's AlertDialog button handling goes through the main looper, so it is
            // idled before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(b, which[0]);
        }
        db.showPayVip(act, R.string.ring);
        find(ShadowDialog.getLatestDialog(), btn_pay_ok).performClick();
        assertEquals("/m/vipMemberDes", nextPage(act));
        db.showPayMember(act, "包月才能发信", "包月");
        find(ShadowDialog.getLatestDialog(), btn_pay_ok).performClick();
        assertEquals("/m/messageMonth", nextPage(act));
    }

    @Test
    public void pushShownForFiveTypesSoundAndVibrationWhenBothAllowIdsWrap() {
        RuntimeData.getInstance().getAppConfig().notificationImg = R.drawable.ic_launcher;
        ShadowNotificationManager sn = shadowOf(app.getSystemService(NotificationManager.class));
        Vibrator vib = app.getSystemService(Vibrator.class);
        // The test shows notification ids starting at 10001 and wrapping after 8.
        NotificationsManager m = new NotificationsManager(app, 8, R.drawable.ic_launcher);
        for (int t = 0; t < 8; t++) {
            // Of types 0 through 7, five notifications appear, and the fifth id, 10005, carries
            // T4. So types 0 to 4 are shown, in order, and types 5 to 7 are not.
            m.showPushNotification(gson.fromJson("{type:" + t + ",title:T" + t + ",desc:D" + t + "}", NotifiesItemB.class), 0);
        }
        assertEquals(5, sn.size());
        assertEquals("T4D4", text(sn.getNotification(10005), txt_push_notify_title) + text(sn.getNotification(10005), txt_push_notify_desc));
        // both allow / push doesn't / user doesn't: only the first sounds and vibrates
        for (int i = 0; i < 3; i++) {
            // i=0: the user and the push both allow. i=1: the push sends 0. i=2: the user has
            // turned both off. Only the first case may sound and vibrate.
            user.setSound(i != 2);
            user.setVibrate(i != 2);
            // The vibrator is cancelled first, so isVibrating reflects only this round's push.
            vib.cancel();
            int p = i == 1 ? 0 : 1;
            m.showPushNotification(gson.fromJson("{title:P,desc:d,sound:" + p + ",vibrate:" + p + "}", PushB.class), 0);
            // These pushes take the next ids, 10006 to 10008.
            assertEquals(i == 0, sn.getNotification(10006 + i).sound != null);
            assertEquals(i == 0, shadowOf(vib).isVibrating());
        }
        // The ninth push wraps back to id 10001 and replaces T0, so the count stays at 8.
        m.showPushNotification(gson.fromJson("{title:W,desc:d}", PushB.class), 0); // past 8 the ids wrap
        assertEquals(8, sn.size());
        assertEquals("W", text(sn.getNotification(10001), txt_push_notify_title));
        m.removeNotification();
        assertEquals(0, sn.size());
    }

    @Test
    public void fragmentToastsAndGoToWithParam() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment f = new BaseFragment();
        host.getSupportFragmentManager().beginTransaction().add(f, "f").commit();
        // The pending add is run now, so the fragment is attached before it shows toasts.
        host.getSupportFragmentManager().executePendingTransactions();
        f.showToast(R.string.ring);
        assertEquals("打招呼", TestSupport.lastToast());
        f.showToastBottom("下");
        assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
        WebForm form = new WebForm();
        form.setUrl("/m/x");
        // goTo puts the form under the "param" extra, and nextPage reads it back from there.
        f.goTo(YFSplashActivity.class, form);
        assertEquals("/m/x", nextPage(host));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void halfCircleDrawsWithItsRoundsAndProgressBarShowsLoadAnim() {
        // Sets both corner rounds to 40 through attributes.
        HalfCircleImageView v = new HalfCircleImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.widthRound, "40").addAttribute(R.attr.heightRound, "40").build());
        Bitmap src = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        v.setImageBitmap(src);
        v.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The view drawn first has no image and is expected to leave the bitmap transparent, so
        // only v paints it.
        new HalfCircleImageView(app).draw(new Canvas(out)); // no image yet: draws nothing
        v.draw(new Canvas(out));
        // top corners rounded by 40 (10, the default, would fill (8,8)); bottom half square
        assertEquals(0, Color.alpha(out.getPixel(8, 8)));
        // Pixel (1,98) lies near the bottom-left corner, which is not rounded and stays red.
        assertEquals(Color.RED, out.getPixel(1, 98));
        assertEquals(R.drawable.load_anim, shadowOf(new MyProgressBar(app).getIndeterminateDrawable()).getCreatedFromResId());
    }
}
