/*
 * Binder interface with a single one-way method that delivers a scan status Intent. Stub decodes
 * incoming transactions and calls onScanStatus. Proxy, which asInterface returns for a binder in
 * another process, writes the interface token, a presence flag and the Intent, then sends them
 * without waiting for a reply.
 */
package com.fenrozo.epx.scanning.internal;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for receiving scan status intents.
 */
public interface IScanReceiver extends IInterface
{
	/** Reports a scan status. */
	public void onScanStatus(Intent args) throws RemoteException;
	
	public static abstract class Stub extends Binder implements IScanReceiver
	{
		private static final String DESCRIPTOR = "com.fenrozo.epx.scanning.internal.IScanReceiver";
		
		static final int TRANSACTION_onScanStatus = IBinder.FIRST_CALL_TRANSACTION + 0; 
		
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static IScanReceiver asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			
			// A local object is returned as is, so callers in the same process bypass the parcel
			// encoding.
			if (iin != null && iin instanceof IScanReceiver)
			{
				return (IScanReceiver)iin;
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

					Intent args;
					// A 0 flag means the sender passed a null Intent, and nothing further is read.
					if (data.readInt() != 0)
					{
						args = Intent.CREATOR.createFromParcel(data); 
					}
					else
					{
						args = null;
					}
					this.onScanStatus(args);
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements IScanReceiver 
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
			public void onScanStatus(Intent args) throws RemoteException
			{
				Parcel data = Parcel.obtain();

				try
				{
					data.writeInterfaceToken(DESCRIPTOR);

					if (args != null)
					{
						data.writeInt(1);
						args.writeToParcel(data, 0);
					}
					else
					{
						data.writeInt(0);
					}

					// FLAG_ONEWAY with a null reply means transact returns without waiting, and
					// exceptions in the receiver are not reported back to this caller.
					mRemote.transact(Stub.TRANSACTION_onScanStatus, data, null, FLAG_ONEWAY);
				}
				finally
				{
					// Runs even if transact throws RemoteException, so the pooled parcel is always
					// returned.
					data.recycle();
				}
			}
		}
	}
}
