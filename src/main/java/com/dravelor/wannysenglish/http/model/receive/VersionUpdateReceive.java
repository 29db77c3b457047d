/*
 * Response whose data carries an int apk_version, an apk_url string and a version_explain string.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class VersionUpdateReceive extends BaseReceive<VersionUpdateReceive.VersionUpdateReceiveData>{

    /**
     * Only getters are declared, so these fields can be filled only from inside the class or by
     * reflection; apk_version is 0 when never filled.
     */
    public static class VersionUpdateReceiveData extends BaseReceiveData {

        private int apk_version;
        private String apk_url;
        private String version_explain;

        public int getApk_version() {
            return apk_version;
        }

        public String getApk_url() {
            return apk_url;
        }

        public String getVersion_explain() {
            return version_explain;
        }
    }
}
