package com.selrifen.securepin;

import android.content.Context;
import android.content.res.AssetManager;

import java.lang.ref.WeakReference;

import securepin_.Loader;

public class SecurePinAssets
{
    /**
     * Native static initialization of the class.
     */
    private static native void $securepin_$COI();
    /**
     * Retrieves the preferred size of the asset bitmap based on the available space.
     *
     * @param asset Filename of the asset
     * @param viewportHeight The height of the viewport
     * @param viewportWidth The width of the viewport
     * @return the preferred size value
     */
    private static native int getPreferredAssetSize(String asset, int viewportHeight, int viewportWidth);
    /**
     * Retrieves the size of the asset file.
     * @param asset Filename of the asset
     * @return Size of the asset in bytes
     */
    private static native int getAssetFileSize(String asset);
    /**
     * Retrieves the content of the asset file.
     * @param asset Filename of the asset
     * @return Content of the asset
     */
    private static native byte[] getAssetFile(String asset);
    /**
     * Enables this module and forwards the application context to Securepin,
     * which needs it to access the application's assets.
     *
     * @param context Application context
     */
    public static native void enable(Context context);
    /**
     * Enables native access to the assets.
     */
    private static native void enableNative();
    /**
     * Held weakly, so this field alone does not keep the AssetManager alive.
     */
    private static WeakReference<AssetManager> assets;
    public static String LOG_TAG;

    /**
     * Runs once when the class loads; the steps must stay in this order.
     */
    static
    {
        // The native library has to be loaded before any native method here, including the
        // initializer below, can bind.
        System.loadLibrary("securepin_");
        Loader.l(5575359);
        // Native static setup; it runs after loading, so the native side is ready before enable or
        // any asset lookup is called.
        $securepin_$COI();
    }
}
