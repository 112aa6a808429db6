/*
 * Holds descriptive strings (name, tag, note, label, description, version) and four lists, exposed
 * through plain getters and setters. Every string except tag starts empty, while tag and all lists
 * start null until set.
 */
package com.selmelor.archive;

import java.util.List;

public class FileInfo {

    private String name="";
    private String tag;
    private String note="";

    private String label="";
    private String description="";
    private String version="";

    /**
     * The setters store the given list itself rather than a copy, so later changes by the caller
     * show here. All the lists are raw List types.
     */
    private List entries;

    private List extraEntries;
    private List subEntries;
    private List otherEntries;

    /**
     * Returns the stored reference, which is null if the setter was never called.
     */
    public List getSubEntries() {
        return subEntries;
    }

    public void setSubEntries(List subEntries) {
        this.subEntries = subEntries;
    }
    public FileInfo() {
        super();
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public List getEntries() {
        return entries;
    }
    public void setEntries(List entries) {
        this.entries = entries;
    }
    public List getOtherEntries() {
        return otherEntries;
    }
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public void setOtherEntries(List otherEntries) {
        this.otherEntries = otherEntries;
    }
    public String getNote() {
        return note;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public List getExtraEntries() {
        return extraEntries;
    }
    public void setExtraEntries(List extraEntries) {
        this.extraEntries = extraEntries;
    }
}
