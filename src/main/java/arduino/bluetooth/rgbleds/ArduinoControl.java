package arduino.bluetooth.rgbleds;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.InterstitialAd;

public class ArduinoControl extends Activity implements AdListener {
	SampleView animView;
	RelativeLayout container;

	// Message types sent from the BluetoothService Handler
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;

	// Key names received from the BluetoothService Handler
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";

	// Intent request codes
	private static final int REQUEST_CONNECT_DEVICE = 2;
	/**
	 * Request codes must differ so onActivityResult can tell the two results apart.
	 */
	private static final int REQUEST_ENABLE_BT = 1;	

	// Name of the connected device
	private String mConnectedDeviceName = null;
	// Local Bluetooth adapter
	private BluetoothAdapter mBluetoothAdapter = null;
	// Member object for the RFCOMM services
	private BluetoothService mRfcommClient = null;
	boolean toggle = false;
	// interstitial ads //
	private InterstitialAd interstitialAd;

	ImageView logo;
	// add menu item
	private static final int MENU_ID_SETTING = 0;
	private static final int MENU_ID_HARDWARE = 2;
	private static final int MENU_ID_ABOUT = 1;
	private static final int MENU_ID_EXIT = 3;

	private StringBuilder mText = new StringBuilder();
	Button btnConnect;
	private TextView mTvSerial;
	private ScrollView mSvText;

	private Button btnReset;
	private SeekBar seekBarRed;
	private SeekBar seekBarGreen;
	private SeekBar seekBarBlue;

	private SeekBar seekBarRed2;
	private SeekBar seekBarGreen2;
	private SeekBar seekBarBlue2;

	private Button btnBlink, btnFading, btnSpeedUp, btnSpeedDown;
	private boolean mStop = false;
	String TAG = "AndroidSerialTerminal";
	public static int vRed = 0, vGreen = 0, vBlue = 0;

	// Current colour values sent to the device (0..180)
	int valueRed = 0, valueGreen = 0, valueBlue = 0;
	int valueRed2 = 0, valueGreen2 = 0, valueBlue2 = 0;
	// Saved colour values used while blinking
	int valueRed_ = 0, valueGreen_ = 0, valueBlue_ = 0;
	int valueRed2_ = 0, valueGreen2_ = 0, valueBlue2_ = 0;

