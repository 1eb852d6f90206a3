/*
 * Adds the two outcomes of the online-search check that FoundPresenter calls.
 */
package com.app.foundwidget;

public interface IFoundView extends IFoundWidgetView {

	void payVip();

	void getAbilitiesSuccess();
}
