/*
 * View contract that the splash widget calls when its start button is tapped.
 */
package com.app.yuanfenzhishu.i;

import com.app.ui.IView;

public interface IYuanFenZhiShuView extends IView {

	void toSetQuestion();
}
