/*
 * Lists seal kinds, each with a numeric id and a display name.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public enum OfficialSealType implements Serializable {

    Cachet(1,"公章"),
    ContractSeal(2,"合同章"),
    FinancialSeal(3,"财务章"),
    InvoiceSeal(4,"发票章"),
    Others(5,"其他")
    ;

    /**
     * Ids run from 1 to 5 in declaration order. Enum serialization stores only the constant name,
     * not these fields.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    private OfficialSealType(int id, String name){
        this.id = id;
        this.name = name;
    }
}
