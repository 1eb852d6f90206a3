package com.app.widget;

import com.app.model.form.UIDForm;

/**
 * 抽象RollView里面的一些行为动作
 * 
 *
 */
public interface IRollWidgetView {

	/**
	 * 打开别人的资料
	 * 
	 * @param form
	 */
	public void toUserDetail(UIDForm form);

	/**
	 * 到聊天页面
	 * 
	 * @param form
	 */
	public void toChat(UIDForm form);

	/**
	 * 到消息列表
	 * 
	 */
	public void toMessage();

	/**
	 * 到秀场页面
	 * 
	 * @param uid
	 */
	public void toLoveShow(String uid);

	/**
	 * 选择铃声
	 */
	public void ringMusic();
}
