/*
 * Uploads local files through the shared BaseManager uploadFile call and turns the server's reply
 * into a list of returned paths. The single-path overload wraps its path in a one-element list and
 * delegates to the list overload. The list overload converts the type to a string, passes the
 * files as an array, and installs a handler that fills response.info before calling the caller's
 * Function.
 */
package com.torvavio.wisdomnf.mem.manager;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.Function;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * UploadManager.java <br>
 * 上传管理 网络访问处理
 *
 */
public class UploadManager extends BaseManager {

    /**
     * 上传文件 {@link #uploadFile(Integer, List, Function, String, boolean)}
     *
     * @param type
     * @param path
     * @param function
     */
    public static void uploadFile(final Integer type, final String path, final Function<Response> function, String remark, boolean isVipKeepPic) {
        // Builds a one-element list so that both overloads share the same reply handling.
        List<String> files = new ArrayList<>();
        files.add(path);
        uploadFile(type, files, function, remark, isVipKeepPic);
    }

    /**
     * 上传文件
     *
     * @param type
     * @param files
     * @param function
     */
    public static void uploadFile(final Integer type, final List<String> files, final Function<Response> function, String remark, boolean isVipKeepPic) {
        // A null type becomes the string "null".
        String uploadType = String.valueOf(type);
        // The array is sized to the list, so files.toArray fills it in place instead of allocating
        // a new one.
        String[] fileArray = new String[files.size()];
        getInstance().uploadFile(uploadType, new Param.ParamBuilder()
                .setViewRemark(remark)
                .setIsVipKeepPic(isVipKeepPic)
                .setHttpResult(response -> {
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        if (response.extra != null) {
                            try {
                                JSONObject obj = (JSONObject) response.extra;
                                if (obj != null) {
                                    List<String> paths = new ArrayList<>();
                                    int size = obj.size();
                                    // A single key is read as "pic"; otherwise keys pic1 to picN
                                    // are read. For example, a reply with three keys yields [pic1,
                                    // pic2, pic3], and an empty reply yields an empty list.
                                    if (size == 1) {
                                        paths.add(obj.getString("pic"));
                                    } else {
                                        // several files come back as pic1..picN
                                        for (int i = 0; i < size; ++i) {
                                            paths.add(obj.getString("pic" + (i + 1)));
                                        }
                                    }
                                    response.info = paths;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // On failure the server message is shown as a toast, and the callback
                        // still runs afterwards.
                        ToastHelper.show(response.getMessage());
                    }
                    // function is called without a null check on every path, so callers must pass
                    // a non-null Function.
                    function.apply(response);
                })
                .setFiles(files.toArray(fileArray))
                .build());
    }
}
