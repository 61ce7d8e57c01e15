/*
 * Starts the replacement of the kiosk's backend API (StubServer), for runs and tests.
 *   java -cp "target/test-classes:$(cat target/test-cp.txt)" stubserver.Main PORT [DATAFILE [SOCKETPORT [PRINTERPORT]]]
 * Port 0 = a free port. Defaults: DATAFILE stubs/server/seed.json, SOCKETPORT 0, PRINTERPORT 9100.
 */
package stubserver;

import java.io.IOException;
import java.nio.file.Path;

public final class Main {
    private Main() { }

    /** Starts the HTTP API, the socket.io server and the kitchen-printer listener; stop() ends them. */
    public static StubServer start(int port, Path dataFile, int socketPort, int printerPort) throws IOException {
        return new StubServer(port, dataFile, socketPort, printerPort);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/seed.json");
        int socketPort = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        int printerPort = args.length > 3 ? Integer.parseInt(args[3]) : 9100;
        StubServer server = start(port, data, socketPort, printerPort);
        System.out.println("Replacement server: " + server.baseUrl() + " (socket.io port " + server.socketPort()
            + ", printer port " + server.printerPort() + ")");
        Thread.currentThread().join();
    }
}
