/*
 * Builds and starts a Volley request queue whose responses are cached on disk, up to 10 MB, in a
 * "photos" folder under the app's external cache directory. When external storage is unavailable
 * it uses the internal cache directory instead. The one-argument overload passes a null stack, so
 * the default HurlStack is used.
 */
package com.mellevel.controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/** Une classe CustomVolley qui crée une file de requêtes Volley
* avec un cache disque de taille 10 Mo dans le dossier 'photos'
 **/

public class CustomVolley{

    // default disk cache size in bytes
    private static final int DEFAULT_DISK_USAGE_BYTES = 10 *1024 * 1024;
    private static final String DEFAULT_CACHE_DIR = "photos";



    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {

        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            String userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // getExternalCacheDir returns null when shared storage is not mounted, which is why the
        // internal cache directory is the fallback.
        File rootCache = context.getExternalCacheDir();
        if (rootCache == null) {
            VolleyLog.d("Can't find External Cache Dir, "
                    + "switching to application specific cache directory");
            rootCache = context.getCacheDir();
        }

        File cacheDir = new File(rootCache, DEFAULT_CACHE_DIR);
        // The result of mkdirs is not checked; it returns false when the folder already exists,
        // which is the normal case after the first run.
        cacheDir.mkdirs();

        if (stack == null) {
            stack = new HurlStack();
        }

        Network network = new BasicNetwork(stack);

        DiskBasedCache c = new DiskBasedCache(cacheDir, DEFAULT_DISK_USAGE_BYTES);
        RequestQueue queue = new RequestQueue(c, network);
        // The queue is started before it is returned, so callers can add requests to it straight
        // away.
        queue.start();

        return queue;
    }

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null);
    }

}
