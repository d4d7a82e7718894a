package com.i2c.mobile.base.thirdparty.crouton;

/**
 * How long a crouton stays on screen, in milliseconds; -1 keeps it until it is cancelled.
 */
public class Configuration {

    public static final int DURATION_INFINITE = -1;
    static final Configuration DEFAULT = new Builder().build();

    final int durationInMilliseconds;

    private Configuration(Builder builder) {
        this.durationInMilliseconds = builder.durationInMilliseconds;
    }

    public static class Builder {

        private int durationInMilliseconds = 3000;

        public Builder setDuration(int duration) {
            this.durationInMilliseconds = duration;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
