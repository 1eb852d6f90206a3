/*
 * Drives DetailsActivity against the stub server. Each test opens a profile by uid through an
 * intent carrying a UIDForm under "param" and idles the main looper until the nickname loads. It
 * then clicks and checks screen text, toasts, the server's lists and which activity was started.
 * The later tests post push notifications, send their content intents and check where each kind of
 * push leads, including a reload of an already open single-top page.
 */
package com.app.details;

import com.app.TestSupport;
import static com.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.form.UIDForm;
import com.app.model.form.WebForm;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.model.protocol.bean.NotifiesItemB.NotifyType;
import com.app.model.protocol.bean.PushB;
import com.app.util.SPManager;
import com.app.widget.NotificationsManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralnofen.main.R;
import com.ralnofen.main.activity.ChatActivity;
import com.ralnofen.main.activity.DetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The user detail page and tapping a push notification. */
public class DetailsActivityTest extends TestSupport {

    /**
     * Puts the uid form under the "param" extra, the same key describe reads back.
     */
    private static Intent page(String uid) {
        UIDForm f = new UIDForm();
        f.setUid(uid);
        return new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("param", f);
    }

    /**
     * Returns right after setup without waiting, for tests that expect a failure or no request at
     * all.
     */
    private DetailsActivity start(String uid) {
        return Robolectric.buildActivity(DetailsActivity.class, page(uid)).setup().get();
    }

    /**
     * Waits until the nickname text is non-empty, so the profile request has finished.
     */
    private DetailsActivity open(String uid) throws Exception {
        DetailsActivity a = start(uid);
        waitFor(() -> text(a, R.id.tv_details_nickName).length() > 0);
        return a;
    }

