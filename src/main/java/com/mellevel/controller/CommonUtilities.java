package com.mellevel.controller;

import android.content.Context;
import android.content.Intent;

/**
 * Classe c'est une classe qui sert homogénéiser les
 * messages de notification envoyées sur le téléphone lors de la réception d'un push sur le serveur
 **/
public final class CommonUtilities {
 
    /**
     * Identifiant d'expéditeur utilisé lors de l'enregistrement au GCM
     **/
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
 
    /**
     * La balise de l'application, utilisée pour le filtrage des messages dans le journal de messages LogCat.
     **/
    static final String TAG = "Mobile In GCM";
 
    /**
     * Action utilisée pour diffuser un message.
     **/
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.mellevel.start.DISPLAY_MESSAGE";
 
    /**
     * Une extra d'utilisation d'objet  dans les  Intentions.
     **/
    public static final String EXTRA_MESSAGE = "message";
 
    /**
     * Diffuse le nouveau message reçu du serveur
     **/
    public static void displayMessage(Context context, String message) {
        // Receivers registered for DISPLAY_MESSAGE_ACTION read the text under EXTRA_MESSAGE, so
        // sender and receiver must share these constants.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Sent as a broadcast, so nothing happens unless a receiver for this action is registered.
        context.sendBroadcast(intent);
    }

}
