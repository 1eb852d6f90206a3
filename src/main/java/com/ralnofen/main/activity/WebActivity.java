/*
 * Hosts a web-page widget and swaps it with a network-error panel. onCreateContent finds the error
 * panel and its retry button, and onCreateWidget finds and starts the WebWidget. addViewAction
 * then wires the retry button, the title-bar back and the title-bar refresh, and those listeners
 * use the fields filled by the two earlier lookups. webError hides the page and shows the panel,
 * while refresh does the reverse and reloads. The widget supplies the page title through title and
 * reads its form through getForm.
 */
package com.ralnofen.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.model.form.WebForm;
import com.app.ui.BaseWidget;
import com.app.webwidget.IWebWidgetView;
import com.app.webwidget.WebWidget;
import com.ralnofen.main.R;

//网页widget的activity
public class WebActivity extends YFBaseActivity implements IWebWidgetView {

    private WebWidget webWidget = null;
    private View netErrorView = null;
    private Button btnRefresh = null;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        this.netErrorView = this.findViewById(R.id.network_error);
        this.btnRefresh = (Button) this.findViewById(R.id.btn_network_error);
    }

    @Override
    protected BaseWidget onCreateWidget() {
        this.webWidget = (WebWidget) this.findViewById(R.id.widget_web);
        this.webWidget.start(this, "", true);
        return webWidget;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        this.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        this.showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back key goes to the widget first so it can consume it; the activity
                // finishes only when the widget reports false.
                boolean result = webWidget.onKeyDown(KeyEvent.KEYCODE_BACK, null);
                if (!result) {
                    finish();
                }
            }
        });
        this.showRightRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * Shared by the retry button and the title-bar refresh: the panel is hidden and the page shown
     * before reloading, which undoes what webError set.
     */
    private void refresh() {
        this.netErrorView.setVisibility(View.GONE);
        this.webWidget.setVisibility(View.VISIBLE);
        this.webWidget.refresh();
    }

    @Override
    public WebForm getForm() {
        // The activity parameter is cast to WebForm, so callers must pass that type; any other
        // type throws ClassCastException here.
        return (WebForm) getParam();
    }

    @Override
    public void webError() {
        this.netErrorView.setVisibility(View.VISIBLE);
        this.webWidget.setVisibility(View.GONE);
    }

    @Override
    public void loadAlipay() {

    }

    @Override
    public void title(String title) {
        setTitle(title);
    }

}
