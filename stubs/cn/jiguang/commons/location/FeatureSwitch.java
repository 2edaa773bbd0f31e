// Stand-in for JCore's (the JPush SDK core's) feature switches, which JPush's server sets remotely: with no server to
// ask, each switch has the default value its caller gives.
package cn.jiguang.commons.location;

final class FeatureSwitch {

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    Object query(int key, Object defaultValue, boolean... flags) {
        return defaultValue;
    }
}
