/*
 * Enumerates the debug level bits with their display labels. Each constant's value is the single
 * bit at its ordinal, so values can be ORed into one mask.
 */
package unnamed;

/**
 * The {@link DebugConstants#LEVEL_BIT_WIDTH} debug level bits; each value is its bit.
 */
public enum LogLevel {
    /**
     * Declaration order sets each bit, so moving a constant changes its value.
     */
    LEVEL_0(Messages.DebugLevel_0), LEVEL_1(Messages.DebugLevel_1), LEVEL_2(Messages.DebugLevel_2), LEVEL_3(Messages.DebugLevel_3),
    LEVEL_4(Messages.DebugLevel_4), LEVEL_5(Messages.DebugLevel_5), LEVEL_6(Messages.DebugLevel_6), LEVEL_7(Messages.DebugLevel_7),
    LEVEL_8(Messages.DebugLevel_8), LEVEL_9(Messages.DebugLevel_9), LEVEL_10(Messages.DebugLevel_10), LEVEL_11(Messages.DebugLevel_11),
    LEVEL_12(Messages.DebugLevel_12), LEVEL_13(Messages.DebugLevel_13), LEVEL_14(Messages.DebugLevel_14), LEVEL_15(Messages.DebugLevel_15),
    LEVEL_16(Messages.DebugLevel_16), LEVEL_17(Messages.DebugLevel_17), LEVEL_18(Messages.DebugLevel_18), LEVEL_19(Messages.DebugLevel_19),
    LEVEL_20(Messages.DebugLevel_20), LEVEL_21(Messages.DebugLevel_21), LEVEL_22(Messages.DebugLevel_22), LEVEL_23(Messages.DebugLevel_23),
    LEVEL_24(Messages.DebugLevel_24), LEVEL_25(Messages.DebugLevel_25), LEVEL_26(Messages.DebugLevel_26), LEVEL_27(Messages.DebugLevel_27),
    LEVEL_28(Messages.DebugLevel_28), LEVEL_29(Messages.DebugLevel_29), LEVEL_30(Messages.DebugLevel_30), LEVEL_31(Messages.DebugLevel_31);

    private final String label;

    private LogLevel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        // For example LEVEL_5 has ordinal 5 and value 1 << 5 = 32. LEVEL_31 gives 1 << 31, which
        // as an int is negative (Integer.MIN_VALUE).
        return 1 << ordinal();
    }
}
