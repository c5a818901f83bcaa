package Cysaren.Dual.stubs;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A stand-in for the framework's launching of embedded activities (LocalActivityManager over
 * ActivityThread.startActivityNow, what a TabActivity's tabs run on), which Robolectric lacks: each tab's
 * activity is built with Robolectric (created, started, resumed while the host is resumed, paused when another
 * tab takes over) and its window handed to the real TabHost. The nested pass-through shadows replace
 * Robolectric's fake TabActivity/TabHost/TabSpec so the app's own TabHost runs.
 * Used with @Config(shadows = { TabChildren.class, TabChildren.Host.class, TabChildren.Tabs.class, TabChildren.Spec.class }).
 */
@Implements(LocalActivityManager.class)
public class TabChildren {
	private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
	private ActivityController<? extends Activity> current;
	private boolean resumed;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		// An existing id reuses its activity whatever the new intent is, where
		// LocalActivityManager restarts it or passes it the new intent.
		ActivityController<? extends Activity> child = children.get(id);
		if (child == null) {
			try {
				child = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).create().start().postCreate(null);
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException(e);
			}
			children.put(id, child);
		}
		if (current != child && current != null && resumed) {
			current.pause();
		}
		boolean wasCurrent = current == child;
		current = child;
		if (resumed && !wasCurrent) {
			child.resume();
		}
		return child.get().getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current == null ? null : current.get();
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> child = children.get(id);
		return child == null ? null : child.get();
	}

	@Implementation
	protected void dispatchCreate(Bundle state) {
	}

	@Implementation
	protected Bundle saveInstanceState() {
		// No child state is saved or restored (dispatchCreate is empty too), unlike
		// LocalActivityManager.
		return null;
	}

	@Implementation
	protected void dispatchResume() {
		resumed = true;
		if (current != null) {
			current.resume();
		}
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		if (current != null && resumed) {
			current.pause();
		}
		resumed = false;
	}

	@Implementation
	protected void dispatchStop() {
		// Only the current tab's activity is stopped, while LocalActivityManager stops every one.
		if (current != null) {
			current.stop();
		}
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		for (ActivityController<? extends Activity> child : children.values()) {
			child.destroy();
		}
		children.clear();
		current = null;
	}

	/** Lets the real TabActivity run (Robolectric's own shadow hands out a detached TabHost). */
	@Implements(TabActivity.class)
	public static class Host extends org.robolectric.shadows.ShadowActivityGroup {
	}

	/** Lets the real TabHost run. */
	@Implements(TabHost.class)
	public static class Tabs extends org.robolectric.shadows.ShadowViewGroup {
	}

	/** Lets the real TabHost.TabSpec run. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
