/*
 * Holds static settings for the update check and turns them into the request JSON. The static
 * initializer runs when the class first loads. It fills the app code, plugin code and plugin
 * package with this app's package name, and the plugin version with its version name, so
 * `Tool.getContext()` must already be usable at that point. `getSendJson` copies the keys into a
 * `SendUpdateRequest`, adds a default plugin entry if none is set, and serializes the result.
 */
package com.belvenix.app.sendtool.update;

import java.util.ArrayList;
import java.util.List;

import talex.zsw.basecore.util.DeviceTool;
import talex.zsw.basecore.util.JsonTool;
import talex.zsw.basecore.util.Tool;

public class SendUpdateTool {

    /**
     * These keys start out empty, and callers must assign them before `getSendJson` if the server
     * expects values.
     */
    public static String KEY_APPKEY = "";
    public static String KEY_APPSECRET = "";
    public static String KEY_SCENI_CODE = "";
    public static String KEY_DEVICE_CODE = "";
    /**
     * 需要检查的应用标识
     */
    public static String KEY_APP_CODE;

    /**
     * 当前应用的包名
     */
    public static String PACKAGE_NAME = Tool.getContext().getPackageName();

    public static String KEY_PLUGIN_CODE;
    public static String KEY_PLUGIN_PACKAGE;
    public static String KEY_PLUGIN_VERSION;


    public static String baseURL = "https://api.example";//服务器地址
    public static String baseDownloadURL = "";

    /**
     * The list is shared and mutable. Once it holds entries, every later `getSendJson` call sends
     * them unchanged.
     */
    public static List<SendUpdateRequest.SendUpdatePlugDto> plugVoList = new ArrayList<>();

    static {
        KEY_APP_CODE = Tool.getContext().getPackageName();

        KEY_PLUGIN_CODE = Tool.getContext().getPackageName();
        KEY_PLUGIN_PACKAGE = Tool.getContext().getPackageName();
        KEY_PLUGIN_VERSION = DeviceTool.getAppVersionName(Tool.getContext());
    }

    public static String getSendJson() {

        SendUpdateRequest request = new SendUpdateRequest();
        request.setAppKey(KEY_APPKEY);
        request.setAppSecrect(KEY_APPSECRET);
        request.setScenicCode(KEY_SCENI_CODE);
        request.setDeviceCode(KEY_DEVICE_CODE);
        request.setAppCode(KEY_APP_CODE);
        request.setPackageName(PACKAGE_NAME);

        // The self-describing plugin entry is added only when the list is null or empty. Its
        // constructor arguments are version, code and package, in that order.
        if (plugVoList == null || plugVoList.size() == 0) {
            plugVoList = new ArrayList<>();
            plugVoList.add(new SendUpdateRequest.SendUpdatePlugDto(KEY_PLUGIN_VERSION, KEY_PLUGIN_CODE, KEY_PLUGIN_PACKAGE));
        }
        request.setAppCheckUpdatePluginDtos(plugVoList);

        return JsonTool.getJsonString(request);
    }
}
