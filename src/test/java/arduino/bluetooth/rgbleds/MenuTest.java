package arduino.bluetooth.rgbleds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The options menu and the screens that it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private ArduinoControl activity;

	@Before
	public void start() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		activity = Robolectric.buildActivity(ArduinoControl.class).setup().get();
	}

	/** Picks the menu item with that title, as the user sees it. */
	private Intent choose(String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(title)) {
				assertTrue(activity.onOptionsItemSelected(menu.getItem(i)));
				return shadowOf(activity).getNextStartedActivity();
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	@Test
	public void hardwareDiagramOpensHardwareWithATappableLink() {
		Intent intent = choose("Hardware Diagram");
		assertEquals(Hardware.class.getName(), intent.getComponent().getClassName());
		Activity hardware = Robolectric.buildActivity(Hardware.class, intent).setup().get();
		TextView link = hardware.findViewById(R.id.textViewLink);
		assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
		assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class).length);
	}

	@Test
	public void aboutDeveloperOpensTheAboutScreen() {
		Intent intent = choose("About  Developer");
		assertEquals(about.class.getName(), intent.getComponent().getClassName());
		Activity about = Robolectric.buildActivity(about.class, intent).setup().get();
		assertEquals(about.getString(R.string.about_code),
				((TextView) about.findViewById(R.id.textViewAbout)).getText().toString());
	}

	@Test
	public void exitAsksAndOkClosesTheApp() {
		Intent intent = choose("Exit");
		assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
		Activity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
		dialog.findViewById(R.id.buttonDialogOk).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void settingIsAcceptedAndDoesNothing() {
		assertNull(choose("Setting ..."));
	}
}
