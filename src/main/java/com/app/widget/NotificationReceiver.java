/*
 * Turns a tapped notification broadcast into an activity launch, choosing the target from the type
 * in the "param" form. Guest, follower and question notices open user details. A new-sender notice
 * caches the sender, then opens chat. Every other type opens the home activity. Only the details
 * and chat launches carry the uid.
 */
package com.app.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.controller.ControllerFactory;
import com.app.model.form.NotificationForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.MessageUserB;
import com.app.model.protocol.bean.NotifiesItemB.NotifyType;
import com.ralnofen.main.activity.ChatActivity;
import com.ralnofen.main.activity.DetailsActivity;
import com.ralnofen.main.activity.YuanFenActivity;

/**
 * 点击推送通知（NotificationsManager 发出的广播）：按通知类型打开用户详情、聊天或首页。
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Object param = intent.getSerializableExtra("param");
		// 不带参数的推送（PushB）与普通通知一样打开首页
		NotificationForm form = param instanceof NotificationForm ? (NotificationForm) param : new NotificationForm();
		int type = form.getType();
		UIDForm uidForm = new UIDForm();
		uidForm.setUid(form.getUid());
		Class<? extends Activity> next = YuanFenActivity.class;
		if (type == NotifyType.NotifyGuest.getValue() || type == NotifyType.NotifyFollowers.getValue()
				|| type == NotifyType.NotifyQuestion.getValue()) {
			next = DetailsActivity.class;
		} else if (type == NotifyType.NotifyNewSender.getValue()) {
			// 聊天页从临时数据读取对方的资料
			MessageUserB user = new MessageUserB();
			user.setUid(form.getUid());
			user.setAvatar(form.getAvatar());
			user.setNickname(form.getNickName());
			// Stored under the uid before the chat activity starts, so the chat page can read it.
			ControllerFactory.getAppController().setTempData(form.getUid(), user);
			next = ChatActivity.class;
		}
		Intent open = new Intent(context, next);
		// The home activity gets no uid extra.
		if (next != YuanFenActivity.class) {
			open.putExtra("param", uidForm);
		}
		// Needed because a receiver's context is not an activity.
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(open);
	}
}
