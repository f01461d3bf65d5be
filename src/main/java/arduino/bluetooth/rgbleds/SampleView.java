package arduino.bluetooth.rgbleds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Shows the colour that the seek bars set (ArduinoControl.vRed, vGreen, vBlue on 0..255) as one
 * filled circle, redrawn while it is shown so that it follows the seek bars.
 */
public class SampleView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SampleView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.rgb(ArduinoControl.vRed, ArduinoControl.vGreen, ArduinoControl.vBlue));
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
		invalidate();
	}
}
