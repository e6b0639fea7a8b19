/*
 * Holds string constants for a second device protocol: work statuses and clean modes as words, fan
 * and water levels and command codes as decimal strings, plus movement directions and fault names.
 * Several names repeat those in Command_D800 with different values: WATER_MIN is "2" here but "1"
 * there, and command "101" is COMMAND_WATER_CTRL here but COMMAND_CLEAN_SWITCH there. The class
 * used must therefore match the device whose data is handled.
 */
package com.ls.hs1;

public class Command_D900 {

    // work status
    public static final String WORK_CLEANING_AUTO = "Cleaning_Auto";
    /**
     * Work statuses are mixed-case words with underscores and are matched exactly by
     * String.equals, so "standby" would not match WORK_HALTING's "Standby".
     */
    public static final String WORK_CLEAN_SPOT = "Cleaning_Spot";
    public static final String WORK_DOCKING = "Docking";
    public static final String WORK_CHARGING_BASE = "Charging_Base";
    public static final String WORK_HALTING = "Standby";
    public static final String WORK_CHARGING_DC = "Charging_DC";
    public static final String WORK_CHARG_COMP = "Charge_Comp";
    public static final String WORK_CLEANING = "Cleaning";
    public static final String WORK_CLEAN_EDGE = "Cleaning_Edge";
    public static final String WORK_SLEEP = "Sleep";
    public static final String WORK_CLEAN_RANDOM = "Cleaning_Random";
    public static final String WORK_CLEAN_SROOM = "Cleaning_Sroom";
    public static final String WORK_CLEAN_COMP = "Clean_Comp";

    // fan mode
    public static final String FAN_STOP = "2";
    /**
     * Fan levels start at "2" (FAN_STOP) and go up to "4", so "0" and "1" are not fan values in
     * this protocol.
     */
    public static final String FAN_NORMAL = "3";
    public static final String FAN_MAX= "4";


    // water
    public static final String WATER_MIN = "2";
    /**
     * Water levels reuse the digits "2" to "4", the same as the fan levels, so a value only has
     * meaning together with its command code.
     */
    public static final String WATER_NORMAL = "3";
    public static final String WATER_MAX= "4";

    //    clean status
    public static final String CLEAN_SPOT = "spiral";
    public static final String CLEAN_AUTO = "smart";
    public static final String CLEAN_NULL = "standby";
    public static final String CLEAN_PARTIAL_BOW = "partial_bow";
    public static final String CLEAN_RANDOM = "random";
    public static final String CLEAN_SROOM = "sroom";
    public static final String CLEAN_WALL= "wall_follow";
    public static final String CLEAN_CHARGGO = "chargego";
    public static final String CLEAN_MOP = "mop";

    //    command
    public static final String COMMAND_WATER_CTRL = "101";
    /**
     * Command codes are decimal strings in three groups: "2" to "18", "101" to "107", and "999".
     */
    public static final String COMMAND_CLEAN_SWITCH= "2";
    public static final String COMMAND_CLEAN_MODE = "3";
    public static final String COMMAND_ELECTRICITY = "6";
    public static final String COMMAND_WORK_STATUS = "5";
    public static final String COMMAND_MOVE_DIRECT = "4";
    public static final String COMMAND_FIND_ROBOT = "13";
    public static final String COMMAND_FANS_STATUS = "14";
    public static final String COMMAND_CLEAN_AREA= "16";
    public static final String COMMAND_CLEAN_TIME = "17";
    public static final String COMMAND_CARPET_PRESS= "107";
    public static final String COMMAND_RESET_BRUSH = "10";
    public static final String COMMAND_RESET_ROLLBRU = "11";
    public static final String COMMAND_RESET_HEPA = "12";
    public static final String COMMAND_ROBOT_MODEL = "102";
    public static final String COMMAND_FALUT = "18";
    public static final String COMMAND_DATA_SAMPLE= "999";
    public static final String COMMAND_TIME_SETTING = "106";   // 时间设置
    public static final String COMMAND_TEST = "105";
    public static final String COMMAND_MATERIAL_LIFE_BRUSH = "7";
    public static final String COMMAND_MATERIAL_LIFE_ROLLBRU = "8";
    public static final String COMMAND_MATERIAL_LIFE_HEPA = "9";

    /**
     * The off flag is named POWER_OFF here, while Command_D800 calls it POWER_CLOSE; both are
     * false.
     */
    public static final boolean POWER_OPEN = true;
    public static final boolean POWER_OFF = false;

    //转向
    public static final String FOWARD="foward";
    /**
     * Directions are sent as exact lowercase text, and "stop" sits in the same set as the four
     * movements.
     */
    public static final String BACKWARD = "backward";
    public static final String LEFT = "turn_left";
    public static final String RIGHT = "turn_right";
    public static final String STOP = "stop";

    //fault

    public static final String FAULT_NONE = "FAULT_NONE";
    public static final String FAULT_CLIFF = "FAULT_CLIFF";
    public static final String FAULT_WHL = "FAULT_WHL";
    public static final String FAULT_IMP = "FAULT_BUMP";
    public static final String FAULT_FAN= "FAULT_FAN";
    public static final String FAULT_ROLLBRUSH = "FAULT_ROLLBRUSH";
    public static final String FAULT_BRUSH= "FAULT_BRUSH";
    public static final String FAULT_LOWPOWER = "FAULT_LOWPOWER";
    /**
     * FAULT_GIVEUP here holds its own name as text, whereas Command_D800's FAULT_GIVEUP is "128";
     * the other fault values match across both classes.
     */
    public static final String FAULT_GIVEUP= "FAULT_GIVEUP";
    public static final String FAULT_NODUST= "FAULT_NODUST";
}
