/*
 * Checks the network layer end to end: a request with the stub stopped reaches the no-network
 * panel, and an image path is fetched from the stub server and shown in a CircleImageView.
 */
package com.app.controller;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.app.TestSupport;
import com.app.activity.persenter.ImagePresenter;
import com.app.widget.CircleImageView;
import com.ralnofen.main.R;
import com.ralnofen.main.activity.YFSetQuestionActivity;
import com.ralnofen.main.activity.YFSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;


public class ControllerTest extends TestSupport {

    @Test
    public void requestWithServerStoppedEndsInNoNetworkPath() throws Exception {
        // Stopping the stub before the screen opens makes its first request fail, so the error
        // panel must become visible.
        server.stop();
        YFSetQuestionActivity screen = Robolectric.buildActivity(YFSetQuestionActivity.class).setup().get();
        View panel = screen.findViewById(R.id.network_error);
        TestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
    }

    @Test
    public void imageFromServerShowsInCircleImageView() throws Exception {
        YFSplashActivity screen = Robolectric.buildActivity(YFSplashActivity.class).setup().get();
        CircleImageView avatar = new CircleImageView(screen);
        // The path is relative to the stub server; the loaded bitmap must be 48 pixels wide.
        // Polling is needed because loading finishes asynchronously.
        new ImagePresenter(R.drawable.avatar_default).displayImageWithCacheable("/files/avatar_2001.png", avatar);
        TestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 48);
    }
}
