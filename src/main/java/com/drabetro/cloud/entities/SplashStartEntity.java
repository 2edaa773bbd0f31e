// PLACEHOLDER for merge (issue 6): real one comes from issue 5
package com.drabetro.cloud.entities;

public class SplashStartEntity {

    private Config config;

    public Config getConfig() {
        return config;
    }

    public static class Config {

        private String feedbackType;
        private String feedbackInfo;
        private Domain domain;

        public Domain getDomain() {
            return domain;
        }

        public String getFeedbackType() {
            return feedbackType;
        }

        public String getFeedbackInfo() {
            return feedbackInfo;
        }
    }

    /** The site's addresses: its mobile pages' (wapurl). */
    public static class Domain {

        private String wapurl;

        public String getWapurl() {
            return wapurl;
        }
    }
}
