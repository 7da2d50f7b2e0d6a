/*
 * Holds the magnetism multiplier in memory and persists it as a one-key JSON file in the plugin's
 * data directory. load is meant to run once at startup. It reads the file, migrates a legacy file
 * if only that one exists, or writes the defaults otherwise. Reading uses a regex rather than a
 * JSON parser, and a missing, unreadable or out-of-range value falls back to DEFAULT_MULTIPLIER.
 * setMultiplier validates its value and saves at once, so each accepted change is written straight
 * away.
 */
package com.jaldafen.magnetism;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MagnetismConfig {
    private static final Logger LOGGER = Logger.getLogger(MagnetismConfig.class.getName());
    public static final float MIN_MULTIPLIER = 1.0f;
    public static final float MAX_MULTIPLIER = 20.0f;
    public static final float DEFAULT_MULTIPLIER = 3.0f;

    /**
     * This path is relative, so it resolves against the process working directory, not against the
     * data directory.
     */
    private static final Path LEGACY_CONFIG_PATH =
            Paths.get("UserData/JaldafenMagnetism/config.json");
    /**
     * Captures the number after the first "multiplier" key, including any sign, fraction and
     * exponent. For example, "\"multiplier\": 2.5e1" captures "2.5e1", which parses to 25.0 and is
     * then rejected as out of range.
     */
    private static final Pattern MULTIPLIER_PATTERN = Pattern.compile(
            "\"multiplier\"\\s*:\\s*([-+]?[0-9]*\\.?[0-9]+(?:[eE][-+]?[0-9]+)?)"
    );

    private final Path configPath;
    /**
     * volatile because the command writes this value while the ticking system reads it on each
     * pass.
     */
    private volatile float multiplier = DEFAULT_MULTIPLIER;

    public MagnetismConfig(Path dataDirectory) {
        this.configPath = dataDirectory.resolve("config.json");
    }

    public static boolean isValidMultiplier(float value) {
        return Float.isFinite(value) && value >= MIN_MULTIPLIER && value <= MAX_MULTIPLIER;
    }

    public float getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(float multiplier) {
        if (!isValidMultiplier(multiplier)) {
            throw new IllegalArgumentException("Multiplier must be between " +
                    MIN_MULTIPLIER + " and " + MAX_MULTIPLIER);
        }
        this.multiplier = multiplier;
        save();
    }

    public void save() {
        try {
            Path parent = configPath.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            try (BufferedWriter writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                // Float concatenation writes values such as 3.0, and the load regex reads these
                // back unchanged.
                writer.write("{\n  \"multiplier\": " + multiplier + "\n}");
            }
        } catch (IOException e) {
            // A failed write is only logged, and the in-memory value stays set even though the
            // file was not updated.
            LOGGER.log(Level.SEVERE, "Failed to save magnetism config", e);
        }
    }

    public void load() {
        if (!Files.exists(configPath)) {
            // If only the legacy file exists, its value is loaded and then saved to the new path,
            // so later starts read the new file. The legacy file itself is left in place.
            if (Files.exists(LEGACY_CONFIG_PATH)) {
                loadFromFile(LEGACY_CONFIG_PATH);
                save();
                return;
            }
            // With no file at all, the default value is written out so that a file exists to edit.
            save();
            return;
        }
        loadFromFile(configPath);
    }

    private void loadFromFile(Path path) {
        try {
            String content = Files.readString(path, StandardCharsets.UTF_8);
            Matcher matcher = MULTIPLIER_PATTERN.matcher(content);
            // A file without a matching key is treated like a bad value and resets the multiplier
            // to the default.
            if (!matcher.find()) {
                LOGGER.log(Level.WARNING,
                        "Missing or invalid 'multiplier' in {0}; using default {1}",
                        new Object[]{path, DEFAULT_MULTIPLIER});
                this.multiplier = DEFAULT_MULTIPLIER;
                return;
            }
            float parsed = Float.parseFloat(matcher.group(1));
            if (isValidMultiplier(parsed)) {
                this.multiplier = parsed;
            } else {
                LOGGER.log(Level.WARNING,
                        "Out-of-range 'multiplier' ({0}) in {1}; using default {2}",
                        new Object[]{parsed, path, DEFAULT_MULTIPLIER});
                this.multiplier = DEFAULT_MULTIPLIER;
            }
        } catch (IOException | NumberFormatException e) {
            LOGGER.log(Level.WARNING, "Failed to load magnetism config from " + path, e);
            this.multiplier = DEFAULT_MULTIPLIER;
        }
    }
}
