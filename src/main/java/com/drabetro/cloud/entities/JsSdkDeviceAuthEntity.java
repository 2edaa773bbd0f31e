/*
 * Pairs a boolean state with a nested JsSdkDeviceAuth holding five boolean flags (photo, camera,
 * location, asyncGetLocation, storage), all through plain getters and setters with no other logic.
 */
package com.drabetro.cloud.entities;

public class JsSdkDeviceAuthEntity {

    /**
     * data is null until setData runs, so reading a flag through getData() needs a null check
     * first; state is false until set.
     */
    private JsSdkDeviceAuth data;
    private boolean state;

    public JsSdkDeviceAuth getData() {
        return data;
    }

    public boolean isState() {
        return state;
    }

    public void setData(JsSdkDeviceAuth data) {
        this.data = data;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Declared static, so instances can be built without an outer JsSdkDeviceAuthEntity; every
     * flag reads false until its setter runs.
     */
    public static class JsSdkDeviceAuth {

        private boolean photo;
        private boolean camera;
        private boolean location;
        private boolean asyncGetLocation;
        private boolean storage;

        public boolean isAsyncGetLocation() {
            return asyncGetLocation;
        }

        public boolean isCamera() {
            return camera;
        }

        public boolean isLocation() {
            return location;
        }

        public boolean isPhoto() {
            return photo;
        }

        public boolean isStorage() {
            return storage;
        }

        public void setAsyncGetLocation(boolean asyncGetLocation) {
            this.asyncGetLocation = asyncGetLocation;
        }

        public void setCamera(boolean camera) {
            this.camera = camera;
        }

        public void setLocation(boolean location) {
            this.location = location;
        }

        public void setPhoto(boolean photo) {
            this.photo = photo;
        }

        public void setStorage(boolean storage) {
            this.storage = storage;
        }
    }
}
