package com.evsafen.ui.util;

import com.evsafen.ui.activity.JieActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Asset reading. */
public class JieIOTools {

    public static String readAssets(String name) {
        try (InputStream in = JieActivity.currentActivity.getApplicationContext().getAssets().open(name)) {
            return readText(in);
        } catch (IOException e) {
            return "";
        }
    }

    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
