/*
 * Holds a path message; data and its posArray start as empty, non-null objects until they are
 * replaced.
 */
package com.ls.hs1.bean;

import java.util.ArrayList;
import java.util.List;

public class PathBean {
   
    public static class DataBean {
        public int startPos;
        public int pointCounts;
        public int pathID;
        public int totalPoints;
        public List<List<Integer>> posArray=new ArrayList<>();
    }

    public int infoType;
    public String message;
    public DataBean data = new DataBean();
}
