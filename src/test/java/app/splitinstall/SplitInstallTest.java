/*
 * Exercises two split-install helpers. SplitConfigUtils separates a split's base name from a
 * trailing config part and tells configuration splits from feature splits. ModuleRequestTask, when
 * run, hands its consumer an InstallState with a new status and error code. The second test
 * records what the consumer receives and checks it field by field.
 */
package app.splitinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The split-install helpers: split names and the state handed on with a new status and error code. */
public class SplitInstallTest {

    @Test
    public void configSplitsAreToldFromFeatureSplits() {
        assertEquals("base", SplitConfigUtils.stripConfigSuffix("base.config.fr"));
        // A name that is only a config part strips to the empty string.
        assertEquals("", SplitConfigUtils.stripConfigSuffix("config.xxhdpi"));
        assertEquals("feature", SplitConfigUtils.stripConfigSuffix("feature"));
        assertTrue(SplitConfigUtils.isConfigSplit("config.ar"));
        assertTrue(SplitConfigUtils.isConfigSplit("menu.config.ar"));
        assertFalse(SplitConfigUtils.isConfigSplit("menu"));
    }

    @Test
    public void taskHandsOnTheStateWithTheNewStatusAndErrorCode() {
        // A one-element array holds the delivered state, because the lambda cannot assign a local
        // variable.
        InstallState[] got = new InstallState[1];
        InstallState state = new InstallStateImpl(7, 2, 0, 10, 100, Arrays.asList("menu"),
                Collections.singletonList("ar"), null, Collections.emptyList());

        new ModuleRequestTask(s -> got[0] = s, state, 6, -100).run();

        assertEquals(7, got[0].sessionId());
        assertEquals(6, got[0].status());
        assertEquals(-100, got[0].errorCode());
        assertEquals(10, got[0].bytesDownloaded());
        assertEquals(100, got[0].totalBytesToDownload());
        assertEquals(Arrays.asList("menu"), got[0].moduleNames());
        assertEquals(Collections.singletonList("ar"), got[0].languages());
    }
}
