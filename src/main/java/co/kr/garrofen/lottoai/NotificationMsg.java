/*
 * Closes itself as soon as it is created, showing nothing.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.os.Bundle;

public class NotificationMsg extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    finish();
	}

}
