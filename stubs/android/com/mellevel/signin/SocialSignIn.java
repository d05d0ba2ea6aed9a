/*
 * Stand-in for the Facebook and Twitter sign-in services, which are not available here: it signs
 * in one fixed account at once, with no outside host, and hands TakeNumberActivity what the real
 * sign-in hands it ("am": facebook_id, name, email; "am2": twitter_id, name).
 */
package com.mellevel.signin;

import android.content.Context;
import android.content.Intent;

import com.mellevel.start.TakeNumberActivity;

public final class SocialSignIn {

    private SocialSignIn() {
    }

    public static void facebook(Context context) {
        context.startActivity(new Intent(context, TakeNumberActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("action", "am")
                .putExtra("facebook_id", "100000000000001").putExtra("name", "Paul Essomba")
                .putExtra("email", "paul.essomba@example.cm"));
    }

    public static void twitter(Context context) {
        context.startActivity(new Intent(context, TakeNumberActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("action", "am2")
                .putExtra("twitter_id", "200000000000002").putExtra("name", "Paul Essomba"));
    }
}
