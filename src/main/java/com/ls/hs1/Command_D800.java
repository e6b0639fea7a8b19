/*
 * Holds only compile-time constants for one device protocol: text keys for properties and
 * services, status, mode, level and command codes as decimal strings, and int codes for actions,
 * remote-control directions, base-station errors and send-side modes. There are no methods and no
 * mutable state. Status and command codes are Strings, so a value parsed from a message must be
 * matched with equals; == would compare object identity, not text.
 */
package com.ls.hs1;

public class Command_D800 {
    /**
     * ACTION and ACTION_ID hold the same text "action", so either name produces the same key.
     */
    public static final String ACTION = "action";
    public static final String ACTION_ID = "action";
    /**
     * Action codes are sparse (0, 2, 3, 4, 7, 9, 102, 103), so a range check such as 0..9 would
     * not validate them; each value has to be matched individually.
     */
    public static final int  ACTION_CHARGE_SWITCH = 0;//充电开关
    public static final int  ACTION_CLEAN_PAUSE = 2;//清扫暂停
    public static final int  ACTION_CLEAN = 3;//清扫
    public static final int  ACTION_STOP_TASK = 4;//停止任务
    public static final int  ACTION_DUST=103;
    public static final int  ACTION_FIND_ROBOT=102;
    public static final int  ACTION_CHARGE_PAUSE=9;
    public static final int  ACTION_RESET_MAP=7;
    /**
     * String keys are case-sensitive: "gettime" and "backtowashmop" are all lowercase while most
     * other keys are camelCase, and the text must be reproduced exactly.
     */
    public static final String GET_TIME = "gettime";
    public static final String BACK_TO_WASH_MOP = "backtowashmop";

    //实时尘盒
    public static final String DUST_BOX = "dustBox";
    //水箱
    public static final String WATER_BOX = "waterBox";
    //正常模式
    public static final String NOMAL="nomal";
    /**
     * SENSOR and SENSOR_ID both hold "sensor", so they name the same key.
     */
    public static final String SENSOR = "sensor";
    //启动清扫
    public static final String START_CLEAN_ID = "startClean";
    //设备状态
    public static final String DEVICE_STATUS_ID = "deviceStatus";
    //风量档位
    public static final String FAN_LEVEL = "fanLevel";
    //水量档位
    public static final String WATER_LEVEL = "waterLevel";
    //路径数据
    public static final String PATH_ID = "path";
    //地图ID
    public static final String MAP_ID = "mapId";
    //清扫状态
    public static final String CLEAN_STATUS = "cleanStatus";

    //设置区域参数
    public static final String AREA_INFO = "areaInfo";
    //预约设置
    public static final String SCHEDULE_SERVICE_ID = "scheduleService";
    //碰撞检测
    public static final String LIDAR_AVOID_COLLISION = "lidarAvoidCollision";
    //路径上报
    public static final String PATH = "pathDataReport";
    //路径ID
    public static final String PATH_SERVICE_ID = "pathID";
    public static final String OSS_SN_ID = "ossSN";
    //通用故障检测
    public static final String COMMON_FAULT_DETECTION_ID = "commonFaultDetection";
    //地图更新
    public static final String MAP_UPDATE_ID = "mapUpdate";

    /**
     * CLEAN_BACK_CHARGE holds "backcharge", the same text as CLEAN_SPOT, so an equals chain
     * testing both always takes whichever branch comes first.
     */
    public static final String CLEAN_CHARGEGO="chargego";
    public static final String CLEAN_BACK_CHARGE="backcharge";
    public static final String CLEAN_ONLY_LONG_WALL="onlyalongwall";
    //触控板
    public static final String TOUCH_PAD = "touchPad";
    //手机遥控
    public static final String REMOTE_CONTROL = "remoteControl";
    public static final String CLEAN_DEPTH_TOTAL = "depthtotal";//深度清洁次数

