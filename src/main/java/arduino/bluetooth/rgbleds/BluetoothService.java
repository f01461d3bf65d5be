package arduino.bluetooth.rgbleds;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * The RFCOMM (serial port profile) link to the board: listens for a board that connects, connects
 * to a picked device, reads what the board sends and writes frames to it. Every change of state
 * and every read goes to the handler of ArduinoControl.
 */
public class BluetoothService {
	private static final String TAG = "BluetoothService";
	// Serial port profile
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final String NAME = "ArduinoControl";

	// States, as ArduinoControl reads them
	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	private final BluetoothAdapter mAdapter;
	private final Handler mHandler;
	private AcceptThread mAcceptThread;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	private int mState = STATE_NONE;

	public BluetoothService(Context context, Handler handler) {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mHandler = handler;
	}

	private synchronized void setState(int state) {
		mState = state;
		mHandler.obtainMessage(ArduinoControl.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized int getState() {
		return mState;
	}

	/** Listens for a board that connects. */
	public synchronized void start() {
		stopLink();
		if (mAcceptThread == null) {
			try {
				mAcceptThread = new AcceptThread(mAdapter.listenUsingRfcommWithServiceRecord(NAME, SPP_UUID));
				mAcceptThread.start();
			} catch (IOException e) {
				Log.e(TAG, "listen failed", e);
			}
		}
		setState(STATE_LISTEN);
	}

	/** Connects to the device on a worker thread. */
	public synchronized void connect(BluetoothDevice device) {
		stopLink();
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		setState(STATE_CONNECTING);
	}

	/** Writes to the connected board; does nothing unless connected. */
	public void write(byte[] out) {
		ConnectedThread connected;
		synchronized (this) {
			if (mState != STATE_CONNECTED) {
				return;
			}
			connected = mConnectedThread;
		}
		connected.write(out);
	}

	// Ends the connect attempt and the link there are, if any
	private void stopLink() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	/** Ends the link and stops listening. */
	public synchronized void stop() {
		stopLink();
		if (mAcceptThread != null) {
			mAcceptThread.cancel();
			mAcceptThread = null;
		}
		mState = STATE_NONE;
	}

	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		stop();
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();
		// The name goes first: the connected status shows it
		sendText(ArduinoControl.MESSAGE_DEVICE_NAME, ArduinoControl.DEVICE_NAME, device.getName());
		setState(STATE_CONNECTED);
	}

	// Tells the user why the link is down; the screen then shows not connected
	private void linkDown(String text) {
		sendText(ArduinoControl.MESSAGE_TOAST, ArduinoControl.TOAST, text);
		setState(STATE_NONE);
	}

	private void sendText(int what, String key, String text) {
		Message msg = mHandler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putString(key, text);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	private static void close(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			Log.e(TAG, "close failed", e);
		}
	}

	// Waits for a board that connects to this device
	private class AcceptThread extends Thread {
		private final BluetoothServerSocket mmServerSocket;

		AcceptThread(BluetoothServerSocket serverSocket) {
			mmServerSocket = serverSocket;
		}

		public void run() {
			BluetoothSocket socket;
			try {
				socket = mmServerSocket.accept();
			} catch (IOException e) {
				return;
			}
			synchronized (BluetoothService.this) {
				if (mAcceptThread == this) {
					connected(socket, socket.getRemoteDevice());
				} else {
					close(socket);
				}
			}
		}

		void cancel() {
			close(mmServerSocket);
		}
	}

	// Opens the link to a picked device
	private class ConnectThread extends Thread {
		private final BluetoothDevice mmDevice;
		private volatile BluetoothSocket mmSocket;

		ConnectThread(BluetoothDevice device) {
			mmDevice = device;
		}

		public void run() {
			mAdapter.cancelDiscovery();
			try {
				mmSocket = mmDevice.createRfcommSocketToServiceRecord(SPP_UUID);
				mmSocket.connect();
			} catch (IOException e) {
				synchronized (BluetoothService.this) {
					if (mConnectThread == this) {
						mConnectThread = null;
						linkDown("Unable to connect device");
					}
				}
				return;
			}
			synchronized (BluetoothService.this) {
				if (mConnectThread == this) {
					mConnectThread = null;
					connected(mmSocket, mmDevice);
				} else {
					close(mmSocket);
				}
			}
		}

		void cancel() {
			if (mmSocket != null) {
				close(mmSocket);
			}
		}
	}

	// Reads what the board sends, and writes to it
	private class ConnectedThread extends Thread {
		private final BluetoothSocket mmSocket;

		ConnectedThread(BluetoothSocket socket) {
			mmSocket = socket;
		}

		public void run() {
			byte[] buffer = new byte[1024];
			try {
				InputStream in = mmSocket.getInputStream();
				int bytes;
				while ((bytes = in.read(buffer)) != -1) {
					mHandler.obtainMessage(ArduinoControl.MESSAGE_READ, bytes, -1,
							Arrays.copyOf(buffer, bytes)).sendToTarget();
				}
			} catch (IOException e) {
				Log.e(TAG, "read failed", e);
			}
			synchronized (BluetoothService.this) {
				if (mConnectedThread == this) {
					mConnectedThread = null;
					close(mmSocket);
					linkDown("Device connection was lost");
				}
			}
		}

		void write(byte[] buffer) {
			try {
				OutputStream out = mmSocket.getOutputStream();
				out.write(buffer);
				mHandler.obtainMessage(ArduinoControl.MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
			} catch (IOException e) {
				Log.e(TAG, "write failed", e);
			}
		}

		void cancel() {
			close(mmSocket);
		}
	}
}
