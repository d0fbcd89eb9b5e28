package support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in its host here (Robolectric) against the stub server, from SplashActivity, and
 * prints each screen; the steps come from -Dsteps (see Driver). Not part of the test suite (see
 * the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun extends StubTest {

    @Test
    public void run() {
        new Driver(true).start(stub).run(System.getProperty("steps", ""));
        for (com.google.gson.JsonObject vcr : stub.vcrs) {
            System.out.println("[stub] " + vcr.get("VCRID").getAsString() + " " + vcr.get("ConsumerName").getAsString()
                    + ", complete " + vcr.get("IsComplete").getAsString() + ", proofs " + vcr.get("Proof"));
        }
    }
}
