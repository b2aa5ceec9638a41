/*
 * An activity that closes itself right after creation without setting any content view.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.os.Bundle;

public class AlarmReceive extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    finish();
	}

}
