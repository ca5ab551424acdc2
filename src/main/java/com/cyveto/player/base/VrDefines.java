/*
 * Enumerates the VR control and render modes, each constant carrying an int code that value()
 * returns and that a static valueOf(int) converts back to the constant.
 */
package com.cyveto.player.base;

public class VrDefines {

    public enum ControlMode {
        TOUCH(0),
        GYROSCOPE(1);

        private int value = 0;

        private ControlMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Codes other than 0 and 1 return null, so a stored or received mode has to be checked for
         * null before use.
         */
        static public ControlMode valueOf(int mode) {
            ControlMode ret = null;

            switch (mode) {
                case 0:
                    ret = TOUCH;
                    break;
                case 1:
                    ret = GYROSCOPE;
            }

            return ret;
        }
    }

    public enum RenderMode {
        NORMAL(0),
        FULLVIEW(1),
        FULLVIEW3D(2);

        private int value = 0;

        private RenderMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Maps 0, 1 and 2 in declaration order; valueOf(3) or any negative code returns null.
         */
        static public RenderMode valueOf(int mode) {
            RenderMode ret = null;

            switch (mode) {
                case 0:
                    ret = NORMAL;
                    break;
                case 1:
                    ret = FULLVIEW;
                    break;
                case 2:
                    ret = FULLVIEW3D;
            }

            return ret;
        }
    }
}