    public static final String COLLECT_FREQUENCY = "collectFrequency";//采集频率
    public static final String START_MODE = "startMode";
    //指示灯颜色
    public static final String SWITCH_LED = "switchLed";
    //指示灯显示模式
    public static final String DISPLAY = "display";
    /**
     * RESET, OPEN and START are all 1, and CLOSE and STOP are both 0, so an int value alone cannot
     * say which one is meant; the key it arrived with decides.
     */
    public static final int RESET = 1;/*恢复*/
    public static final int CLOSE = 0;
    public static final int OPEN = 1;
    public static final int START = 1;
    public static final int STOP=0;

    /**
     * Boolean power flags, unlike the int OPEN/CLOSE pair above: true for on, false for off.
     */
    public static final boolean POWER_OPEN = true;
    public static final boolean POWER_CLOSE=false;

    public static final String REPLACE_MAP = "replaceMap";
    //删除地图
    public static final String DELETE_MAP = "deleteMap";
    //启动旧地图
    public static final String APPLY_MAP = "applyMap";
    //启动新地图
    public static final String SAVE_MAP = "saveMap";

    public static final String CLEAN_AREAS = "cleanAreas";
    public static final String EXTRA_AREAS = "extraAreas";
    public static final String MUTE = "mute";
    public static final String RUG_AUTO_BOOST = "rugAutoBoost";
    public static final String DEEP_CLEAN = "deepClean";
    /**
     * MUSIC_LANGUAGE starts with a capital letter ("Language"), unlike its neighbours, and string
     * equality will not match "language".
     */
    public static final String MUSIC_LANGUAGE = "Language";
    /**
     * MUSIC_PACKAGE_ID and MUSIC_PACKAGE hold the same text "musicPackage", so they cannot be told
     * apart.
     */
    public static final String MUSIC_PACKAGE_ID = "musicPackage";
    public static final String VOLUME = "volume";
    public static final String MUSIC_PACKAGE = "musicPackage";
    public static final String MAP_SERVICE_ID = "mapService";

    //    work status
    public static final String WORK_DUST_CENTER = "dustCenter";
    /**
     * Numeric work-status codes run "0" to "11" as text. WORK_TOTALING and WORK_DORMANT are both
     * "1", so they cannot both be case labels in one switch on strings, because Java rejects
     * duplicate labels.
     */
    public static final String WORK_IDLE = "0";     //  无清扫请求
    public static final String WORK_TOTALING = "1";  // 系统正在统计数据
    public static final String WORK_DORMANT = "1";
    public static final String WORK_CLEAN = "2";     // 清扫中，可能进行了充电过程
    public static final String WORK_PAUSE_CLEAN = "3";   // 暂停清扫，存在工作流程，可以点击继续进行清扫
    public static final String WORK_TO_CHARGE = "4";     //  前往充电座充电,存在工作流程
    public static final String WORK_CHARGING = "5";      // 充电中
    public static final String WORK_FAULT = "6";         // 故障状态
    public static final String WORK_REMOTE_CTRL = "7";   // 遥控状态
    public static final String WORK_FULL_CHARGE = "8";   // 系统已充满电
    public static final String WORK_PAUSE_CHAGE = "9";
    public static final String WORK_TURN_OFF = "10";     // 关机状态
    public static final String WORK_DUST_COLLECTION = "11";
    /**
     * From here the work-status values are words rather than digits, so Integer.parseInt on a
     * status such as "mop" throws NumberFormatException; check these with equals before parsing.
     */
    public static final String WORK_MOP = "mop";
    public static final String WORK_SELECT_ROOM = "selectroom";
    public static final String WORK_POINTING = "pointing";
    public static final String WORK_AREAING = "areaing";
    public static final String WORK_CUR_POINGING = "curpointing";//当前区域清扫
    public static final String WORK_STATION_TYPE = "workstationtype";

