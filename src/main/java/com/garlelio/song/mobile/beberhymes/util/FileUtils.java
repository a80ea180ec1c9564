/*
 * Static helpers for deleting directory trees, moving files or trees by copying and then deleting,
 * and summing a tree's size. copyRecursively walks the source directories and mirrors each one
 * into the target. It copies each regular file through buffered streams, reports the running byte
 * count to the static progress listener, and then deletes the source file. The listener and the
 * byte counter are static and shared by all calls, and copiedBytes is never reset, so the totals
 * keep growing across copies.
 */
package com.garlelio.song.mobile.beberhymes.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Shared by every copy. Set it before copyRecursively to receive progress; while it is null,
     * nothing is reported.
     */
    private static FileCopyListener progressListener = null;

    private static long copiedBytes = 0;

    public static void setProgressListener(FileCopyListener listener) {
        progressListener = listener;
    }

    public static void deleteRecursively(File file) throws IOException {
        if (!file.exists()) {
            // Delete directory error
            throw new IOException("指定目录不存在:" + file.getName());
        }
        // A plain delete succeeds for files and empty directories. Only when it fails are the
        // children removed first and the delete retried.
        boolean result = file.delete();
        if (!result) {
            // Delete children folders and files
            File[] children = file.listFiles();
            for (int i = 0; i <= children.length - 1; i++) {
                if (children[i].isDirectory()) {
                    deleteRecursively(children[i]);
                }
                // Subdirectories are emptied by the recursive call before they are deleted here. A
                // child that still cannot be deleted only shows up when the final delete of the
                // parent fails.
                children[i].delete();
            }
            // Delete current file
            result = file.delete();
        }
        // Throws when the path is missing or still cannot be deleted. copyRecursively only prints
        // such exceptions.
        if (!result) {
            throw new IOException("无法删除:" + file.getName());
        }
    }

    public static void copyRecursively(File folder, File toFolder) {
        if (folder.isDirectory()) {
            if (!toFolder.exists()) {
                toFolder.mkdir();
            }
            File[] children = folder.listFiles();
            for (int i = 0; i < children.length; i++) {
                if (children[i].isDirectory()) {
                    // Recurses into the child of the same name under toFolder. File drops the
                    // trailing slash, so it does not change the path.
                    copyRecursively(new File(children[i] + "/"), new File(
                            toFolder.getAbsolutePath() + "/" + children[i].getName() + "/"));
                } else {
                    File toFile = new File(toFolder.getAbsolutePath() + "/"
                            + children[i].getName() + "/");
                    // A regular file is copied by recursing into the non-directory branch with its
                    // target file path.
                    copyRecursively(children[i], toFile);
                }
            }
        } else {
            try {
                FileInputStream fis = new FileInputStream(folder);
                FileOutputStream fos = new FileOutputStream(toFolder);
                BufferedInputStream bis = new BufferedInputStream(fis);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                byte[] buffer = new byte[8192];
                int length = -1;
                while ((length = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, length);
                    if (progressListener != null) {
                        // copiedBytes only advances while a listener is set.
                        copiedBytes += length;
                        progressListener.onProgress(copiedBytes, folder);
                    }
                }
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
                // the source is removed once it has been copied
                deleteRecursively(folder);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        // Directories are summed recursively. Only the lengths of regular files are added, not
        // those of directory entries.
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

}
