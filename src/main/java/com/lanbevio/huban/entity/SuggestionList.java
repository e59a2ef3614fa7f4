/*
 * Serializable holder pairing an int Code with a list of SuggestionBean entries.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class SuggestionList implements Serializable {
    public int Code;
    public List<SuggestionBean> List;
}
