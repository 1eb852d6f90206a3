/*
 * View callbacks for changing the category, refreshing the selected count and warning that all are
 * selected.
 */
package com.app.yuanfenzhishu.i;

import com.app.ui.IView;

public interface IYFSetQuestionMainView extends IView {

	void changeData(int categoryId, String categoryName);

	void setSelectedQuestionNum();

	void showAllIsSelectedWarning();
}
