package arduino.bluetooth.rgbleds;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Asks whether to exit; OK closes the app, this dialog and the main screen below it.
 */
public class DialogActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);

        findViewById(R.id.buttonDialogOk).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finishAffinity();
            }
        });
    }

}
