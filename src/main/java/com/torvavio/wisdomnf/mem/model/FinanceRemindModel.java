package com.torvavio.wisdomnf.mem.model;

/**
 * A goods redemption reminder (finance_getStorItemList.do); no screen reads its fields.
 */
public class FinanceRemindModel extends BaseModel {
}
