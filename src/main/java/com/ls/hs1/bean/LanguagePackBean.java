/*
 * Holds the descriptive fields of one downloadable language pack and also builds the fixed pack
 * catalogue. getLanguagePackList walks three parallel built-in arrays and turns each index into a
 * new bean carrying an id, a name path and a display title. The arrays are per-instance fields
 * with the same contents in every instance, so any instance can be used to get the catalogue. The
 * nested Data, infoType and IN_THE_DOWNLOAD members describe a separate progress message shape on
 * the same class.
 */
package com.ls.hs1.bean;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;

import java.util.ArrayList;
import java.util.List;

public class LanguagePackBean {

    private long id;
    private String state;
    private String extendData;
    private String languageSize;
    private String auditionUrl;
    private String name;
    private String desc;
    private String imgUrl;
    private String officialUrl;
    private List<String> region;
    private boolean isDownloading;
    
    /**
     * Builds a fresh list on every call, pairing languageIds[i], languageNames[i] and
     * languageTitles[i] into element i. For example, index 1 gives id "1.tar.gz" together with the
     * music path that ends in 1.tar.gz. The loop is bounded by languageIds alone, so the other two
     * arrays must be at least as long, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public ArrayList<LanguagePackBean> getLanguagePackList() {
        ArrayList<LanguagePackBean> languagePackBeans = new ArrayList<>();
        for (int i = 0; i < languageIds.length; i++) {
            LanguagePackBean languagePackBean = new LanguagePackBean();
            languagePackBean.setLanguageId(languageIds[i]);
            languagePackBean.setLanguageName(languageNames[i]);
            if (i == 2) {
                languagePackBean
                        .setLanguageTitle(
                                BidiFormatter.getInstance().unicodeWrap(languageTitles[i], TextDirectionHeuristics.LTR));
            } else {
                languagePackBean.setLanguageTitle(languageTitles[i]);
            }
            languagePackBeans.add(languagePackBean);
        }
        return languagePackBeans;
    }

    /**
     * These three arrays are parallel: entry i of each describes the same pack, so any addition or
     * reordering must be made to all three together.
     */
    private String[] languageTitles = {"English", "简体中文",};
    private String[] languageIds = {"0.tar.gz", "1.tar.gz",};
    private String[] languageNames = {"device/a1AqHQHDhm1/music/0.tar.gz", "device/a1AqHQHDhm1/music/1.tar.gz",};
    private String languageName;
    private String languageTitle;
    private String languageId;
    private String languageUrl;
    private String languageMd5;

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageTitle() {
        return languageTitle;
    }

    public void setLanguageTitle(String languageTitle) {
        this.languageTitle = languageTitle;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getLanguageMd5() {
        return languageMd5;
    }

    public void setLanguageMd5(String languageMd5) {
        this.languageMd5 = languageMd5;
    }

    public String getLanguageSize() {
        return languageSize;
    }

    public void setLanguageSize(String languageSize) {
        this.languageSize = languageSize;
    }

    public String getLanguageUrl() {
        return languageUrl;
    }

    public void setLanguageUrl(String languageUrl) {
        this.languageUrl = languageUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAuditionUrl() {
        return auditionUrl;
    }

    public void setAuditionUrl(String auditionUrl) {
        this.auditionUrl = auditionUrl;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public void setOfficialUrl(String officialUrl) {
        this.officialUrl = officialUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getRegion() {
        return region;
    }

    public void setRegion(List<String> region) {
        this.region = region;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public LanguagePackBean() {

    }

    /**
     * Sets only the id; every other non-array field keeps its default of null, 0 or false.
     */
    public LanguagePackBean(String languageId) {
        this.languageId = languageId;
    }

    /**
     * Inner, non-static class, so creating a Data directly needs an enclosing LanguagePackBean
     * instance; process starts at 0.
     */
    public class Data {
        public double process = 0;
        public String cmd;
        public String id;
        public String error;
    }
    
    public Data data;  
    public String infoType;
    /**
     * Static, so it can be read without an instance; its text equals the name of the Data.process
     * field.
     */
    public static final String IN_THE_DOWNLOAD = "process";
}
