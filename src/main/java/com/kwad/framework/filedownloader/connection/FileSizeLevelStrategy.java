/*
 * Maps a content length in bytes to a level from 1 to 5: under 1 MiB gives 1, under 5 MiB 2, under
 * 50 MiB 3, under 100 MiB 4, and anything larger 5; a negative length gives 1.
 */
package com.kwad.framework.filedownloader.connection;

import com.kwad.framework.filedownloader.util.service.LevelStrategy;

public final class FileSizeLevelStrategy implements LevelStrategy {
    @Override
    public final int getLevel(long length) {
        if (length < 1048576) {
            return 1;
        }
        if (length < 5242880) {
            return 2;
        }
        if (length < 52428800) {
            return 3;
        }
        return length < 104857600 ? 4 : 5;
    }
}
