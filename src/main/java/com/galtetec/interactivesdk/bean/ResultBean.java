/*
 * Generic mutable pair of a string identifier and a result of any type. There is no no-argument
 * constructor, so both values are given when the object is built; the setters can replace them
 * later.
 */
package com.galtetec.interactivesdk.bean;

public class ResultBean<T> {

    private String identifier;
    private T result;

    public ResultBean(String identifier,T result){
        this.identifier = identifier;
        this.result = result;
    }

    public String getIdentifier() {
        return identifier;
    }

    public T getResult() {
        return result;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
