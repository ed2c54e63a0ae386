/*
 * Checks that the crash handler installed by MainActivity posts a crash log to the platform server
 * before it calls the handler that was in place when it was installed. A recording handler set
 * before launch notes the server's crashlog count at the moment it runs. A thread that throws must
 * then produce exactly one new log with the exception class, stack trace, thread name, package,
 * version and free memory.
 */
package cn.mividor.extension.crashreporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.mobilegame.mi.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void crashLogReachesServerBeforePreviousHandler() throws Exception {
		PlatformServer.start(18080);
		// Counting first means the test only examines logs that its own crash adds.
		final int before = PlatformServer.received("crashlog").size();
		final List<Integer> sentWhenPreviousRan = new ArrayList<Integer>();
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
				// Recording the count at this point proves the order, because it must already
				// include this crash's log.
				sentWhenPreviousRan.add(PlatformServer.received("crashlog").size());
			}
		});
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			Thread game = new Thread("game") {
				public void run() {
					throw new IllegalStateException("boom");
				}
			};
			game.start();
			game.join();
		} finally {
			// Restores the previous default handler so the app's handler does not carry into later
			// tests.
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
		assertEquals("[" + (before + 1) + "]", sentWhenPreviousRan.toString());
		Map<String, String> log = PlatformServer.received("crashlog").get(before);
		assertEquals("java.lang.IllegalStateException", log.get("exception_class"));
		assertTrue(log.get("stack_trace").contains("boom"));
		assertEquals("game", log.get("thread_name"));
		assertEquals("com.galtenor.zw", log.get("app_package"));
		assertEquals("1.0", log.get("app_version"));
		// The M suffix is stripped before the memory figure is parsed and checked to be positive.
		assertTrue(Long.parseLong(log.get("avaliable_memory").replace("M", "")) > 0);
	}
}
