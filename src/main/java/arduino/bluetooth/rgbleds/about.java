package arduino.bluetooth.rgbleds;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows what the app is.
 */
public class about extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }

}
