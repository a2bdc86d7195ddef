// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: a configuration saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.MemorySection;

/**
 * Extends MemorySection directly, where Bukkit's extends MemoryConfiguration.
 */
public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration() {
        super("");
    }

    public abstract String saveToString();

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }
}
