package com.ls.hs1.oss.http;

import com.ls.hs1.oss.OssModel;

/**
 * Holds the STS data (an OssModel) that every OSS request reads. Null means the credentials have
 * to be fetched again.
 */
public class Config {
    /**
     * Product id sent with the STS request. Placeholder: the real value is not part of the code.
     */
    public static final String PRODUCT_ID = "YOUR_PRODUCT_ID";

    private static volatile Config config;

    private OssModel ossModel;

    private Config() {
    }

    public static Config getInstance() {
        if (config == null) {
            synchronized (Config.class) {
                if (config == null) {
                    config = new Config();
                }
            }
        }
        return config;
    }

    public OssModel getOssModel() {
        return ossModel;
    }

    public void setOssModel(OssModel ossModel) {
        this.ossModel = ossModel;
    }
}
