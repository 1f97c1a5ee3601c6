/* Stand-in for the 4399 sign-in center's game config; no account server is behind it. */
package cn.m4399.operate;

import android.content.Context;

public class OperateConfig {
    public final String gameKey;

    private OperateConfig(String gameKey) {
        this.gameKey = gameKey;
    }

    public static class Builder {
        private String gameKey;

        public Builder(Context context) {
        }

        public Builder setGameKey(String gameKey) {
            this.gameKey = gameKey;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder compatNotch(boolean compat) {
            return this;
        }

        public OperateConfig build() {
            return new OperateConfig(gameKey);
        }
    }
}
