/*
 * Sends two CoinNumberOperations through a Scheduler to a local AppServer and collects the
 * exceptions passed to the listener. A success callback throws AssertionError, so the test fails
 * if any call succeeds.
 */
package comm.cchong.BloodAssistant.g;

import appserver.AppServer;
import comm.cchong.PersonCenter.CoinNumberOperation;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static comm.cchong.TestSupport.startServer;
import static comm.cchong.TestSupport.waitForOperations;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {
    private AppServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** A call that the server refuses, and an answer that doesn't parse, both reach operationExecutedFailed. */
    @Test
    public void failedCallsReachTheListener() throws Exception {
        server = startServer();
        final List<Exception> failures = new ArrayList<>();
        Operation.Listener listener = new Operation.Listener() {
            @Override
            public void operationExecutedSuccess(Operation operation, Operation.Result result) {
                throw new AssertionError("no success expected");
            }

            @Override
            public void operationExecutedFailed(Operation operation, Exception exception) {
                failures.add(exception);
            }
        };
        Scheduler scheduler = new Scheduler(RuntimeEnvironment.getApplication());
        // An unknown Action on the coin endpoint is answered with 404. It must arrive as an
        // IOException whose message holds the code.
        scheduler.sendOperation(new CoinNumberOperation(
                "http://www.coinservice.example/api/do_coin.php?Action=noSuchAction", listener));
        // Waiting after each send keeps the failures in send order, which the index-based checks
        // below rely on.
        waitForOperations();
        // The answer from the task-status endpoint makes CoinNumberOperation.parse throw, and the
        // listener must receive that JSONException.
        scheduler.sendOperation(new CoinNumberOperation(
                "http://www.coinservice.example/api/do_task.php?Action=getTodayTaskStatus&username=a", listener));
        waitForOperations();

        assertEquals(2, failures.size());
        assertTrue(failures.get(0) instanceof IOException);
        assertTrue(failures.get(0).getMessage().contains("404"));
        assertTrue(failures.get(1) instanceof JSONException);
    }
}
