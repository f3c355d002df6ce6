package com.torvavio.wisdomnf.mem.sys;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shared constants.
 */
public class Constants {

    /**
     * Goods pictures are kept in memory and on disk, so a list scrolled back does not load them again.
     */
    public static final DisplayImageOptions GOODS_INFO_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
