/*
 * Binder callback through which the scan service tells a client about scan status, the available
 * scanners and settings changes. Stub.onTransact reads each transaction's arguments in the order
 * Proxy wrote them and calls the abstract method. asInterface picks the local Stub or a Proxy for
 * a remote binder. Every nullable object argument travels as an int flag (1 present, 0 null)
 * followed by its contents. Every Proxy call is one-way, so nothing is returned to the sender.
 */
package com.fenrozo.epx.scanning.internal;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback interface for the scan service.
 */
public interface IScanServiceCallback extends IInterface
{
	/** Reports a scan status for the given scanner. */
	public void onScanStatus(long scannerId, Intent intent) throws RemoteException;

	/** Reports the scanners that are available. */
	public void onScannersAvailable(ParcelableObject scanners) throws RemoteException;
	
	/** Called when settings of a scanning device change. */
	public void onSettingsChanged(long scannerId, ParcelableObject settingsList) throws RemoteException;

	public static abstract class Stub extends Binder implements IScanServiceCallback
	{
		private static final String DESCRIPTOR = "com.fenrozo.epx.scanning.internal.IScanServiceCallback";
		
		/**
		 * Codes are 0 to 2 past FIRST_CALL_TRANSACTION. These values, the descriptor string and
		 * the field order together form the wire contract with the other process.
		 */
		static final int TRANSACTION_onScanStatus = IBinder.FIRST_CALL_TRANSACTION + 0; 
		static final int TRANSACTION_onScannersAvailable = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onSettingsChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
		
		public Stub()
		{
			// Registration under DESCRIPTOR lets asInterface return this object directly to
			// callers in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static IScanServiceCallback asInterface(IBinder obj)
		{
			// A null binder yields null rather than a Proxy.
			if (obj == null)
			{
				return null;
			}
			
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			
			if (iin != null && iin instanceof IScanServiceCallback)
			{
				return (IScanServiceCallback)iin;
			}
			return new Proxy(obj);
		}
		
		@Override
		public IBinder asBinder()
		{
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_onScanStatus:
				{
					data.enforceInterface(DESCRIPTOR);

					// scannerId is read first because Proxy writes it before the Intent's presence
					// flag.
					long scannerId = data.readLong();

					Intent intent;
					if (data.readInt() != 0)
					{
						intent = Intent.CREATOR.createFromParcel(data); 
					}
					else
					{
						intent = null;
					}
					this.onScanStatus(scannerId, intent);
					return true;
				}
				case TRANSACTION_onScannersAvailable:
				{
					data.enforceInterface(DESCRIPTOR);
					
					ParcelableObject scanners;
					// The scanners argument is a single ParcelableObject wrapping whatever value
					// the service sent. Its CREATOR reads that value back with readValue.
					if (data.readInt() != 0)
					{
						scanners = ParcelableObject.CREATOR.createFromParcel(data);
					}
					else
					{
						scanners = null;
					}
					this.onScannersAvailable(scanners);
					return true;
				}
				case TRANSACTION_onSettingsChanged:
				{
					data.enforceInterface(DESCRIPTOR);

					long scannerId = data.readLong();

					ParcelableObject settingsList;
					if (data.readInt() != 0)
					{
						settingsList = ParcelableObject.CREATOR.createFromParcel(data);
					}
					else
					{
						settingsList = null;
					}
					this.onSettingsChanged(scannerId, settingsList);
					return true;
				}
			}
			// Unrecognised codes are passed to Binder's default handler.
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements IScanServiceCallback 
		{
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
			public void onScanStatus(long scannerId, Intent intent) throws RemoteException
			{
				Parcel data = Parcel.obtain();

				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The order is id, then flag, then Intent, and it must match the reads in
					// onTransact.
					data.writeLong(scannerId);

					if (intent != null)
					{
						data.writeInt(1);
						intent.writeToParcel(data, 0);
					}
					else
					{
						data.writeInt(0);
					}

					mRemote.transact(Stub.TRANSACTION_onScanStatus, data, null, FLAG_ONEWAY);
				}
				finally
				{
					data.recycle();
				}
			}

			@Override
			public void onScannersAvailable(ParcelableObject scanners) throws RemoteException
			{
				Parcel data = Parcel.obtain();

				try
				{
					data.writeInterfaceToken(DESCRIPTOR);

					if (scanners != null)
					{
						data.writeInt(1);
						scanners.writeToParcel(data, 0);
					}
					else
					{
						data.writeInt(0);
					}

					// One-way, so the service is not blocked while the client processes the
					// scanner list.
					mRemote.transact(Stub.TRANSACTION_onScannersAvailable, data, null, FLAG_ONEWAY);
				}
				finally
				{
					data.recycle();
				}
			}
	
			@Override
			public void onSettingsChanged(long scannerId, ParcelableObject settingsList) throws RemoteException
			{
				Parcel data = Parcel.obtain();

				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(scannerId);

					if (settingsList != null)
					{
						data.writeInt(1);
						settingsList.writeToParcel(data, 0);
					}
					else
					{
						data.writeInt(0);
					}

					mRemote.transact(Stub.TRANSACTION_onSettingsChanged, data, null, FLAG_ONEWAY);
				}
				finally
				{
					// Recycled in finally so that a failing transact does not leak the pooled
					// parcel.
					data.recycle();
				}
			}
		}
	}
}
