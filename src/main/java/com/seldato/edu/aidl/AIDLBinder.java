/*
 * Serves the remote interface's calls by having the owning service open activities. Each call
 * builds an explicit intent carrying the user id and a remote flag, marks it for a new task, and
 * starts it through the service.
 */
package com.seldato.edu.aidl;

import android.content.Intent;
import android.os.RemoteException;

import com.seldato.edu.VideoActivity;
import com.seldato.edu.record.ScreenCAPActivity;

class AIDLBinder extends AIDLInterface.Stub {
	final AIDLService service;
	AIDLBinder(AIDLService service) {
		this.service = service;
	}
	
	@Override
	public void startScreenCapture(String userid, String teaid) throws RemoteException { 
		Intent intent = new Intent(service.getApplicationContext(), ScreenCAPActivity.class);
		intent.putExtra("userID", userid);
		intent.putExtra("isRemote", true);
		// The intent is started from a service context, which has no activity task of its own, so
		// Android requires the new-task flag here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}

	@Override
	public void startVideoPlayback(String userid, String teaid) throws RemoteException { 
		Intent intent = new Intent(service.getApplicationContext(), VideoActivity.class);
		intent.putExtra("userID", userid);
		intent.putExtra("isRemote", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	} 
	
}
