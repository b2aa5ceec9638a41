/*
 * Keeps RumorAct.checker in step with a bound remote service: it is set to the stub built from the
 * binder on connect and reset to null on disconnect.
 */
package co.kr.garrofen.lottoai;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.remote.service.binding.RemoteServiceStub;

class RumorServiceConnection implements ServiceConnection {
	RumorAct um;

	RumorServiceConnection(RumorAct um){

		this.um = um;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		um.checker = RemoteServiceStub.fromBinder(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		um.checker = null;
	}

}
