/*
 * Generic holder that carries a result of any type together with three string tags: a type, a
 * callback name and an identifier. It is a plain mutable bean, so an instance can be built empty
 * with the no-argument constructor and filled through setters, or filled all at once through the
 * four-argument constructor.
 */
package com.galtetec.interactivesdk.bean;

public class CocosBean<T> {

    private T result;
    private String type;
    private String theCallback;
    private String identifier;

    public CocosBean(){

    }

    public CocosBean(T result, String type, String theCallback, String identifier) {
        this.result = result;
        this.type = type;
        this.theCallback = theCallback;
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public T getResult() {
        return result;
    }

    public String getTheCallback() {
        return theCallback;
    }

    public String getType() {
        return type;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setTheCallback(String theCallback) {
        this.theCallback = theCallback;
    }

    public void setType(String type) {
        this.type = type;
    }
}
