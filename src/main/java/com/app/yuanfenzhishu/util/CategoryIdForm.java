/*
 * Carries a tapped category's id, name and invite message from the category list to the
 * question-choosing page. The fields are set only in the constructor and read through getters.
 */
package com.app.yuanfenzhishu.util;

import com.app.model.form.Form;

/**
 * 选择问题页面的参数：分类id、分类名和邀请语
 */
public class CategoryIdForm extends Form {

	/**
	 * Fixed serialization version for this Form subclass.
	 */
	private static final long serialVersionUID = 1L;

	private int categoryId;

	private String categotyName;

	private String invite_message;

	public CategoryIdForm(int categoryId, String categotyName, String invite_message) {
		this.categoryId = categoryId;
		this.categotyName = categotyName;
		this.invite_message = invite_message;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getInvite_message() {
		return invite_message;
	}

	public String getCategotyName() {
		return categotyName;
	}
}
