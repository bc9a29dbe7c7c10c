/*
 * Binder interface with one one-way method that delivers an Android Message across processes.
 * MessengerProxy writes an interface token, a presence flag and the parcelled Message into a
 * FIRST_CALL_TRANSACTION. MessengerStub, on the receiving side, checks the token, rebuilds the
 * Message, stamps the caller's uid into arg2 and hands the Message to the handler of the
 * MessengerCompat.HandlerStub it must be. Both sides must use the same descriptor string and the
 * same flag-then-parcel layout.
 */
package iid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.iid.MessengerCompat;

public interface MessengerInterface extends IInterface
{
    void send(final Message message) throws RemoteException;
    
    public static abstract class MessengerStub extends Binder implements MessengerInterface
    {
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }
        
        /**
         * Transaction codes other than the two handled here fall back to Binder's default
         * handling.
         */
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            boolean handled = true;
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                // interface descriptor query
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("com.google.android.gms.iid.IMessengerCompat");
                    return handled;
                }
                case IBinder.FIRST_CALL_TRANSACTION: {
                    data.enforceInterface("com.google.android.gms.iid.IMessengerCompat");
                    Message message;
                    // Reads the 1 or 0 presence flag written by MessengerProxy.send; the read
                    // order must match that write order.
                    if (data.readInt() != 0) {
                        message = Message.CREATOR.createFromParcel(data);
                    }
                    else {
                        message = null;
                    }
                    // The cast requires this stub to be a MessengerCompat.HandlerStub; any other
                    // subclass fails with ClassCastException.
                    final MessengerCompat.HandlerStub messenger = (MessengerCompat.HandlerStub) this;
                    // Any arg2 the sender set is overwritten with the sender's uid as reported by
                    // Binder.
                    message.arg2 = Binder.getCallingUid();
                    messenger.handler.dispatchMessage(message);
                    return handled;
                }
            }
        }
        
        public MessengerStub() {
            // Registers this object as the local implementation for the descriptor, so
            // queryLocalInterface in the same process returns it directly.
            this.attachInterface(this, "com.google.android.gms.iid.IMessengerCompat");
        }
        
        public IBinder asBinder() {
            return this;
        }
        
        /**
         * Client-side wrapper that turns send calls into transactions on the remote binder.
         */
        public static class MessengerProxy implements MessengerInterface
        {
            public IBinder remote;
            
            public MessengerProxy(final IBinder remote) {
                this.remote = remote;
            }
            
            public IBinder asBinder() {
                return this.remote;
            }
            
            public void send(final Message message) throws RemoteException {
                // The pooled Parcel is returned in the finally block even if transact throws.
                final Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.google.android.gms.iid.IMessengerCompat");
                    if (message == null) {
                        parcel.writeInt(0);
                    }
                    else {
                        parcel.writeInt(1);
                        message.writeToParcel(parcel, 0);
                    }
                    // FLAG_ONEWAY with a null reply parcel makes the call one-way, so it does not wait
                    // for the receiver to handle the message.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    parcel.recycle();
                }
            }
        }
    }
}
