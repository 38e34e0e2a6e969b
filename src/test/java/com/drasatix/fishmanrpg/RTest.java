/*
 * Verifies that each constant in the generated R class matches an entry in the resource table that
 * aapt builds from the manifest and res folder.
 */
package com.drasatix.fishmanrpg;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdNamesItsResourceInThePackedTable() throws Exception {
        // The dump runs only if packaging succeeds, and stderr is merged so any aapt error appears
        // in the failure message.
        Process aapt = new ProcessBuilder("sh", "-c", "aapt package -f -M src/main/AndroidManifest.xml"
                + " -S src/main/res -F target/r.apk && aapt dump resources target/r.apk").redirectErrorStream(true).start();
        // R names Theme.IAPTheme Theme_IAPTheme
        String dump = new String(aapt.getInputStream().readAllBytes()).replace('.', '_');
        // Output is read before waiting, so a full pipe cannot stall the process.
        assertTrue(dump, aapt.waitFor() == 0);
        for (Class<?> type : R.class.getClasses()) {
            for (Field id : type.getFields()) {
                // R.styleable is exempt; every other field must appear as its value in eight-digit
                // hex, then the package, class and field name.
                assertTrue(id.toString(), type == R.styleable.class || dump.contains(String.format(
                        "0x%08x com_drasatix_fishmanrpg:%s/%s:", id.getInt(null), type.getSimpleName(), id.getName())));
            }
        }
    }
}