    // clean mode
    public static final String CLEAN_NULL = "0";         // 无清扫
    /**
     * Clean-mode codes "0", "2", "3", "5" and "6" leave gaps at "1" and "4". CLEAN_POSE below is
     * "4", and CLEAN_SELECT_ROOM is "2", the same text as CLEAN_AREA.
     */
    public static final String CLEAN_AREA = "2";         // 区域清扫
    public static final String CLEAN_ZONE = "3";         // 定点清扫
    public static final String CLEAN_AUTO = "5";         // 自动清扫
    public static final String CLEAN_CURPOINTING = "6";  // 当前区域清扫,包括预约清扫

    // fan mode
    public static final String FAN_CLOSE = "0";
    /**
     * FAN_SILENCE, FAN_MOP and FAN_SILENT are all "1", so a received "1" maps back to any of the
     * three; the other levels run "0", "2", "3", "4".
     */
    public static final String FAN_SILENCE = "1";
    public static final String FAN_MOP = "1";
    public static final String FAN_NORMAL = "2";
    public static final String FAN_STRONG = "3";
    public static final String FAN_MAX = "4";
    public static final String FAN_SILENT = "1";

    // water
    public static final String WATER_CLOSE = "0";
    /**
     * Water levels "0" to "3" line up with the int WATER_*_TYPE constants: for example,
     * Integer.parseInt(WATER_NORMAL) gives 2, which equals WATER_NORMAL_TYPE.
     */
    public static final String WATER_MIN = "1";
    public static final String WATER_NORMAL = "2";
    public static final String WATER_MAX = "3";

    //    command
    public static final String COMMAND_CLEAN_SWITCH = "101";//清扫开关
    /**
     * Command codes are decimal strings between "101" and "169" with gaps, listed out of order
     * (COMMAND_CLEAN_PAUSE "102" comes after "112"), and are compared as text, so "0101" would not
     * match "101".
     */
    public static final String COMMAND_CHARGE_SWITCH = "103";//自动回充开关
    public static final String COMMAND_CLEAN_MODE = "104";
    public static final String COMMAND_ROBOT_STATE = "105";
    public static final String COMMAND_BATTERY = "106";
    public static final String COMMAND_CLEAN_TIME = "107";
    public static final String COMMAND_CLEAN_AREA = "108";
    public static final String COMMAND_FAN_MODE = "109";
    public static final String COMMAND_WATER_MODE = "110";
    public static final String COMMAND_REMOTE_CTRL = "111";
    public static final String COMMAND_FIND_ROBOT = "112";
    public static final String COMMAND_CLEAN_PAUSE = "102";
    public static final String COMMAND_DISTURB_SWITCH = "113";
    public static final String COMMAND_VOLUME = "114";
    public static final String COMMAND_MATERIAL_RESET = "115";
    public static final String COMMAND_TOTAL_CLEAN_TIME = "116";
    public static final String COMMAND_TOTAL_CLEAN_AREA = "117";
    public static final String COMMAND_TOTAL_CLEAN_COUNT = "118";
    public static final String COMMAND_SIDE_BRUSH_TIME = "119";
    public static final String COMMAND_MAIN_BRUSH_TIME = "120";
    public static final String COMMAND_HEPA_TIME = "121";
    public static final String COMMAND_FAULT = "122";
    public static final String COMMAND_PATH = "123";
    public static final String COMMAND_RAW = "127";
    public static final String COMMAND_MESSAGE = "128";
    public static final String COMMAND_RESET_MAP = "129";
    public static final String COMMAND_MACHINE_INFO = "132";
    public static final String COMMAND_DUST_COLLECTION2 = "135";
    /**
     * FAULT_GIVEUP holds "128", the same text as COMMAND_MESSAGE, unlike the FAULT_* report names
     * below whose values are words.
     */
    public static final String FAULT_GIVEUP= "128";
    public static final String COMMAND_PROCESS = "134";
    public static final String COMMAND_MULTI_MAP_SWITCH = "146";
    public static final String COMMAND_SAVE_MAP_STATE = "147";
    public static final String COMMAND_BASE_STATION_ERROR = "168";
    public static final String COMMAND_VOICE_ID = "133";
    public static final String COMMAND_AUTOMATIC_CHARGING = "137";
    public static final String COMMAND_MOP_INSTALLED = "138";
    public static final String COMMAND_WALL_CLEAN = "143";
    public static final String COMMAND_DEPTH_CLEAN = "142";
    public static final String COMMAND_CUSTOM_PATTERN = "144";
    public static final String COMMAND_FIND_CHG_MODE = "145";
    public static final String COMMAND_BASE_STATION_CONTROL = "169";
    public static final String COMMAND_SENSOR_TIME = "150";
    public static final String COMMAND_FIND_WASH_TIME = "162";
    public static final String COMMAND_DUST_COLLECTION = "136";
    public static final String COMMAND_WASH ="167";
    //report
    public static final String FAULT_NONE = "FAULT_NONE";
    public static final String FAULT_CLIFF = "FAULT_CLIFF";
    public static final String FAULT_WHL = "FAULT_WHL";
    /**
     * FAULT_IMP holds "FAULT_BUMP", so matching goes by the value, not the field name; each other
     * fault constant's value equals its own name.
     */
    public static final String FAULT_IMP = "FAULT_BUMP";
    public static final String FAULT_FAN = "FAULT_FAN";
    public static final String FAULT_ROLLBRUSH = "FAULT_ROLLBRUSH";
    public static final String FAULT_BRUSH = "FAULT_BRUSH";
    public static final String FAULT_LOWPOWER= "FAULT_LOWPOWER";
    public static final String FAULT_NODUST= "FAULT_NODUST";