	/**
	 * Written by the UI thread and read by the worker threads, so both fields are volatile.
	 */
	private volatile Thread t;
	volatile boolean stillRunning = false;
	/**
	 * These flags decide what the speed buttons change. Both can be true at once.
	 */
	boolean blink = false,  fading= false;
	/**
	 * delay_ms is the blink half-period in ms. count is the fading step size.
	 */
	int delay_ms = 500, count = 5;
	/**
	 * Fixed sleep in ms between fading steps.
	 */
	int delay = 30;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// interstitialAd
		interstitialAd = new InterstitialAd(this, getResources().getString(
				R.string.ad_id));
		interstitialAd.setAdListener(this);
		// load ads
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR); // for test on
															// emulator
		adRequest.addTestDevice(getResources().getString(R.string.device_nexus4)); // add																		
		// my test device
		interstitialAd.loadAd(adRequest);

		// Get local Bluetooth adapter
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// If the adapter is null, then Bluetooth is not supported
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "Bluetooth is not available",
					Toast.LENGTH_LONG).show();
			// Without an adapter the remaining view setup is skipped, so the view fields stay
			// null.
			finish();
			return;
		} else {
			btnConnect =  (Button)findViewById(R.id.buttonConnect);
			container = (RelativeLayout) findViewById(R.id.container);

			animView = new SampleView(this);
			container.addView(animView);
			animView.setVisibility(View.INVISIBLE);
			
			mSvText = (ScrollView)findViewById(R.id.svText);
			mSvText.fullScroll(ScrollView.FOCUS_DOWN);

			mTvSerial = (TextView)findViewById(R.id.tvSerial);
			mTvSerial.setMovementMethod(new ScrollingMovementMethod());

			btnReset = (Button)findViewById(R.id.buttonReset);
			btnBlink = (Button)findViewById(R.id.buttonBlink);
			btnFading = (Button) findViewById(R.id.buttonFading);
			btnSpeedUp = (Button) findViewById(R.id.buttonUp);
			btnSpeedDown = (Button) findViewById(R.id.buttonDown);

			logo = (ImageView) findViewById(R.id.imageViewLogo);

			seekBarRed = (SeekBar)findViewById(R.id.seekBarRed);
			seekBarGreen = (SeekBar)findViewById(R.id.seekBarGreen);
			seekBarBlue = (SeekBar)findViewById(R.id.seekBarBlue);
			// Controls stay disabled until the handler reports the connected state.
			enableUi(false);

			btnConnect.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					BTConnect();
				}
			});

			// Seek bars
			seekBarRed.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seekBar) {}
				public void onStartTrackingTouch(SeekBar seekBar) {}
				public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
					mTvSerial.setTextColor(Color.RED);
					mTvSerial.setText("SeekBar RED value is " + progresValue + "\n");
					// Maps progress 0..100 onto the 0..180 range sent to the device. For example,
					// 50 gives 90 and 100 gives 180.
					valueRed =  (int) ( progresValue * 1.8);// 180
					// vRed is the same value on a 0..255 scale. For example, 50 gives 127 with
					// integer division.
					vRed = (progresValue * 255)/100;
					sentSerial();
				}
			});

			seekBarGreen.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seekBar) {}
				public void onStartTrackingTouch(SeekBar seekBar) {}
				public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
					mTvSerial.setTextColor(Color.GREEN);
					mTvSerial.setText("SeekBar Green value is " + progresValue + "\n");
					valueGreen = (int) ( progresValue * 1.8);// 180
					vGreen = (progresValue * 255)/100;
					sentSerial();
				}
			});

			seekBarBlue.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seekBar) {}
				public void onStartTrackingTouch(SeekBar seekBar) {}
				public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
					mTvSerial.setTextColor(Color.BLUE);
					mTvSerial.setText("SeekBar Blue value is " + progresValue + "\n");
					valueBlue =  (int) ( progresValue * 1.8);// 180
					vBlue = (progresValue * 255)/100;
					sentSerial();
				}
			});
			
			// Buttons
			btnReset.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mTvSerial.setText("");
					seekBarRed.setProgress(0);
					seekBarGreen.setProgress(0);
					seekBarBlue.setProgress(0);
					valueRed = 0;
					valueBlue = 0;
					valueGreen = 0;
					sentSerial();
					// stillRunning is cleared before the interrupt so a worker woken from sleep
					// exits at its next check instead of sending more frames.
					stillRunning = false; // stop the thread
					if (t != null) {
						// t is cleared before interrupting, so a later Blink or Fading press
						// always creates a fresh thread.
						Thread worker = t;
						t = null;
						worker.interrupt();
					}
					blink = false;
					fading = false;
					// Sends a second all-zero frame after the worker is stopped, in case it sent a
					// colour between the first frame and the stop.
					sentSerial();
				}
			});
			
			btnSpeedUp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (blink) {
						// Blink speed up shortens the half-period by 100 ms. Reaching 0 or below
						// gives 50, so 100 goes to 50, not 0.
						delay_ms = delay_ms - 100;
						if(delay_ms <= 0){
							delay_ms = 50;
						}
						Toast.makeText(ArduinoControl.this, "Speed = " + delay_ms,
								Toast.LENGTH_SHORT).show();

					}
					if (fading) {
						// Fading speed is the step size per ramp. A larger count means fewer
						// steps, so the fade is faster.
						count++;
						Toast.makeText(ArduinoControl.this, "Speed = " + count,
								Toast.LENGTH_SHORT).show();

					}
				}

			});

			btnSpeedDown.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (blink) {
						delay_ms = delay_ms + 100;
						Toast.makeText(ArduinoControl.this, "Speed = " + delay_ms,
								Toast.LENGTH_SHORT).show();

					}
					if (fading) {
						count--;
						// Keeps count at 1 or more, since a step of 0 would hang the ramp loops.
						if (count == 0) {
							count = 1; // min
						}
						Toast.makeText(ArduinoControl.this, "Speed = " + count,
								Toast.LENGTH_SHORT).show();

					}
				}

			});

			btnFading.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					fading = true;
					// Like Blink, only starts a thread when no worker has set stillRunning.
					if (stillRunning) {
						return;
					}

					t = new Thread(new Runnable() {
						@Override
						public void run() {

							stillRunning = true;
							while (stillRunning) {
								// Each ramp steps by count, so count must stay at least 1 or the
								// loop never advances. With count 5 and delay 30 ms, a ramp is 36
								// steps, about 1.08 s.
								for (int i = 0; i < 180 && stillRunning; i = i + count) {

									valueRed = i;
									// The fading thread builds the frame inline instead of calling
									// sentSerial, which also changes view visibility.
									String strWrite = valueRed + "," + valueGreen + ","
											+ valueBlue + "," + "0,0,0" + "\n";
									sendMessage(strWrite);
									SystemClock.sleep(delay);
									if (!stillRunning) { // any action to stop the thread
										break;
									}
								}

								// Falling ramps stop before 0. With count 5 they send 180 down to
								// 5, so a channel never reaches 0 inside the cycle.
								for (int i = 180; i > 0 && stillRunning; i = i - count) {

									valueBlue = i;
									String strWrite = valueRed + "," + valueGreen + ","
											+ valueBlue + "," + "0,0,0" + "\n";
									sendMessage(strWrite);
									SystemClock.sleep(delay);
									if (!stillRunning) { // any action to stop the thread
										break;
									}
								}

								for (int i = 0; i < 180 && stillRunning; i = i + count) {

									valueGreen = i;
									String strWrite = valueRed + "," + valueGreen + ","
											+ valueBlue + "," + "0,0,0" + "\n";
									sendMessage(strWrite);
									SystemClock.sleep(delay);
									if (!stillRunning) { // any action to stop the thread
										break;
									}
								}

								for (int i = 180; i > 0 && stillRunning; i = i - count) {

									valueRed = i;
									String strWrite = valueRed + "," + valueGreen + ","
											+ valueBlue + "," + "0,0,0" + "\n";
									sendMessage(strWrite);
									SystemClock.sleep(delay);
									if (!stillRunning) { // any action to stop the thread
										break;
									}
								}

								for (int i = 0; i < 180 && stillRunning; i = i + count) {

									valueBlue = i;
									String strWrite = valueRed + "," + valueGreen + ","
											+ valueBlue + "," + "0,0,0" + "\n";
									sendMessage(strWrite);
									SystemClock.sleep(delay);
									if (!stillRunning) { // any action to stop the thread
										break;
									}
								}

								for (int i = 180; i > 0 && stillRunning; i = i - count) {

									valueGreen = i;
									String strWrite = valueRed + "," + valueGreen + ","
											+ valueBlue + "," + "0,0,0" + "\n";
									sendMessage(strWrite);
									SystemClock.sleep(delay);
									if (!stillRunning) { // any action to stop the thread
										break;
									}
								}

							}
						}
					});
					t.start(); // Start the thread

				}
			});
			
			btnBlink.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					blink = true;
					delay_ms = 500;
					// Only starts a blink thread when no worker has set stillRunning. A second
					// press then only resets delay_ms to 500.
					if (!stillRunning) {

						t = new Thread(new Runnable() {
							@Override
							public void run() {

								stillRunning = true;
								while (stillRunning) {
									try {
										// An interrupt from Reset only ends the sleep early. The
										// thread then ends at the stillRunning check below.
										Thread.sleep(delay_ms);
									} catch (InterruptedException e) {
									}
									if (!stillRunning) {
										break;
									}
									// Saves the current colour so the "on" half of the blink
									// restores what the seek bars last set.
									valueRed_ = valueRed;
									valueGreen_ = valueGreen;
									valueBlue_ = valueBlue;
									valueRed2_ = valueRed2;
									valueGreen2_ = valueGreen2;
									valueBlue2_ = valueBlue2;
									valueRed = 0;
									valueGreen = 0;
									valueBlue = 0;
									valueRed2 = 0;
									valueGreen2 = 0;
									valueBlue2 = 0;

									String strWrite = valueRed + "," + valueGreen + ","
											+ valueBlue + "," + "0,0,0" + "\n";
									sendMessage(strWrite);
									try {
										Thread.sleep(delay_ms);
									} catch (InterruptedException e) {
										// do nothing
									}
									// Reset in the off half leaves the LEDs off.
									if (!stillRunning) {
										break;
									}
									valueRed = valueRed_;
									valueGreen = valueGreen_;
									valueBlue = valueBlue_;
									valueRed2 = valueRed2_;
									valueGreen2 = valueGreen2_;
									valueBlue2 = valueBlue2_;
									strWrite = valueRed + "," + valueGreen + ","
											+ valueBlue + "," + "0,0,0" + "\n";
									// One blink cycle is two sleeps of delay_ms: off, then back
									// on. With 500 ms that is one blink per second.
									sendMessage(strWrite);
								}
							}
						});

						t.start(); // Start the thread

					}
				}
			});
			
		}//end else
	}

	public void sentSerial(){
		// The logo shows only when all three channels are 0. Any non-zero channel shows the
		// animation instead.
		if((valueRed == 0) & (valueBlue == 0) & (valueGreen ==0)){
			logo.setVisibility(View.VISIBLE);
			animView.setVisibility(View.INVISIBLE);
		} else{
			logo.setVisibility(View.GONE);
			animView.setVisibility(View.VISIBLE);
		}
		// Frame format is "R,G,B,0,0,0\n": six comma-separated values, and the last three are
		// always sent as 0.
		String strWrite = valueRed + "," + valueGreen + ","
				+ valueBlue + "," + "0,0,0" + "\n";
		sendMessage(strWrite);
	}
	
	// add menu item
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// All items use order 0, so they appear in the order they are added.
		menu.add(0, MENU_ID_SETTING, 0, "Setting ...");
		menu.add(0, MENU_ID_HARDWARE , 0, "Hardware Diagram");
		menu.add(0, MENU_ID_ABOUT , 0, "About  Developer");
		menu.add(0, MENU_ID_EXIT, 0, "Exit");
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		// This item is accepted but has no action.
		case MENU_ID_SETTING:

			break;
		case MENU_ID_HARDWARE:
			Intent activityHD = new Intent(this, Hardware.class);
			startActivity(activityHD);
			break;
		case MENU_ID_ABOUT:
			Intent activityAbout = new Intent(this, about.class);
			startActivity(activityAbout);
			break;
		case MENU_ID_EXIT:
			this.exitDialog();
			break;
		default:
			result = false;
		}
		return result;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);		
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void setup() {
		// Initialize the BluetoothService to perform bluetooth connections
		mRfcommClient = new BluetoothService(this, mHandler);

	}

	private void BTConnect() {
		// Launch the DeviceListActivity to see devices and do scan
		Intent serverIntent = new Intent(this, DeviceListActivity.class);
		startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);

	}

	@Override
	public void onStart() {
		super.onStart();

		// If BT is not on, request that it be enabled.
		// setup() will then be called during onActivityResult
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			// Otherwise, setup the session
		} else {
			// Creates the service only once. A later onStart reuses the existing one.
			if (mRfcommClient == null)
				setup();
		}
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// Performing this check in onResume() covers the case in which BT was
		// not enabled during onStart(), so we were paused to enable it...
		// onResume() will be called when ACTION_REQUEST_ENABLE activity
		// returns.
		if (mRfcommClient != null) {
			// Only if the state is none, do we know that we haven't
			// started already
			if (mRfcommClient.getState() == BluetoothService.STATE_NONE) {
				// Start the Bluetooth services
				mRfcommClient.start();
			}
		}
	}

	private void enableUi(final boolean enable) {
		// Enable or disable the controls on the UI thread
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				btnReset.setEnabled(enable);
				btnBlink.setEnabled(enable);
				btnFading.setEnabled(enable);
				btnSpeedUp.setEnabled(enable);
				btnSpeedDown.setEnabled(enable);
				seekBarRed.setEnabled(enable);
				seekBarGreen.setEnabled(enable);
				seekBarBlue.setEnabled(enable);
			}
		});
	}
	
	/**
	 * Sends a message.
	 * @param message  A string of text to send.
	 */
	private void sendMessage(String message) {
		// Check that we're actually connected before trying anything
		if (mRfcommClient.getState() != BluetoothService.STATE_CONNECTED) {
			// Otherwise the frame is dropped and only a toast is shown, on the UI thread, since
			// Blink and Fading send too.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(ArduinoControl.this, R.string.not_connected, Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}

		// Check that there's actually something to send
		if (message.length() > 0) {
			// Get the message bytes and tell the BluetoothService to write
			byte[] send = message.getBytes();
			mRfcommClient.write(send);
		}
	}
	
	// The Handler that gets information back from the BluetoothService
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_STATE_CHANGE:
				switch (msg.arg1) {
				// Connected: the controls become usable and the connect button is hidden until
				// state returns to none.
				case BluetoothService.STATE_CONNECTED:
					mTvSerial.setTextColor(Color.GREEN);
					mTvSerial.setText(R.string.title_connected_to);
					mTvSerial.append(" " + mConnectedDeviceName +" OK");
					enableUi(true);
					btnConnect.setVisibility(View.GONE);
		
					break;
				case BluetoothService.STATE_CONNECTING:
					mTvSerial.setTextColor(Color.RED);
					mTvSerial.setText(R.string.title_connecting);
					break;
				// Not connected: controls are disabled again, so the seek bars and buttons cannot
				// send while unconnected.
				case BluetoothService.STATE_NONE:
					mTvSerial.setText(R.string.title_not_connected);
					btnConnect.setVisibility(Button.VISIBLE);
					animView.setVisibility(View.GONE);

					enableUi(false);
					break;
				}
				break;
			case MESSAGE_WRITE:
				break;
			case MESSAGE_READ:
				byte[] readBuf = (byte[]) msg.obj;
				String readMessage = new String(readBuf, 0, msg.arg1);
				mText.append(readMessage);
				int endOfLineIndex = mText.indexOf("\n"); // look for end of line
				// A line is flushed here only when the newline is not the first character.
				if(endOfLineIndex > 0)
				{
					String sbprint = mText.substring(0, endOfLineIndex);
					mText.delete(0, endOfLineIndex + 1); // drop the line and its newline
					mTvSerial.append(sbprint+"\n");
				}
				mTvSerial.append(mText);
				// The buffer is always emptied after each read, so partial lines are never carried
				// into the next message.
				mText.setLength(0);
				mSvText.fullScroll(ScrollView.FOCUS_DOWN);
				
				break;
			case MESSAGE_DEVICE_NAME:
				// save the connected device's name
				mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
				Toast.makeText(getApplicationContext(),
						getString(R.string.title_connected_to)
						+ mConnectedDeviceName, Toast.LENGTH_SHORT).show();
				break;
			case MESSAGE_TOAST:
				Toast.makeText(getApplicationContext(),
						msg.getData().getString(TOAST), Toast.LENGTH_SHORT)
						.show();
				break;
			}

		}
	};

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE:
			// If connect returned RESULT_OK
			if (resultCode == Activity.RESULT_OK) {
				// Get the device MAC address
				String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				// Get the BLuetoothDevice object
				BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
				// Attempt to connect to the device
				mRfcommClient.connect(device);
			}
			break;

		case REQUEST_ENABLE_BT:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				// Bluetooth is now enabled, so set up a Bt session
				setup();
			} else {
				// user did not enable Bluetooth or an error occurred
				Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
				// Leaving Bluetooth off closes the activity, since every control needs a
				// connection.
				finish();
			}
		}

	}

	public void exitDialog() {
		Intent activityDialog = new Intent(this, DialogActivity.class);
		startActivity(activityDialog);

	}
	// interstitial ads stop screen

	public void onStop() {
		super.onStop();
		// toggle starts false, so the interstitial is shown on every second onStop, beginning with
		// the second.
		if (toggle) {
			if (interstitialAd.isReady()) {
				interstitialAd.show();
			}
		}
	
		toggle = !toggle;  
	}

	// interstitial ads

	public void onDismissScreen(Ad arg0) {
	}

	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
	}

	public void onLeaveApplication(Ad arg0) {
		// Show the ad if it is loaded
		if (interstitialAd.isReady()) {
			interstitialAd.show();
		}

	}

	public void onPresentScreen(Ad arg0) {
	}

	// Call When the activity is closed.
	@Override
	public void onDestroy() {
		super.onDestroy();
		stillRunning = false; // stop the Blink or Fading thread
		if (mRfcommClient != null) {
			mRfcommClient.stop();
		}
	}

	@Override
	public void onReceiveAd(Ad arg0) {
	}

}
