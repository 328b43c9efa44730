package host;

/** The host's part of starting the app under Robolectric. */
public final class Host {
	private Host() {
	}

	/** LocalActivityManager needs the system context, which Robolectric does not create by itself. */
	public static void prepare() {
		try {
			Class<?> at = Class.forName("android.app.ActivityThread");
			Object thread = at.getMethod("currentActivityThread").invoke(null);
			at.getMethod("getSystemContext").invoke(thread);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
