/*
 * Stand-in for the network between the app and the outside sites (OutsideSites): a loopback HTTP proxy
 * that the JVM's proxy settings (http.proxyHost/https.proxyHost) point at. For "CONNECT host:443" to a
 * site of the stand-in it answers 200 and ends TLS itself, with a certificate made at start that names
 * every site host; plain http requests to a site pass as they are. Either way the requests go on, with
 * their Host, to the backend stand-in's server, which answers them from its store. Other hosts get
 * 502 (there is no network).
 *
 *   OutsideProxy proxy = OutsideProxy.start(backend);   // a free port on 127.0.0.1
 *   proxy.port(); proxy.certificate();                 // the proxy settings; the certificate to trust
 */
package golfserver;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class OutsideProxy {

    private final int target;
    private final Set<String> sites;
    private final X509Certificate cert;
    private final SSLSocketFactory tls;
    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "outside-proxy");
        t.setDaemon(true);
        return t;
    });

    /** Starts on a free loopback port, in front of the backend stand-in's outside sites. */
    public static OutsideProxy start(BackendStandIn backend) throws Exception {
        return new OutsideProxy(backend.port(), backend.sites);
    }

    private OutsideProxy(int target, Set<String> sites) throws Exception {
        this.target = target;
        this.sites = sites;
        // khóa và chứng chỉ tự ký cho mọi tên máy của các trang, làm khi chạy
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(256);
        KeyPair key = g.generateKeyPair();
        X500Name name = new X500Name("CN=Outside sites stand-in");
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now - 86_400_000L), new Date(now + 30 * 86_400_000L), name, key.getPublic());
        b.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(sites.stream().map(h -> new GeneralName(GeneralName.dNSName, h)).toArray(GeneralName[]::new)));
        cert = new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder("SHA256withECDSA").build(key.getPrivate())));
        char[] pass = "stand-in".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("site", key.getPrivate(), pass, new Certificate[]{cert});
        // TLS của nhà cung cấp mặc định (dưới Robolectric: Conscrypt, như HTTPS của ứng dụng)
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        tls = ctx.getSocketFactory();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::accept);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The certificate the proxy ends TLS with (the start trusts it). */
    public X509Certificate certificate() {
        return cert;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // đã đóng
        }
        pool.shutdownNow();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection: a tunnel (CONNECT) or plain http requests, relayed to the stand-in's server. */
    private void serve(Socket client) {
        try (Socket c = client) {
            byte[] head = head(c.getInputStream());
            String[] line = new String(head, StandardCharsets.ISO_8859_1).split("\r\n", 2)[0].split(" ");
            if (line.length < 3) return;
            boolean connect = line[0].equalsIgnoreCase("CONNECT");
            String host = (connect ? line[1] : java.net.URI.create(line[1]).getHost()) + "";
            host = host.replaceAll(":\\d+$", "").toLowerCase();
            OutputStream out = c.getOutputStream();
            if (!sites.contains(host)) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            Socket front = c;
            if (connect) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                javax.net.ssl.SSLSocket s = (javax.net.ssl.SSLSocket) tls.createSocket(c, host, c.getPort(), true);
                s.setUseClientMode(false);
                front = s;
                head = new byte[0];
            }
            try (Socket back = new Socket(InetAddress.getLoopbackAddress(), target); Socket f = front) {
                back.getOutputStream().write(head);
                pool.execute(() -> {
                    try {
                        f.getInputStream().transferTo(back.getOutputStream());
                        back.shutdownOutput();
                    } catch (IOException ignored) {
                        // connection closed
                    }
                });
                back.getInputStream().transferTo(f.getOutputStream());
            }
        } catch (IOException e) {
            // the client or the server closed the connection
        }
    }

    /** The request head up to and with the empty line. */
    private static byte[] head(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int n = 0;
        for (int ch; n < 4 && (ch = in.read()) >= 0; ) {
            b.write(ch);
            n = (ch == '\r' || ch == '\n') ? n + 1 : 0;
        }
        return b.toByteArray();
    }
}
