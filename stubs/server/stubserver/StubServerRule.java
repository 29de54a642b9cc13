package stubserver;

import org.junit.rules.ExternalResource;

/**
 * Runs the stand-in server around a test class (as a @ClassRule) or around each test (as a @Rule).
 */
public class StubServerRule extends ExternalResource {

	private StubServer server;

	@Override
	protected void before() throws Throwable {
		server = new StubServer().start();
	}

	@Override
	protected void after() {
		server.stop();
	}

	public StubServer server() {
		return server;
	}
}
