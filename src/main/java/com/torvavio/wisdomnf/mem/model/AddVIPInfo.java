package com.torvavio.wisdomnf.mem.model;

/**
 * A member found by card number for a care application (/v1/member/query).
 */
public class AddVIPInfo extends BaseModel {

    private String name;
    private String cardId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
