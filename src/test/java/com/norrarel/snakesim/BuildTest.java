/*
 * Checks that build outputs agree with this build: the packaged app's badging names this build's
 * id and versions, and every field of R's nested classes appears in the generated R.java with the
 * same entry index.
 */
package com.norrarel.snakesim;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.*;
import org.junit.Test;

public class BuildTest {
    @Test
    public void packagedAppIsThisBuild() throws Exception {
        String badging = Files.readString(Path.of("target/badging.txt"));
        assertTrue(badging, badging.startsWith("package: name='" + BuildConfig.APPLICATION_ID + "' versionCode='"
                + BuildConfig.VERSION_CODE + "' versionName='" + BuildConfig.VERSION_NAME + "'"));
    }

    @Test
    public void everyIdNamesAPackagedResource() throws Exception {
        String gen = Files.readString(Path.of("target/gen/R.java"));
        // Entries are compared by their low 16 bits, so 0x7f010003 must appear as 0x7f??0003.
        for (Class<?> c : R.class.getDeclaredClasses()) {
            for (Field f : c.getDeclaredFields()) {
                // aapt 1 gives type 1 to attr, so only the entry part matches R's.
                String id = String.format("class %s \\{[^}]*\\b%s=0x7f\\w\\w%04x;",
                        c.getSimpleName(), f.getName(), f.getInt(null) & 0xffff);
                // (?s) lets .* span lines, while [^}]* keeps each match inside its class body.
                assertTrue(id, gen.matches("(?s).*" + id + ".*"));
            }
        }
    }
}
