/*
 * Shows the hardware screen and fills its link view with HTML text whose anchor opens a web page
 * when tapped.
 */
package arduino.bluetooth.rgbleds;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class Hardware extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware);
        
        TextView tvLink = (TextView) findViewById(R.id.textViewLink);
        tvLink.setText(Html.fromHtml("<b>Hardware Info Page</b>"+" "+" Click Here ==>"+
        		"<a href=\"http://hardware-info.example/\">http://hardware-info.example/</a>"+" "));
        // Without LinkMovementMethod the anchor renders as styled text, but taps on it are
        // ignored.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
