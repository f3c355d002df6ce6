/*
 * Fetches one page of member rankings for a store by posting storeid, rankingType, time, pageNo
 * and pageSize to statistics/memberRanking on the MASTER_JACK host. It goes through BaseManagerPro
 * rather than BaseManager and takes a Function<BaseResponse> callback. It names no model class.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.util.Function;

/**
 * @Description: 查询统计
 */

public class StatisticsApi extends BaseManagerPro {

    public static void getRankTopList(Context context,
                                      String storeid,
                                      int rankingType,
                                      String time,
                                      int pageNo,
                                      int pageSize,
                                      Function<BaseResponse> function) {
        JSONObject jsonobj = new JSONObject();
        // storeid and time are Strings put exactly as given, so any formatting of the time text is
        // up to the caller.
        jsonobj.put("storeid", storeid);
        jsonobj.put("rankingType", rankingType);
        jsonobj.put("time", time);
        jsonobj.put("pageNo", pageNo);
        jsonobj.put("pageSize", pageSize);
        BaseManagerPro.getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "statistics/memberRanking")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .build());
    }

}
