/*
 * Runs the app's config loading against the config.json and country.txt files in dataDir. It then
 * checks what ServerConfig and PrefsStore hold and which "e4_" analytics events were logged, in
 * order. Tests may rewrite those files and the default locale, and restore puts both back from
 * stubs/server/data after each test. Each test notes the logged-event count before starting the
 * app, so configEvents sees only that run's events.
 */
package com.tellavex.animalsound.freering.taskmng.task.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RemoteConfigTaskTest extends AppHarness {

    /**
     * Captured when the test instance is made, before any test changes it, so restore can reset
     * it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() throws IOException {
        Locale.setDefault(locale);
        // Overwrites the files a test may have rewritten, so the next test starts from the served
        // defaults.
        Files.copy(new File("stubs/server/data/config.json").toPath(), new File(dataDir, "config.json").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File("stubs/server/data/country.txt").toPath(), new File(dataDir, "country.txt").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void anUnknownCountryIsLookedUpAndTheHostedConfigIsSavedAndApplied() throws IOException {
        // A language with no country. The expected events show that the country then comes from a
        // lookup, which gives US here.
        Locale.setDefault(new Locale("xx"));
        serveConfig(config().replace("\"storage\":\"\"", "\"storage\":\"http://cdn.test/\""));
        int from = firebase().size();
        startApp();
        // The config is applied asynchronously, so this polls until the storage carries the served
        // host before asserting.
        waitFor(() -> ServerConfig.getInstance().getStorage().startsWith("http://cdn.test/"));
        assertEquals("http://cdn.test/US/ringstorage/", ServerConfig.getInstance().getStorage());
        assertEquals("US", PrefsStore.getInstance().getString("setting_country"));
        assertEquals("12_optional", PrefsStore.getInstance().getString("latest_version_app"));
        assertEquals(10, PrefsStore.getInstance().getInt("native_ad_count", 0));
        // Firebase Remote Config fails first in this setup, so the hosted file is the source that
        // succeeds.
        assertEquals(List.of("e4_get_country_code_from_ipinfo", "e4_get_config_from_fb_remote_fail",
                "e4_get_config_from_fb_hosting"), configEvents(from));
    }

    @Test
    public void aLookedUpCodeThatIsNoCountryStillLoadsTheHostedConfig() throws IOException {
        Locale.setDefault(new Locale("xx"));
        // A three-letter code in place of the served country; the config must load all the same.
        Files.write(new File(dataDir, "country.txt").toPath(), "USA".getBytes(StandardCharsets.UTF_8));
        startApp();
        assertEquals("12_optional", PrefsStore.getInstance().getString("latest_version_app"));
    }

    @Test
    public void withoutAValidConfigAnywhereNothingIsAppliedAndTheAppStillOpens() throws IOException {
        // A config with empty settings. The expected events show that every source in turn rejects
        // it.
        serveConfig("{\"settings\":{}}");
        int from = firebase().size();
        MainActivity main = startAppBeforeConfig();
        waitFor(() -> configEvents(from).contains("e4_get_config_failed_final"));
        assertEquals(List.of("e4_get_config_from_fb_remote_fail", "e4_get_config_from_fb_hosting_fail",
                "e4_get_config_from_s3_amazon_fail", "e4_get_config_failed_final"), configEvents(from));
        assertEquals("", PrefsStore.getInstance().getString("latest_version_app"));
        // Failing at every source must not close the main activity.
        assertTrue(!main.isFinishing());
    }

    private static List<Pair<String, Bundle>> firebase() {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
    }

    private static List<String> configEvents(int from) {
        List<String> names = new ArrayList<>();
        // Reads under the list's lock. subList is a view, so the list must not change while it is
        // walked.
        synchronized (firebase()) {
            for (Pair<String, Bundle> e : firebase().subList(from, firebase().size())) {
                // Only names with the e4_ prefix count; other analytics events are dropped.
                if (e.first.startsWith("e4_")) names.add(e.first);
            }
        }
        return names;
    }

    private static String config() throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, "config.json").toPath()), StandardCharsets.UTF_8);
    }

    private static void serveConfig(String json) throws IOException {
        Files.write(new File(dataDir, "config.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
