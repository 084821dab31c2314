// Stand-in for the report platform's localisation: English texts from locale.properties beside this class.
package com.fr.general;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** Looks up display texts by key. */
public class Inter {

    private static final Properties TEXTS = new Properties();

    static {
        try (InputStream in = Inter.class.getResourceAsStream("locale.properties")) {
            if (in != null) {
                TEXTS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            FRLogger.getLogger().error("cannot load locale.properties", e);
        }
    }

    /** Text of a key (the key itself when unknown); for a String[] the texts joined by spaces. */
    public static String getLocText(Object key) {
        if (key instanceof String[]) {
            StringBuilder sb = new StringBuilder();
            for (String k : (String[]) key) {
                sb.append(sb.length() == 0 ? "" : " ").append(getLocText(k));
            }
            return sb.toString();
        }
        return TEXTS.getProperty((String) key, (String) key);
    }
}
