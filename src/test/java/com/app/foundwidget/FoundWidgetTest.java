/*
 * Exercises the discovery widget inside the shared WidgetHost by clicking row ids and recording,
 * through go, which host or router callback each reaches. The online search row is checked for
 * VIP, non-VIP and unknown users against the stub server.
 */
package com.app.foundwidget;

import static com.app.foundwidget.R.id.*;
import static org.junit.Assert.*;

import com.app.TestSupport;
import com.app.userwidget.WidgetHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FoundWidgetTest extends WidgetHost {

    /**
     * Opens the widget for the uid, clicks online search and waits for requestDataFinish, then
     * returns the whole call log as text.
     */
    private String searchOnline(String uid) throws Exception {
        open(uid, true);
        go(layout_searchonline);
        TestSupport.waitFor(() -> calls.contains("requestDataFinish"));
        return calls.toString();
    }

    @Test
    public void everyRowReachesHostOrRouter() {
        open("1000", true);
        String to = "";
        // The ids pair in order with the names in the expected string; go's result for each is
        // joined with a trailing space.
        for (int id : new int[] { layout_shake, layout_follbottle, layout_yfzs, layout_gift, layout_charm,
                layout_wealth, layout_icare, layout_whocare, layout_whosee, layout_nearbody, layout_timer,
                layout_hellow_voice, layout_offline_activity, layout_success_sample, layout_friendmoment, layout_redman }) {
            to += go(id) + " ";
        }
        assertEquals("toShake toBottle toLAWD toMyGift toCharm toWealth myFollowUserList followedMe seeMeList radar "
                + "activityDiscount toHellowVoice offlineActivity successSample toMomentDeatils match_services ", to);
    }

    @Test
    public void onlineSearchReachesToOnlineOnlyForVipTheTestSets() throws Exception {
        // Without VIP the search never reaches toOnline. After marking 1001 as VIP and clearing
        // the log, the full sequence is start, finish, toOnline.
        assertFalse(searchOnline("1001").contains("toOnline")); // the shipped data has no paid user
        calls.clear();
        server.user("1001").addProperty("vip", true);
        assertEquals("[startRequestData, requestDataFinish, toOnline]", searchOnline("1001"));
    }

    @Test
    public void onlineSearchForOthersOpensPayVipWhoseOkOpensVipPage() throws Exception {
        // A non-VIP search shows a pay dialog, and its OK button leads to vipMemberDes.
        searchOnline("1000");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("vipMemberDes", go(com.yuanfen.base.R.id.btn_pay_ok));
    }

    @Test
    public void onlineSearchForUnknownUserFails() throws Exception {
        // An unknown uid records requestDataFail with the server's message after
        // requestDataFinish.
        assertEquals("[startRequestData, requestDataFinish, requestDataFail 用户不存在]", searchOnline("9999"));
    }
}
