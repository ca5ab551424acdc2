/*
 * Holds the Context, application id, client key and platform that IMManager.init reads. It is
 * built through a fluent Builder whose setters each return the builder for chaining. build() fills
 * in defaults before the private constructor copies the builder's fields, so a platform that was
 * never set ends up as TV. createDefault sets neither the id nor the key, and IMManager.init
 * rejects a configuration that lacks either one.
 */
package com.cyveto.lib.im;

import android.content.Context;

public class IMConfiguration {

    public final Context context;

    public String applicationId;
    public String clientKey;
    public Platform platform;

    private IMConfiguration(Builder builder) {
        context = builder.context;
        applicationId = builder.applicationId;
        clientKey = builder.clientKey;
        platform = builder.platform;
    }

    /** Creates default configuration for {@link IMManager} */
    public static IMConfiguration createDefault(Context context) {
        return new Builder(context).build();
    }


    public static class Builder {
        private Context context;
        private String applicationId;
        private String clientKey;
        private Platform platform;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder applicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }
        public Builder clientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }
        public Builder platform(Platform platform) {
            this.platform = platform;
            return this;
        }

        public IMConfiguration build() {
            initEmptyFieldsWithDefaultValues();
            return new IMConfiguration(this);
        }

        private void initEmptyFieldsWithDefaultValues() {
            // Only platform gets a default here; applicationId and clientKey stay null when they
            // were never set.
            if (platform  == null) {
                platform = Platform.TV;
            }
        }
    }

}
