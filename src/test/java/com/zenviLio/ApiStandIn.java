package com.zenviLio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenviLio.Retrofit.Const;

import inventoryapi.InventoryApiServer;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Starts the inventory API stand-in where Const.BASE_URL points, and waits for the app's answers. */
class ApiStandIn {

    static HttpServer start() throws IOException {
        return new InventoryApiServer(Paths.get("stubs/server/inventoryapi/seed.txt"))
                .start(URI.create(Const.BASE_URL).getPort());
    }

    /** Runs the main looper until the condition holds, as the answers arrive on OkHttp's threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
