package infoserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the maker's version-info server, which can't be had here. It serves, at the path of
 * app_info_url on this machine, a page holding SplashActivity's start marker, the Base64 of the JSON
 * {"version": N, "message": "..."} and its end marker. Run: InfoServer VERSION MESSAGE.
 */
public final class InfoServer {
    public static final String START = "[NIGHTMARE_SCHOOL_INFO_START]";
    public static final String END = "[NIGHTMARE_SCHOOL_INFO_END]";

    private InfoServer() {
    }

    /** The page that tells the app of this version and message. */
    public static String page(int version, String message) {
        StringBuilder json = new StringBuilder("{\"version\": ").append(version).append(", \"message\": \"");
        for (char c : message.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 0x20) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        json.append("\"}");
        String payload = Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
        return "<html><body>" + START + payload + END + "</body></html>";
    }

    /** Serves the page at the address's host, port and path until stopped. */
    public static HttpServer serve(URI address, String page) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/res/values/strings.xml")).getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            Element string = (Element) strings.item(i);
            if (string.getAttribute("name").equals("app_info_url")) {
                URI address = URI.create(string.getTextContent().trim());
                serve(address, page(Integer.parseInt(args[0]), args.length > 1 ? args[1] : ""));
                System.out.println("Serving version " + args[0] + " at " + address + " (Ctrl-C stops)");
            }
        }
    }
}
