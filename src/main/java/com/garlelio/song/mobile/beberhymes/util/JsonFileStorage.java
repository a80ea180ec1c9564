/*
 * Reads and writes JSON text as files in a pocket/json folder on external storage, and does
 * nothing when that storage is not mounted. readJson returns the whole file as UTF-8 text. It
 * returns null when the storage is unmounted, the file is missing or reading fails, and in those
 * failure cases it also deletes the path. writeJson creates the folder and file as needed and
 * overwrites any earlier content. Write errors are only printed.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class JsonFileStorage {

    public static String readJson(String path) {
        String content = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File jsonFile = new File(Environment.getExternalStorageDirectory()
                    + "/pocket/json", path);
            try {
                if (jsonFile.exists() && jsonFile.isFile()) {
                    FileInputStream fis = new FileInputStream(jsonFile);
                    // The buffer is sized by available() and filled with one read, which treats
                    // available() as the whole length of the local file.
                    int length = fis.available();
                    byte[] buffer = new byte[length];
                    fis.read(buffer);
                    content = EncodingUtils.getString(buffer, "UTF-8");
                    fis.close();
                } else {
                    // Deletes whatever is at the path when it is not a regular file, such as an
                    // empty directory with that name.
                    jsonFile.delete();
                }
            } catch (FileNotFoundException e) {
                jsonFile.delete();
            } catch (IOException e) {
                jsonFile.delete();
            }
        }
        return content;
    }

    public static void writeJson(String json, String path) {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            try {
                File jsonFile = new File(Environment.getExternalStorageDirectory()
                        + "/pocket/json");
                if (!jsonFile.exists()) {
                    jsonFile.mkdirs();
                }
                File writeFile = new File(jsonFile, path);
                if (!writeFile.exists()) {
                    writeFile.createNewFile();
                }
                FileWriter fw = new FileWriter(writeFile, false);
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(json);
                bw.flush();
                bw.close();
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
