package com.torvavio.wisdomnf.mem.model;

/**
 * Another butler of the store a member can be transferred to; the inherited id is sent as targetButlerId.
 */
public class ButlerInfo extends BaseModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
