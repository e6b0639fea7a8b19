package com.ls.hs1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared app state: the product id lists, the dp command table and a few mutable values. Unlike
 * Command_D800, most fields here are not final.
 */
public class Constant {

    /**
     * Product ids of the D800 laser series. DeviceBean.isLaser() and the voice pack screen check
     * the current pid against it. The ids are not part of the code; the one here is the pid that
     * DeviceManager.getCurrentPid() falls back to when none is saved, so the device this plug-in
     * serves counts as a laser device.
     */
    public static List<String> D800List = new ArrayList<>(Arrays.asList("9lnngpuhfx6rqqau"));

    /**
     * Product ids of the W0200 laser series, also laser devices for DeviceBean.isLaser(). No id of
     * this series appears in the code, so the list starts empty.
     */
    public static List<String> W0200List = new ArrayList<>();

    /**
     * Command table for the dp path of non-laser devices: a name gives the dp id and the value to
     * send. Filled by initD800Map().
     */
    public static Map<String, Command> commandMap = new HashMap<>();

    /**
     * Product id handed to the mode selection dialog, which only stores it. Nothing assigns it.
     */
    public static String curPid;

    /**
     * Last device message code shown, so a repeated message is shown once. 0 before any message.
     */
    public static int messageValue = 0;

    /**
     * Preference key of the appointment data, cleared when the main screen closes.
     */
    public static final String APPOINT = "appoint";

    /**
     * Fills commandMap with the D800 dps and values from Command_D800: the consumable resets on
     * dp "115" and the water and fan levels on dps "110" and "109".
     */
    public static void initD800Map() {
        commandMap.put("RESET_BRUSH", new Command(Command_D800.COMMAND_MATERIAL_RESET, Command_D800.RESETSIDEBRUSH));
        commandMap.put("RESET_ROLL_BRUSH", new Command(Command_D800.COMMAND_MATERIAL_RESET, Command_D800.RESETMAINBRUSH));
        commandMap.put("RESET_HEPA", new Command(Command_D800.COMMAND_MATERIAL_RESET, Command_D800.RESETFILTER));
        commandMap.put("RESET_SENSOR", new Command(Command_D800.COMMAND_MATERIAL_RESET, Command_D800.RESET_SENSOR));
        // Key spelled as read by ESeriesAppmtBean.
        commandMap.put("WATER_NORNAL", new Command(Command_D800.COMMAND_WATER_MODE, Command_D800.WATER_NORMAL));
        commandMap.put("FAN_SMALL", new Command(Command_D800.COMMAND_FAN_MODE, Command_D800.FAN_SILENCE));
    }

    /**
     * One entry of commandMap: the dp id and the value (method) sent on it.
     */
    public static class Command {
        private final String dp;
        private final Object method;

        public Command(String dp, Object method) {
            this.dp = dp;
            this.method = method;
        }

        public String getDp() {
            return dp;
        }

        public Object getMethod() {
            return method;
        }
    }
}
