/*
 * Exposes the public static methods of a class to page script. The constructor records each usable
 * method under a type signature and builds a script defining window.<injectName>, whose stubs send
 * each call as JSON through prompt(). call() parses that text, rebuilds the signature from the
 * JavaScript argument types, converts arguments, invokes the method reflectively and returns
 * {code, result} JSON, which the stub parses. Function arguments stay in a page-side queue and
 * reach Java as JsFunctionRef.
 */
package com.android.wacai.webview.jsbridge;

import android.text.TextUtils;
import android.util.Log;

import com.android.lanrovan.webview.IWacWebView;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * js添加本地方法支持类
 */
public class JsInjector {
    /**
     * 注入的名称
     */
    private String injectName;
    /**
     * 添加到js的脚本
     */
    private String script;

    /**
     * Maps signatures such as "foo_S_N" to methods; if two methods share a signature, only the
     * last one found is kept.
     */
    private HashMap<String, Method> methodMap;

    private Gson gson;

    public JsInjector(String injectName, Class clazz) {
        try {
            if (TextUtils.isEmpty(injectName)) {
                // An empty name is only logged in the catch below, leaving script and methodMap
                // null.
                throw new Exception("injected name can not be null");
            }
            this.injectName = injectName;
            this.methodMap = new HashMap<String, Method>();
            // 遍历注册类的所有方法
            Method[] methods = clazz.getDeclaredMethods();
            StringBuilder scriptItems = new StringBuilder();
            scriptItems.append("javascript:(function(b){");
            scriptItems.append("console.log(\"").append(injectName).append(" initialization begin\");");
            scriptItems.append("var a={queue:[],");
            // The generated callback takes a queue index and a keep flag, calls the queued
            // function with the remaining arguments, and deletes the entry unless the flag is
            // true.
            scriptItems.append("callback:function(){var d=Array.prototype.slice.call(arguments,0);var c=d.shift();var e=d.shift();this.queue[c].apply(this,d);if(!e){delete this.queue[c]}}");
            scriptItems.append("};");
            // 添加对象定义
            for (Method method : methods) {
                // 筛选类中的静态公共方法
                if (method.getModifiers() == (Modifier.STATIC | Modifier.PUBLIC)) {
                    // 方法签名（遍历所有方法，拼接到js脚本）
                    String signature = methodSignature(method);
                    // Only methods whose modifiers are exactly public and static get here, so
                    // public static final or synchronized ones are skipped, as are methods that
                    // get a null signature.
                    if (signature != null) {
                        this.methodMap.put(signature, method);
                        // Assignments are chained, e.g. "a.foo=a.bar=function(){...}", so every
                        // exposed name starts as the same dispatcher.
                        scriptItems.append(String.format("a.%s=", method.getName()));
                    }
                }
            }

            // The dispatcher takes the method name first, records each remaining argument's typeof
            // and swaps functions for their queue index; a later pass wraps every function except
            // callback so its own name is prepended.
            scriptItems.append("function (){");
            scriptItems.append("var f=Array.prototype.slice.call(arguments,0);");
            scriptItems.append("if(f.length<1){");
            scriptItems.append("throw\"").append(injectName).append(" call error, message:miss method name\"");
            scriptItems.append("}");
            scriptItems.append("var e=[];for(var h=1;h<f.length;h++){");
            scriptItems.append("var c=f[h];var j=typeof c;e[e.length]=j;if(j==\"function\"){");
            scriptItems.append("var d=a.queue.length;a.queue[d]=c;f[h]=d}");
            scriptItems.append("}");
            // The prompt reply is parsed as JSON, so it must be the {code, result} text built by
            // buildResult; any code other than 200 throws.
            scriptItems.append("var g=JSON.parse(prompt(JSON.stringify({method:f.shift(),types:e,args:f})));");
            scriptItems.append("if(g.code!=200){");
            scriptItems.append("throw\"").append(injectName).append(" call error, code:\"+g.code+\", message:\"+g.result}");
            scriptItems.append("return g.result");
            scriptItems.append("};");
            // 挂载return方法
            scriptItems.append("Object.getOwnPropertyNames(a).forEach(function(d){var c=a[d];if(typeof c===\"function\"&&d!==\"callback\"){a[d]=function(){return c.apply(a,[d].concat(Array.prototype.slice.call(arguments,0)))}}});");
            // 将js扩展变量挂载到window部
            scriptItems.append("b.").append(injectName).append("=a;");
            scriptItems.append("console.log(\"").append(injectName).append(" initialization end\")");
            scriptItems.append("})(window);");

            this.script = scriptItems.toString();
        } catch (Exception e) {
            Log.e("JsCallJava", "init js error:" + e.getMessage());
        }
    }

