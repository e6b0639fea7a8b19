/*
 * Builds a batched command message in the JSON shape shown in the comment below. The constructor
 * fixes infoType to 30000, stamps dInfo with the current time in milliseconds as a string, and
 * appends each given command object to data.cmds in argument order.
 */
package com.ls.hs1.bean;

import java.util.ArrayList;

public class MultCmd {   
  /*
  {
  "infoType":30000,
  "data":{
      "sn":"bf27edc25813183c7cmjty",
      "userId":"0",
      "cmds":[
          {
              "infoType":""
          },
          {
              "infoType":""
          }
            ]
         }
  }
  * */
   
    public DInfo dInfo;
    public Data data;
    public int infoType;

    public class Data {
        public String sn;
        public String userId;
        public ArrayList<Object> cmds;

        /**
         * Every new Data gets the same fixed serial and user id and starts with an empty command
         * list.
         */
        public Data() {
            sn = "bf27edc25813183c7cmjty";
            userId = "0";
            cmds = new ArrayList<>();
        }
    }

    public class DInfo {
        public String ts;
        public String userId;
    }

    public MultCmd(Object ... commands) {
        dInfo = new DInfo();
        data = new Data();
        infoType = 30000;
        dInfo.ts = String.valueOf(System.currentTimeMillis());
        dInfo.userId = "0";
        for (int i = 0; i < commands.length; i++) {
            data.cmds.add(commands[i]);
        }
    }
}
