package com.ls.hs1.oss;

/**
 * Reply of the STS request and the STS data in one class, read with Gson:
 * {"code":0, "message":"...", "data":{"accessKeyId", "accessKeySecret", "securityToken",
 * "expiration", "endpoint", "bucketName", "cleanDir", "logDir", "mapDir", "currentDir"}}.
 * The envelope uses code, message and data; data is itself an OssModel holding the credentials,
 * the bucket and the object folders of the device.
 */
public class OssModel {
    private int code;
    private String message;
    private OssModel data;

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * End of validity of the credentials, ISO 8601 in UTC as STS sends it, e.g.
     * "2024-01-01T08:00:00Z".
     */
    private String expiration;
    private String endpoint;
    private String bucketName;
    private String cleanDir;
    private String logDir;
    private String mapDir;
    private String currentDir;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public OssModel getData() {
        return data;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getCleanDir() {
        return cleanDir;
    }

    public void setCleanDir(String cleanDir) {
        this.cleanDir = cleanDir;
    }

    public String getLogDir() {
        return logDir;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public String getMapDir() {
        return mapDir;
    }

    public void setMapDir(String mapDir) {
        this.mapDir = mapDir;
    }

    public String getCurrentDir() {
        return currentDir;
    }

    public void setCurrentDir(String currentDir) {
        this.currentDir = currentDir;
    }
}
