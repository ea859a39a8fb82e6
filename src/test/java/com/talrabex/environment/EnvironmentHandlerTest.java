/*
 * Checks that getEnvironmentUrl falls back to DEFAULT_ENVIRONMENT_URL while no host environments
 * are set. Once they are set, environment and site pick the URL, and getHostSiteFromEnvironmentUrl
 * maps a URL back to its site.
 */
package com.talrabex.environment;

import static org.junit.Assert.assertEquals;

import com.talrabex.commons.environment.EnvironmentHandler;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The admin app's environment and host site choose the SDK's base URL through EnvironmentHandler. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentHandlerTest {

    @After
    public void tearDown() {
        // EnvironmentHandler is a shared object, so each test clears the host environments after
        // it runs.
        EnvironmentHandler.INSTANCE.setHostEnvironments(null);
    }

    @Test
    public void hostEnvironmentsDecideTheUrlOnceAssigned() {
        EnvironmentHandler.INSTANCE.setHostEnvironments(null); // the app's start assigns them
        assertEquals(EnvironmentHandler.DEFAULT_ENVIRONMENT_URL,
                EnvironmentHandler.INSTANCE.getEnvironmentUrl("STAGING", "US"));

        EnvironmentHandler.INSTANCE.setHostEnvironments(new HostEnvironmentDetails());
        // Lower-case names find an entry just as the upper-case ones below do.
        assertEquals("https://dev.api.vendor-one.example/staging/",
                EnvironmentHandler.INSTANCE.getEnvironmentUrl("staging", "us"));
        assertEquals("https://api.eu.vendor-two.example/xena-prod/",
                EnvironmentHandler.INSTANCE.getEnvironmentUrl("PRODUCTION", "EU"));
        assertEquals("EU", EnvironmentHandler.INSTANCE.getHostSiteFromEnvironmentUrl(
                "https://api.eu.vendor-two.example/xena-prod/"));
    }
}
