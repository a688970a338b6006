package com.obmetra.dunamis.busapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import com.android.volley.NetworkDispatcher;
import com.obmetra.dunamis.busapp.common.EndPoints;
import com.obmetra.dunamis.busapp.common.SharedPref;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/**
 * Base of the tests: the school-server stand-in on a free loopback port, the app's fixed
 * addresses pointed at it, and Android's part that Robolectric leaves out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SchoolServer server;
    protected Context context;
    protected SharedPref sharedPref;

    @Before
    public void startServer() {
        server = SchoolServer.start(0);
        EndPoints.serverUrl = server.url() + "Json_Server/get_production_server";
        EndPoints.internetCheckHost = "127.0.0.1";
        EndPoints.internetCheckPort = server.port();
        context = RuntimeEnvironment.getApplication();
        sharedPref = new SharedPref(context);
        // Robolectric does not start the manifest's providers; Picasso.get() needs this one.
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("schoolserver.data");
    }

    /** Restarts the stand-in on a copy of its data file, each text replaced by the one after it. */
    protected void restartServer(String... textThenReplacement) throws IOException {
        Path copy = Files.createTempFile("school-data", ".json");
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/school-data.json")), StandardCharsets.UTF_8);
        for (int i = 0; i < textThenReplacement.length; i += 2) {
            data = data.replace(textThenReplacement[i], textThenReplacement[i + 1]);
        }
        Files.write(copy, data.getBytes(StandardCharsets.UTF_8));
        copy.toFile().deleteOnExit();
        // Kept until the test ends, so that a server the test starts again serves the same data.
        System.setProperty("schoolserver.data", copy.toString());
        server.stop();
        startServer();
    }

    /** Stores what choosing the stand-in's school and logging in as driver1 store. */
    protected void loggedIn() {
        sharedPref.setBaseUrls(server.url() + "api/", server.url() + "images/", server.url() + "logo/");
        sharedPref.setLogo("school_logo.png");
        sharedPref.setUsernamePassword("driver1", "pass123");
        sharedPref.storeBusDetails("7", "GV-07", "07");
    }

    /** Grants the location permissions that the attendant allows when asked. */
    protected void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** Volley's network threads now running; each request queue that is started adds its own. */
    protected static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Runs the main looper, where Volley answers arrive, until the condition holds (10 s at most). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
