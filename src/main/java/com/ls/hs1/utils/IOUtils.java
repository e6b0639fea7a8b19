package com.ls.hs1.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

public class IOUtils {
    public static String getBase64FromInputStream(InputStream mInputStream)
    {
        byte[] data = null;
        try
        {
            // The whole stream is read into memory.
            data = com.lzy.okgo.utils.IOUtils.toByteArray(mInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is java.util.Base64, not android.util.Base64; the output has no line breaks.
        return Base64.getEncoder().encodeToString(data);
    }

    public static String ioToBase64(InputStream in) {
        try {
            // The whole stream is read to its end. The stream is closed on success, and an
            // IOException returns null.
            byte[] bytes = com.lzy.okgo.utils.IOUtils.toByteArray(in);
            String base64 = Base64.getEncoder().encodeToString(bytes);
            in.close();

            return base64;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
