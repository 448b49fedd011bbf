/*
 * Clients call the Scanning Service through the IScanService methods, and the service answers
 * through the same interface by extending Stub. asInterface hands a caller the Stub itself when
 * the service runs in the caller's process, and otherwise wraps the remote binder in a Proxy. A
 * Proxy writes the interface token and the arguments into a Parcel and sends them with a
 * transaction code. onTransact reads them back in the same order, calls the service's
 * implementation and writes a no-exception header before the result. Writer and reader share no
 * state, so the field order in each Proxy method and in its onTransact case must stay identical.
 */
package com.fenrozo.epx.scanning.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the Scanning Service. Groups and settings are addressed by their ids, and
 * scanner id 0 with the group {@link Constants#SCAN_SERVICE} addresses the service-wide settings.
 */
public interface IScanService extends IInterface
{
	/** Registers the callback for scan status, scanner and setting reports; label names the caller. */
	public void setCallback(IScanServiceCallback cb, String label) throws RemoteException;

	/** Returns the value of a setting, or a ScanError. */
	public ParcelableObject get(long scannerId, long groupId, long settingId) throws RemoteException;

	/** Changes the value of a setting and returns the id of {@link Constants#SUCCESS} or of a ScanError. */
	public long set(long scannerId, long groupId, long settingId, ParcelableObject value) throws RemoteException;

	/** Returns the ArrayList of SettingParcel of the settings of a scanner changed at or after time. */
	public ParcelableObject getChangesSince(long time, long scannerId) throws RemoteException;

	/** Returns the Customizable object with the given id, or a ScanError. */
	public ParcelableObject getCustomizable(long id) throws RemoteException;

	/** Registers a scan receiver, which then gets the scan status intents. */
	public void addScanReceiver(String action, int flags, IScanReceiver receiver) throws RemoteException;

	/**
	 * Binder stub laid out like AIDL output. The service extends it, and clients in other
	 * processes are handed a Proxy. Every call waits for its reply.
	 */
	public static abstract class Stub extends Binder implements IScanService
	{
		/**
		 * The token written by every Proxy call and checked by enforceInterface, and also the key
		 * that queryLocalInterface looks up, so changing it breaks both the same-process and the
		 * cross-process path.
		 */
		private static final String DESCRIPTOR = "com.fenrozo.epx.scanning.internal.IScanService";

		/**
		 * These codes must match in the client and the service.
		 */
		static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
		/**
		 * Each code is FIRST_CALL_TRANSACTION plus a fixed offset, so get is
		 * FIRST_CALL_TRANSACTION + 1.
		 */
		static final int TRANSACTION_get = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_set = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getChangesSince = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getCustomizable = IBinder.FIRST_CALL_TRANSACTION + 4;
		/**
		 * A new call must take a new offset, because renumbering makes any peer still using the
		 * old numbers dispatch its calls to other methods.
		 */
		static final int TRANSACTION_addScanReceiver = IBinder.FIRST_CALL_TRANSACTION + 5;

		public Stub()
		{
			// Registers this object under DESCRIPTOR, which lets queryLocalInterface in the same
			// process return it.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IScanService asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}

			// In the service's own process this is the Stub itself, so calls become plain Java
			// calls that pass their arguments by reference without parceling them.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

			if (iin != null && iin instanceof IScanService)
			{
				return (IScanService)iin;
			}
			// A new Proxy is made on each call; nothing is cached.
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		/**
		 * A ParcelableObject travels as an int flag (0 for null) followed by the object.
		 */
		private static void writePO(Parcel p, ParcelableObject po)
		{
			// The leading int lets a null object travel, and readPO reads that int first, so the
			// two methods must stay paired. A null writes only a 0, and readPO then returns null
			// without calling CREATOR.
			if (po != null)
			{
				p.writeInt(1);
				po.writeToParcel(p, 0);
			}
			else
			{
				p.writeInt(0);
			}
		}

		private static ParcelableObject readPO(Parcel p)
		{
			return (p.readInt() != 0) ? ParcelableObject.CREATOR.createFromParcel(p) : null;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
				// Answers the framework's descriptor query with the same token.
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_setCallback:
				{
					// enforceInterface throws a SecurityException when the parcel's token is not
					// DESCRIPTOR, so the call is never dispatched.
					data.enforceInterface(DESCRIPTOR);
					IScanServiceCallback cb = IScanServiceCallback.Stub.asInterface(data.readStrongBinder());
					String label = data.readString();
					this.setCallback(cb, label);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_get:
				{
					data.enforceInterface(DESCRIPTOR);
					// The three ids are all longs, so reading them in another order than Proxy.get
					// writes them would address a different setting without any error.
					long scannerId = data.readLong();
					long groupId = data.readLong();
					long settingId = data.readLong();
					ParcelableObject result = this.get(scannerId, groupId, settingId);
					// The header goes before the result because the Proxy calls readException
					// before it reads the value.
					reply.writeNoException();
					writePO(reply, result);
					return true;
				}
				case TRANSACTION_set:
				{
					data.enforceInterface(DESCRIPTOR);
					long scannerId = data.readLong();
					long groupId = data.readLong();
					long settingId = data.readLong();
					ParcelableObject value = readPO(data);
					long result = this.set(scannerId, groupId, settingId, value);
					reply.writeNoException();
					// set answers with a bare status id rather than a ParcelableObject, so the
					// Proxy reads it with readLong.
					reply.writeLong(result);
					return true;
				}
				case TRANSACTION_getChangesSince:
				{
					data.enforceInterface(DESCRIPTOR);
					// Here time comes before scannerId, unlike the scanner-first order of get and
					// set, and it matches Proxy.getChangesSince.
					long time = data.readLong();
					long scannerId = data.readLong();
					ParcelableObject result = this.getChangesSince(time, scannerId);
					reply.writeNoException();
					writePO(reply, result);
					return true;
				}
				case TRANSACTION_getCustomizable:
				{
					data.enforceInterface(DESCRIPTOR);
					long id = data.readLong();
					ParcelableObject result = this.getCustomizable(id);
					reply.writeNoException();
					writePO(reply, result);
					return true;
				}
				case TRANSACTION_addScanReceiver:
				{
					data.enforceInterface(DESCRIPTOR);
					String action = data.readString();
					// Named so that it does not hide the flags parameter of onTransact.
					int receiverFlags = data.readInt();
					IScanReceiver receiver = IScanReceiver.Stub.asInterface(data.readStrongBinder());
					this.addScanReceiver(action, receiverFlags, receiver);
					reply.writeNoException();
					return true;
				}
			}
			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IScanService
		{
			/**
			 * Never null, because asInterface returns null before it builds a Proxy for a null
			 * binder.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return mRemote;
			}

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@Override
			public void setCallback(IScanServiceCallback cb, String label) throws RemoteException
			{
				// Both parcels come from the shared pool and go back in finally, even when
				// transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder, and the Stub side then passes null
					// to the service.
					data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
					data.writeString(label);
					mRemote.transact(Stub.TRANSACTION_setCallback, data, reply, 0);
					// Rethrows an exception the service reported.
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public ParcelableObject get(long scannerId, long groupId, long settingId) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(scannerId);
					data.writeLong(groupId);
					data.writeLong(settingId);
					mRemote.transact(Stub.TRANSACTION_get, data, reply, 0);
					reply.readException();
					// If the service reported an exception, readException throws it here and no
					// result is read. The value is read before finally recycles the reply.
					return readPO(reply);
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public long set(long scannerId, long groupId, long settingId, ParcelableObject value) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(scannerId);
					data.writeLong(groupId);
					data.writeLong(settingId);
					// The value goes last, after the three ids, because readPO on the service side
					// reads it last.
					writePO(data, value);
					mRemote.transact(Stub.TRANSACTION_set, data, reply, 0);
					reply.readException();
					return reply.readLong();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public ParcelableObject getChangesSince(long time, long scannerId) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(time);
					data.writeLong(scannerId);
					mRemote.transact(Stub.TRANSACTION_getChangesSince, data, reply, 0);
					reply.readException();
					return readPO(reply);
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public ParcelableObject getCustomizable(long id) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(id);
					mRemote.transact(Stub.TRANSACTION_getCustomizable, data, reply, 0);
					reply.readException();
					return readPO(reply);
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void addScanReceiver(String action, int flags, IScanReceiver receiver) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(action);
					data.writeInt(flags);
					data.writeStrongBinder((receiver != null) ? receiver.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_addScanReceiver, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
