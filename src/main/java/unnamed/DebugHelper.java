/*
 * Static helpers for the debugger view. They open a non-blocking UDP selector, build commands and
 * put them on a shared queue, parse module-level strings, rebuild the level-setting controls on
 * the UI thread, and send level commands for each module. A command is made by buildCommand and
 * then handed to enqueueCommand, which appends it to one bounded queue shared across the program.
 * refreshView keeps the user's level selection across the rebuild by reading it before the old
 * widgets are disposed and writing it back afterwards.
 */
package unnamed;

import com.selnelor.debugger.views.DebuggerView;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;

public class DebugHelper {

	private static TableViewer viewer;
	private static Table table;

	static RGB darkRedRgb = new RGB(128, 0, 0);
	static RGB redRgb = new RGB(255, 0, 0);
	static RGB orangeRgb = new RGB(255, 127, 39);
	static RGB cyanRgb = new RGB(0, 255,	255);

	private static int count = 0;
	
	private final static int timeoutMillis = 3000;	
	/**
	 * The queue holds at most 1000 commands. Calling add on a full ArrayBlockingQueue throws
	 * IllegalStateException instead of waiting.
	 */
	public static Queue<DebugCommand> commandQueue = new ArrayBlockingQueue<DebugCommand>(1000);
	
	/**
	 * Connects the socket's channel to ip:port in non-blocking mode and registers it for both read
	 * and write readiness. If any step throws, the stack trace is printed and null is returned.
	 * This includes a socket with no channel, because getChannel returns null unless the socket
	 * came from DatagramChannel.open.
	 */
	public static Selector openSelector(String ip,int port,DatagramSocket s) {
		
		try {
			InetSocketAddress isad = new InetSocketAddress(ip, port);
			DatagramChannel channel = s.getChannel();
			// This must come before register, because registering a blocking channel throws
			// IllegalBlockingModeException.
			channel.configureBlocking(false);
			channel.connect(isad);
			Selector selector = Selector.open();
			channel.register(selector, SelectionKey.OP_READ
					| SelectionKey.OP_WRITE);
			return selector;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The method is synchronized on the class, so adds from concurrent callers go through one at a
	 * time.
	 */
	public static synchronized void enqueueCommand(DebugCommand cmd) {
		commandQueue.add(cmd);
		
	}
	
	public static DebugCommand buildCommand(int usCmdType, int ulCmdPara) {
		DebugCommand cmd = new DebugCommand();
		cmd.commandType.set(usCmdType);
		cmd.commandParam.set(ulCmdPara);
		
		return cmd;
	}

	/**
	 * A null info is ignored. Otherwise the info goes into the facade's single DebugInfoManager,
	 * the same one DebugInfoSearch reads when it highlights rows.
	 */
	public static void addDebugInfo(DebuggerView view, DebugInfo debugInfo) {
		if(debugInfo == null){
			return;
		}
		DebugInfoManager debugInfoManager =  DebuggerFacade.INSTANCE.getDebugInfoManager();
		debugInfoManager.addInfo(debugInfo);
	}

	public static void refreshView(final DebuggerView view, final Vector<ModuleInfo> vec) {
		// asyncExec queues the rebuild on the UI thread, so callers on other threads may use this
		// method; it returns before the widgets change.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				Composite rightPanel = view.getRightPanel();

				// rebuild the level group for the new module list
				LevelSettingGroup levelGroup = view.getLevelGroup();
				// The selection is read before disposeChildren destroys the inner group that holds
				// it.
				List<Integer> list=levelGroup.getInnerGroup().getSelectedLevels();
				disposeChildren(levelGroup);
				// The same LevelSettingGroup instance is refilled in place, so references to it
				// held elsewhere stay valid.
				levelGroup.createControls(rightPanel, Messages.DebuggerView_2, 2, TableUtils.getModuleTable(vec));
				levelGroup.getDeselectAllButton().setVisible(true);
				levelGroup.getSelectAllButton().setVisible(true);
				
				view.bindLevelGroupListener(vec);
				view.getSearchSettingGroup().setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, true));
				// The old selection is reapplied, and the IP group reset, only when a previous
				// selection existed.
				if(list!=null){
					levelGroup.getInnerGroup().setSelectedLevels(list);
					view.getIpGroup().reset();
				}
				// Layout is needed so that the newly created children get sizes and positions.
				levelGroup.layout();
				rightPanel.layout();

				view.getViewer().refresh();
			}
		});
	}

	/**
	 * Disposes every child control but leaves the group itself alive for createControls to refill.
	 */
	public static void disposeChildren(LevelSettingGroup levelGroup) {
		for (Control control : levelGroup.getChildren()) {
			control.dispose();
		}
	}

	// input is a ';'-separated list of three comma-separated fields
	public static Vector<ModuleInfo> parseLevels(String inputStr) {
		// Each group must split into exactly three fields. For "a,1,3;b,2", only (a,1,3) is kept;
		// "b,2" is dropped. split removes trailing empty strings, so "a,1," gives two fields and
		// is dropped as well.
		Vector<ModuleInfo> vec = new Vector<ModuleInfo>();
		String[] groups = inputStr.split(";"); //$NON-NLS-1$
		for (String group : groups) {
			String[] parts = group.split(","); //$NON-NLS-1$
			if (parts.length == 3) {
				ModuleInfo data = new ModuleInfo();
				data.setName(parts[0]);
				data.setId(parts[1]);
				data.setLevel(parts[2]);
				vec.add(data);
			}
		}
		return vec;
	}

	public static String currentTimestamp() {
		// A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //$NON-NLS-1$
		return dateFormat.format(new Date());
	}

	public static char[] bytesToChars(byte[] bytes) {
		char[] chars = new char[bytes.length];
		for (int j = 0; j < bytes.length; j++) {
			chars[j] = (char) (bytes[j] & 0xFF);
		}
		return chars;
	}

	/**
	 * Returns at once if the module table is null. Otherwise, for each row it parses the second
	 * column as an int and, only while the starter is running, sends it as offValue with onValue
	 * 0.
	 */
	public static void applyLevels(DebugStarter debugStarter) {
		Vector<ModuleInfo> vec = debugStarter.getModules();
		String[][] newAllLevels= TableUtils.getModuleTable(vec);
		if(newAllLevels==null){
			return;
		}
		Iterator<ModuleInfo> iter=vec.iterator();
		for (int i = 0; iter.hasNext()&&i < vec.size(); i++) {
			int onValue = 0;
			int offValue = 0;
			// Integer.valueOf throws NumberFormatException if the column is not a decimal integer.
			int level=Integer.valueOf(newAllLevels[i][1]);
			offValue =level;
			if (debugStarter.isRunning()) {
				debugStarter.sendLevelCommands(onValue, offValue);
			}
		}
	}
}
