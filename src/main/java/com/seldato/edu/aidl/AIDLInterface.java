/*
 * Defines a two-call binder interface for asking another process to open the screen-capture or
 * video-playback screen for a user. On the calling side, Proxy writes the interface token and then
 * both strings into a parcel and sends them as a blocking transaction. On the serving side,
 * Stub.onTransact checks the token, reads the two strings back in the same order, and calls the
 * matching method on the subclass. The transaction codes and the descriptor have to be the same on
 * both sides for a call to reach the right method.
 */
package com.seldato.edu.aidl;

import android.os.IBinder;

public interface AIDLInterface extends android.os.IInterface {

	public abstract class Stub extends android.os.Binder implements
			AIDLInterface {

		/**
		 * Both sides use this token. The proxy writes it into every call, and enforceInterface in
		 * onTransact rejects a parcel whose token differs.
		 */
		private static final java.lang.String DESCRIPTOR = "com.seldato.edu.aidl.AIDLInterface";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.seldato.edu.aidl.AIDLInterface
		 * interface, generating a proxy if needed.
		 */
		public static com.seldato.edu.aidl.AIDLInterface asInterface(
				android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = (android.os.IInterface) obj
					.queryLocalInterface(DESCRIPTOR);
			// If the binder lives in the caller's own process, the stub object itself is returned,
			// so calls skip parceling altogether. A binder from another process gets wrapped in a
			// Proxy.
			if (((iin != null) && (iin instanceof AIDLInterface))) {
				return ((AIDLInterface) iin);
			}
			return new AIDLInterface.Stub.Proxy(obj);
		}

		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			// This answers the framework's descriptor query, which other processes use to learn
			// what interface this binder exposes.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_startScreenCapture: {
				// The two reads must follow the same order as the proxy's writes: userid first,
				// then teaid.
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0;
				_arg0 = data.readString();
				java.lang.String _arg1;
				_arg1 = data.readString();
				this.startScreenCapture(_arg0, _arg1);
				// Writing "no exception" lets the proxy's readException return normally.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startVideoPlayback: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0;
				_arg0 = data.readString();
				java.lang.String _arg1;
				_arg1 = data.readString();
				this.startVideoPlayback(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			}
			// Any code not listed above falls through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements
				com.seldato.edu.aidl.AIDLInterface {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			/**
			 * 开始视频录制
			 */
			@Override
			public void startScreenCapture(java.lang.String userid,
					java.lang.String teaid)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(userid);
					_data.writeString(teaid);
					// A flags value of 0 makes this a blocking call, which waits until the remote
					// onTransact has returned.
					mRemote.transact(
							Stub.TRANSACTION_startScreenCapture, _data, _reply,
							0);
					// If the remote side wrote an exception into the reply, readException throws
					// it again here in the caller.
					_reply.readException();
				} finally {
					// The parcels are recycled in finally, so they return to the pool even when
					// transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void startVideoPlayback(java.lang.String userid,
					java.lang.String teaid)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(userid);
					_data.writeString(teaid);
					mRemote.transact(
							Stub.TRANSACTION_startVideoPlayback, _data, _reply,
							0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * User-defined transaction codes start at FIRST_CALL_TRANSACTION. The Proxy and Stub share
		 * these two constants, so each call's code matches its case in onTransact.
		 */
		static final int TRANSACTION_startScreenCapture = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_startVideoPlayback = IBinder.FIRST_CALL_TRANSACTION + 1;
	}
	/**
	 * 开始视频录制
	 */
	public void startScreenCapture(java.lang.String userid,
			java.lang.String teaid) throws android.os.RemoteException;
	
	/**
	 * 开始视频播放
	 */
	public void startVideoPlayback(java.lang.String userid,
			java.lang.String teaid) throws android.os.RemoteException;
}
