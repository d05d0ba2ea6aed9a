// Small stand-in for the legacy GCM client library (com.google.android.gcm), which is not served
// by any registry. Only what the app calls is here: an IntentService that turns the C2DM/GCM
// intents delivered to it into the registration and message callbacks its subclass overrides.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + String.join(",", senderIds));
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    /** Called for a "deleted_messages" notice; total is how many messages the server dropped. */
    protected void onDeletedMessages(Context context, int total) {
    }

    /**
     * Called for the recoverable error SERVICE_NOT_AVAILABLE instead of onError. The return value
     * says whether to retry; this stand-in has no retry scheduling, so it is only informative.
     */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            String registrationId = intent.getStringExtra("registration_id");
            String unregistered = intent.getStringExtra("unregistered");
            String error = intent.getStringExtra("error");
            if (registrationId != null) {
                onRegistered(context, registrationId);
            } else if (unregistered != null) {
                onUnregistered(context, unregistered);
            } else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                onRecoverableError(context, error);
            } else if (error != null) {
                onError(context, error);
            }
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                onDeletedMessages(context, totalDeleted(intent));
            } else {
                onMessage(context, intent);
            }
        }
    }

    /** The "total_deleted" extra, which may arrive as a decimal string or as an int. */
    private static int totalDeleted(Intent intent) {
        Object value = intent.getExtras() == null ? null : intent.getExtras().get("total_deleted");
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
