/*
 * Tests DBTools' key-value cache and DBHelper under Robolectric. One test saves a User twice under
 * one key and expects the later value back, then deletes the key and expects null. The other opens
 * a DBHelper whose context serves the system resources, so the app's assets are out of reach, and
 * it still expects an open database.
 */
package com.torvavio.wisdomnf.mem.manager.dbmanager;

import android.content.ContextWrapper;
import android.content.res.Resources;

import com.torvavio.wisdomnf.mem.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local cache: the Cache table of assets/database.xml, opened where the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class DBToolsTest {

    @Test
    public void savedValueIsReadBackUntilDeleted() {
        User user = new User();
        user.setRealName("Li");
        DBTools.saveTemp("cache.login.userinfo", user);
        // The second save under the same key must replace the first, so the read below returns
        // "Wang" and not "Li".
        user.setRealName("Wang");
        DBTools.saveTemp("cache.login.userinfo", user);

        assertEquals("Wang", DBTools.getTemp("cache.login.userinfo", User.class).getRealName());
        // After the delete, getTemp must answer null, not an empty User.
        DBTools.deleteTemp("cache.login.userinfo");
        assertNull(DBTools.getTemp("cache.login.userinfo", User.class));
    }

    @Test
    public void missingSchemaStillOpensTheDatabase() {
        // Resources.getSystem() carries none of the app's assets, so the schema file cannot be
        // read from here.
        ContextWrapper noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }
        };
        assertTrue(new DBHelper(noAssets, "missing.db", null, 1).getWritableDatabase().isOpen());
    }
}
