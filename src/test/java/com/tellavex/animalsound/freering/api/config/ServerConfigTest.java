/*
 * Writes an origin-storage file, loads it through OriginStorageFetcher, and checks how
 * ServerConfig picks a host for each ring path. The nhacchuongvn folder goes to storageNCVN,
 * folders named in folderSupport go to the origin host, and any other folder goes to the default
 * server storage.
 */
package com.tellavex.animalsound.freering.api.config;

import static org.junit.Assert.assertEquals;

import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.async.OriginStorageFetcher;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ServerConfigTest extends AppHarness {

    @Test
    public void theOriginStorageDecidesWhereEachRingIsFetchedFrom() throws IOException {
        Files.write(new File(dataDir, "origin-storage.json").toPath(), ("{\"storageOrigin\":\"http://origin.test/\","
                + "\"folderSupport\":\"lion,cow\",\"storageNCVN\":\"http://special.test/\",\"lang\":\"en_US\"}")
                .getBytes(StandardCharsets.UTF_8));
        MainApp app = MainApp.getInstance();
        OriginStorageFetcher.getInstance().load(app.appComponent.getRingtoneDataSource(), app.appComponent.getSchedulerProvider(), true);
        // The load finishes away from the test thread, so this polls until a listed folder, cow,
        // resolves to the origin host.
        waitFor(() -> ServerConfig.getInstance().getStorageFor("cow/moo.ogg").equals("http://origin.test/"));

        ServerConfig config = ServerConfig.getInstance();
        assertEquals("http://special.test/nhacchuongvn/a.ogg", config.pathUrls().newUrl("nhacchuongvn/a.ogg").buildUrl());
        assertEquals("http://origin.test/lion/roar.ogg", config.pathUrls().newUrl("lion/roar.ogg").buildUrl());
        // wolf is not in folderSupport, so it falls back to the server's storage path for the
        // country US.
        assertEquals(server.baseUrl() + "storage/US/ringstorage/wolf/howl.ogg", config.pathUrls().newUrl("wolf/howl.ogg").buildUrl());
    }
}
