/*
 * Checks that the static GyyxSdkBaseAdapter.mContext follows whichever MainActivity came back to
 * the foreground last. Two activities are launched, each is cycled back in turn, and the field
 * must hold exactly that instance after each cycle.
 */
package cn.mividor.extension.common;

import static org.junit.Assert.assertSame;

import org.cocos2dx.mobilegame.mi.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	@Test
	public void resumeAndRestartHandTheActivityToTheAdapter() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(
				MainActivity.class).setup();
		ActivityController<MainActivity> second = Robolectric.buildActivity(
				MainActivity.class).setup();
		// Only restart runs here, with no resume, and that alone is enough to hand over the first
		// activity.
		first.pause().stop().restart();
		assertSame(first.get(), GyyxSdkBaseAdapter.mContext);
		second.pause().resume();
		assertSame(second.get(), GyyxSdkBaseAdapter.mContext);
	}
}
