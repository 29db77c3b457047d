package com.dravelor.wannysenglish.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

//为了能够多次读取输入流
public class SmartInputStream {
    /**
     * Keeps a stream's bytes in memory so they can be read more than once.
     */
    private InputStream mInputStream = null;
    private byte[] mData = new byte[0];

    //Constructor does initializing - saves inputstream and creates byte[] from it.
    public SmartInputStream(InputStream is) throws IOException {
        mInputStream = is;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buff = new byte[2048];
        int len;
        // Reads until end of stream, so this blocks until the source is exhausted. The whole
        // content is held in memory, and the source stream is never closed here.
        while ((len = mInputStream.read(buff)) != -1) {
            byteArrayOutputStream.write(buff, 0, len);
        }
        mData = byteArrayOutputStream.toByteArray();
    }

    //Returns a new ByteArrayInputStream, initialized with saved byte[]
    public InputStream getInputStream() {
        // Each call starts a fresh stream at byte 0 over the same buffer.
        return new ByteArrayInputStream(mData);
    }
}
