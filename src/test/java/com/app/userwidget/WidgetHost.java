package com.app.userwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.TestSupport;
import com.app.controller.*;
import com.app.foundwidget.*;
import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.ui.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.*;


/** Library widget tests: a fresh stub server; an activity hosts the widget as a caller does. */
public abstract class WidgetHost extends TestSupport {
    protected Activity host;
    /** Calls reaching the host view ("name arg"); its takePicture hands back picture. */
    protected final List<String> calls = new ArrayList<>();
    protected String picture;

    protected void open(String uid, boolean found) {
        RuntimeData.getInstance().setUid(uid);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ControllerFactory.getAppController().setCurrentActivity(host);
        BaseWidget w = found ? new FoundWidget(host) : new UserMainWidget(host);
        host.setContentView(w);
        w.setWidgetView((IView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IUserMainWidgetView.class, IFoundWidgetView.class }, (p, m, a) -> {
                    if (a != null && a[0] instanceof RequestDataCallback) {
                        ((RequestDataCallback) a[0]).dataCallback(picture);
                    } else {
                        calls.add(m.getName() + (a == null ? "" : " " + a[0]));
                    }
                    return null;
                }));
        w.start();
        w.onResume();
    }

    /** Clicks view id (on the page or in the latest dialog), answers opened(). */
    protected String go(int id) {
        View v = host.findViewById(id);
        (v != null ? v : ShadowDialog.getLatestDialog().findViewById(id)).performClick();
        return opened();
    }

    /** The screen started (a web page as its path less /m/), else the last call. */
    protected String opened() {
        Intent i = shadowOf(host).getNextStartedActivity();
        if (i == null) {
            return calls.isEmpty() ? null : calls.get(calls.size() - 1);
        }
        Object form = i.getSerializableExtra("param");
        return i.getComponent().getClassName().replaceAll(".*\\.|WebActivity", "")
                + (form instanceof WebForm ? ((WebForm) form).getUrl().replace("/m/", "") : "");
    }
}
