/*
 * Calls three store endpoints under the store path of the MASTER_JACK host by posting through the
 * shared BaseManagerPro instance. Results come back only through a Function<BaseResponse>
 * callback. The listing call takes no arguments, and the info and operation calls send a body
 * holding only storeid.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.util.Function;

/**
 * @Description: 店铺相关接口
 */

public class StoreApi extends BaseManagerPro {

    public static void getListStores(Context context, Function<BaseResponse> function) {
        // setJsonObject is never called for the listing, so the builder gets no body at all,
        // unlike every other method in these files.
        BaseManagerPro.getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "store/listStores")
                .setHttpResult(function)
                .build());
    }
    public static void getStoreInfo(Context context, String storeid, Function<BaseResponse> function) {
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("storeid", storeid);
        BaseManagerPro.getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "store/storeInfo")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .build());
    }

    public static void storeOperation(Context context, String storeid, Function<BaseResponse> function) {
        // Sends the same one-key storeid body as getStoreInfo, so the two calls differ only in
        // their endpoint path.
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("storeid", storeid);
        BaseManagerPro.getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "store/storeOperation")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .build());
    }

}
