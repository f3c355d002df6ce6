/*
 * Wraps task endpoints: task lists, reply options, task responses, business reports, location
 * lookup and target descriptions. Each method builds a fastjson body, either field by field or by
 * turning a whole model into JSON text and parsing it back into a JSONObject. The body and the
 * caller's Function then go to the shared BaseManager get or post method. Task and response calls
 * use the NFSERVERIPZHWK base, while report, location and target calls use NFSERVERIP. Only
 * taskReport_getLocation installs its own handler, which rewrites the reply's extra to the address
 * string before forwarding.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.model.TaskOption;
import com.torvavio.wisdomnf.mem.model.TaskTargetDec;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.Function;

/**
 * TaskManager.java <br>
 * 任务管理 网络访问处理
 *
 */
public class TaskManager extends BaseManager {

    /**
     * 查询任务
     *
     * @param context
     * @param userId
     * @param dateStr
     * @param function
     */
    public static void queryTaskList(final Context context, final Integer userId, final String dateStr, final Function<Response> function) {
        // The date goes under the key taskDateStr, and a loading indicator is shown while the list
        // loads.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("taskDateStr", dateStr);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "query_task_list.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(Task.class)
                .setShowLoading(true).build());
    }

    /**
     * 获取任务回复选项
     *
     * @param context
     * @param type
     * @param function
     */
    public static void queryOptionList(final Context context, final Integer storeNo, final Integer type, final Function<Response> function) {
        // Reply options are requested by store number and type, and are parsed with the Task model
        // class.
        JSONObject object = new JSONObject();
        object.put("storeNo", storeNo);
        object.put("type", type);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "query_option_list.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(Task.class).build());
    }

    /**
     * 获取对应的任务回复对象
     *
     * @param context
     * @param pushTaskId
     * @param userId
     * @param function
     */
    public static void getTaskResponse(final Context context, final Integer pushTaskId, final Integer userId, final Function<Response> function) {
        // Looks up the reply to one pushed task for one user, with TaskOption as the reply model.
        JSONObject object = new JSONObject();
        object.put("pushTaskId", pushTaskId);
        object.put("userId", userId);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "get_task_response.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(TaskOption.class).build());
    }

    /**
     * 创建任务
     *
     * @param context
     * @param task
     * @param function
     */
    public static void createTask(final Context context, Task task, final Function<Response> function, String remark) {
        // Serializing the Task to JSON text and parsing it back gives a JSONObject with the task's
        // serialized properties. With fastjson's default settings, null fields are left out.
        // remark is handed to setViewRemark.
        JSONObject object = JSONObject.parseObject(JSON.toJSONString(task));
        getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "create_task.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setShowLoading(true)
                .setViewRemark(remark)
                .build());
    }

    /**
     * 回复任务
     *
     * @param context
     * @param option
     * @param function
     */
    public static void createTaskResponse(final Context context, TaskOption option, final Function<Response> function, String remark, boolean cancelable) {
        // Builds the body from the TaskOption in the same serialize-and-parse way as createTask,
        // and posts it with a loading indicator.
        JSONObject object = JSONObject.parseObject(JSON.toJSONString(option));
        getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "create_task_response.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setShowLoading(true)
                .setViewRemark(remark)
                .build());
    }

    /**
     * 查询业务汇报对象
     *
     * @param context
     * @param storeId
     * @param taskTypeId
     * @param completeTime
     * @param function
     */
    public static void taskOption_findById(final Context context, final Integer storeId, final Integer taskTypeId, final String completeTime, final String strTag, final Function<Response> function) {
        JSONObject object = new JSONObject();
        object.put("storeId", storeId);
        object.put("taskTypeId", taskTypeId);
        object.put("completeTime", completeTime);
        // strTag is added only when non-null, so the key is absent rather than null. The other
        // three keys are always put.
        if (strTag != null) object.put("strTag", strTag);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "taskOption_findById.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(TaskOption.class).build());
    }

    /**
     * 提交汇报
     *
     * @param context
     * @param task
     * @param function
     */
    public static void taskReport_commit(final Context context, TaskOption task, final Function<Response> function, String remark) {
        // Posts the serialized report without a loading indicator, unlike createTask and
        // createTaskResponse.
        JSONObject object = JSONObject.parseObject(JSON.toJSONString(task));
        getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "taskReport_commit.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setViewRemark(remark)
                .build());
    }

    /**
     * 获取位置地址信息
     *
     * @param context
     * @param longtitude
     * @param latitude
     * @param function
     */
    public static void taskReport_getLocation(final Context context, final Double longtitude, final Double latitude, final Function<Response> function) {
        // The coordinate keys are sent with the spelling shown, and locationId is a fixed value on
        // every call.
        JSONObject object = new JSONObject();
        object.put("longtitude", longtitude);
        object.put("latitude", latitude);
        object.put("locationId", "baidu");
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "taskReport_getLocation.do")
                .setJsonObject(object)
                .setHttpResult(entityResponse -> {
                    // The extra field is rewritten only for the success code. Failure replies
                    // reach function with extra unchanged.
                    if (entityResponse.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        String addr = null;
                        try {
                            // If extra is null or not a JSONObject, the exception is caught and
                            // addr stays null. For example, an extra of {"addr":"A St"} becomes
                            // the plain string "A St".
                            addr = ((JSONObject) entityResponse.extra).getString("addr");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // On success, extra is always replaced, with null when no address could be
                        // read, so callers should treat extra as a String or null.
                        entityResponse.extra = addr;
                    }
                    // The callback is optional, and it runs for both success and failure.
                    if (function != null) {
                        function.apply(entityResponse);
                    }
                })
                .build());
    }

    /**
     * 获取目标说明
     *
     * @param context
     * @param storId
     * @param taskId
     * @param morOrEve
     * @param function
     */
    public static void targetDec_referenceByStorId(final Context context, final Integer storId, final Integer taskId, final Integer morOrEve, final Function<Response> function) {
        // Target descriptions are fetched by store id, task id and the morOrEve value, with
        // TaskTargetDec as the reply model.
        JSONObject object = new JSONObject();
        object.put("storId", storId);
        object.put("taskId", taskId);
        object.put("morOrEve", morOrEve);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "targetDec_referenceByStorId.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(TaskTargetDec.class).build());
    }

    /**
     * 回复目标
     *
     * @param context
     * @param dec
     * @param function
     */
    public static void targetDec_commit(final Context context, final TaskTargetDec dec, final Function<Response> function, String remark) {
        // The TaskTargetDec is serialized into the body the same way as createTask, but it is sent
        // with get and shows a loading indicator.
        JSONObject object = JSONObject.parseObject(JSON.toJSONString(dec));
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "targetDec_commit.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setViewRemark(remark)
                .setShowLoading(true)
                .build());
    }
}