    private static String text(DetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks v; answers the screen started (a WebActivity with its path). */
    private static String click(DetailsActivity a, View v) throws Exception {
        // Clicks, then reports the next recorded activity start.
        v.performClick();
        return screen(a);
    }

    private static String screen(ContextWrapper c) throws Exception {
        // peek only looks; get removes the start, so a later call sees only later starts.
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        return describe(shadowOf(c).getNextStartedActivity());
    }

    private static String describe(Intent i) {
        // Renders an intent as its short class name plus the WebForm url or UIDForm uid, e.g.
        // ".activity.ChatActivity 2002". Any other param adds nothing, e.g.
        // ".activity.YuanFenActivity".
        Object p = i.getSerializableExtra("param");
        return i.getComponent().getShortClassName() + (p instanceof WebForm ? " " + ((WebForm) p).getUrl()
                : p instanceof UIDForm ? " " + ((UIDForm) p).getUid() : "");
    }

    @Test
    public void profileFillsPageOnlineForVipOnly() throws Exception {
        DetailsActivity a = open("2001");
        // Six fields joined with | let one assertion show which one differs. For non-VIP user 1000
        // the QQ is masked and the online button hidden.
        assertEquals("小红|25岁  170cm  北京  3km|小红的内心独白：希望遇到对的人。|天秤座|22-32|开通会员可见",
                String.join("|", text(a, R.id.txt_title), text(a, R.id.tv_details_age), text(a, R.id.txt_details_monologue),
                        text(a, R.id.txt_constellation), text(a, R.id.txt_age_range), text(a, R.id.txt_qq)));
        assertEquals(View.GONE, a.findViewById(R.id.btn_online_status).getVisibility());
        // Marking 1001 as VIP on the stub and switching to that uid shows the online status and
        // the real QQ on a fresh page.
        server.user("1001").addProperty("vip", true);
        RuntimeData.getInstance().setUid("1001");
        DetailsActivity v = open("2001");
        assertEquals("在线 12345678", text(v, R.id.btn_online_status) + " " + text(v, R.id.txt_qq));
    }

    @Test
    public void greetFollowAndBlockReachServer() throws Exception {
        DetailsActivity a = open("2005");
        // Parallel arrays: each click must produce its own toast before the next click is made.
        int[] ids = {R.id.btn_details_ring, R.id.btn_details_love, R.id.tv_userdetails_black};
        String[] toasts = {"打招呼成功", "关注成功", "已拉黑"};
        for (int k = 0; k < 3; k++) {
            String toast = toasts[k];
            a.findViewById(ids[k]).performClick();
            waitFor(() -> toast.equals(lastToast()));
        }
        // Button texts change after each action and the love button is disabled. After reopening
        // 2005, only the follow and block states are checked, confirming the server kept them.
        assertEquals("已打招呼 已喜欢 已拉黑", text(a, ids[0]) + " " + text(a, ids[1]) + " " + text(a, ids[2]));
        assertFalse(a.findViewById(ids[1]).isEnabled());
        assertEquals("已喜欢 已拉黑", text(a = open("2005"), ids[1]) + " " + text(a, ids[2]));
    }

    @Test
    public void greetingWhoAllowsMessagesOpensChat() throws Exception {
        DetailsActivity a = open("2002");
        // For 2002 the greet button opens a chat, and the empty greets list shows no greeting was
        // sent.
        assertEquals(".activity.ChatActivity 2002", click(a, a.findViewById(R.id.btn_details_ring)));
        assertEquals(0, server.list("greets").size());
    }

    @Test
    public void nextLoadsAnotherUser() throws Exception {
        DetailsActivity a = open("2001");
        a.findViewById(R.id.btn_details_next).performClick();
        // Waits for the nickname to move away from 小红, then checks that the title followed it
        // through nickName.
        waitFor(() -> !"小红".equals(text(a, R.id.tv_details_nickName)));
        assertEquals(text(a, R.id.tv_details_nickName), text(a, R.id.txt_title));
    }

    @Test
    public void photoAndAvatarOpenPicture() throws Exception {
        DetailsActivity a = open("2001");
        GridView g = a.findViewById(R.id.gv_album);
        // Album position 1 opens 2002's avatar file per the stub data, and 2001's avatar opens its
        // own. User 2005 has no avatar, so nothing starts.
        assertEquals(".activity.WebActivity /files/avatar_2002.png", click(a, g.getAdapter().getView(1, null, g)));
        assertEquals(".activity.WebActivity /files/avatar_2001.png", click(a, a.findViewById(R.id.img_details_avatar)));
        DetailsActivity none = open("2005");
        none.findViewById(R.id.img_details_avatar).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void callWalksRequestAgreeWarningThenChat() throws Exception {
        // First side: 1000 asks 2001 for a call, and the button turns into a disabled waiting
        // state.
        TextView b = open("2001").findViewById(R.id.btn_still_invite);
        assertEquals("申请通话", b.getText().toString());
        b.performClick();
        waitFor(() -> "已发送通话申请，等待对方同意".equals(lastToast()));
        assertEquals("等待同意" + false, b.getText().toString() + b.isEnabled());
        // Second side: as 2001 viewing 1000, the button reads 同意 and tapping it shows a warning
        // dialog.
        RuntimeData.getInstance().setUid("2001");
        DetailsActivity a = open("1000");
        assertEquals("同意", text(a, R.id.btn_still_invite));
        a.findViewById(R.id.btn_still_invite).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Ticking don't-warn-again before continuing stores call_warn_no_more, which is checked
        // below.
        d.findViewById(R.id.txtView_call_no_more).performClick();
        d.findViewById(R.id.txtView_call_soon).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The started intent is built into a real ChatActivity so its title, taken from the call
        // data, can be checked.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("与小明聊天", ((TextView) chat.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(SPManager.getInstance().getBoolean("call_warn_no_more"));
        // remembered: the next agreed call goes straight to the chat
        server.list("calls").add(new Gson().fromJson("{from:'2003',to:'2001',agreed:false}", JsonObject.class));
        DetailsActivity c = open("2003");
        assertEquals(".activity.ChatActivity 2003", click(c, c.findViewById(R.id.btn_still_invite)));
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreeAfterNextAgreesShownUsersCall() throws Exception {
        // Keeps only users 1000, 2001 and 2003; the contains test on the space-joined string keeps
        // exactly those uids. next from 2001 can then reach 2003, whose pending call to 1000 makes
        // the button read 同意.
        server.data.getAsJsonArray("users").asList().removeIf(u -> !"1000 2001 2003".contains(u.getAsJsonObject().get("uid").getAsString()));
        server.list("calls").add(new Gson().fromJson("{from:'2003',to:'1000',agreed:false}", JsonObject.class));
        DetailsActivity a = open("2001");
        a.findViewById(R.id.btn_details_next).performClick();
        waitFor(() -> "同意".equals(text(a, R.id.btn_still_invite)));
        a.findViewById(R.id.btn_still_invite).performClick();
        // Checked on the server record: calls[0] must flip agreed to true, which shows the
        // agreement went to the shown user's call.
        waitFor(() -> server.list("calls").get(0).getAsJsonObject().get("agreed").getAsBoolean());
    }

    @Test
    public void unknownUserFailsAndBackGoesHome() throws Exception {
        // 9999 is absent from the stub data, so the load fails with a toast and back then starts
        // the home screen.
        DetailsActivity a = start("9999");
        waitFor(() -> "用户不存在".equals(lastToast()));
        assertEquals(".activity.YuanFenActivity", click(a, a.findViewById(R.id.btn_title_left)));
    }

    @Test
    public void emptyUidSendsNoRequest() throws Exception {
        // Empties the presenter's static uid and counts hits on the details route. Sleeping and
        // then idling once gives any stray request time to arrive before zero is asserted.
        DetailsPresenter.uid = "";
        int[] hits = {0};
        server.route("/api/user/details", r -> hits[0]++);
        DetailsActivity a = start("");
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(0, hits[0]);
        a.findViewById(R.id.btn_still_invite).performClick(); // nothing loaded: no call asked
        // next still works with nothing loaded and fills the page.
        a.findViewById(R.id.btn_details_next).performClick();
        waitFor(() -> text(a, R.id.tv_details_nickName).length() > 0);
    }

    /** Posts a push of type from 2003 (null: a PushB push) and taps it; answers the intent started, as a new task. */
    private Intent tap(NotifyType type) throws Exception {
        // Posts either a PushB or a NotifiesItemB parsed from JSON with the type's numeric value,
        // then sends the first posted notification's content intent.
        var app = RuntimeEnvironment.getApplication();
        NotificationsManager m = new NotificationsManager(app, 0, R.drawable.ic_launcher);
        if (type == null) {
            m.showPushNotification(new Gson().fromJson("{title:'活动',desc:'你好',img:'/files/avatar_2003.png'}", PushB.class), 0);
        } else {
            m.showPushNotification(new Gson().fromJson("{type:" + type.getValue()
                    + ",uid:'2003',avatar:'/files/avatar_2003.png',title:'芳芳',desc:'你好'}", NotifiesItemB.class), 0);
        }
        var nm = shadowOf(app.getSystemService(NotificationManager.class));
        waitFor(() -> nm.size() > 0);
        nm.getAllNotifications().get(0).contentIntent.send();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Activities started from the application context need FLAG_ACTIVITY_NEW_TASK, so the
        // tapped intent must carry it.
        assertTrue((shadowOf(app).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void guestNotificationOpensDetailPage() throws Exception {
        // A guest push opens the sender's detail page.
        assertEquals(".activity.DetailsActivity 2003", describe(tap(NotifyType.NotifyGuest)));
    }

    @Test
    public void pushTapReloadsOpenDetailPage() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        // DetailsActivity is declared singleTop, so a tap while it is open arrives through
        // newIntent, and the page must reload to show 2003, 芳芳.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().getActivityInfo(new ComponentName(app, DetailsActivity.class), 0).launchMode);
        var page = Robolectric.buildActivity(DetailsActivity.class, page("2001")).setup();
        waitFor(() -> "小红".equals(text(page.get(), R.id.tv_details_nickName)));
        page.newIntent(tap(NotifyType.NotifyGuest));
        waitFor(() -> "芳芳".equals(text(page.get(), R.id.tv_details_nickName)));
    }

    @Test
    public void newSenderNotificationOpensChat() throws Exception {
        // A new-sender push opens the chat with the sender's uid.
        assertEquals(".activity.ChatActivity 2003", describe(tap(NotifyType.NotifyNewSender)));
    }

    @Test
    public void normalNotificationOpensHome() throws Exception {
        // Normal pushes and pushes without a form both lead to the home screen.
        assertEquals(".activity.YuanFenActivity", describe(tap(NotifyType.NotifyNormal)));
    }

    @Test
    public void pushWithoutFormOpensHome() throws Exception {
        assertEquals(".activity.YuanFenActivity", describe(tap(null)));
    }
}
