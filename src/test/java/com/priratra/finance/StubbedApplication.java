package com.priratra.finance;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import stubserver.StubServer;
import stubserver.StubState;

/**
 * Test host: starts the backend stand-in on loopback, seeded afresh, mounts the external storage, then
 * writes the app's own server setting (example_app.txt, Env.CUSTOM) there, pointing at it, before the app starts.
 */
public class StubbedApplication extends BaseApplication {
	public static StubServer server;

	@Override
	public void onCreate() {
		try {
			// Each test (each application) gets the seeded state afresh, on the same port.
			if (server != null) {
				server.stop();
			}
			server = new StubServer(StubState.load());
			server.start(Integer.getInteger("stubserver.port", 18080));
			String host = "127.0.0.1:" + server.port();
			// The external storage is mounted, as on a device (Robolectric's host starts without it).
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), "example_app.txt"));
			writer.write("{\"host\":\"" + host + "/3.0\",\"nodeHost\":\"" + host + "\",\"image\":\"" + host
					+ "/img\",\"about\":\"http://" + host + "/about.html\",\"env\":\"CUSTOM\"}");
			writer.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
