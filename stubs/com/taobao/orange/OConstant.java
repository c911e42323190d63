// Stand-in for the Orange config centre SDK (com.taobao.orange): the environment and update-mode constants.
package com.taobao.orange;

public class OConstant {

    public enum ENV {
        ONLINE(0), PREPARE(1), TEST(2);

        private final int mEnvMode;

        ENV(int envMode) {
            mEnvMode = envMode;
        }

        public int getEnvMode() {
            return mEnvMode;
        }
    }

    public enum UPDMODE {
        O_XMD, O_ALL, O_EVENT
    }
}
