package com.ls.hs1.oss.http;

import java.util.Map;

/**
 * One HTTP request for OkGoHttpRequest: the url, its query parameters and the class the JSON
 * reply is read into. Built with {@link Builder}.
 */
public class HttpConfig {
    private final String httpUrl;
    private final Map<String, String> mapParameter;
    private final Class<?> dataModel;

    private HttpConfig(Builder builder) {
        this.httpUrl = builder.httpUrl;
        this.mapParameter = builder.mapParameter;
        this.dataModel = builder.dataModel;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    /**
     * Query parameters; may be null when the request has none.
     */
    public Map<String, String> getMapParameter() {
        return mapParameter;
    }

    public Class<?> getDataModel() {
        return dataModel;
    }

    public static class Builder {
        private String httpUrl;
        private Map<String, String> mapParameter;
        private Class<?> dataModel;

        public Builder setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
            return this;
        }

        public Builder setMapParameter(Map<String, String> mapParameter) {
            this.mapParameter = mapParameter;
            return this;
        }

        public Builder setDataModel(Class<?> dataModel) {
            this.dataModel = dataModel;
            return this;
        }

        public HttpConfig create() {
            return new HttpConfig(this);
        }
    }
}
