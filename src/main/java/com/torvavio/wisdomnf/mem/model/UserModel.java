package com.torvavio.wisdomnf.mem.model;

/**
 * An employee of selectEmpList.do; no screen reads its fields.
 */
public class UserModel extends BaseModel {
}
