/*
 * View contract that the question-setting widget casts its host to, used to open question
 * choosing.
 */
package com.app.yuanfenzhishu.i;

import com.app.model.form.Form;
import com.app.ui.IView;

public interface IYuanFenZhiShuMainView extends IView {

	void toChooseQuestion(Form form);
}
