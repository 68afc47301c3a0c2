/*
 * Holds shared constants for the UDP debug client: buffer sizes, command codes passed to
 * DebugHelper.buildCommand, setting and column keys read from Messages, and default connection
 * values.
 */
package unnamed;

public class DebugConstants {

    public static final int RECEIVE_BUFFER_SIZE = 20467;
    /**
     * UdpReceiver reads each datagram into a buffer of this size, and DatagramChannel.read
     * discards whatever part of a datagram does not fit.
     */
    public static final int READ_BUFFER_SIZE = 2048;
    public static final int PACKET_BUFFER_SIZE = 4096;

    public static final int MODULE_LIST_CODE = 0x2724;
    public static final int LEVEL_BIT_WIDTH = 32;

    @SuppressWarnings("nls")
    public static final String SETTING_NAME_IP = Messages.Constants_0;

    @SuppressWarnings("nls")
    public static final String SETTING_NAME_PORT = Messages.Constants_1;

    @SuppressWarnings("nls")
    public static final String SETTING_NAME_LEVEL = Messages.Constants_2;

    public static final String DEFAULT_HOST = "127.0.0.1";

    public static final int DEFAULT_PORT = 9000;


    public static final class CommandCodes {
        public static final int CMD_HANDSHAKE = 0x55AA;
        public static final int CMD_SET_ON_LEVEL = 0x55BB;
        public static final int CMD_SET_OFF_LEVEL = 0x55CC;
        public static final int CMD_STOP_DEBUG = 0x55EE;
        public static final int CMD_KEEP_ALIVE = 0x55FF;
        public static final int CMD_START_DEBUG = 0x66aa;

    }
    /**
     * TableUtils.createMask sets bits only for OPTION_ON; any other state, OPTION_OFF included,
     * yields a mask of 0.
     */
    public static final int OPTION_ON = 1;
    public static final int OPTION_OFF = 2;
    public static final int POLL_INTERVAL_MS = 500;

    public static final int TIMEOUT_MS = 15000;

    public static final class ColumnKeys {
        public static final String COLUMN_TIME = Messages.Constants_4;
        public static final String COLUMN_MESSAGE = Messages.Constants_5;
    }
}
