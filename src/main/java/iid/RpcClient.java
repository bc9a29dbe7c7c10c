package iid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.security.KeyPair;

import standin.PlayServicesIid;

/**
 * Sends an instance-id request to the Play-services side and returns its reply: an intent with
 * "registration_id", "unregistered" or "error", or null when no reply came.
 */
public class RpcClient {
    public Context context;

    public RpcClient(final Context context) {
        this.context = context;
    }

    /** The request names the app and carries the public half of the instance's key pair. */
    public Intent sendRequest(final Bundle extras, final KeyPair keyPair) {
        final Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage("com.google.android.gms");
        intent.putExtras(extras);
        intent.putExtra("app", context.getPackageName());
        intent.putExtra("pub2", InstanceId.encodeKey(keyPair.getPublic().getEncoded()));
        return PlayServicesIid.send(intent);
    }
}
