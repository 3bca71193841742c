/*
 * Starts a private nginx with the RTMP module on two free loopback ports, one for RTMP publishing
 * and one for the HTTP stat page, writing its config under target/ingest and running it in the
 * foreground as a child process. The constructor returns once both ports accept connections, and
 * it publishes the RTMP base URL in the liveserver.rtmp system property. stream polls the stat XML
 * for a named stream, and close stops the process.
 */
package support;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An RTMP ingest on loopback: Debian's nginx with its rtmp module, on free ports, with its own config
 * under target/ingest. rtmp() is the publish base URL; stream(name) reads the stat page.
 */
public final class Ingest implements AutoCloseable {
    private final Process nginx;
    private final int rtmpPort, statPort;

    public Ingest() throws Exception {
        rtmpPort = freePort();
        statPort = freePort();
        File dir = new File("target/ingest").getAbsoluteFile();
        dir.mkdirs();
        // daemon off and master_process off keep nginx as this single child process, so destroy in
        // close stops it; the relative pid, log and temp paths resolve under the prefix given
        // below.
        String conf = "daemon off; master_process off; pid nginx.pid; error_log error.log;\n"
                + "load_module /usr/lib/nginx/modules/ngx_rtmp_module.so;\nevents {}\n"
                + "rtmp { server { listen 127.0.0.1:" + rtmpPort + "; application live { live on; } } }\n"
                + "http { access_log off; client_body_temp_path tmp; proxy_temp_path tmp; fastcgi_temp_path tmp; uwsgi_temp_path tmp; scgi_temp_path tmp;\n"
                + "  server { listen 127.0.0.1:" + statPort + "; location /stat { rtmp_stat all; } } }\n";
        Files.write(new File(dir, "nginx.conf").toPath(), conf.getBytes(StandardCharsets.UTF_8));
        // -p makes dir the prefix for every relative path in the config; nginx's own output goes
        // to out.log.
        nginx = new ProcessBuilder("nginx", "-p", dir + "/", "-c", "nginx.conf", "-e", "error.log")
                .redirectErrorStream(true).redirectOutput(new File(dir, "out.log")).start();
        // Polls every 50 ms for about 100 rounds (some 5 s), failing at once if nginx has exited.
        for (int i = 0; !open(rtmpPort) || !open(statPort); i++) {
            if (i > 100 || !nginx.isAlive()) throw new IOException("nginx did not start: see " + dir);
            Thread.sleep(50);
        }
        // Set last, only after both ports answer.
        System.setProperty("liveserver.rtmp", rtmp());
    }

    public String rtmp() {
        return "rtmp://127.0.0.1:" + rtmpPort + "/live";
    }

    /** The stat page's entry of the live stream with that name, or null while there is none. */
    public String stream(String name) throws IOException {
        try (InputStream in = new URL("http://127.0.0.1:" + statPort + "/stat").openStream()) {
            // Quoting keeps the name literal, and DOTALL with the lazy .*? stops at the first
            // </stream>, so only that stream's entry is matched.
            Matcher m = Pattern.compile("<stream>\\s*<name>" + Pattern.quote(name) + "</name>.*?</stream>", Pattern.DOTALL)
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return m.find() ? m.group() : null;
        }
    }

    @Override
    public void close() throws Exception {
        nginx.destroy();
        // Waits for the exit so the ports are released before the next Ingest starts.
        nginx.waitFor();
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * A successful connect means something already listens on the port.
     */
    private static boolean open(int port) {
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
