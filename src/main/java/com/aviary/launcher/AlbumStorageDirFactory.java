/*
 * Abstract source of the storage directory for a named album.
 */
package com.aviary.launcher;

import java.io.File;

public abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);
}
