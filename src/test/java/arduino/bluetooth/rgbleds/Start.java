/*
 * Starts the app's launcher activity inside Robolectric from a plain main method, then prints the
 * activity's title and an indented tree of its visible views. main hands the class to JUnitCore,
 * whose Robolectric runner builds the Android environment before launch runs. launch reads the
 * launcher class from the manifest's launch intent, drives it through setup and passes its content
 * view to print, which recurses through child views.
 */
package arduino.bluetooth.rgbleds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (no test): launches the app's launcher activity in Robolectric, the app's host, with
 * Bluetooth on, and prints what the main screen shows. Run: mvn -q -B test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// The exit code is 0 only when launch finishes without throwing; a missing launch intent
		// or any failure during setup gives 1.
		System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		// Set before the activity is built, so it finds Bluetooth already on when it starts.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(activity.getTitle() + " (" + launcher.getSimpleName() + ")");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped along with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without an id (View.NO_ID is -1) have no resource entry to look up, so their name
		// stays empty.
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String line = indent + view.getClass().getSimpleName() + " " + name;
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof SeekBar) {
			line += " " + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax();
		}
		System.out.println(line + (view.isEnabled() ? "" : " (disabled)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
