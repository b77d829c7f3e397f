package com.lanrovan.android.neutron.router;

/**
 * Why a route failed, with the code and message handed to the caller's NeutronError.
 */
public enum RouteStatus {
    URL_ERROR(1001, "url格式错误"),
    URL_PARAMETER_ERROR(1002, "url参数错误"),
    TARGET_NOT_IMPLEMENT(1003, "目标未实现"),
    CONFIG_NOT_CREATE(1004, "路由表未生成");

    private final int code;
    private final String message;

    RouteStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
