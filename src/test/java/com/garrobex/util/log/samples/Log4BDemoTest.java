/*
 * Captures standard output around Log4BDemo.main and restores it in finally, even if main throws.
 * Carriage returns are dropped so the expected text holds on any line ending.
 */
package com.garrobex.util.log.samples;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class Log4BDemoTest {

    private static String runDemo() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Log4BDemo.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        return printed.toString().replace("\r", "");
    }

    @Test
    public void firstStartRequestsTheSevenPermissionsAndALaterOneNone() {
        assertEquals("Permission request: [3, 5, 6, 7, 8, 10, 11]\nScreen: Log4B Demo\n", runDemo());
        // The second run in the same JVM prints no permission request.
        assertEquals("Screen: Log4B Demo\n", runDemo());
    }
}
