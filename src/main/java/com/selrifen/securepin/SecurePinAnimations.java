package com.selrifen.securepin;

import securepin_.Loader;

public class SecurePinAnimations
{
    /**
     * Runs once at class load, before setAnimations can be called.
     */
    static
    {
        Loader.l(-383650473);

    }

    /**
     * Replaces the animations used by the key pad.
     *
     * @param press RID of the key press animation
     * @param release RID of key release animation
     * @param successAnimation RID of a success animation
     * @param failAnimation RID of a failure animation
     */
    public static native void setAnimations(int press, int release, int successAnimation, int failAnimation);

}
