/*
 * Receives FileUtils copy progress as the running byte total and the source file being copied.
 */
package com.garlelio.song.mobile.beberhymes.util;

import java.io.File;

public interface FileCopyListener {

    public void onProgress(long copiedBytes, File copiedFile);
}
