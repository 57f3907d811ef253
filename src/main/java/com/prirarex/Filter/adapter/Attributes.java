/*
 * Holds one stored filter selection as an attribute name and a term id, both strings; the adapters
 * build lists of these and turn them into, and read them back from, the saved JSON filter array.
 */
package com.prirarex.Filter.adapter;

public class Attributes {
    private String mAttributeName;
    private String mAttributeId;

    public Attributes(String mAttributeName, String mAttributeId) {
        this.mAttributeName = mAttributeName;
        this.mAttributeId = mAttributeId;
    }

    public String getAttributeId() {
        return mAttributeId;
    }

    public String getAttributeName() {
        return mAttributeName;
    }

    public void setAttributeId(String mAttributeId) {
        this.mAttributeId = mAttributeId;
    }

    public void setAttributeName(String mAttributeName) {
        this.mAttributeName = mAttributeName;
    }
}
