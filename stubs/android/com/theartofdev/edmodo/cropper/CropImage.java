// Small stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper),
// which is not served by any registry. Only what the app calls is here. There is no cropping UI:
// the system picker (ACTION_GET_CONTENT, image/*) is started for a result and the chosen
// picture's Uri is handed back unchanged.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.InputStream;

public final class CropImage {

    /** Request code used by {@link #startPickImageActivity(Activity)}. */
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;

    /** Request code for asking the storage read permission a picked Uri needs. */
    public static final int PICK_IMAGE_PERMISSIONS_REQUEST_CODE = 201;

    private CropImage() {
    }

    /** Opens the system image picker; the result arrives in onActivityResult with the code above. */
    public static void startPickImageActivity(Activity activity) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(pick, "Choisir une image"),
                PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    /** The Uri the picker returned, or null when the result carries none. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data == null ? null : data.getData();
    }

    /**
     * True when the storage read permission is not granted and the Uri cannot be opened without
     * it (a content Uri from the picker normally comes with a temporary read grant).
     */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return true;
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in != null) {
                in.close();
            }
            return false;
        } catch (SecurityException e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
