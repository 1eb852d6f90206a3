/*
 * Chat screen that only titles itself after the other user and shows a no-message text; it builds
 * no widget, and the left arrow closes it.
 */
package com.ralnofen.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.model.form.UIDForm;
import com.app.model.protocol.CallRandomUserP;
import com.app.model.protocol.bean.MessageUserB;
import com.app.ui.BaseWidget;
import com.ralnofen.main.R;

/**
 * 聊天页：本程序只有它的名字。标题说明和谁聊天（打开者把对方放在临时数据里，键为参数的 uid；通话打开时为 "email_voip"），不能发消息。
 */
public class ChatActivity extends YFBaseActivity {

	@Override
	protected BaseWidget onCreateWidget() {
		// Null means the screen has no BaseWidget content.
		return null;
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		Object user = null;
		// Read up front so the fallback below can compare the call's uid with this page's uid.
		Object call = ControllerFactory.getAppController().getTempData("email_voip");
		// A parameter that is not a UIDForm gives a null uid. The user lookup is then skipped, and
		// the call branch fails its equals check, so the generic title is shown.
		String uid = getParam() instanceof UIDForm ? ((UIDForm) getParam()).getUid() : null;
		if (uid != null) {
			user = ControllerFactory.getAppController().getTempData(uid);
		}
		// Lookup order: a MessageUserB stored under the uid wins; next comes a call stored under
		// "email_voip" whose uid matches; otherwise the plain chat title. For example, after an
		// agreed call from 1000, uid 1000 finds no MessageUserB but matches the call, giving
		// "与小明聊天".
		if (user instanceof MessageUserB) {
			setTitle(getString(R.string.chat_with, ((MessageUserB) user).getNickname()));
		} else if (call instanceof CallRandomUserP && ((CallRandomUserP) call).getUid().equals(uid)) {
			// 通话打开的聊天：对方在 "email_voip" 里
			setTitle(getString(R.string.chat_with, ((CallRandomUserP) call).getNickname()));
		} else {
			setTitle(R.string.chat_title);
		}
		((TextView) findViewById(R.id.txt_chat_with)).setText(R.string.chat_no_message);
	}
}
