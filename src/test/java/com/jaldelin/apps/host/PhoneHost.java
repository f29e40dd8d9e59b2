/*
 * Does two jobs a phone would do for the app: it makes data/data/com.jaldelin.apps under the
 * working directory reach the context's data folder, and it starts the barcode service. Both
 * methods are static and keep no state; HostedApp calls linkDataFolder before startService for
 * each test.
 */
package com.jaldelin.apps.host;

import android.content.Context;

import barcodeservice.BarcodeService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The host's part that a phone does for the app, shared by the tests and the start: the app's
 * relative database path (DataConfiguration.DbLocation) resolves to the app's own data folder,
 * as it does on a phone from the working directory "/", and the barcode service runs here.
 */
public final class PhoneHost {

    private PhoneHost() {
    }

    /** Links data/data/com.jaldelin.apps in the working directory to the context's data folder. */
    public static void linkDataFolder(Context context) throws IOException {
        Path link = Paths.get("data", "data", "com.jaldelin.apps").toAbsolutePath();
        // A database path has the form data-folder/databases/User, so going up two parents gives
        // the app's data folder.
        Path dataFolder = context.getDatabasePath("User").getParentFile().getParentFile().toPath();
        Files.createDirectories(dataFolder);
        Files.createDirectories(link.getParent());
        // Removes a link left by an earlier run so createSymbolicLink does not fail on an existing
        // file; deleteIfExists removes the link itself, not its target.
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, dataFolder);
    }

    /** Starts the barcode service stand-in on the port that R.string.UrlEdconService names. */
    public static BarcodeService startService() throws IOException {
        // The serviceData system property can point the service at other data; without it the
        // service uses its default data.
        BarcodeService service = new BarcodeService(BarcodeService.DEFAULT_PORT,
                Paths.get(System.getProperty("serviceData", BarcodeService.DEFAULT_DATA)));
        service.start();
        return service;
    }
}
