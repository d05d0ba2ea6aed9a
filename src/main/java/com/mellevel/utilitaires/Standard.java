package com.mellevel.utilitaires;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Settings and helpers shared by the screens: the backend address, the icon font, the images
 * saved on the device, sharing and the user's recent actions.
 */
public class Standard {

    /**
     * The backend's address, ending with "/". It is the setting "adresse_serveur" (a system
     * property) and points at this machine unless that setting says otherwise.
     */
    public static String adresse_serveur = System.getProperty("adresse_serveur", "http://127.0.0.1:8080/");

    /** The push registration id that GCMIntentService receives. */
    public static String regId = "";

    /** The picture that the user took or picked last, rotated upright. */
    public static Bitmap ROTATED_BITMAP;

    private static Typeface font;

    public static Typeface getFont(Context context) {
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        }
        return font;
    }

    private static File imageFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static void saveImage(Context context, Bitmap bitmap, String name) {
        if (bitmap == null || name == null || name.length() == 0) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(imageFile(context, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A home slide shows its stored picture once the file is saved, and the server's copy until then. */
    public static void slideImage(BaseSliderView slide, Context context, String photo) {
        if (isFilePresent(context, photo))
            slide.image(context.getFileStreamPath(photo));
        else
            slide.image(adresse_serveur + "www/images/Slide/SlideAccueil/" + photo);
    }

    public static Bitmap getImageBitmap(Context context, String name) {
        return BitmapFactory.decodeFile(imageFile(context, name).getPath());
    }

    public static boolean isFilePresent(Context context, String name) {
        return name != null && name.length() > 0 && imageFile(context, name).exists();
    }

    public static void deleteBitmapImage(Context context, String name) {
        if (name != null && name.length() > 0) {
            imageFile(context, name).delete();
        }
    }

    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratio = (float) width / (float) height;
        if (ratio > 1) {
            width = maxSize;
            height = (int) (width / ratio);
        } else {
            height = maxSize;
            width = (int) (height * ratio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * The text to share, from html, with where to find the app; withSource adds it on a line of
     * its own.
     */
    public static String shareContent(String html, boolean withSource) {
        String text = Html.fromHtml(html).toString();
        return withSource ? text + "\n\nSource : Mobile IN" : text + "\nMobile IN";
    }

    public static void saveUserAction(Context context, String action) {
        SharedPreferences prefs = context.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("last_action", action).apply();
    }

    public static void setLogSeacrh(Context context, int id, String query) {
        SharedPreferences prefs = context.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("last_query", id + "~" + query).apply();
    }

    /** Tells the user why a date was refused: 0 for a date in the past. */
    public static void nimged(int reason, Activity activity) {
        Toast.makeText(activity, reason == 0 ? "Veuillez choisir une date à venir" : "Date invalide",
                Toast.LENGTH_LONG).show();
    }

    /** A date "yyyy-M-d" as html, the day in bold: "<b>lundi 5</b> janvier 2026". */
    public static String formaFullDatePickermessage(String date) throws ParseException {
        Date d = new SimpleDateFormat("yyyy-M-d", Locale.FRENCH).parse(date);
        return "<b>" + new SimpleDateFormat("EEEE d", Locale.FRENCH).format(d) + "</b> "
                + new SimpleDateFormat("MMMM yyyy", Locale.FRENCH).format(d);
    }

    /** Makes a list that sits in a scroll view as tall as all its rows. */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return false;
        }
        int totalItemsHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View item = listAdapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalItemsHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalItemsHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }
}
