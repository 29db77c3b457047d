package com.dravelor.wannysenglish.http;

/**
 * A file sent in a multipart request: the part name, the file name (null takes the file's own)
 * and the path on the device.
 */
public class FileParam {
    private final String name;
    private final String fileName;
    private final String path;

    public FileParam(String name, String fileName, String path) {
        this.name = name;
        this.fileName = fileName;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }
}
