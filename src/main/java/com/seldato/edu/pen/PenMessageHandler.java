/*
 * Receives pen state codes posted to the activity's messageHandler and, on the handler's thread,
 * stores each code in the shared PenBaseActivity.connectionState before dispatching it.
 */
package com.seldato.edu.pen;

import android.os.Handler;
import android.os.Message;

class PenMessageHandler extends Handler {
	final PenBaseActivity activity;

	PenMessageHandler(PenBaseActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		PenBaseActivity.connectionState = message.what;
		// ERROR, NOTIFYING, WRITING and any unlisted code skip handleStateChanged, though their
		// value is still stored above.
		switch (message.what) {
		case PenBaseActivity.STATE_DISCONNECTED:
			this.activity.handleStateChanged();
			break;
		case PenBaseActivity.STATE_CONNECTED:
			this.activity.handleStateChanged();
			break;
		case PenBaseActivity.STATE_CONNECTING:
			this.activity.handleStateChanged();
			break;
		case PenBaseActivity.STATE_DISCOVERING:
			this.activity.handleStateChanged();
			break;
		case PenBaseActivity.STATE_IDLE:
			this.activity.handleStateChanged();
			break;
		case PenBaseActivity.STATE_READING:
			this.activity.handleStateChanged();
			break;
		case PenBaseActivity.STATE_UNKNOWN:
			this.activity.handleStateChanged();
			break;
		}
	}
}
