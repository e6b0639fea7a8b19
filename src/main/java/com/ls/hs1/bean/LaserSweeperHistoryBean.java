package com.ls.hs1.bean;

/**
 * One cleaning record, built from the OSS object name
 * {@code <prefix>_<?>_<startSec>_<endSec>_<area>.<ext>}. cleanTime and clanArea are public because
 * the list adapter reads the fields directly.
 */
public class LaserSweeperHistoryBean {
    /**
     * Full OSS object key of the record.
     */
    private String file;
    /**
     * Start of the cleaning, epoch seconds.
     */
    private long time;
    /**
     * Duration in seconds (end minus start).
     */
    public int cleanTime;
    /**
     * Cleaned area as given in the object name.
     */
    public int clanArea;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCleanTime(int cleanTime) {
        this.cleanTime = cleanTime;
    }

    public void setClanArea(int clanArea) {
        this.clanArea = clanArea;
    }
}
