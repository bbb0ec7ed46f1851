/*
 * Checks that a call error reaches the user as a toast whose reason is translated into the device
 * language through an HTTP translator. It also checks how the translator task builds its request
 * and joins the reply. Both tests point the app at a local server through the translator.url
 * system property. restore() stops any server, clears that property and puts the default locale
 * back after each test. await() polls because the translation result comes back through the main
 * looper and has to be idled in.
 */
package com.drarilio.mobileextension.android.ui.call;

import static org.junit.Assert.*;

import com.drarilio.mobileextension.android.helpers.IntegrationGoogleTranslator;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import translate.TranslationServer;

public class CallErrorTest extends CallTest {
    /**
     * Captured at construction so restore() can reset whatever locale a test sets.
     */
    private final Locale locale = Locale.getDefault();
    private TranslationServer translator;
    private HttpServer server;

    @After
    public void restore() {
        if (translator != null) translator.stop();
        if (server != null) server.stop(0);
        System.clearProperty("translator.url");
        Locale.setDefault(locale);
    }

    /** Idles the main looper while the background work runs, until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of idling plus a 50 ms sleep, so about 15 seconds pass before the final
        // assertion fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sets the default locale before raising the error so it decides the toast's language; the
     * toast record is reset so exactly one new toast is expected.
     */
    private String errorToast(String language, int code) throws Exception {
        Locale.setDefault(new Locale(language));
        ShadowToast.reset();
        phone().getCallErrorListener().onCallError("error", code, "Not Found");
        await(() -> toast() != null);
        assertEquals(1, ShadowToast.shownToastCount());
        return toast();
    }

    @Test
    public void callErrorShowsItsLabelInTheDeviceLanguage() throws Exception {
        // Port 0 lets the system pick a free port; its URL is handed to the app through the system
        // property.
        translator = TranslationServer.start(0);
        System.setProperty("translator.url", translator.getUrl());
        start("alice");
        assertEquals("Error: Not found", errorToast("en", 404));
        assertEquals("Error: No encontrado", errorToast("es", 404));
        assertEquals("Error: Não encontrado", errorToast("pt", 404));
        // Without the translator the reason shows untranslated.
        translator.stop();
        // Cleared so restore() does not stop the stopped server again.
        translator = null;
        // With the translator gone, the reason "Not Found" is shown as received.
        assertEquals("Error: Not Found", errorToast("es", 404));
    }

    @Test
    public void translatorSendsTextAndLanguagesAndJoinsTheReply() throws Exception {
        List<String> asked = new ArrayList<>();
        // Binds to loopback on a free port; the handler records each raw query string.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translate_a/single", exchange -> {
            asked.add(exchange.getRequestURI().getRawQuery());
            // The reply holds the translated segments as the first entries of each inner array;
            // the task joins them, so "Hola " and "mundo" become "Hola mundo".
            byte[] body = "[[[\"Hola \",\"Hello \",null],[\"mundo\",\"world\",null]],null,\"en\"]".getBytes("UTF-8");
            // Only the first request gets status 200; the second gets 500 with the same body, so
            // the second run must report an exception through onError.
            exchange.sendResponseHeaders(asked.size() == 1 ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("translator.url", "http://127.0.0.1:" + server.getAddress().getPort());
        List<Object> results = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            IntegrationGoogleTranslator task = new IntegrationGoogleTranslator();
            task.setOnTranslationCompleteListener(new IntegrationGoogleTranslator.OnTranslationCompleteListener() {
                @Override public void onStartTranslation() { }
                @Override public void onCompleted(String translation) { results.add(translation); }
                @Override public void onError(Exception e) { results.add(e); }
            });
            task.execute("Hello world", "en", "es");
            // Copied into a local because the lambda can capture only effectively final values;
            // each round waits for exactly one more result.
            int expected = i + 1;
            await(() -> results.size() == expected);
        }
        // The query must carry the source and target languages and end with the text form-encoded,
        // its space written as "+".
        assertTrue(asked.get(0), asked.get(0).contains("&sl=en&tl=es&") && asked.get(0).endsWith("&q=Hello+world"));
        assertEquals("Hola mundo", results.get(0));
        assertTrue(results.get(1) instanceof Exception);
    }
}
