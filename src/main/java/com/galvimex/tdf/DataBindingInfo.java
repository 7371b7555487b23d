/*
 * Declares an empty class whose only member is a no-argument constructor that does nothing.
 */
package com.galvimex.tdf;

public class DataBindingInfo {

    public DataBindingInfo() {

    }

}
