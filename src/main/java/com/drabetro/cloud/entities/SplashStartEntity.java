package com.drabetro.cloud.entities;

/**
 * The app's start configuration from the CMS.
 */
public class SplashStartEntity {

    private Config config;

    public Config getConfig() {
        return config;
    }

    public static class Config {

        private String feedbackType;
        private String feedbackInfo;
        private String cloudlotteryUrl;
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

        /** The address of the cloud lottery's pages. */
        public String getCloudlotteryUrl() {
            return cloudlotteryUrl;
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
