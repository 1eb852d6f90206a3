package com.app.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;

import com.app.TestSupport;
import com.app.activity.persenter.ImagePresenter;
import com.app.model.form.WebForm;
import com.app.widget.CircleImageView;
import com.ralnofen.main.R;
import com.ralnofen.main.activity.WebActivity;
import com.ralnofen.main.activity.YFSetQuestionActivity;
import com.ralnofen.main.activity.YFSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;


public class ControllerTest extends TestSupport {

    @Test
    public void requestWithServerStoppedEndsInNoNetworkPath() throws Exception {
        server.stop();
        YFSetQuestionActivity screen = Robolectric.buildActivity(YFSetQuestionActivity.class).setup().get();
        View panel = screen.findViewById(R.id.network_error);
        TestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
    }

    @Test
    public void imageFromServerShowsInCircleImageView() throws Exception {
        YFSplashActivity screen = Robolectric.buildActivity(YFSplashActivity.class).setup().get();
        CircleImageView avatar = new CircleImageView(screen);
        new ImagePresenter(R.drawable.avatar_default).displayImageWithCacheable("/files/avatar_2001.png", avatar);
        TestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 48);
    }

    @Test
    public void openWebViewOpensServerPage() {
        assertEquals(server.url() + "/appstore", openedPage(r -> r.openWebView("/appstore")));
    }

    @Test
    public void destinationWithoutScreenOpensItsServerPage() {
        assertEquals(server.url() + "/m/radar", openedPage(IFunctionRouter::radar));
    }

    /** Routes from a started screen, opens the WebActivity it started and returns the URL its page loads. */
    private String openedPage(java.util.function.Consumer<IFunctionRouter> route) {
        YFSplashActivity from = Robolectric.buildActivity(YFSplashActivity.class).setup().get();
        route.accept(ControllerFactory.getAppController().getFunctionRouter());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getSerializableExtra("param") instanceof WebForm);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = findWebView(web.findViewById(R.id.widget_web));
        return shadowOf(view).getLastLoadedUrl();
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