    /**
     * 生成方法签名. 格式："方法名_参数类型_参数类型..."<br/>
     * 参数简写：<br/>
     * N=Number, S=String, B=Boolean, O=JSONObject, F=function, P=其它
     *
     * @param method java的method
     * @return 签名
     */
    private String methodSignature(Method method) {
        // Example: foo(IWacWebView, String, int, JsFunctionRef) gives "foo_S_N_F"; all four
        // numeric primitives share N.
        String result = method.getName();
        Class<?>[] p = method.getParameterTypes();
        // A method with no parameters or another first type is not exposed.
        if (p.length < 1 || p[0] != IWacWebView.class) {
            Log.e("JsCallJava", "method(" + result + ") must use IWacWebView to be first parameter, will be pass");
            return null;
        }
        for (int i = 1; i < p.length; i++) {
            if (p[i] == String.class) {
                result += "_S";
            } else if (p[i] == int.class || p[i] == long.class || p[i] == float.class || p[i] == double.class) {
                result += "_N";
            } else if (p[i] == boolean.class) {
                result += "_B";
            } else if (p[i] == JSONObject.class) {
                result += "_O";
            } else if (p[i] == JsFunctionRef.class) {
                result += "_F";
            } else {
                result += "_P";
            }
        }
        return result;
    }

    /**
     * 获取添加到js的脚本
     *
     * @return 添加到js的脚本
     */
    public String getScript() {
        return this.script;
    }

    /**
     * 调用java方法
     *
     * @param view 调用对象
     * @param data 数据
     * @return json的调用结果
     */
    public String call(IWacWebView view, String data) {
        // Empty input still yields code 500 JSON, so the page stub throws instead of failing to
        // parse.
        if (TextUtils.isEmpty(data)) {
            return buildResult(data, 500, "call data empty");
        }
        try {
            JSONObject dataJson = new JSONObject(data);
            String method = dataJson.getString("method");
            JSONArray types = dataJson.getJSONArray("types");
            JSONArray args = dataJson.getJSONArray("args");
            // 解析参数，转化为java对象给方法调用
            int len = types.length();
            // Slot 0 is the view, so JavaScript argument i lands in values[i + 1].
            Object[] values = new Object[len + 1];
            int numIndex = 0;
            values[0] = view;
            for (int i = 0; i < len; i++) {
                String type = types.optString(i);
                if ("string".equals(type)) {
                    method += "_S";
                    values[i + 1] = args.isNull(i) ? null : args.getString(i);
                } else if ("number".equals(type)) {
                    method += "_N";
                    // Numbers wait until the method is known, since N does not say which Java type
                    // is wanted; their slots are packed as decimal digits, e.g. numbers at slots 1
                    // and 3 give 13.
                    numIndex = numIndex * 10 + (i + 1);
                } else if ("boolean".equals(type)) {
                    method += "_B";
                    values[i + 1] = args.getBoolean(i);
                } else if ("object".equals(type)) {
                    method += "_O";
                    values[i + 1] = args.isNull(i) ? null : args.getJSONObject(i);
                } else if ("function".equals(type)) {
                    method += "_F";
                    values[i + 1] = new JsFunctionRef(view, injectName, args.getInt(i));
                } else {
                    // Other types such as undefined leave the slot null and match only a parameter
                    // signed P.
                    method += "_P";
                }
            }
            // Name and every argument type must match exactly, so a different argument count fails
            // here.
            Method jm = this.methodMap.get(method);
            if (jm == null) {
                return buildResult(data, 500, "not found method(" + method + ") with valid parameters");
            }
            if (numIndex > 0) {
                Class<?>[] pts = jm.getParameterTypes();
                while (numIndex > 0) {
                    // Takes the last digit: with 13, slot 3 is converted first and then slot 1,
                    // reading args at slot minus one by the declared parameter type.
                    int pi = numIndex - (numIndex / 10 * 10);
                    if (pts[pi] == int.class) {
                        values[pi] = args.getInt(pi - 1);
                    } else if (pts[pi] == long.class) {
                        values[pi] = Long.parseLong(args.getString(pi - 1));
                    } else if (pts[pi] == float.class) {
                        values[pi] = (float) args.getDouble(pi - 1);
                    } else {
                        values[pi] = args.getDouble(pi - 1);
                    }
                    numIndex = numIndex / 10;
                }
            }
            return buildResult(data, 200, jm.invoke(null, values));
        } catch (Exception e) {
            // Exceptions from inside the method arrive wrapped, so the cause's message is
            // preferred.
            if (e.getCause() != null) {
                return buildResult(data, 500, "method execute error:" + e.getCause().getMessage());
            }
            return buildResult(data, 500, "method execute error:" + e.getMessage());
        }
    }

    /**
     * 构建结果json
     *
     * @param data   数据
     * @param code   编码
     * @param result 结果
     * @return json字符串
     */
    private String buildResult(String data, int code, Object result) {
        String resultValue;
        if (result == null) {
            resultValue = "null";
        } else if (result instanceof String) {
            // Strings are quoted and escaped, numbers, booleans and JSONObject print as literals,
            // and other objects go through Gson.
            resultValue = JSONObject.quote((String) result);
        } else if (result instanceof Integer || result instanceof Long || result instanceof Boolean  || result instanceof Float || result instanceof Double || result instanceof JSONObject) {
            resultValue = String.valueOf(result);
        } else {
            if (gson == null) {
                gson = new Gson();
            }
            resultValue = gson.toJson(result);
        }
        // Example: code 200 with result "ok" gives {"code": 200, "result": "ok"}.
        String json = String.format("{\"code\": %d, \"result\": %s}", code, resultValue);
        Log.d("JsCallJava", injectName + " call json: " + data + " result:" + json);
        return json;
    }
}
