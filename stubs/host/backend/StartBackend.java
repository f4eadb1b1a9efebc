/*
 * Starts the backend stand-in (Backend) before the tests of a run (surefire's listener), so that
 * every test runs with it on this machine. A failure is printed and left to the tests that need it.
 */
package backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartBackend extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        try {
            Backend.start();
        } catch (IllegalStateException e) {
            System.out.println("[backend] " + e.getMessage());
        }
    }
}
