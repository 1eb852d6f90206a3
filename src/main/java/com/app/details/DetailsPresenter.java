/*
 * Drives a user details screen: it reads a target uid from the view's parameter form, loads that
 * user's details through the user controller and keeps the loaded record in currUser. Report,
 * block, follow and greet return early, and isLove returns false, until a detail load has
 * succeeded; the photo and voice-invite actions read currUser directly. Each network action hands
 * the controller a callback that first runs checkCallbackData, then turns the protocol error code
 * into a success or fail call on IDetailsView. Voice-call actions build a new callback per call,
 * while the detail, block, follow and greet callbacks are created once on first use and reused.
 */
package com.app.details;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CallRandomUserP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.MessageUserB;
import com.app.model.protocol.bean.VoipCallerItemB;
import com.app.ui.IView;

public class DetailsPresenter extends Presenter {

    /**
     * Last successfully loaded user, set only by the detail callback or setCurrUser and null until
     * then.
     */
    private UserDetailP currUser = null;

    /**
     * Copied from the loaded user's can_view_contact flag on each successful detail load; false
     * before the first one.
     */
    private boolean isVip;

    private IDetailsView iview = null;

    private IUserController userController = null;

    private RequestDataCallback<UserDetailP> detailCallback = null;

    private RequestDataCallback<GreetP> greetCallback = null;

    private RequestDataCallback<GeneralResultP> followCallback = null;

    private RequestDataCallback<GeneralResultP> blackCallback = null;

    /**
     * True when no current activity existed at construction; back() then opens the main activity
     * instead of finishing this screen.
     */
    private boolean singleStart = false;

    /**
     * Reads the uid at once, so the view passed in must already return its parameter form when the
     * presenter is built.
     */
    public DetailsPresenter(IDetailsView iview) {
        this.iview = iview;
        this.userController = ControllerFactory.getUserController();
        getUid();
        if (getAppController().getCurrentActivity() == null) {
            singleStart = true;
        }
    }

    /**
     * Static, so one value is shared by every instance; getUid only overwrites it with a non-empty
     * uid, otherwise the previous value stays.
     */
    public static String uid = "";

    @Override
    public void onCreate(Context ctx) {

    }

    @Override
    public void onDestroy() {

    }

    private void getUid() {
        UIDForm uidForm = iview.getParamForm();
        if (uidForm != null && !TextUtils.isEmpty((uidForm.getUid()))) {
            uid = uidForm.getUid();
        }

    }

    public boolean isGreat(String uid) {

        return userController.isGreetToday(uid);
    }

    /**
     * Re-reads the uid each time so a newer parameter form is picked up; with an empty uid no
     * request is made and the view gets no loading call.
     */
    public void getData() {
        getUid();
        if (!TextUtils.isEmpty(uid)) {
            iview.startRequestData();
            initDetailCallback();
            userController.getUserDetails(uid, detailCallback);
        }
    }

    public boolean selfIsVip() {
        return isVip;
    }

