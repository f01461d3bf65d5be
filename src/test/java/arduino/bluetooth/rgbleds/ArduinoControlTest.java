package arduino.bluetooth.rgbleds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The start, with Bluetooth on, missing and off, and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class ArduinoControlTest {

	/** The service that listens for a board, or null. */
	static Object listening(Activity activity) {
		Object service = ReflectionHelpers.getField(activity, "mRfcommClient");
		return service == null ? null : ReflectionHelpers.getField(service, "mAcceptThread");
	}

	/** The controls are enabled, and Connect is hidden, only while connected. */
	static void assertControlsEnabled(Activity activity, boolean enabled) {
		for (int id : new int[] { R.id.seekBarRed, R.id.seekBarGreen, R.id.seekBarBlue, R.id.buttonBlink,
				R.id.buttonFading, R.id.buttonUp, R.id.buttonDown, R.id.buttonReset }) {
			assertEquals(enabled, activity.findViewById(id).isEnabled());
		}
		assertEquals(enabled ? View.GONE : View.VISIBLE, activity.findViewById(R.id.buttonConnect).getVisibility());
	}

	@Test
	public void startsWithBluetoothOnListeningWithControlsDisabled() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Activity activity = Robolectric.buildActivity(ArduinoControl.class).setup().get();

		assertTrue(activity.findViewById(R.id.buttonConnect).isEnabled());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewLogo).getVisibility());
		assertControlsEnabled(activity, false);
		assertNotNull(activity.findViewById(R.id.tvSerial));
		assertNotNull(listening(activity));
	}

	@Test
	public void withoutBluetoothItToastsAndCloses() {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		Activity activity = Robolectric.buildActivity(ArduinoControl.class).create().get();

		assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bluetoothOffAsksToEnableIt() {
		ActivityController<ArduinoControl> declined = Robolectric.buildActivity(ArduinoControl.class).setup();
		Intent request = shadowOf(declined.get()).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
		shadowOf(declined.get()).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals(declined.get().getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());
		assertTrue(declined.get().isFinishing());

		ActivityController<ArduinoControl> accepted = Robolectric.buildActivity(ArduinoControl.class).setup();
		request = shadowOf(accepted.get()).getNextStartedActivityForResult().intent;
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(accepted.get()).receiveResult(request, Activity.RESULT_OK, null);
		accepted.pause().resume();
		assertFalse(accepted.get().isFinishing());
		assertNotNull(listening(accepted.get()));
	}

	@Test
	public void stopsTwiceWithNoAdToShow() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		ActivityController<ArduinoControl> controller = Robolectric.buildActivity(ArduinoControl.class).setup();
		controller.pause().stop().restart().start().resume().pause().stop();

		assertFalse(controller.get().isFinishing());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
