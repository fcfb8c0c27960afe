/*
 * A single test that runs the app once against the local servers. It records how the first screen
 * looks and, when credentials are given, how the screen after sign-in looks.
 */
package kr.co.lanridex.maskchat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the replacement servers, launches the app as a tap on its icon does, lets it run,
 * saves a picture of the screen to target/start.png and prints the screen's texts. With
 * -Dstart.user=ID -Dstart.password=PW it then signs in on the login screen as a user would
 * (target/start-signed-in.png). Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() {
        AppHost.startServers();
        try {
            AppHost host = new AppHost();
            host.launch();
            show(host, "start");
            String user = System.getProperty("start.user");
            if (user != null) {
                host.type(R.id.editTextUserID, user);
                // A missing password property is typed as an empty string.
                host.type(R.id.editTextPassword, System.getProperty("start.password", ""));
                host.click(R.id.buttonLogin);
                // Waits a fixed 3 s instead of waiting for the main screen, so a failed sign-in
                // still gets its picture and texts.
                host.pumpFor(3000);
                show(host, "start-signed-in");
            }
        } finally {
            // Runs even when a step throws, so the server is not left running.
            AppHost.stopServers();
        }
    }

    private static void show(AppHost host, String name) {
        System.out.println("screen: " + host.top().getClass().getName() + " -> " + host.screenshot(name));
        for (String text : host.texts()) {
            System.out.println("  " + text);
        }
    }
}
