/*
 * Configures the app on top of BaseApplication. An inline AppConfiguration supplies the action bar
 * colour and looks up screen names and menu icons by task id, turning each id into a resource name
 * through ResourceLookup. The overrides below set the app id, device id, base URL, SSL pinning and
 * request logging.
 */
package com.i2c.mcp;

import android.content.Context;
import android.text.TextUtils;

import com.i2c.mcp.util.ResourceLookup;
import com.i2c.mobile.R;
import com.i2c.mobile.base.application.AppConfiguration;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.networking.callback.RetrofitCallback;
import com.i2c.mobile.base.networking.response.ServerResponse;
import com.i2c.mobile.base.util.BaseMethods;

import network.ResponseInterceptor;

public class Application extends BaseApplication {

        final AppConfiguration appConfiguration=new AppConfiguration() {

                @Override
                public int getDefaultActionbarColor() {
                        return getContext().getResources().getColor(R.color.action_bar_background);
                }

                @Override
                public String getBaseUrl() {
                        return null;
                }

                @Override
                public String getRequestPrefix() {
                        return null;
                }

                @Override
                public String getRequestSuffix() {
                        return null;
                }

                // Treats the task id as the name of a string resource and returns that string; any
                // exception from the lookup or from getString gives null instead of propagating.
                @Override
                public String getFragmentNameForTaskId(String taskId) {
                        try {
                                int stringId = ResourceLookup.getStringId(getContext(), taskId);
                                return getContext().getResources().getString(stringId);
                        } catch (Exception ex) {
                                return null;
                        }
                }

                @Override
                public int getMenuIconResIdForTaskId(String taskId) {
                        // A null or empty id is replaced by the default icon's name before it is
                        // normalised. Example: " m_Transfer" loses every "m_" occurrence to become
                        // " Transfer", is lowercased and trimmed to "transfer", and that name is
                        // looked up as a drawable.
                        if (TextUtils.isEmpty(taskId))
                                taskId = "m_defaultmenuicon";

                        taskId = taskId.replace(namePrefix, "");
                        taskId = taskId.toLowerCase();
                        taskId = taskId.trim();


                        // On a 0 result the call with null below looks up the default name, which
                        // normalises to "defaultmenuicon".
                        int id = ResourceLookup.getDrawableId(getContext(), taskId);

                        // Fall back to the default menu icon when no resource matches
                        if (id == 0)
                                id = getMenuIconResIdForTaskId(null);

                        return id;

                }

                @Override
                public String getRequestSuccessCode() {
                        return null;
                }

                @Override
                public void interceptorCallBack(Context context, ServerResponse serverResponse, ResponseInterceptor responseInterceptor, RetrofitCallback retrofitCallback, Class cls) {

                }
        };

        /**
         * Read only when getMenuIconResIdForTaskId runs, so being declared after
         * appConfiguration's initializer does not matter.
         */
        private String namePrefix="m_";

        @Override
        protected String getAppId() {
                return getString(com.i2c.mcp.achievecard.R.string.app_id);
        }

        @Override
        protected AppConfiguration getApplicationConfiguration() {
                return appConfiguration;
        }

        @Override
        protected String getStoredDeviceId() {
                return BaseMethods.getDeviceId(this);
        }



        @Override
        protected String getBaseUrl() {
                return "https://api.example/service/";

        }

        /**
         * Pinning is switched on for every build.
         */
        @Override
        protected boolean isSSLPinningEnabled() {
                return true;
        }

        /**
         * Request logging is off for every build.
         */
        @Override
        protected boolean isShowRequestLogs(){
                return false;
        }

}
