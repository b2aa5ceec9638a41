// Stand-in for the remote service binding (com.remote.service.binding): wraps the binder the
// remote service hands to a bound connection. The service itself is not part of this project.
package com.remote.service.binding;

import android.os.IBinder;

public class RemoteServiceStub {
	private final IBinder binder;

	private RemoteServiceStub(IBinder binder) {
		this.binder = binder;
	}

	/** Wraps binder; null for null. */
	public static RemoteServiceStub fromBinder(IBinder binder) {
		return binder == null ? null : new RemoteServiceStub(binder);
	}
}
