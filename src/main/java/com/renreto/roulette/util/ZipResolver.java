/*
 * FileHandleResolver that returns a new ZipFileHandle for the shared ZipFile and the requested
 * name on every resolve call.
 */
package com.renreto.roulette.util;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import java.util.zip.ZipFile;

public class ZipResolver implements FileHandleResolver {


    /**
     * Shared by every handle this resolver creates; nothing here closes it.
     */
    private ZipFile zipFile;

    public ZipResolver(ZipFile zipFile) {
        this.zipFile = zipFile;
    }

    @Override
    public FileHandle resolve(String fileName) {
        return new ZipFileHandle (zipFile, fileName);
    }
}
