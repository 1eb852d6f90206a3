/*
 * Wraps a single WebView that is built in onCreateContent, given clients in addViewAction and
 * loaded by start. Both clients forward into the host that start stores, and refresh, back
 * handling and destroy all act on the same WebView. getPresenter returns null, so the widget makes
 * no requests of its own.
 */
package com.app.webwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.activity.persenter.Presenter;
import com.app.model.RuntimeData;
import com.app.ui.BaseWidget;

/**
 * 网页widget：一个WebView，标题和加载错误交给宿主
 */
public class WebWidget extends BaseWidget {

	private IWebWidgetView iview = null;

	private WebView webView = null;

	public WebWidget(Context context) {
		super(context);
	}

	public WebWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		// Built in code and sized to fill the widget, so no layout resource is involved.
		webView = new WebView(getContext());
		addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	protected void addViewAction() {
		// 页面内的链接在本WebView里打开；主页面出错时通知宿主
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				iview.webError();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Each title the page reports goes straight to the host.
				iview.title(title);
			}
		});
	}

	@Override
	public Presenter getPresenter() {
		return null;
	}

	/**
	 * 创建并打开页面
	 * 
	 * @param url
	 *            为空时打开宿主 getForm() 的地址；相对路径接到服务器地址后面
	 * @param flag
	 *            未使用
	 */
	public void start(IWebWidgetView host, String url, boolean flag) {
		// The host is stored before anything else so that the clients and the getForm fallback can
		// reach it.
		this.iview = host;
		start();
		if (TextUtils.isEmpty(url)) {
			url = host.getForm().getUrl();
		}
		webView.loadUrl(RuntimeData.getInstance().getURL(url));
	}

	public void refresh() {
		webView.reload();
	}

	/** 返回键：页面能后退就后退并返回true，否则返回false（由宿主关闭） */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after the base cleanup; refresh, start or back handling after
		// this would act on a destroyed view.
		webView.destroy();
	}
}
