package unnamed;

import java.net.URL;

/**
 * Where the log4j configuration that DebugInfoManager loads is found.
 */
public class LogConfig {

    /**
     * Looked up beside this class. It is null when the file is absent.
     */
    public static final URL LOG_CONFIG_FILE = LogConfig.class.getResource("log4j.properties");
}
