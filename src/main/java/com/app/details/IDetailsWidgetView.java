/*
 * View callbacks for a user details screen; DetailsPresenter uses them to show block, follow and
 * greet results with the server's reason text, to open report and photo screens, and to read the
 * parameter form that supplies the uid.
 */
package com.app.details;

import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public interface IDetailsWidgetView extends IView {

    void report(String uid);

    void finish();

    void blackSuccess(String error_reason);

    void blackFail(String error_reason);

    void followSuccess(String error_reason);

    void followFail(String error_reason);
    
    void lookAvatar(UserDetailP uDetailP);

    void greetSuccess(String error_reason);

    void greetFail(String error_reason);

    void toMorePhotos(PhotoForm obj);

    UIDForm getParamForm();

    void giftShop(String nickName);

    void nickName(String nickName);

    // 跳到邮箱对话界面
    void toEmailBox();

}
