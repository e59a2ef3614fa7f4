package com.lanbevio.huban.entity;

/**
 * There are no explicit ids, and ordinal() follows declaration order, so reordering the constants
 * changes it.
 */
public enum MenuType {
    //工作台
    Work,
    //crm
    CRM,
    //公司管理
    CompanyManager,
}
