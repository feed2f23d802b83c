/*
 * Wraps one entry of an open ZipFile as a libGDX FileHandle. The entry is looked up once when the
 * handle is made, and read, exists and length answer from it. child, sibling and parent make new
 * handles on the same ZipFile, so it must stay open while any handle is in use.
 */
package com.renreto.roulette.util;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// A file inside the data.bin zip; parent, child and sibling stay inside the zip, so loaders find
// the files next to the one they read (an atlas and its page images).
public class ZipFileHandle extends FileHandle {

    private final ZipFile zipFile;
    private final ZipEntry entry;

    public ZipFileHandle(ZipFile zipFile, String fileName) {
        // Zip entry names use forward slashes, so backslashes in the given name are turned into
        // them.
        this(zipFile, new File(fileName.replace('\\', '/')));
    }

    private ZipFileHandle(ZipFile zipFile, File file) {
        // The Classpath type is only a label here; read, exists and length are overridden to use
        // the zip.
        super(file, Files.FileType.Classpath);
        this.zipFile = zipFile;
        // getEntry gives null for a missing name, so a wrong path shows up only on read, exists or
        // length.
        entry = zipFile.getEntry(path());
    }

    @Override
    public FileHandle child(String name) {
        // Empty path is the zip's root; new File with an empty parent would resolve the name
        // against the system root and give an absolute path.
        if (file.getPath().length() == 0)
            return new ZipFileHandle(zipFile, name);
        return new ZipFileHandle(zipFile, new File(file, name.replace('\\', '/')));
    }

    @Override
    public FileHandle sibling(String name) {
        // For "atlas/ui.atlas" the sibling "ui.png" is "atlas/ui.png"; for a top-level file the
        // parent is null and the name is used alone.
        return new ZipFileHandle(zipFile, new File(file.getParent(), name.replace('\\', '/')));
    }

    @Override
    public FileHandle parent() {
        File parent = file.getParentFile();
        // Top-level files get the empty root, whose child method then gives plain entry names.
        return new ZipFileHandle(zipFile, parent == null ? new File("") : parent);
    }

    @Override
    public InputStream read() {
        if (entry == null)
            throw new GdxRuntimeException("File not found: " + path() + " (data.bin)");
        try {
            return zipFile.getInputStream(entry);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path() + " (data.bin)", e);
        }
    }

    @Override
    public boolean exists() {
        return entry != null;
    }

    @Override
    public long length() {
        // Missing entries report 0; ZipEntry.getSize gives -1 when the size is unknown.
        return entry == null ? 0 : entry.getSize();
    }
}
