package com.cameraflash.notification;

import android.hardware.Camera;

/**
 * Opens the back camera once and hands it out to everything that drives the flash.
 */
public class KameraClass {

    private static Camera kamera;

    /**
     * Opens the camera on the first call; later calls return that same instance.
     */
    public static Camera getCamera() {
        if (kamera == null) {
            kamera = Camera.open();
        }
        return kamera;
    }
}
