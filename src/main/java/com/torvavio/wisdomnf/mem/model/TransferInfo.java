package com.torvavio.wisdomnf.mem.model;

/**
 * A row of the member transfer lists. type 1 is a section header (memberName holds its title),
 * 2 a transfer to this butler, 3 one away from them; status 0 pending, 1 accepted, 2 refused.
 * Its id is the transfer id, a number, so it is no BaseModel.
 */
public class TransferInfo {

    private int id;
    private int type;
    private String memberName;
    private int status;
    private String oldButlerName;
    private String targetButlerName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOldButlerName() {
        return oldButlerName;
    }

    public void setOldButlerName(String oldButlerName) {
        this.oldButlerName = oldButlerName;
    }

    public String getTargetButlerName() {
        return targetButlerName;
    }

    public void setTargetButlerName(String targetButlerName) {
        this.targetButlerName = targetButlerName;
    }
}