    //rmctl
    public static final int LEFT = 3;
    /**
     * Remote-control directions use ints 2 to 5 (FOWARD 2, LEFT 3, RIGHT 4, BACKWARD 5), with 6
     * starting remote control; none of them is 0, which STOP uses.
     */
    public static final int BACKWARD = 5;
    public static final int START_REMOTE_CONTROL = 6;
    public static final int FOWARD = 2;
    public static final int RIGHT = 4;

    //    baseStation
    public static final int BASE_STATION_ERROR_1 = 1;
    /**
     * Each base-station error constant equals the number in its name, 1 through 16, and
     * BASE_STATION_ERROR_NO is 0.
     */
    public static final int BASE_STATION_ERROR_2 = 2;
    public static final int BASE_STATION_ERROR_3 = 3;
    public static final int BASE_STATION_ERROR_4 = 4;
    public static final int BASE_STATION_ERROR_5 = 5;
    public static final int BASE_STATION_ERROR_6 = 6;
    public static final int BASE_STATION_ERROR_7 = 7;
    public static final int BASE_STATION_ERROR_8 = 8;
    public static final int BASE_STATION_ERROR_9 = 9;
    public static final int BASE_STATION_ERROR_10 = 10;
    public static final int BASE_STATION_ERROR_11 = 11;
    public static final int BASE_STATION_ERROR_12 = 12;
    public static final int BASE_STATION_ERROR_13 = 13;
    public static final int BASE_STATION_ERROR_14 = 14;
    public static final int BASE_STATION_ERROR_15 = 15;
    public static final int BASE_STATION_ERROR_16 = 16;
    public static final int BASE_STATION_ERROR_NO= 0;
    public static final int WATER_MIN_TYPE = 1;
    public static final int WATER_NORMAL_TYPE = 2;
    public static final int WATER_MAX_TYPE = 3;

