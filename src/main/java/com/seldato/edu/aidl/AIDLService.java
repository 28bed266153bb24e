/*
 * Gives each client that binds a new binder which opens activities on its behalf.
 */
package com.seldato.edu.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AIDLService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new AIDLBinder(this);
	}

}
