/*
 * Checks VoiceCallInterpreter at level boundaries; the test runs under Robolectric because the
 * interpreter logs. A single call scores its adjusted duration over 72, and a day's list scores
 * the summed adjusted durations over 360. Weak signal and speaker factors apply per call, and each
 * result is cut to whole seconds.
 */
package ro.fennelix.sarwatch.bl.interpreters;

import static org.junit.Assert.assertEquals;
import static ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel.*;

import com.tortaria.sarwatch.entities.VoiceCallMeasurement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import ro.fennelix.sarwatch.AppTestBase;

/** VoiceCallInterpreter's weak-signal and speaker factors (it logs, so under Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallInterpreterTest extends AppTestBase {

    @Test
    public void weakSignalAndSpeakerScaleTheDurationInWholeSeconds() {
        // one call: duration / 72
        assertEquals(MODERATE, VoiceCallInterpreter.interpret(call(170, false, -74))); // 2.36
        // At -75 dBm the duration counts x1.2: 170 becomes 204, which over 72 is 2.83, while -74
        // leaves 170 and 2.36.
        assertEquals(TENTATIVE, VoiceCallInterpreter.interpret(call(170, false, -75))); // 204
        // Speaker counts x0.7: 300 becomes 210, which is 2.92.
        assertEquals(TENTATIVE, VoiceCallInterpreter.interpret(call(300, true, -60))); // 210
        // a day: total / 360; 298 + 298 + 303 = 899 -> 2.497, where 901.2 untruncated is 2.503
        assertEquals(MODERATE, VoiceCallInterpreter.interpret(
                Arrays.asList(call(249, false, -80), call(249, false, -80), call(253, false, -80))));
        // An empty day gives LOW.
        assertEquals(LOW, VoiceCallInterpreter.interpret(Collections.<VoiceCallMeasurement>emptyList()));
    }

    private static VoiceCallMeasurement call(int duration, boolean speaker, int dBm) {
        return new VoiceCallMeasurement("", duration, speaker, dBm);
    }
}
