/*
 * Holds an archive record as three strings (its JSON text, its type and a user id), each exposed
 * through a plain getter and setter with no checks or defaults.
 */
package com.galtetec.loginsdk.bean;

public class ArchiveBean {

    private String archivejson;
    private String archiveType;
    private String userid;

    public String getArchiveType() {
        return archiveType;
    }

    public String getArchivejson() {
        return archivejson;
    }

    public String getUserid() {
        return userid;
    }

    public void setArchiveType(String archiveType) {
        this.archiveType = archiveType;
    }

    public void setArchivejson(String archivejson) {
        this.archivejson = archivejson;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
