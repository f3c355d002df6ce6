package com.torvavio.wisdomnf.mem.model;

import java.io.Serializable;

/**
 * Base of the models BaseManager reads from "rows"; it maps rows to typed lists only for direct
 * subclasses. Serializable, so models travel as Intent extras.
 */
public class BaseModel implements Serializable {

    /**
     * Text on the wire, often a number that callers parse with Integer.parseInt.
     */
    private String id;
    private Integer creatorId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Integer creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * A shallow copy. Subclasses that implement Cloneable make it public; for the others it throws.
     */
    @Override
    protected BaseModel clone() {
        try {
            return (BaseModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
