package com.renreto.roulette.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class FileLocator {

    public static void deleteLocalCopies(){
        // Removes every copy made by locate; the next locate call recreates them.
        Gdx.files.local("assets").deleteDirectory();

    }

    /**
     * Returns null if any step throws, for example when the internal file cannot be read, so
     * callers must check the result.
     */
    public static FileHandle locate(String file) {

        try {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop)
                return Gdx.files.local(file);

            FileHandle directory = Gdx.files.local("assets");
            if (!directory.exists()) {
                directory.mkdirs();
            }

            FileHandle localFile = Gdx.files.local("assets/" + file);
            if (!localFile.exists()) {
                localFile.parent().mkdirs();
                localFile.file().createNewFile();
            }


            FileHandle internalFile = Gdx.files.internal(file);
            byte[] data = internalFile.readBytes();

            // Overwrites the copy on every call (append is false), so the local file always
            // matches the internal asset.
            localFile.writeBytes(data, false);
            return localFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
