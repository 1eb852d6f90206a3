/*
 * Builds a discovery menu of tappable rows from the found_widget layout and routes each tap either
 * to the presenter's function router or to the hosting IFoundWidgetView. onCreateContent inflates
 * the layout and looks up every row, and addViewAction dereferences each row field, so it needs
 * onCreateContent to have run first. The view callbacks are forwarded unchanged to the host view
 * given by setWidgetView. The exceptions are payVip, which shows a dialog itself, toRedMan, which
 * opens a web page through the router, and getAbilitiesSuccess, which goes on to toOnline.
 */
package com.app.foundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.DialogBuilder;

public class FoundWidget extends BaseWidget implements IFoundView, View.OnClickListener {

    /**
     * Clickable rows; onCreateContent fills every one of them and addViewAction makes this widget
     * the listener of each.
     */
    private LinearLayout layout_shake, layout_follbottle, layout_nearbody, layout_searchonline,
            layout_whoseemine, layout_whocaremine, layout_icare, layout_timer, layout_yfzs,
            layout_gift, layout_offline, layout_hellow_voice, layout_success_sample, layout_charm,
            layout_wealth, layout_redman, layout_friendmoment;

    private ImageView img_whosee, img_whocare, img_icare;

    /**
     * Created lazily by getPresenter; onClick reads this field directly, so getPresenter must have
     * run before the first tap.
     */
    private FoundPresenter presenter;
    /**
     * Host view set by setWidgetView; every forwarding method below needs it set before it is
     * called.
     */
    private IFoundWidgetView iview;
    private Context context;

    /**
     * Each constructor only stores the context; the rows are looked up later in onCreateContent.
     */
    public FoundWidget(Context context) {
        super(context);
        this.context = context;
    }

    public FoundWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FoundWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Registers this widget for all seventeen rows, so every tap arrives at onClick.
     */
    @Override
    protected void addViewAction() {
        layout_shake.setOnClickListener(this);
        layout_follbottle.setOnClickListener(this);
        layout_nearbody.setOnClickListener(this);
        layout_searchonline.setOnClickListener(this);
        layout_whoseemine.setOnClickListener(this);
        layout_whocaremine.setOnClickListener(this);
        layout_icare.setOnClickListener(this);
        layout_timer.setOnClickListener(this);
        layout_yfzs.setOnClickListener(this);
        layout_gift.setOnClickListener(this);
        layout_offline.setOnClickListener(this);
        layout_hellow_voice.setOnClickListener(this);
        layout_success_sample.setOnClickListener(this);
        layout_charm.setOnClickListener(this);
        layout_wealth.setOnClickListener(this);
        layout_redman.setOnClickListener(this);
        layout_friendmoment.setOnClickListener(this);
    }

    /**
     * Builds the presenter on first call and returns the same one afterwards.
     */
    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new FoundPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onAfterCreate() {

    }

