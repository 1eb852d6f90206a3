/*
 * Checks the web screen end to end as the function router opens it for the path /m/x: it must load
 * the stub server's page, show the page title in the title bar, swap between the error panel and
 * the page on a load error and on either refresh button, and walk page history on back before
 * finishing. setUp builds WebActivity from the intent the router started on the application, then
 * keeps the shadow of the widget's first child WebView. Each test then fires the client callbacks
 * itself and reads the counters that shadow keeps.
 */
package com.app.webwidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.TestSupport;
import com.app.controller.ControllerFactory;
import com.ralnofen.main.R;
import com.ralnofen.main.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Scanner;


// Under Robolectric the WebView is a stand-in that loads nothing: the tests drive its
// WebViewClient / WebChromeClient callbacks and its history (setCanGoBack) themselves.
public class WebWidgetTest extends TestSupport {

    private WebActivity web;
    private ShadowWebView page;

    @Before
    public void setUp() throws Exception {
        // opened as the router opens it (no current activity: from the app context)
        ControllerFactory.getAppController().getFunctionRouter().openWebView("/m/x");
        // getNextStartedActivity consumes the router's intent, so building the activity from it is
        // what carries the /m/x form extra into WebActivity.
        web = Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebWidget widget = web.findViewById(R.id.widget_web);
        // The WebView is expected as child 0 of the widget, and the cast fails if the widget's
        // layout puts anything else there.
        page = shadowOf((WebView) widget.getChildAt(0));
    }

    @Test
    public void loadsServerPageAndShowsItsTitle() throws Exception {
        String url = page.getLastLoadedUrl();
        // The loaded URL is the stub server's base URL plus the routed path, so the router
        // resolves the relative path against the server.
        assertEquals(server.url() + "/m/x", url);
        // the title the stub page carries, handed over as a real WebView would
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // (?s) lets .* cross line breaks, and the capture keeps only the text between the title
        // tags.
        String title = html.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
        page.getWebChromeClient().onReceivedTitle(null, title);
        // The title bar is expected to show exactly what onReceivedTitle handed over, which for
        // this stub page is its path.
        assertEquals("/m/x", ((TextView) web.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void errorPanelThenEitherRefreshButtonReloads() {
        int[] buttons = { R.id.btn_network_error, R.id.btn_title_right };
        for (int i = 0; i < buttons.length; i++) {
            // The error fires again at the start of each round, so both buttons are tried from the
            // panel-showing state.
            page.getWebViewClient().onReceivedError(null, -2, "down", page.getLastLoadedUrl());
            assertEquals(View.VISIBLE, web.findViewById(R.id.network_error).getVisibility());
            assertEquals(View.GONE, web.findViewById(R.id.widget_web).getVisibility());
            web.findViewById(buttons[i]).performClick();
            assertEquals(View.GONE, web.findViewById(R.id.network_error).getVisibility());
            assertEquals(View.VISIBLE, web.findViewById(R.id.widget_web).getVisibility());
            // Reloads add up across rounds: 1 after the network-error button and 2 after the
            // title-bar button.
            assertEquals(i + 1, page.getReloadInvocations());
        }
    }

    @Test
    public void backArrowAndBackKeyWalkPageHistoryThenClose() {
        // While history exists, the title-bar back arrow and the back key each call goBack, which
        // makes 2. Once history runs out, the back key finishes the activity instead.
        page.setCanGoBack(true);
        web.findViewById(R.id.btn_title_left).performClick();
        pressBack();
        assertEquals(2, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        pressBack();
        assertTrue(web.isFinishing());
    }

    /**
     * A full press, key down then key up, as a hardware key delivers it.
     */
    private void pressBack() {
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
