package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.app.controller.ControllerFactory;
import com.app.model.RuntimeData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/** Shared test set-up: a fresh stub server per test, and waiting for the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    protected StubServer server;

    @Before
    public void startStub() throws Exception {
        server = startServer();
    }

    @After
    public void stopStub() {
        server.stop();
    }

    /** Starts a fresh stub server on a free loopback port and points the app at it, as user 1000. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        RuntimeData.getInstance().setServerUrl(server.url());
        RuntimeData.getInstance().setUid("1000");
        RuntimeData.getInstance().isRingOpen = false;
        ControllerFactory.getAppController().setCurrentActivity(null);
        return server;
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Text of the latest toast (the app's toasts carry their own view with txt_toast_message). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(com.ralnofen.main.R.id.txt_toast_message);
        return text.getText().toString();
    }
}
