/*
 * Builds a notice from a JSON object, keeping only the update type, title, contents, link and
 * version.
 */
package com.syrara.frontier.model;

import org.json.JSONObject;

public final class Notice {
    private int updateType = 0, version = 0;
    private String title = "", contents = "", linkUrl = "";

    public Notice() {
    }

    public final static Notice parse(JSONObject jobj) {
        Notice n = new Notice();
        try {

            // Keys are read in order, and the first missing or mistyped key throws and ends
            // parsing silently. Fields set before it are kept and later ones stay at their
            // defaults. For example, with no "linkUrl", the title and contents are set, linkUrl
            // stays "" and version stays 0. A null jobj returns all defaults. The discarded reads
            // still act as required-key checks.
            jobj.getInt("seq");
            jobj.getString("userid");
            n.updateType = jobj.getInt("updateType");
            jobj.getInt("osType");
            n.title = jobj.getString("title");
            n.contents = jobj.getString("contents");
            n.linkUrl = jobj.getString("linkUrl");
            jobj.getString("startDate");
            jobj.getString("endDate");
            jobj.getInt("visible");
            n.version = jobj.getInt("version");
            jobj.getString("regDate");
        } catch (Exception e) {
        }
        return n;
    }

    public final int getUpdateType() {
        return updateType;
    }

    public final String getTitle() {
        return title;
    }

    public final String getContents() {
        return contents;
    }

    public final String getLinkUrl() {
        return linkUrl;
    }

    public final int getVersion() {
        return version;
    }

}
