// Stand-in for JCore's (the JPush SDK core's) task kinds of its thread pool.
package cn.jiguang.commons.location;

enum TaskType {
    LIGHT_TASK
}
