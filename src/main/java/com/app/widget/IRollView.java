/*
 * Extends the roll-view action set with one more navigation call, toUserMoment.
 */
package com.app.widget;

public interface IRollView extends IRollWidgetView {

	public void toUserMoment();
}
