/*
 * Checks the injected controller script end to end in a real browser. Each test starts a local
 * HTTP server that serves the registry page with a recording tail, plus the controller asset. It
 * runs headless Chromium against that server in both result modes and reads the reports back out
 * of the dumped DOM. A known number must yield its field map exactly once, and an unknown number a
 * single error field, even though the tail calls the controller twice.
 */
package com.talverel.dev.vehicle.information;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.regex.*;
import java.util.stream.Collectors;
import org.junit.Test;

/** Runs assets/controller.min.js on the stand-in registry page in headless Chromium. */
public class ControllerScriptTest {

    // The result shows in place, or (?nav=1) on a new page.
    private static final String[] MODES = {"", "?nav=1"};

    // Ends each page served: a JsInterface recording texts (in sessionStorage, shown in #got),
    // then after load the controller and the call, as the app does; twice, to test the guard.
    private static final String TAIL = "<pre id=got></pre><script>(function(){var S=sessionStorage,"
            + "g=document.getElementById('got');g.textContent=S.got||'';window.JsInterface={"
            + "onDetailsResponse:function(t){g.textContent=S.got=g.textContent+t+'\\n';}};"
            + "function run(){var s=document.createElement('script');s.src='/controller.min.js';"
            + "s.onload=function(){GK.loadNumberDetails('%s','%s');};document.body.appendChild(s);}"
            + "addEventListener('load',function(){run();setTimeout(run,1500);});})();</script>";

    @Test
    public void knownNumberIsReportedOnceWithItsDetails() throws Exception {
        // The exact map the controller must report for AB12 3456; map equality also fails on any
        // extra or missing key.
        var expected = Map.of("Owner Name", "Mira Castellan", "rto", "Northgate RTO",
                "Maker Model", "Ferrowind / Sparrow LX", "Registration Date", "14-Mar-2016",
                "Fuel Type", "PETROL", "Chasi No", "FWX7K22M9T0418832", "Engine No", "SPR14E77105");
        // Both modes must give the same single report. The tail's sessionStorage carries earlier
        // reports over the navigation that the ?nav=1 mode makes.
        for (String mode : MODES) {
            assertEquals(expected, lookUp(mode, "AB12", "3456"));
        }
    }

    @Test
    public void unknownNumberIsReportedOnceAsError() throws Exception {
        for (String mode : MODES) {
            var json = lookUp(mode, "ZZ99", "0000");
            // The report must hold only the error key, with some message; the wording is not
            // checked.
            assertEquals(Set.of("error"), json.keySet());
            assertFalse(json.get("error").isEmpty());
        }
    }

    /** Runs one lookup; checks there is exactly one report and returns its fields. */
    private static Map<String, String> lookUp(String mode, String series, String digits)
            throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // for the URL below.
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Any path ending in .js gets the controller asset. Every other path gets the registry
            // page with the tail filled in with this series and these digits.
            byte[] body = ex.getRequestURI().getPath().endsWith(".js")
                    ? Files.readAllBytes(Paths.get("src/main/assets/controller.min.js"))
                    : (Files.readString(Paths.get("stubs/registry/rcstatus.html"))
                            + String.format(TAIL, series, digits)).getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // A fresh profile per run keeps sessionStorage and cache from carrying over between modes.
        // dom.html lives inside it, so the cleanup below removes it too.
        Path profile = Files.createTempDirectory("chromium"), dom = profile.resolve("dom.html");
        try {
            // With the back/forward cache on, navigating stalls the virtual time budget.
            Process p = new ProcessBuilder("/usr/bin/chromium", "--headless", "--no-sandbox",
                    "--disable-gpu", "--disable-quic", "--no-first-run",
                    "--disable-background-networking", "--disable-component-update",
                    "--disable-sync", "--disable-features=BackForwardCache",
                    "--user-data-dir=" + profile, "--virtual-time-budget=5000", "--dump-dom",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/rcstatus.html" + mode)
                    .redirectOutput(dom.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            // Chromium starts helper processes, so on overrun its descendants are killed as well
            // as the parent.
            if (!p.waitFor(60, TimeUnit.SECONDS)) {
                p.descendants().forEach(ProcessHandle::destroyForcibly);
                p.destroyForcibly();
                fail("timed out");
            }
            // --dump-dom writes the DOM once the virtual time budget is spent; #got holds the
            // reports one per line, escaped as text.
            Matcher m = Pattern.compile("<pre id=\"got\">([^<]*)<").matcher(Files.readString(dom));
            assertTrue("no #got", m.find());
            // &amp; is undone last, so an escaped "&lt;" that was in the text stays literal
            // instead of being unescaped twice.
            List<String> got = m.group(1).replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&amp;", "&").lines().toList();
            // Exactly one line is allowed: zero means the controller never reported, and two means
            // the second call or the navigation reported again.
            assertEquals("reports with mode '" + mode + "': " + got, 1, got.size());
            // The flat pattern picks up only string-valued pairs without escaped quotes, which is
            // enough for these replies; toMap throws on a duplicate key.
            return Pattern.compile("\"([^\"]*)\":\"([^\"]*)\"").matcher(got.get(0)).results()
                    .collect(Collectors.toMap(r -> r.group(1), r -> r.group(2)));
        } finally {
            server.stop(0);
            // Sorting paths in reverse order deletes the deepest entries first, so each directory
            // is empty when its turn comes.
            try (var files = Files.walk(profile)) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }
}
