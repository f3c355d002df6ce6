package com.torvavio.wisdomnf.mem.model;

/**
 * A member that matches the typed text of the recharge screen.
 */
public class TempSearchVipInfo extends BaseModel {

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