    /**
     * Some ids differ from the field names: layout_whoseemine uses R.id.layout_whosee,
     * layout_whocaremine uses R.id.layout_whocare and layout_offline uses
     * R.id.layout_offline_activity, and onClick matches on these ids.
     */
    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.found_widget);
        layout_shake = (LinearLayout) findViewById(R.id.layout_shake);
        layout_follbottle = (LinearLayout) findViewById(R.id.layout_follbottle);
        layout_nearbody = (LinearLayout) findViewById(R.id.layout_nearbody);
        layout_searchonline = (LinearLayout) findViewById(R.id.layout_searchonline);
        layout_whoseemine = (LinearLayout) findViewById(R.id.layout_whosee);
        layout_whocaremine = (LinearLayout) findViewById(R.id.layout_whocare);
        layout_icare = (LinearLayout) findViewById(R.id.layout_icare);
        layout_timer = (LinearLayout) findViewById(R.id.layout_timer);
        layout_yfzs = (LinearLayout) findViewById(R.id.layout_yfzs);
        layout_gift = (LinearLayout) findViewById(R.id.layout_gift);
        layout_offline = (LinearLayout) findViewById(R.id.layout_offline_activity);
        layout_hellow_voice = (LinearLayout) findViewById(R.id.layout_hellow_voice);
        layout_success_sample = (LinearLayout) findViewById(R.id.layout_success_sample);
        img_whosee = (ImageView) findViewById(R.id.img_msg_whosee);
        img_whocare = (ImageView) findViewById(R.id.img_msg_whocare);
        img_icare = (ImageView) findViewById(R.id.img_msg_icare);
        layout_wealth = (LinearLayout) findViewById(R.id.layout_wealth);
        layout_charm = (LinearLayout) findViewById(R.id.layout_charm);
        layout_redman = (LinearLayout) findViewById(R.id.layout_redman);
        layout_friendmoment = (LinearLayout) findViewById(R.id.layout_friendmoment);
    }

    /**
     * Dispatches on view id: rows that only open a screen go straight to the presenter's function
     * router, while the others go through this widget's own methods, which forward to the host
     * view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_shake) {
            toShake();
        } else if (v.getId() == R.id.layout_follbottle) {
            toBottle();
        } else if (v.getId() == R.id.layout_icare) {
            presenter.getFunctionRouter().myFollowUserList();
        } else if (v.getId() == R.id.layout_searchonline) {
            // Does not navigate directly; within this class toOnline is reached only through
            // getAbilitiesSuccess.
            presenter.isCanSearchOnline();
        } else if (v.getId() == R.id.layout_whocare) {
            presenter.getFunctionRouter().followedMe();
        } else if (v.getId() == R.id.layout_whosee) {
            presenter.getFunctionRouter().seeMeList();
        } else if (v.getId() == R.id.layout_nearbody) {
            presenter.getFunctionRouter().radar();
        } else if (v.getId() == R.id.layout_timer) {// 活动与优惠
            presenter.getFunctionRouter().activityDiscount();
        } else if (v.getId() == R.id.layout_yfzs) {
            toLAWD();
        } else if (v.getId() == R.id.layout_gift) {// 我的礼品页
            toMyGift();
        } else if (v.getId() == R.id.layout_hellow_voice) {
            presenter.getFunctionRouter().toHellowVoice();
        } else if (v.getId() == R.id.layout_offline_activity) {
            presenter.getFunctionRouter().offlineActivity();
        } else if (v.getId() == R.id.layout_success_sample) {
            presenter.getFunctionRouter().successSample();
        } else if (v.getId() == R.id.layout_charm) {// 魅力中心
            toCharm();
        } else if (v.getId() == R.id.layout_wealth) {// 财富中心
            toWealth();
        } else if (v.getId() == R.id.layout_redman) {
            toRedMan();
        } else if (v.getId() == R.id.layout_friendmoment) {
            presenter.getFunctionRouter().toMomentDeatils();
        }

    }

    /**
     * Unlike the other to* methods, opens a web page by a fixed path through the router instead of
     * forwarding to the host view.
     */
    @Override
    public void toRedMan() {
        presenter.getFunctionRouter().openWebView("/m/match_services");
    }

    /**
     * Throws ClassCastException if the given view is not an IFoundWidgetView.
     */
    @Override
    public void setWidgetView(IView iview) {
        this.iview = (IFoundWidgetView) iview;

    }

    @Override
    public void netUnable() {
        iview.netUnable();

    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void requestDataFail(String error_reason) {
        iview.requestDataFail(error_reason);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }

    @Override
    public void toShake() {
        iview.toShake();
    }

    @Override
    public void toBottle() {
        iview.toBottle();
    }

    @Override
    public void toOnline() {
        iview.toOnline();
    }

    @Override
    public void toLAWD() {
        iview.toLAWD();
    }

    /**
     * Shows the pay-VIP dialog with this widget's own context instead of forwarding to the host
     * view.
     */
    @Override
    public void payVip() {
        DialogBuilder.Instance().showPayVip(getContext());
    }

    /**
     * Forwards to toOnline, so the host view's toOnline runs.
     */
    @Override
    public void getAbilitiesSuccess() {
        toOnline();
    }

    @Override
    public void toMyGift() {
        iview.toMyGift();
    }

    @Override
    public void toCharm() {
        iview.toCharm();
    }

    @Override
    public void toWealth() {
        iview.toWealth();
    }
}
