/*
 * Signs in as zhangwei through UserApiTest.signIn, which stores the session's username and jwtId
 * in preferences for the signed calls that follow. Each call goes through UserApiTest.answer,
 * which blocks until the API's callback runs, and list() turns a reply's data.list into typed
 * models. The store listing is read first, because the second store's netId, taken from it, scopes
 * the info and ranking calls.
 */
package com.torvavio.wisdomnf.mem.manager;

import static com.torvavio.wisdomnf.mem.api.UserApiTest.answer;
import static com.torvavio.wisdomnf.mem.api.UserApiTest.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.api.UserApiTest;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.model.RankTopInfo;
import com.torvavio.wisdomnf.mem.model.StoreInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The store-scoped MASTER_JACK calls through StoreApi and StatisticsApi: a staff member with two stores switches to
 * the second and gets that store's data; a store that is not theirs is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreApiTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ServerHelper.start();
    }

    /**
     * Parses the "list" array inside the reply's data into the given model type.
     */
    private static <T> List<T> list(BaseResponse response, Class<T> type) {
        return JSONArray.parseArray(data(response).getJSONArray("list").toJSONString(), type);
    }

    @Test
    public void switchToTheSecondStoreAnswersItsDataAndAnotherStoreIsRefused() throws Exception {
        UserApiTest.signIn("zhangwei");
        List<StoreInfo> stores = list(answer(result -> StoreApi.getListStores(null, result)), StoreInfo.class);
        // zhangwei has two stores; the second one's netId drives every call below.
        assertEquals(2, stores.size());
        String second = stores.get(1).getNetId();
        assertEquals("星河网咖 福田店", stores.get(1).getNetName());

        BaseResponse info = answer(result -> StoreApi.getStoreInfo(null, second, result));
        assertEquals("星河网咖 福田店", data(info).getString("storeName"));

        // The current month in yyyyMM form, so the ranking is asked for the month the test runs
        // in.
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        List<RankTopInfo> ranking = list(answer(result -> StatisticsApi.getRankTopList(null, second, 2, month, 1, 10, result)),
                RankTopInfo.class);
        assertEquals(2, ranking.size());
        assertEquals("郑浩", ranking.get(0).getRealName());
        // The third argument is the delta, which is 0 for an exact match of 15000.
        assertEquals(15000, ranking.get(0).getMoney(), 0);
        assertEquals(2, ranking.get(1).getRanking());

        // 5201 is not one of zhangwei's stores, so the call answers null.
        BaseResponse refused = answer(result -> StoreApi.storeOperation(null, "5201", result));
        assertNull(refused);
    }
}
