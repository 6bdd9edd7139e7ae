// Stand-in of the host platform: the applications' parameters, held in memory.
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

public class SystemParamServiceHelper {

    private static final Map<String, Object> PARAMETERS = new HashMap<>();

    public static Object getParameter(String appId, String key) {
        return PARAMETERS.get(appId + "." + key);
    }

    public static void setParameter(String appId, String key, Object value) {
        PARAMETERS.put(appId + "." + key, value);
    }
}
