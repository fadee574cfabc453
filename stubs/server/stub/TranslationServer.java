// Stand-in for the online translation service that the app's provider.txt points at (no such
// service can be had here). A small HTTP server, JDK only, on this machine's loopback: a GET with
// sl (source language), tl (target language) and q (the text) answers [[[translation, source], ...]],
// one segment per sentence, translating word by word through a short English/Pashto list both ways
// and keeping unknown words as they are.
// Start: java stubs/server/stub/TranslationServer.java [port]   (port 8765 by default)
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request's query is split on & and decoded, then translate cuts the text into sentences,
 * collapses whitespace and looks up the part of each word before any punctuation in WORDS, whose
 * column 0 is English and column 1 Pashto. A language code other than en or ps, or two equal
 * codes, leaves every word unchanged. quote escapes only backslashes and double quotes.
 */
public class TranslationServer {
    private static final String[][] WORDS = {
            {"hello", "سلام"}, {"friend", "ملګری"}, {"thanks", "مننه"}, {"good", "ښه"},
            {"morning", "سهار"}, {"book", "کتاب"}, {"water", "اوبه"}, {"house", "کور"},
            {"i", "زه"}, {"you", "ته"}, {"my", "زما"}, {"your", "ستا"}, {"name", "نوم"},
            {"is", "دی"}, {"what", "څه"}, {"big", "لوی"}, {"small", "کوچنی"}, {"this", "دا"},
    };
    private static final Pattern SENTENCE = Pattern.compile("[^.!?؟۔]+[.!?؟۔]*");
    private static final Pattern WORD = Pattern.compile("([^.,!?؟۔،]*)(.*)");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Translation stand-in listening on loopback port " + port);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            byte[] body = translate(query.get("sl"), query.get("tl"), query.getOrDefault("q", ""))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String translate(String from, String to, String text) {
        int source = "en".equals(from) ? 0 : "ps".equals(from) ? 1 : -1;
        int target = "en".equals(to) ? 0 : "ps".equals(to) ? 1 : -1;
        StringBuilder json = new StringBuilder("[[");
        Matcher sentences = SENTENCE.matcher(text);
        while (sentences.find()) {
            String sentence = sentences.group().trim().replaceAll("\\s+", " ");
            if (sentence.isEmpty()) {
                continue;
            }
            StringBuilder out = new StringBuilder();
            for (String word : sentence.split("\\s+")) {
                Matcher parts = WORD.matcher(word);
                parts.matches();
                out.append(out.length() > 0 ? " " : "").append(word(parts.group(1), source, target)).append(parts.group(2));
            }
            json.append(json.length() > 2 ? "," : "").append('[').append(quote(out.toString()))
                    .append(',').append(quote(sentence)).append(']');
        }
        return json.append("]]").toString();
    }

    private static String word(String word, int source, int target) {
        if (source >= 0 && target >= 0 && source != target) {
            for (String[] entry : WORDS) {
                if (entry[source].equalsIgnoreCase(word)) {
                    return entry[target];
                }
            }
        }
        return word;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
