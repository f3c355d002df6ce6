package com.torvavio.wisdomnf.mem.model;

/**
 * A cash receipt record (finance_*PayRecord); no screen reads its fields.
 */
public class FinanceDataPayModel extends BaseModel {
}
