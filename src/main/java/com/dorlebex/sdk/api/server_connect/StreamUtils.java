/*
 * Reads a whole stream as text; a null charset is UTF-8.
 */
package com.dorlebex.sdk.api.server_connect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {
    public static String readStream(InputStream inputStream, String charsetName, boolean keepLineBreaks) throws IOException {
        StringBuilder text = new StringBuilder();
        // The try-with-resources block closes the reader, and so the stream, even on failure. A
        // charset name Java does not know throws UnsupportedEncodingException, which is an
        // IOException.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charsetName == null ? "UTF-8" : charsetName))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // readLine drops each line terminator. With keepLineBreaks, "a\r\nb" becomes
                // "a\nb\n", with "\n" after the last line too; without it, the result is "ab".
                text.append(line).append(keepLineBreaks ? "\n" : "");
            }
        }
        return text.toString();
    }
}
