/*
 * Binder interface by which a scan driver reports scan status, scanner readiness and settings
 * changes. Stub is the receiving side: onTransact unpacks each Parcel and calls the matching
 * abstract method. Proxy, which asInterface returns for a remote binder, packs the same arguments
 * and sends them. Both sides must agree on the transaction codes and on field order, and each
 * nullable object is preceded by an int flag, 1 when present and 0 for null. Every Proxy call uses
 * FLAG_ONEWAY, so no reply is read and the caller does not wait for the handler.
 */
package com.fenrozo.epx.scanning.internal;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback interface for scan drivers.
 */
public interface IScanDriverCallback extends IInterface
{
	/** Reports a scan status for the given scanner. */
	public void onScanStatus(long scannerId, Intent intent) throws RemoteException;
	
	/** Reports whether the given scanner is ready. */
	public void onScannerReady(ParcelableObject scanner, boolean ready) throws RemoteException;

	/** Called when settings of a scanning device change. */
	public void onSettingsChanged(long scannerId, ParcelableObject settingsList) throws RemoteException;
	
	public static abstract class Stub extends Binder implements IScanDriverCallback
	{
		private static final String DESCRIPTOR = "com.fenrozo.epx.scanning.internal.IScanDriverCallback";
		
		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION and are shared by Proxy and onTransact.
		 * Renumbering one side without the other would route calls to the wrong method.
		 */
		static final int TRANSACTION_onScanStatus = IBinder.FIRST_CALL_TRANSACTION + 0; 
		static final int TRANSACTION_onScannerReady = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onSettingsChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
		
		public Stub()
		{
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// finds it when caller and Stub share a process.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static IScanDriverCallback asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			
			// In the same process the binder is this Stub itself, so calls go directly without
			// parceling; otherwise a Proxy wraps the remote binder.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			
			if (iin != null && iin instanceof IScanDriverCallback)
			{
				return (IScanDriverCallback)iin;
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
					// Answers the standard descriptor query with this interface's name.
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_onScanStatus:
				{
					// Checks the token written by writeInterfaceToken in Proxy, so a parcel meant
					// for another interface is rejected.
					data.enforceInterface(DESCRIPTOR);

					long scannerId = data.readLong();

					Intent args;
					// A 0 flag means the sender passed null, so no Intent follows in the parcel.
					if (data.readInt() != 0)
					{
						args = Intent.CREATOR.createFromParcel(data); 
					}
					else
					{
						args = null;
					}
					this.onScanStatus(scannerId, args);
					return true;
				}
				case TRANSACTION_onScannerReady:
				{
					data.enforceInterface(DESCRIPTOR);
					
					ParcelableObject scanner;
					if (data.readInt() != 0)
					{
						scanner = ParcelableObject.CREATOR.createFromParcel(data);
					}
					else
					{
						scanner = null;
					}
					// The ready boolean comes after the optional scanner, matching Proxy's write
					// order. 0 reads as false and any other value as true.
					this.onScannerReady(scanner, data.readInt() != 0);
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
			// Codes this interface does not know fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements IScanDriverCallback 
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
			public void onScanStatus(long scannerId, Intent args) throws RemoteException
			{
				Parcel data = Parcel.obtain();

				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(scannerId);

					if (args != null)
					{
						data.writeInt(1);
						args.writeToParcel(data, 0);
					}
					else
					{
						data.writeInt(0);
					}

					// The reply parcel is null because a one-way transact returns before the
					// receiver handles the call.
					mRemote.transact(Stub.TRANSACTION_onScanStatus, data, null, FLAG_ONEWAY);
				}
				finally
				{
					// Runs even if transact throws, so the pooled parcel is always recycled.
					data.recycle();
				}
			}

			@Override
			public void onScannerReady(ParcelableObject scanner, boolean ready) throws RemoteException
			{
				Parcel data = Parcel.obtain();

				try
				{
					data.writeInterfaceToken(DESCRIPTOR);

					if (scanner != null)
					{
						data.writeInt(1);
						scanner.writeToParcel(data, 0);
					}
					else
					{
						data.writeInt(0);
					}
					data.writeInt(ready ? 1 : 0);

					mRemote.transact(Stub.TRANSACTION_onScannerReady, data, null, FLAG_ONEWAY);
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
					data.recycle();
				}
			}
		}
	}
}
