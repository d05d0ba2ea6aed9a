// Small stand-in for the legacy GCM client library (com.google.android.gcm), which is not served
// by any registry: the receiver that the manifest declares hands each GCM intent it gets to the
// app's GCMIntentService (<package>.GCMIntentService), which turns it into its callbacks.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
    }
}
