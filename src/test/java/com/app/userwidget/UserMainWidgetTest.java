/*
 * Checks the user centre widget inside WidgetHost against stub data: profile fields, a guest grid
 * capped for non-VIP users with a join-VIP prompt on the last cell, the full grid for VIP, avatar
 * upload with a review badge after a refresh broadcast, each row's destination, and failures for
 * an unknown user.
 */
package com.app.userwidget;

import static com.app.userchannelwidget.R.id.*;
import static org.junit.Assert.*;

import static com.app.userchannelwidget.R.drawable.avatar_auth_0_yf;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.*;

import com.app.TestSupport;
import com.app.controller.ControllerFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.*;

public class UserMainWidgetTest extends WidgetHost {

    private void page(String uid) throws Exception {
        open(uid, false);
        // Waits until a callback such as a failure was recorded, or the user name holds more than
        // one character.
        TestSupport.waitFor(() -> !calls.isEmpty() || texts(txt_user_name).length() > 1);
    }

    private String texts(int... ids) {
        // Each view's text is followed by |, so several fields compare as one string, e.g.
        // "小明|ID：1000|".
        String s = "";
        for (int id : ids) {
            s += ((TextView) host.findViewById(id)).getText() + "|";
        }
        return s;
    }

    private ListAdapter guests() {
        return ((GridView) host.findViewById(gridview_usercenter_guest)).getAdapter();
    }

    @Test
    public void pageShowsUserAndFiveGuestsWithMoreWhoseTapAsksToJoinVip() throws Exception {
        // Adds 2001 a hundred times to 1000's guest list. The grid still shows five cells for a
        // non-VIP user, the fifth carrying a more marker.
        for (int i = 0; i < 100; i++) {
            server.data.getAsJsonObject("guests").getAsJsonArray("1000").add("2001");
        }
        page("1000");
        assertEquals("小明|ID：1000|红豆：100|资料完整度60%|99|106\n谁看过我|0|", texts(txt_user_name, txt_user_id,
                txt_user_money, btn_personal_data, tv_lookme_num, txtView_look_me_num, tv_ilove_num));
        assertEquals(View.GONE, host.findViewById(imageView_vip_opened).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(imgview_user_avatar_state).getVisibility());
        assertNotNull(((TextView) host.findViewById(btn_usercenter_medal_credit)).getCompoundDrawables()[1]);
        assertEquals(5, guests().getCount());
        View fifth = guests().getView(4, null, null);
        assertEquals(View.VISIBLE, fifth.findViewById(txt_user_photo_more).getVisibility());
        // Tapping the fifth photo opens the VIP dialog, whose buy button leads to vipMemberDes.
        fifth.findViewById(img_details_photos_photo).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("vipMemberDes", go(btn_dialog_buy_vip_update));
    }

    @Test
    public void vipSeesAllGuestsAndTapOpensGuestList() throws Exception {
        // A VIP user sees six guests with no more marker on the fifth, and tapping the sixth opens
        // the guest list.
        server.user("1001").addProperty("vip", true);
        page("1001");
        assertEquals(View.VISIBLE, host.findViewById(imageView_vip_opened).getVisibility());
        assertEquals(6, guests().getCount());
        assertEquals(View.GONE, guests().getView(4, null, null).findViewById(txt_user_photo_more).getVisibility());
        guests().getView(5, null, null).findViewById(img_details_photos_photo).performClick();
        assertEquals("seeMeList", opened());
    }

    @Test
    public void chosenPictureIsPreviewedAndUploadedForReview() throws Exception {
        page("1000");
        // Copies a stub image to a temp file and assigns it to picture; the avatar click previews
        // it at once, before the upload finishes.
        File f = File.createTempFile("avatar", ".png");
        Files.write(f.toPath(), Files.readAllBytes(Paths.get("stubs/files/avatar_1001.png")));
        picture = f.getPath();
        ImageView avatar = host.findViewById(imgview_user_avatar);
        Object before = avatar.getDrawable();
        avatar.performClick();
        assertNotSame(before, avatar.getDrawable());
        assertNotNull(avatar.getDrawable());
        TestSupport.waitFor(() -> calls.contains("showToast 头像已上传，审核中"));
        // the refresh broadcast reloads the page: a new follow, the uploaded picture pending review
        server.list("follows").add(new Gson().fromJson("{from:'1000',to:'2001'}", JsonObject.class));
        // Sending the app's user-detail refresh action reloads the page, seen when the follow
        // count becomes 1.
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent(ControllerFactory.getAppController().getUserDetailRefreshAction()));
        TestSupport.waitFor(() -> texts(tv_ilove_num).equals("1|"));
        ImageView badge = host.findViewById(imgview_user_avatar_state);
        // The state badge must use the pending-review drawable.
        assertEquals(avatar_auth_0_yf, shadowOf(badge.getDrawable()).getCreatedFromResId());
        // The server must now serve bytes identical to the uploaded file at the user's new avatar
        // path.
        String served = server.url() + server.user("1000").get("avatar").getAsString();
        assertArrayEquals(Files.readAllBytes(f.toPath()), new URL(served).openStream().readAllBytes());
    }

    @Test
    public void eachRowOpensItsDestination() throws Exception {
        page("1000");
        String to = "";
        // Ids pair in order with the expected destinations. layout_yfzs leads to YFSplashActivity,
        // and two ids can share one destination, such as redBean.
        for (int id : new int[] { layout_my_info, btn_personal_data, layout_my_photo, layout_my_verfity,
                layout_feedback, txtView_i_like, txtView_like_me, txtView_look_me_num, layout_follow_me,
                layout_settings_item, layout_request_condition, btn_usercenter_medal_credit,
                btn_usercenter_medal_monthly, btn_usercenter_medal_member, btn_usercenter_beanCoin, txt_user_money,
                layout_who_has_seen_me, layout_my_love, layout_app_store, layout_yfzs, layout_my_gift }) {
            to += go(id) + " ";
        }
        assertEquals("profileEidt profileEidt openUserAppAlbum productPage helper toMyAttention followedMe "
                + "seeMeList followedMe systemSetting conditionFriend creditPage messageMonth vipMemberDes redBean "
                + "redBean seeMeList toMyAttention /appstore YFSplashActivity toMyGifts ", to);
    }

    @Test
    public void unknownUserPageFailsAndAvatarIsRefused() throws Exception {
        // The unknown user's load fails, then the avatar upload is refused; waiting for exactly
        // two calls keeps both messages, in order.
        page("9999");
        picture = "stubs/files/avatar_1001.png";
        go(imgview_user_avatar);
        TestSupport.waitFor(() -> calls.size() == 2);
        assertEquals("[requestDataFail 用户不存在, showToast 头像上传失败]", calls.toString());
    }
}
