/*
 * Tests the multiplier stored as config.json in a JUnit temp directory. A stored value inside the
 * accepted range is loaded. A missing key or an out-of-range value gives the default, and a
 * missing file gets the default written. A legacy file under the working directory is migrated,
 * and a set value is written at once while NaN is refused.
 */
package com.jaldafen.magnetism;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MagnetismConfigTest {
    @TempDir
    Path dataDirectory;

    /**
     * Each call overwrites the same config.json and builds a new MagnetismConfig, so several calls
     * in one test never see one another's content.
     */
    private float loadFrom(String content) throws IOException {
        Files.writeString(dataDirectory.resolve("config.json"), content);
        MagnetismConfig config = new MagnetismConfig(dataDirectory);
        config.load();
        return config.getMultiplier();
    }

    @Test
    void storedValueIsLoaded() throws IOException {
        assertEquals(7.5f, loadFrom("{\n  \"multiplier\": 7.5\n}"));
    }

    @Test
    void missingKeyOrOutOfRangeValueFallsBackToDefault() throws IOException {
        assertEquals(MagnetismConfig.DEFAULT_MULTIPLIER, loadFrom("{\"other\": 7.5}"));
        // 2.5e1 parses to 25, above the accepted range, and 0.5 on the next line is below it, so
        // both must fall back to the default.
        assertEquals(MagnetismConfig.DEFAULT_MULTIPLIER, loadFrom("{\"multiplier\": 2.5e1}"));
        assertEquals(MagnetismConfig.DEFAULT_MULTIPLIER, loadFrom("{\"multiplier\": 0.5}"));
    }

    @Test
    void defaultIsWrittenWhenThereIsNoFile() throws IOException {
        MagnetismConfig config = new MagnetismConfig(dataDirectory);
        config.load();
        assertEquals(MagnetismConfig.DEFAULT_MULTIPLIER, config.getMultiplier());
        // The default goes to disk as well as into memory, written as 3.0 with a space after the
        // key's colon.
        assertTrue(Files.readString(dataDirectory.resolve("config.json")).contains("\"multiplier\": 3.0"));
    }

    @Test
    void legacyFileIsMigratedWhenOnlyItExists() throws IOException {
        // The legacy path is relative to the working directory, which surefire sets under target/.
        Path legacy = Path.of("UserData/JaldafenMagnetism/config.json");
        // The directories are created under the shared working directory; the finally deletes only
        // the file, so the directories remain for later runs.
        Files.createDirectories(legacy.getParent());
        Files.writeString(legacy, "{\"multiplier\": 4.5}");
        try {
            MagnetismConfig config = new MagnetismConfig(dataDirectory);
            config.load();
            assertEquals(4.5f, config.getMultiplier());
            // The migrated value is also written into the new data directory, not just read from
            // the legacy path.
            assertTrue(Files.readString(dataDirectory.resolve("config.json")).contains("4.5"));
        } finally {
            Files.delete(legacy);
        }
    }

    @Test
    void acceptedValueIsSavedAndReadBackWhileInvalidOneIsRefused() {
        MagnetismConfig config = new MagnetismConfig(dataDirectory);
        // There is no save call, so setMultiplier must write the file itself; the reload below
        // reads 12.0 back from disk.
        config.setMultiplier(12.0f);
        // The refused NaN must leave the stored 12.0 untouched, which the reload proves.
        assertThrows(IllegalArgumentException.class, () -> config.setMultiplier(Float.NaN));
        MagnetismConfig reloaded = new MagnetismConfig(dataDirectory);
        reloaded.load();
        assertEquals(12.0f, reloaded.getMultiplier());
    }
}