    /**
     * These int codes differ from the string modes with similar names: CLEAN_AREA is "2" but
     * CLEAN_AREA_SEND is 1, CLEAN_ZONE is "3" but CLEAN_ZONE_SEND is 2, and CLEAN_CURPOINTING is
     * "6" but CLEAN_CURPOINTING_SEND is 3. Parsing a mode string therefore does not yield the
     * matching int, and CLEAN_FAN_MOP shares the value 2 with CLEAN_ZONE_SEND.
     */
    public static final int CLEAN_TOTALING_SEND = 0;
    public static final int CLEAN_AREA_SEND = 1;
    public static final int CLEAN_FAN_MOP= 2;
    public static final int WORK_CUR_POINGING_SEND = 4;
    public static final int CLEAN_ZONE_SEND = 2;
    public static final int CLEAN_CURPOINTING_SEND = 3;
    /**
     * Both switch pairs use 0 and 1, the same values as CLOSE and OPEN, so only the surrounding
     * key tells them apart.
     */
    public static final int DOUBLE_CLEAN_CLOSE = 0;
    public static final int DOUBLE_CLEAN_OPEN = 1;
    public static final int HOT_WATER_SWITCH = 0;
    public static final int DRYING_SWITCH = 1;

    /**
     * DO_NOT_DISTURB_MODE and NO_DISTURB_MODE are two distinct keys that differ only in their
     * wording, so neither one matches the other.
     */
    public static final String DO_NOT_DISTURB_MODE = "doNotDisturbMode";
    public static final String NO_DISTURB_MODE = "noDisturbMode";
    public static final String CLEAN_POSE = "4";
    public static final String CLEAN_SELECT_ROOM = "2";
    public static final String CLEAN_SPOT = "backcharge";
    public static final String CLEAN_TYPE = "cleanType";
    public static final String CLEAN_COUNT = "count";
    public static final String CLEAN_TIMES = "cleanTimes";
    public static final String BATTERY = "battery";
    /**
     * The field is named in lowercase as `status` and holds the key "status".
     */
    public static final String status = "status";

    public static final String CLEAN_MODE = "cleanMode";
    public static final String CLEAN_SUB_MODE = "cleanSubMode";

    public static final String CLEAN_RECORD_ID = "cleanRecord";
    /*operation*/
    public static final String ELEMENT_ID = "id";
    public static final String CODE = "code";
    public static final String ELEMENT_RESET = "reset";
    public static final String ELEMENT_NAME = "name";

    public static final String ELEMENT_LEFT_TIME = "leftTime";
    public static final String ELEMENT_LEFT_PER = "leftPer";
    public static final String ELEMENT_ALARM = "alarm";

    /**
     * DUSTCENTER is "dustcenter" while WORK_DUST_CENTER is "dustCenter"; String.equals is
     * case-sensitive, so the two never match each other.
     */
    public static final String DUSTCENTER = "dustcenter";

    public static final String CUR_CLEAN_TIME = "curCleanTime";
    public static final String CUR_CLEAN_AREA = "curCleanArea";

    public static final String USE_AUTO_AREA_VALUE = "useAutoAreaValue";
    public static final String AUTO_AREA_OPERATE = "autoAreaOperate";
    public static final String AREA_SETTING_ID = "areaSetting";
    public static final String REGION_ID = "regionId";

    public static final String SENSOR_ID = "sensor";
    public static final String WALL_CLEAN = "alongWall";
    public static final String HEPA_ELEMENT_ID = "hepaElement";
    public static final String EDGE_ELEMENT_ID = "edgeElement";
    public static final String ROLL_ELEMENT_ID = "rollElement";
    public static final String SENSOR_ELEMENT_ID = "sensorElement";
    public static final String TIMING_CLEAN = "timingClean";
    public static final String REMOTE_CONTROL_ID = "remoteControl";

    public static final String BASESTATION_WORKING = "basestationworking";


    public static final String DEVICE_SECRET = "deviceSecret";

    /**
     * Reset keys are all lowercase, and RESET_SENSOR's value ends in a plural ("resetsensors")
     * although the field name is singular.
     */
    public static final String RESETMAINBRUSH = "resetmainbrush";
    public static final String RESETSIDEBRUSH = "resetsidebrush";
    public static final String RESETFILTER = "resetfilter";
    public static final String RESET_SENSOR = "resetsensors";

    public static final String SEGMENT_ID = "segmentId";
}
