/*
 * Holds the UI strings. When the class is first loaded, NLS.initializeMessages fills each public
 * static String field from the properties bundle named by BUNDLE_NAME, matching each field by name
 * to a key. A field whose key is missing is filled with a placeholder message from NLS rather than
 * left null. The fields cannot be final, because NLS assigns them by reflection. Renaming a field
 * without renaming its key breaks that string.
 */
package unnamed;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * This is the bundle's base name. Locale-specific variants are looked up first, falling back
	 * to the base file.
	 */
	private static final String BUNDLE_NAME = "com.selnelor.debugger.messages";//$NON-NLS-1$
	/**
	 * The order of the fields does not matter; only each name must match a key exactly, including
	 * case.
	 */
	public static String Constants_0;
	public static String Constants_1;
	public static String Constants_2;
	public static String Constants_4;
	public static String Constants_5;
	public static String DebuggerView_1;
	public static String DebuggerView_2;
	public static String DebuggerView_3;
	public static String DebuggerView_4;
	public static String DebugLevel_0;
	public static String DebugLevel_1;
	public static String DebugLevel_10;
	public static String DebugLevel_11;
	public static String DebugLevel_12;
	public static String DebugLevel_13;
	public static String DebugLevel_14;
	public static String DebugLevel_15;
	public static String DebugLevel_16;
	public static String DebugLevel_17;
	public static String DebugLevel_18;
	public static String DebugLevel_19;
	public static String DebugLevel_2;
	public static String DebugLevel_20;
	public static String DebugLevel_21;
	public static String DebugLevel_22;
	public static String DebugLevel_23;
	public static String DebugLevel_24;
	public static String DebugLevel_25;
	public static String DebugLevel_26;
	public static String DebugLevel_27;
	public static String DebugLevel_28;
	public static String DebugLevel_29;
	public static String DebugLevel_3;
	public static String DebugLevel_30;
	public static String DebugLevel_31;
	public static String DebugLevel_4;
	public static String DebugLevel_5;
	public static String DebugLevel_6;
	public static String DebugLevel_7;
	public static String DebugLevel_8;
	public static String DebugLevel_9;
	public static String DebugStarter_1;
	public static String DebugStarter_2;
	public static String DebugStarter_3;
	public static String DebugStarter_4;
	public static String DebugStarter_5;
	public static String FileUtils_3;
	public static String FileUtils_7;
	public static String HelpAction_0;
	public static String HelpAction_1;
	public static String IPSettingGroup_0;
	public static String LevelSettingGroup_0;
	public static String LevelSettingGroup_1;
	public static String UDPClientReadThread_0;
	public static String UpdateModuleName_updateError;
	public static String UserSettingUtils_0; 
	public static String UserSettingUtils_1;
	public static String UserSettingUtils_3;
	public static String UserSettingUtils_selectMessageType;
	public static String UserSettingUtils_selectCutStreamType;
	public static String UserSettingUtils_setAutoRefreshTime;
	/**
	 * Short names such as Second and Search still need matching keys in the bundle.
	 */
	public static String Second;
	public static String Search;
	public static String TipDebugInfoSave;
	public static String TipDebugInfoBeyond;
	public static String TipDebugInfoSaveTo;
	public static String TipDebugInfoNum;
	public static String TipLabelIni;
	public static String CloseDebuggerOnRun;
	public static String Please_Stop_Before_Close;
	public static String Save_Success;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
