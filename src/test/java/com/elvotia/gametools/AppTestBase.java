/*
 * Base class for Robolectric tests. Before each test it starts an HTTP server on a free localhost
 * port, serving files from the stubs/server folder, and points AppConfig.serverUrl at it. After
 * each test it stops the server and deletes the app's data folder. Helpers run the main looper
 * until a condition holds, launch the app through its welcome screen, and click views and let the
 * posted work run.
 */
package com.elvotia.gametools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.elvotia.gametools.utils.AppConfig;
import com.elvotia.gametools.view.MainActivity;
import com.elvotia.gametools.view.WelcomeActivity;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

/** Each test has the server stand-in's data served on a port of its own. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** The app's own data folder, as the encoder names it. */
	static final File DATA = new File("/data/data/com.elvotia.gametools");

	HttpServer server;

	@Before
	public void serve() throws Exception {
		server = serve(new File("stubs/server"));
	}

	@After
	public void stop() throws Exception {
		server.stop(0);
		FileUtils.deleteDirectory(DATA);
	}

	static HttpServer serve(File root) throws Exception {
		// Port 0 asks the system for a free port, so repeated runs don't collide. The real port is
		// read back after the server starts.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// The request path maps onto a file under root: "/games.json" serves root/games.json.
			// Anything that is not a regular file gets a 404 with no body.
			File file = new File(root, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				exchange.sendResponseHeaders(200, file.length());
				FileUtils.copyFile(file, exchange.getResponseBody());
			} else {
				// A length of -1 tells HttpServer that no body follows.
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		// Fetches made after this go to this server. The trailing slash lets NetworkUtils append
		// file names directly.
		AppConfig.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/";
		return server;
	}

	static void idleUntil(Callable<Boolean> done) throws Exception {
		// Fails the test if the condition isn't met within ten seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// Background threads post to the main looper. Idling runs those messages, such as
			// WelcomeTask's message that finishes the welcome screen.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Starts the app at its launcher and returns the main screen that it goes on to. */
	static MainActivity start() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// isFinishing becomes true only after the handler callback calls finish, and that needs
		// the looper to be idled.
		idleUntil(welcome::isFinishing);
		// Robolectric records the started Intent instead of launching it, so the main screen is
		// built from that recorded Intent.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		// Runs the work the click posted, such as fragment transactions, before the caller makes
		// its assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
