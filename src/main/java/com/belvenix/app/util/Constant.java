/*
 * Shared constants for the app: page URLs built from SERVER and Default_Merchant_Info_Id, event
 * name strings and key names, plus getMacAddress. That method returns the identifier stored
 * through SpTool under DEVICE_CODE when one exists; otherwise it reads the Android ID or IMEI, or
 * makes a random UUID, and stores it so later calls return the same value.
 */
package com.belvenix.app.util;

import android.os.Build;

import java.util.UUID;

import talex.zsw.basecore.util.DeviceTool;
import talex.zsw.basecore.util.RegTool;
import talex.zsw.basecore.util.SpTool;
import talex.zsw.basecore.util.Tool;

public class Constant {
    public static final String SERVER = "https://portal.example/";
    public static final String Default_Merchant_Info_Id = "2976";

    /**
     * Each page URL is SERVER plus a path plus the merchant id as the m_id query value, so
     * changing either constant changes all three.
     */
    public static final String URL_Main = SERVER + "vue/?m_id=" + Default_Merchant_Info_Id;
    public static final String URL_User_Service_Agreement = SERVER + "vue/personal/AppUserAgreement?m_id="+ Default_Merchant_Info_Id;
    public static final String URL_Privacy_Policy = SERVER + "vue/personal/AppRegistrationProtocol?m_id="+ Default_Merchant_Info_Id;

    public static final String EVENT_LOG_SERVICE = "EVENT_LOG_SERVICE";
    public static final String EVENT_LOGIN_SUCCESS = "EVENT_LOGIN_SUCCESS";
    public static final String EVENT_LOGIN_CLOSE = "EVENT_LOGIN_CLOSE";

    public static final String EVENT_UPDATE = "EVENT_UPDATE";

    public static final String STR_URL = "STR_URL";
    public static final String STR_TOKEN = "STR_TOKEN";
    public static final String OBJ_LOGIN = "OBJ_LOGIN";


    //开关
    public static final String BL_Agreement = "BL_Agreement_1";
    public static final String BL_Permission = "BL_Permission";
    public static final String BL_STORAGE = "BL_STORAGE";


    // 获取设备id
    public static String getMacAddress() {
        String sb = SpTool.getString("DEVICE_CODE","");
        if (RegTool.isNotEmpty(sb)) {
            return sb;
        }
        // Android 10 (Q) and later read the Android ID; older versions read the IMEI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sb = DeviceTool.getAndroidId(Tool.getContext());
        } else {
            sb = DeviceTool.getIMEI(Tool.getContext());
        }
        // An empty result falls back to a random UUID, which the save below keeps fixed for later
        // calls.
        if (RegTool.isEmpty(sb)){
            sb = UUID.randomUUID().toString();
        }
        SpTool.saveString("DEVICE_CODE",sb);
        return sb;
    }
}