    /**
     * One callback object serves both getData and next, so a random user loaded by next replaces
     * currUser exactly as a uid lookup does.
     */
    private void initDetailCallback() {
        if (detailCallback == null) {
            detailCallback = new RequestDataCallback<UserDetailP>() {

                @Override
                public void dataCallback(UserDetailP obj) {
                    // Runs before the data check so the loading state started by getData or next
                    // ends even when the response is rejected.
                    iview.requestDataFinish();
                    if (!checkCallbackData(obj, false)) {
                        return;
                    }
                    // On ErrorNone the response becomes currUser; any other code keeps the
                    // previous currUser and shows the error reason.
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        currUser = obj;
                        isVip = obj.isCan_view_contact();
                        iview.dataChange(obj);
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }

                }

            };
        }

    }

    /**
     * Only hands the uid to the view; no request is sent here.
     */
    public void report() {
        if (currUser == null || TextUtils.isEmpty(currUser.getUid())) {
            return;
        }
        iview.report(currUser.getUid());
    }

    public void black() {
        if (currUser == null || TextUtils.isEmpty(currUser.getUid())) {
            return;
        }
        initBlackCallback();
        userController.blackUser(currUser.getUid(), blackCallback);
    }

    private void initBlackCallback() {
        if (blackCallback == null) {
            blackCallback = new RequestDataCallback<GeneralResultP>() {

                @Override
                public void dataCallback(GeneralResultP obj) {
                    if (!checkCallbackData(obj, false)) {
                        return;
                    }
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.blackSuccess(obj.getError_reason());
                    } else {
                        iview.blackFail(obj.getError_reason());
                    }
                }

            };
        }

    }

    public void follow() {
        if (currUser == null || TextUtils.isEmpty(currUser.getUid())) {
            return;
        }
        initFollowCallback();
        userController.followUser(currUser.getUid(), followCallback);

    }

    private void initFollowCallback() {
        if (followCallback == null) {
            followCallback = new RequestDataCallback<GeneralResultP>() {

                @Override
                public void dataCallback(GeneralResultP obj) {
                    if (!checkCallbackData(obj, false)) {
                        return;
                    }
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.followSuccess(obj.getError_reason());
                    } else {
                        iview.followFail(obj.getError_reason());
                    }

                }
            };
        }

    }

    public void next() {

        iview.startRequestData();
        initDetailCallback();
        userController.nextRandomUser(detailCallback);
    }

    public void greet() {
        if (currUser == null || TextUtils.isEmpty(currUser.getUid())) {
            return;
        }
        // Users that allow messaging open a chat at once: a MessageUserB is stored as temp data
        // under the uid, then the router opens the chat for that uid; otherwise a greeting request
        // is sent with an empty text.
        if (currUser.isCan_message()) {// 权限会话
            MessageUserB mb = new MessageUserB();

            mb.setUid(currUser.getUid());
            mb.setAvatar(currUser.getAvatar());
            mb.setNickname(currUser.getNickname());
            getAppController().setTempData(mb.getUid(), mb);
            UIDForm form = new UIDForm();
            form.setUid(currUser.getUid());
            getAppController().getFunctionRouter().chatWith(form);
        } else {
            initGreetCallback();
            userController.greet(currUser.getUid(), "", greetCallback);
        }

    }

    public UserDetailP getCurrUser() {
        return currUser;
    }

    public void setCurrUser(UserDetailP currUser) {
        this.currUser = currUser;
    }

    /**
     * False when no user is loaded, otherwise the followed flag from the last detail load, not a
     * fresh server value.
     */
    public boolean isLove() {
        if (currUser == null || TextUtils.isEmpty(currUser.getUid())) {
            return false;
        }
        return currUser.isFollowed();
    }

    private void initGreetCallback() {
        if (greetCallback == null) {
            greetCallback = new RequestDataCallback<GreetP>() {

                @Override
                public void dataCallback(GreetP obj) {
                    // Passes true to checkCallbackData, unlike the other callbacks in this class.
                    if (!checkCallbackData(obj, true)) {
                        return;
                    }
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.greetSuccess(obj.getError_reason());
                    } else {
                        iview.greetFail(obj.getError_reason());
                    }
                }

            };
        }

    }

    @Override
    public IView getIView() {
        return iview;
    }

    /**
     * Reads currUser's nickname and uid, so a user must be loaded first; the albums are cached
     * under the user's uid before the form goes to the view, and the later setCurrIndex replaces
     * the 0, so index 3 ends up as 3.
     */
    public void toMorePhotos(int index) {
        setTempData();
        PhotoForm mPhotoForm = new PhotoForm();
        mPhotoForm.setCurrIndex(0);
        mPhotoForm.setNickName(currUser.getNickname());
        mPhotoForm.setUid(currUser.getUid());
        mPhotoForm.setCurrIndex(index);
        iview.toMorePhotos(mPhotoForm);

    }

    /**
     * 将照片放到缓存
     */
    private void setTempData() {
        if (currUser != null) {
            getAppController().setTempData(currUser.getUid(), currUser.getAlbums());
        }
    }

    public void message(UserDetailP uDetailP) {// 会话

    }

    /**
     * Uses the flag fixed at construction to choose between routing to the main activity and
     * finishing the view.
     */
    public void back() {
        if (singleStart) {
            getAppController().getFunctionRouter().mainActivity();
        } else {
            iview.finish();
        }
    }

    /**
     * Reads currUser's uid directly, so a user must be loaded; on success the button state comes
     * from currUser's call_status as last loaded, not from the response.
     */
    public void inviteVoip() {
        userController.voipRequest(currUser.getUid(), new RequestDataCallback<CallRandomUserP>() {

            @Override
            public void dataCallback(CallRandomUserP p) {
                if (!checkCallbackData(p, false))
                    return;
                if (p.getError() == BaseProtocol.Error.ErrorNone.getValue()) {// 成功

                    iview.requestDataFail(p.getError_reason());
                    iview.changeBtnState(currUser.getCall_status());
                } else {// 失败
                    iview.requestDataFail(p.getError_reason());
                }
            }
        });
    }

    // 同意 callerUid 的通话请求
    public void agreeCall(String callerUid) {
        iview.startRequestData();
        userController.voipCallAgree(callerUid, new RequestDataCallback<CallRandomUserP>() {

            @Override
            public void dataCallback(CallRandomUserP p) {
                iview.requestDataFinish();
                if (!checkCallbackData(p, false))
                    return;
                // Only failures reach the view; a successful answer just ends the loading state.
                if (p.getError() != BaseProtocol.Error.ErrorNone.getValue()) {// 失败
                    iview.requestDataFail(p.getError_reason());
                }
            }
        });
    }

    /**
     * On success the target's nickname, avatar and uid are copied into the response, which is
     * stored under the temp key email_voip before toEmailBox is called.
     */
    public void toEmailBoxCall(final UserDetailP voB) {
        iview.startRequestData();
        VoipCallerItemB voP = new VoipCallerItemB();
        voP.setUid(voB.getUid());
        userController.voipCallPersen(voP, new RequestDataCallback<CallRandomUserP>() {

            @Override
            public void dataCallback(CallRandomUserP p) {
                iview.requestDataFinish();
                if (!checkCallbackData(p, false)) {
                    return;
                }
                if (p.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                    p.setNickname(voB.getNickname());
                    p.setAvatar_url(voB.getAvatar());
                    p.setUid(voB.getUid());
                    getAppController().setTempData("email_voip", p);
                    iview.toEmailBox();
                } else {
                    iview.requestDataFail(p.getError_reason());
                }
            }
        });
    }
}
