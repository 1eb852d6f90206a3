/*
 * Tests the recommendation home screen against the stub server. It checks the user list and
 * greeting toasts, the network panel shown when the server is down and the reload when
 * connectivity returns, the refusal for an unknown local uid, and the ring panel of notifications.
 * open() builds YuanFenActivity, keeps it in home for later clicks, and waits until list rows
 * exist. greet() taps a row's greet button and waits for the given toast.
 */
package com.app.yuanfen;

import com.app.TestSupport;
import static com.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.form.UIDForm;
import com.app.model.form.WebForm;
import com.google.gson.JsonObject;
import com.ralnofen.main.R;
import com.ralnofen.main.activity.ChatActivity;
import com.ralnofen.main.activity.DetailsActivity;
import com.ralnofen.main.activity.WebActivity;
import com.ralnofen.main.activity.YuanFenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


public class YuanfenWidgetTest extends TestSupport {

    private YuanFenActivity home;

    /**
     * List rows are laid out only after the asynchronous load, hence the wait before returning.
     */
    private ListView open() throws Exception {
        home = Robolectric.buildActivity(YuanFenActivity.class).setup().get();
        ListView lv = home.findViewById(R.id.lv_yuanfen);
        waitFor(() -> lv.getChildCount() > 0);
        return lv;
    }

    private String text(ListView lv, int row, int id) {
        return ((TextView) lv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void greet(ListView lv, int row, String toast) throws Exception {
        lv.getChildAt(row).findViewById(R.id.btn_yuanfen_greet).performClick();
        waitFor(() -> toast.equals(lastToast()));
    }

    @Test
    public void listsRecommendedUsersAndGreets() throws Exception {
        // A block from user 1000 to 2001 is added to the server data before loading. With it, the
        // list has 3 rows; the offline test, without it, ends with 4 rows.
        JsonObject block = new JsonObject();
        block.addProperty("from", "1000");
        block.addProperty("to", "2001");
        server.list("blocks").add(block);
        ListView lv = open();
        assertEquals(3, lv.getCount());
        assertEquals("丽丽", text(lv, 0, R.id.txt_yuanfen_name));
        assertTrue(text(lv, 0, R.id.txt_yuanfen_info).contains("岁"));
        // The first greeting to a user gets the first-time toast, a second user gets the plain
        // success toast, and repeating row 0 gets the already-greeted-today toast.
        greet(lv, 0, "打招呼成功（首次打招呼）");
        greet(lv, 1, "打招呼成功");
        greet(lv, 0, "今天已经和TA打过招呼了");
        // With the server stopped, a greeting ends in the net_unable toast.
        server.stop();
        greet(lv, 2, home.getString(R.string.net_unable));
    }

    @Test
    public void noServerShowsNetPanelAndReloadsWhenNetworkReturns() throws Exception {
        // The server is stopped before the screen is built, so the first load fails and the
        // network panel appears.
        server.stop();
        home = Robolectric.buildActivity(YuanFenActivity.class).setup().get();
        View panel = home.findViewById(R.id.network_error);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        Button btn = panel.findViewById(R.id.btn_network_error);
        assertEquals(home.getString(R.string.net_unable_open_netsetting_onpage), btn.getText().toString());
        btn.performClick();
        // The panel button opens the wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // A connectivity broadcast while the server is still down leaves the panel with its button
        // showing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> btn.getVisibility() == View.VISIBLE);
        // The restarted server is stored back in the shared field, and the second broadcast
        // triggers a reload that hides the panel and fills 4 rows.
        server = startServer();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ListView lv = home.findViewById(R.id.lv_yuanfen);
        waitFor(() -> panel.getVisibility() == View.GONE && lv.getChildCount() == 4);
    }

    @Test
    public void unknownLocalUserShowsRefusal() throws Exception {
        // Uid 9999 is not in the stub data, so loading the screen gives the user-missing toast.
        RuntimeData.getInstance().setUid("9999");
        Robolectric.buildActivity(YuanFenActivity.class).setup();
        waitFor(() -> "用户不存在".equals(lastToast()));
    }

    @Test
    public void ringOpensWithNotifiesRowsGoByTypeAndBackCloses() throws Exception {
        open();
        // The left title button opens the ring panel and sets the shared isRingOpen flag.
        home.getLeftBtn().performClick();
        ListView rows = home.findViewById(R.id.prl_ring);
        waitFor(() -> rows.getChildCount() == 5);
        assertTrue(RuntimeData.getInstance().isRingOpen);
        // newest first: feed like, love show, new sender, follower, guest
        View love = rows.getChildAt(1);
        // The love-show row hides its name view and shows the combined tip text instead.
        assertEquals(View.GONE, love.findViewById(R.id.txtView_notify_name).getVisibility());
        assertEquals("静静的恋爱秀", ((TextView) love.findViewById(R.id.txtView_notify_tip)).getText().toString());
        Class<?>[] goes = {WebActivity.class, WebActivity.class, ChatActivity.class, DetailsActivity.class, DetailsActivity.class};
        String[] params = {"/m/toMementUser", "/m/loveshow", "2003", "2002", "2001"};
        for (int i = 0; i < 5; i++) {
            // Row 0 is always tapped, because each tapped notification is removed and the list
            // shrinks by one: 4, 3, 2, 1, 0.
            rows.getChildAt(0).findViewById(R.id.view_main).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(goes[i].getName(), next.getComponent().getClassName());
            Object param = next.getSerializableExtra("param");
            // The first two rows start WebActivity with a WebForm; the rest pass a UIDForm holding
            // the user to open.
            assertEquals(params[i], i < 2 ? ((WebForm) param).getUrl() : ((UIDForm) param).getUid());
            int left = 4 - i;
            waitFor(() -> rows.getChildCount() == left);
        }
        // The back key closes the ring panel, reports that it handled the key, and leaves the
        // activity open.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, home.findViewById(R.id.widget_ring).getVisibility());
        assertFalse(RuntimeData.getInstance().isRingOpen || home.isFinishing());
    }
}
