/*
 * Details view contract adding detail-data updates and call-button state to the widget callbacks.
 */
package com.app.details;

import com.app.model.protocol.UserDetailP;

public interface IDetailsView extends IDetailsWidgetView {
    void dataChange(UserDetailP obj);

    // 改变邀请通话按钮的状态
    void changeBtnState(String call_status);
}
