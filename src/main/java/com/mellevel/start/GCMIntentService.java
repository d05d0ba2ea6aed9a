/*
 * Receives push events through the GCM base service's callbacks and turns each message into a
 * system notification. Every callback relays a short text through CommonUtilities.displayMessage,
 * and onRegistered also saves the registration id in Standard.regId. onMessage reads the message
 * extras and passes them to generateNotification, which picks what a tap opens. That is
 * AccueilActivity while the must_update preference is set; otherwise an ACTION_VIEW of lien when
 * lien is non-empty; otherwise a detail screen chosen by flag and filled from the local database.
 * Every notification is posted under the same id, so a new one replaces the last.
 */
package com.mellevel.start;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.mellevel.controller.CommonUtilities;
import com.mellevel.entite.Actu;
import com.mellevel.entite.Evenement;
import com.mellevel.entite.SiteTouristique;
import com.mellevel.model.DBHelper;
import com.mellevel.utilitaires.Standard;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;

public class GCMIntentService extends GCMBaseIntentService {

    @SuppressWarnings("hiding")
    private static final String TAG = "GCMIntentService";
    /**
     * Reloaded from the preferences file on each notification; only its must_update flag is read.
     */
    private static SharedPreferences sharedpreferences;

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        // Kept in a static field where other code can read it.
        Standard.regId = registrationId;
        CommonUtilities.displayMessage(context, "Reg");
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        CommonUtilities.displayMessage(context, "Desen");

    }

    @Override
    protected void onMessage(Context context, Intent intent) {

        // getExtras() must be non-null. Later steps dereference icon always, lien unless
        // must_update is set, and flag when lien is empty, so those extras must be present, though
        // they may be empty.
        String message = intent.getExtras().getString("message");
        String title = intent.getExtras().getString("title");
        String lien = intent.getExtras().getString("lien");
        String flag = intent.getExtras().getString("flag");
        String type = intent.getExtras().getString("type");
        String nom_element = intent.getExtras().getString("nom_element");
        String icon = intent.getExtras().getString("icon");
        // id must be a decimal string even for link-only messages; a missing or non-numeric value
        // makes parseInt throw before any notification is built.
        int id = Integer.parseInt(intent.getExtras().getString("id"));
        CommonUtilities.displayMessage(context, message);
        generateNotification(context, message, title, lien, id, flag, type, nom_element, icon);

    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        // total is the count of pending messages the server dropped, e.g. "del 3".
        String message = "del " + total;
        CommonUtilities.displayMessage(context, message);
    }

    @Override
    public void onError(Context context, String errorId) {
        CommonUtilities.displayMessage(context, "Error");
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        CommonUtilities.displayMessage(context, "Error");
        // The base class's return value decides whether the error is retried.
        return super.onRecoverableError(context, errorId);
    }

    private static void generateNotification(Context context, String message, String title, String lien, int id, String flag, String type, String nom_element, String icon) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = null;
        sharedpreferences = context.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
        // The update check overrides everything: while must_update is true, lien and flag are
        // ignored.
        if (sharedpreferences.getBoolean("must_update", false))
            notificationIntent = new Intent(context, AccueilActivity.class);
        else if (lien.length() == 0) {

            if (flag.equals("Main")) {

                notificationIntent = new Intent(context, MainActivity.class);
                notificationIntent.putExtra("redirect", 10);
                notificationIntent.putExtra("redirect_type", type);
                notificationIntent.putExtra("id", id);
                notificationIntent.putExtra("nom_element", nom_element);
                // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP brings
                // up an instance already on the stack and drops the activities above it.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            } else if (flag.equals("Entreprise")) {

                notificationIntent = new Intent(context, EntrepriseActivity.class);
                notificationIntent.putExtra("id_offre", id);
                notificationIntent.putExtra("couleur_fond", "#05203d");
                notificationIntent.putExtra("couleur_text", "#ffffff");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            } else if (flag.equals("Hotel")) {

                notificationIntent = new Intent(context, HotelActivity.class);

                DBHelper dbHelper = new DBHelper(context);
                dbHelper.Open();
                // The hotel record is loaded when the notification is built, not when it is
                // tapped, and travels whole in the intent.
                notificationIntent.putExtra("hotel", dbHelper.getHotel(id));
                dbHelper.close();
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            } else if (flag.equals("Evenement")) {

                notificationIntent = new Intent(context, DetailEvenementActivity.class);

                DBHelper dbHelper = new DBHelper(context);
                dbHelper.Open();
                ArrayList<Evenement> listEvent = dbHelper.getEvenement();
                // position is the index of the matching event in the full list; if no event has
                // this id, no position extra is put.
                for (int i = 0; i < listEvent.size(); i++) {
                    if (listEvent.get(i).getId_evenement() == id) {
                        notificationIntent.putExtra("position", i);
                        break;
                    }
                }
                notificationIntent.putExtra("liste", listEvent);
                dbHelper.close();
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            } else if (flag.equals("Actu")) {

                notificationIntent = new Intent(context, DetailActuActivity.class);

                DBHelper dbHelper = new DBHelper(context);
                dbHelper.Open();
                ArrayList<Actu> listEvent = dbHelper.getActu();
                for (int i = 0; i < listEvent.size(); i++) {
                    if (listEvent.get(i).getId_actu() == id) {
                        notificationIntent.putExtra("position", i);
                        break;
                    }
                }
                // DetailActuActivity pages through list_site: each news item goes there as a page
                // of its offer's title and text and its picture, with no site's gallery or comments.
                ArrayList<SiteTouristique> pages = new ArrayList<SiteTouristique>();
                // pages is built in listEvent order, so the position found above also indexes
                // pages.
                for (Actu actu : listEvent) {
                    SiteTouristique page = new SiteTouristique(0, actu.getOffre().getTitre(), actu.getImg_actu(), actu.getOffre().getTexte());
                    page.setSource("");
                    pages.add(page);
                }
                notificationIntent.putExtra("list_site", pages);
                dbHelper.close();
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            } else if (flag.equals("Site")) {

                notificationIntent = new Intent(context, DetailSiteActivity.class);

                DBHelper dbHelper = new DBHelper(context);
                dbHelper.Open();
                ArrayList<SiteTouristique> listEvent = dbHelper.getSites("");
                for (int i = 0; i < listEvent.size(); i++) {
                    if (listEvent.get(i).getId_site() == id) {
                        notificationIntent.putExtra("position", i);
                        break;
                    }
                }
                notificationIntent.putExtra("list_site", listEvent);
                dbHelper.close();
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }

        } else {

            // A non-empty lien is opened with ACTION_VIEW; for example, an http link goes to
            // whatever app handles web pages.
            notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lien));
        }
        // Request code 1 with FLAG_UPDATE_CURRENT means a newer notification aimed at the same
        // target screen overwrites the extras of the earlier pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder newMessageNotification = new NotificationCompat.Builder(context);

        newMessageNotification.setAutoCancel(true);
        // title and message are parsed as HTML. The title serves as both content title and
        // collapsed text, while the message is the ticker and the expanded big text.
        newMessageNotification.setTicker(Html.fromHtml(message));
        newMessageNotification.setContentTitle(Html.fromHtml(title));
        newMessageNotification.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)));
        newMessageNotification.setContentText(Html.fromHtml(title));
        // The large icon is set only when icon is non-empty, and is obtained through
        // Standard.getImageBitmap.
        if (icon.length() > 0)
            newMessageNotification.setLargeIcon(Standard.getImageBitmap(context, icon));
        newMessageNotification.setSmallIcon(R.drawable.ic_launcher);
        newMessageNotification.setContentIntent(contentIntent);
        newMessageNotification.setOngoing(false);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        newMessageNotification.setSound(alarmSound);
        // Values alternate wait and vibrate in milliseconds: wait 1 s, buzz 1 s, wait 1 s, buzz 1
        // s, wait 1 s, which gives two one-second buzzes.
        long[] pattern = {1000, 1000, 1000, 1000, 1000};
        newMessageNotification.setVibrate(pattern);
        // The LED flashes in the given ARGB colour, 3000 ms on then 3000 ms off.
        newMessageNotification.setLights(0xffff00ff, 3000, 3000);
        newMessageNotification.build();
        Notification myNotication = newMessageNotification.getNotification();

        // Fixed id 0: each push replaces the previous notification instead of stacking beside it.
        notificationManager.notify(0, myNotication);
    }

}
