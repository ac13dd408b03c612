package com.fennomex.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.SettingsStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** LoadingActivity's mapping of the server's channel switches, and its way on when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads status and body while the test thread
     * sets them for each launch.
     */
    private volatile int status;
    private volatile String body;

    @Before
    public void answerWithFixedBodies() throws Exception {
        StubServer.stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), StubServer.DEFAULT_PORT), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        SettingsStore.putFlag(RuntimeEnvironment.getApplication(), "privacy_msg", true);
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the launch screen and returns the stored (openVip, avd, wxpay, alipay) once MainActivity is started. */
    private String launch(int status, String body) {
        this.status = status;
        this.body = body;
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = TestSupport.nextStarted(loading, 20000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Keys that were never stored return these defaults, so a fresh run reads "true false
        // false false".
        return SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP, true) + " " + SaveUtils.getPreferences("avdSwitch", false)
                + " " + SaveUtils.getPreferences("wxpaySwitch", false) + " " + SaveUtils.getPreferences("alipaySwitch", false);
    }

    private static String switches(String alipay, String wxpay, String avd) {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":1" + alipay + wxpay + avd + "}}";
    }

    @Test
    public void theGateOpensOnlyWhenBothPayChannelsAreOff() {
        // Each launch sees what the earlier rows stored: here both pay switches at 0 clear
        // openVip, and avd 1 sets avd.
        assertEquals("false true false false", launch(200, switches(",\"alipaySwitch\":0", ",\"wxpaySwitch\":0", ",\"avdSwitch\":1")));
        assertEquals("true false true false", launch(200, switches(",\"alipaySwitch\":0", ",\"wxpaySwitch\":1", ",\"avdSwitch\":0")));
        // Any non-zero value counts as on, so alipaySwitch 2 stores alipay true and leaves openVip
        // true.
        assertEquals("true false false true", launch(200, switches(",\"alipaySwitch\":2", ",\"wxpaySwitch\":0", ",\"avdSwitch\":0")));
        // a missing switch keeps what was stored before, and the app still goes on
        assertEquals("true false false true", launch(200, switches(",\"alipaySwitch\":0", "", ",\"avdSwitch\":1")));
    }

    @Test
    public void aFailingServerStillReachesTheMainScreen() {
        SaveUtils.putPreferences(SaveUtils.IS_OPEN_VIP, true);
        String stored = "true false false false";
        // HTTP 200 with an error code in the JSON, then HTTP 500 with a body that is not JSON;
        // both leave the stored switches as they were.
        assertEquals(stored, launch(200, "{\"code\":500,\"msg\":\"server busy\"}"));
        assertEquals(stored, launch(500, "oops"));
        server.stop(0);
        // Nulled so that stop() in @After does not stop the server again; the next launch finds
        // nothing listening on the port.
        server = null;
        assertEquals(stored, launch(200, ""));
    }
}
