/*
 * The base view contract for the user home page, adding a picture request answered through a
 * string callback, toasts and two actions.
 */
package com.app.userwidget;

import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

public interface IUserMainWidgetView extends IView {

	void takePicture(RequestDataCallback<String> callback);

	void showToast(String msg);

	void toMyGifts();

	void hivoice();
}
